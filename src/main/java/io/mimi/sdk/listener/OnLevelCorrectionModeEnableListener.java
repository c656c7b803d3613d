/*
 * Callback to enable level correction mode, given a completion listener that reports success.
 */
package io.mimi.sdk.listener;

public interface OnLevelCorrectionModeEnableListener {
  void onLevelCorrectionModeEnable(OnGenericCompletionListener listener);
}
