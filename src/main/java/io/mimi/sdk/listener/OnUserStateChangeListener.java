/*
 * Callback with no arguments, signalling a change of user state.
 */
package io.mimi.sdk.listener;

public interface OnUserStateChangeListener {
  void onUserStateChange();
}
