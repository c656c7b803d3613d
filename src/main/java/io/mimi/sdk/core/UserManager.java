/*
 * Process-wide wrapper over the native user session kept in MimiNDK. Public methods query native
 * code for anonymity, the identifier and personalization eligibility. reset logs out natively,
 * then has MimiConfigurator turn bypass on without calibration. Native code reports results
 * through private callbacks. These post runnables to WebFlowActivity's UI thread, notify the app's
 * state listener after a successful logout, and fan sync results out to registered
 * UserSyncListeners.
 */
package io.mimi.sdk.core;

import io.mimi.sdk.listener.OnUserStateChangeListener;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Singleton held by a strong reference, so it stays alive for the life of the process.
 */
public class UserManager {
  private static WeakReference<UserManager> instanceRef;
  /**
   * Strong reference that keeps the weakly referenced singleton from being collected.
   */
  private static UserManager instance;
  /**
   * Added to by addSyncListener and never removed here; callbacks iterate over a copy.
   */
  List<UserSyncListener> syncListeners = new ArrayList<>();
  private OnUserStateChangeListener userStateListener;

  static {
    // Loads the native library at class initialization, before JNIInit runs.
    System.loadLibrary("MimiNDK");
  }

  private UserManager() {
    instance = this;
    instanceRef = new WeakReference<>(this);
    JNIInit(); // JNI Setup
  }

  /**
   * Lazy and unsynchronized; the first call constructs the object and runs JNIInit.
   */
  public static UserManager getInstance() {
    if (instanceRef == null) instanceRef = new WeakReference<>(new UserManager());
    return instanceRef.get();
  }


  /**
   * JNIS
   */
  @SuppressWarnings("JniMissingFunction") private native void JNIInit();

  @SuppressWarnings("JniMissingFunction")
  native void JNILogIn(String identifier);

  @SuppressWarnings("JniMissingFunction") private native void JNILogOut();


  @SuppressWarnings("JniMissingFunction")
  native void JNIUpdateUserInfo(int width, int height);


  @SuppressWarnings("JniMissingFunction") private native boolean JNIIsUserAnonymous();

  @SuppressWarnings("JniMissingFunction") private native String JNIGetUserIdentifier();

  @SuppressWarnings("JniMissingFunction") native String JNIGetUserToken();

  @SuppressWarnings("JniMissingFunction") native String JNIGetUserTrackingIdentifier();

  @SuppressWarnings("JniMissingFunction") native void JNIUserCorrectlySynced();

  @SuppressWarnings("JniMissingFunction") private native boolean JNIGetCanPersonalizeForUser();

  /**
   * NOTE: this method is called from native code
   */
  private void JNILoginCompletionCallback(boolean success) {
    WebFlowActivity webFlow = WebFlowActivity.getInstance();
    // Native callbacks may arrive off the main thread, so the result is posted to the UI thread.
    webFlow.runOnUiThread(new LoginCompletionRunnable(webFlow, success));
  }

  /**
   * NOTE: this method is called from native code
   */
  private void JNILogoutCompletionCallback(boolean success) {
    // The user state listener is notified only if one has been set.
    if (success) notifyUserStateChange();
    // Errors while fetching the activity or posting are printed here instead of propagating back
    // into the native caller.
    try {
      WebFlowActivity webFlow = WebFlowActivity.getInstance();
      webFlow.runOnUiThread(new LogoutCompletionRunnable(webFlow, success));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * NOTE: this method is called from native code
   */
  private void JNIUpdateUserInfoCompletionCallback(boolean success) {
    WebFlowActivity webFlow = WebFlowActivity.getInstance();
    webFlow.runOnUiThread(new UpdateUserInfoRunnable(webFlow, success));
  }

  /**
   * NOTE: this method is called from native code
   */
  private synchronized void JNIUserCorrectlySyncedCallback(boolean success) {
    // Iterating over a copy lets a listener register another listener without a
    // ConcurrentModificationException.
    for (UserSyncListener listener : new ArrayList<>(syncListeners)) {
      listener.onUserSynced(success);
    }
  }

  /**
   * Native logout comes first, then processing is bypassed with no calibration.
   */
  final void logOut() {
    JNILogOut();
    MimiConfigurator.getInstance()
      .setBypassWithCalibration(true, false);
  }

  final void addSyncListener(UserSyncListener listener) {
    syncListeners.add(listener);
  }

  final void notifyUserStateChange() {
    // Reads the field once, so the null check and the call use the same listener.
    OnUserStateChangeListener listener = userStateListener;
    if (listener != null) listener.onUserStateChange();
  }


  /**
   * PUB API
   */
  public boolean canPersonalizeForUser() {
    return JNIGetCanPersonalizeForUser();
  }

  /**
   * Converts the native UUID string into 16 big-endian bytes; a null or malformed string makes
   * UUID.fromString throw.
   */
  public byte[] getUserIdentifier() {
    ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
    UUID uuid = UUID.fromString(JNIGetUserIdentifier());
    bb.putLong(uuid.getMostSignificantBits());
    bb.putLong(uuid.getLeastSignificantBits());
    return bb.array();
  }

  public boolean isUserAnonymous() {
    return JNIIsUserAnonymous();
  }

  public void reset() {
    logOut();
  }

  public void setOnUserStateChangeListener(OnUserStateChangeListener listener) {
    userStateListener = listener;
  }
}
