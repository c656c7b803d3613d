/*
 * Injects the viewModelFactory field of a TouchSettingsFragment. The provider is kept from
 * construction and queried only when injectMembers runs, so each injection gets whatever factory
 * the provider returns at that moment. injectViewModelFactory does the plain field assignment and
 * is static so it can be called without an injector.
 */
package com.cyrefen.android.screens.touch;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TouchSettingsFragment_MembersInjector implements MembersInjector<TouchSettingsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TouchSettingsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TouchSettingsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TouchSettingsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TouchSettingsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TouchSettingsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
