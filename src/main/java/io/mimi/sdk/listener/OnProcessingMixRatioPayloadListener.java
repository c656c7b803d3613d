/*
 * Callback receiving a processing mix ratio as bytes, plus a completion listener for the outcome.
 */
package io.mimi.sdk.listener;

public interface OnProcessingMixRatioPayloadListener {
  void onProcessingMixRatioPayload(byte[] mixRatio, OnGenericCompletionListener listener);
}
