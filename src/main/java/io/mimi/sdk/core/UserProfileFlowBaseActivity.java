/*
 * Base for the profile flow: appends a flowContext of profile to WebFlowActivity's flow URL, and
 * subclasses cannot override this.
 */
package io.mimi.sdk.core;

import android.os.Bundle;

public abstract class UserProfileFlowBaseActivity extends WebFlowActivity {
   @Override final String getFlowUrl() {
      String url = super.getFlowUrl();
      url += "&flowContext=profile";
      return url;
   }

   @Override protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }
}
