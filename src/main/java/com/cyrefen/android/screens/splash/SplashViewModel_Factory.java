/*
 * Supplies SplashViewModel objects by taking an EnvironmentHelper from its provider on every get
 * call and passing it to the constructor through newInstance.
 */
package com.cyrefen.android.screens.splash;

import com.cyrefen.android.utils.EnvironmentHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<EnvironmentHelper> helperProvider;

  public SplashViewModel_Factory(Provider<EnvironmentHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  @Override
  public SplashViewModel get() {
    // No view model is kept here, so each call yields a new one.
    return newInstance(helperProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<EnvironmentHelper> helperProvider) {
    return new SplashViewModel_Factory(helperProvider);
  }

  public static SplashViewModel newInstance(EnvironmentHelper helper) {
    return new SplashViewModel(helper);
  }
}
