package io.mimi.sdk.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import io.mimi.sdk.BuildConfig;

import java.lang.ref.WeakReference;

/**
 * The web flow's host: its subclass gives the layout the web view goes into (initializeWebView,
 * asked once the content view is set) and the flow context of the URL. The SDK reaches the
 * activity shown last through getInstance and reports to the page by calling its functions.
 */
public abstract class WebFlowActivity extends Activity {
  /** The web flow's base URL is a setting (preferences "mimi_web_flow", key "base_url"). */
  public static final String PREFERENCES = "mimi_web_flow";
  public static final String KEY_BASE_URL = "base_url";
  static final String DEFAULT_BASE_URL = "https://webflow.mimi.example/";
  /**
   * Weak, so the static field does not keep a destroyed activity alive. getInstance returns null
   * before any onCreate and after collection.
   */
  private static WeakReference<WebFlowActivity> instanceRef;
  RelativeLayout webViewLayout;
  WebView webView;

  public static WebFlowActivity getInstance() {
    return instanceRef == null ? null : instanceRef.get();
  }

  public abstract RelativeLayout initializeWebView();

  String getFlowUrl() {
    String base = getSharedPreferences(PREFERENCES, MODE_PRIVATE).getString(KEY_BASE_URL, DEFAULT_BASE_URL);
    return base + "?sdkVersion=" + BuildConfig.VERSION_NAME;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Each new activity replaces the reference, so getInstance returns the one created last.
    instanceRef = new WeakReference<>(this);
  }

  @Override protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Done in onPostCreate so the subclass's content view, set in onCreate, exists when
    // initializeWebView hands back the layout.
    webViewLayout = initializeWebView();
    webView = new WebView(this);
    webView.getSettings().setJavaScriptEnabled(true);
    webViewLayout.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    webView.loadUrl(getFlowUrl());
  }

  @Override protected void onDestroy() {
    // Null when the activity is destroyed before onPostCreate ran.
    if (webView != null) webView.destroy();
    super.onDestroy();
  }

  void onProcessingCompletion(boolean success) {
    callWebFlow("onProcessingCompletion", success);
  }

  /**
   * Reaches the page as, e.g., onPlaybackPositionUpdate(4410,44100).
   */
  void onPlaybackPositionUpdate(int frames, int sampleRate) {
    callWebFlow("onPlaybackPositionUpdate", frames, sampleRate);
  }

  /**
   * Calls the page's function with the arguments, on the UI thread; nothing when the page is gone.
   */
  final void callWebFlow(String function, Object... args) {
    // Arguments are written with their toString, unquoted, so only numbers and booleans form valid
    // literals. ("f", 1, true) gives "f(1,true)".
    StringBuilder script = new StringBuilder(function).append('(');
    for (int i = 0; i < args.length; i++) script.append(i == 0 ? "" : ",").append(args[i]);
    final String call = script.append(')').toString();
    // The script is built on the calling thread but evaluated on the UI thread, where the WebView
    // must be used.
    runOnUiThread(new Runnable() {
      @Override public void run() {
        if (webView != null) webView.evaluateJavascript(call, null);
      }
    });
  }
}
