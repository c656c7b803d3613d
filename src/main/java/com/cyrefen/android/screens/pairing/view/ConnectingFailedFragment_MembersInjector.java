/*
 * Sets the viewModelFactory field on a ConnectingFailedFragment that was created outside Dagger.
 * injectMembers fetches one ViewModelProvider.Factory from the stored provider per call and passes
 * it to the static injectViewModelFactory. Each injection therefore receives whatever instance the
 * provider's scope returns.
 */
package com.cyrefen.android.screens.pairing.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectingFailedFragment_MembersInjector implements MembersInjector<ConnectingFailedFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ConnectingFailedFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ConnectingFailedFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ConnectingFailedFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ConnectingFailedFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ConnectingFailedFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Overwrites any earlier value, so injecting the same fragment twice replaces its factory.
    instance.viewModelFactory = viewModelFactory;
  }
}
