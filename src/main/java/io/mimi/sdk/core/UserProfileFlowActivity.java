/*
 * Profile flow screen. onCreate inflates its layout and captures the web view container, which
 * initializeWebView returns to the base class. When an action bar exists, its up button shows a
 * close icon.
 */
package io.mimi.sdk.core;

import android.os.Bundle;
import android.widget.RelativeLayout;

import io.mimi.sdk.R;

public class UserProfileFlowActivity extends UserProfileFlowBaseActivity {
  RelativeLayout webViewLayout;

  @Override public RelativeLayout initializeWebView() {
    // Null until onCreate has looked up the container.
    return webViewLayout;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_profile_flow);
    webViewLayout = (RelativeLayout) findViewById(R.id.webview_layout);
    if (getActionBar() != null) {
      getActionBar().setDisplayHomeAsUpEnabled(true);
      getActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
    }
  }
}
