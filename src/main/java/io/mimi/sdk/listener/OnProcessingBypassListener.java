/*
 * Callback to switch processing bypass on or off, reporting success to a completion listener.
 */
package io.mimi.sdk.listener;

public interface OnProcessingBypassListener {
  void onProcessingBypass(boolean shouldBypass, OnGenericCompletionListener listener);
}
