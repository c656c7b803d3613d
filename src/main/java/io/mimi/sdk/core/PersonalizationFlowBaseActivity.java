/*
 * Base for the hearing-test flow: appends a flowContext of hearing_test to WebFlowActivity's flow
 * URL, and subclasses cannot override this.
 */
package io.mimi.sdk.core;

import android.os.Bundle;

public abstract class PersonalizationFlowBaseActivity extends WebFlowActivity {
  @Override final String getFlowUrl() {
    String url = super.getFlowUrl();
    url += "&flowContext=hearing_test";
    return url;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
