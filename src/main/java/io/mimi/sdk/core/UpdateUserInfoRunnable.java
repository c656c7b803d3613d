package io.mimi.sdk.core;

/**
 * Tells the web flow's page the result, on the UI thread it is run on.
 */
final class UpdateUserInfoRunnable implements Runnable {
  final WebFlowActivity webFlow;
  final boolean success;

  UpdateUserInfoRunnable(WebFlowActivity webFlow, boolean success) {
    this.webFlow = webFlow;
    this.success = success;
  }

  /**
   * callWebFlow posts to the UI thread itself. The page receives, e.g.,
   * onUpdateUserInfoCompletion(true).
   */
  @Override public void run() {
    webFlow.callWebFlow("onUpdateUserInfoCompletion", success);
  }
}
