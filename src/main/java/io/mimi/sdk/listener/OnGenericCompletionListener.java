/*
 * Callback reporting whether an operation succeeded, handed to the other SDK listeners.
 */
package io.mimi.sdk.listener;

public interface OnGenericCompletionListener {
  void onGenericCompletion(boolean success);
}
