/*
 * Builds a FirebaseAnalyticsManager from an Android Context obtained from its provider at each get
 * call. create and the constructor only keep the provider, and newInstance is the direct
 * constructor call for a context the caller already has.
 */
package com.cyrefen.android.tracking;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseAnalyticsManager_Factory implements Factory<FirebaseAnalyticsManager> {
  private final Provider<Context> contextProvider;

  public FirebaseAnalyticsManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalyticsManager get() {
    return newInstance(contextProvider.get());
  }

  public static FirebaseAnalyticsManager_Factory create(Provider<Context> contextProvider) {
    return new FirebaseAnalyticsManager_Factory(contextProvider);
  }

  public static FirebaseAnalyticsManager newInstance(Context context) {
    return new FirebaseAnalyticsManager(context);
  }
}
