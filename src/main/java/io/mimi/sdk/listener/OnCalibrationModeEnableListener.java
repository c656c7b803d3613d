/*
 * Callback to enable calibration mode, given a completion listener that reports success.
 */
package io.mimi.sdk.listener;

public interface OnCalibrationModeEnableListener {
  void onCalibrationModeEnable(OnGenericCompletionListener listener);
}
