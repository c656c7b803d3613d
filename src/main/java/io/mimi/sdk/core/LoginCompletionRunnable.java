package io.mimi.sdk.core;

/**
 * Tells the web flow's page the result, on the UI thread it is run on.
 */
final class LoginCompletionRunnable implements Runnable {
  final WebFlowActivity webFlow;
  final boolean success;

  LoginCompletionRunnable(WebFlowActivity webFlow, boolean success) {
    this.webFlow = webFlow;
    this.success = success;
  }

  /**
   * callWebFlow posts to the UI thread itself. The call reaches the page as, e.g.,
   * onLoginCompletion(true).
   */
  @Override public void run() {
    webFlow.callWebFlow("onLoginCompletion", success);
  }
}
