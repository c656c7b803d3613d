/*
 * Injects a ViewModelProvider.Factory into a PairingActivity whose instance comes from the
 * platform rather than from Dagger. The provider is stored at construction and consulted only when
 * injectMembers runs. The result is then assigned through injectViewModelFactory.
 */
package com.cyrefen.android.screens.pairing.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PairingActivity_MembersInjector implements MembersInjector<PairingActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PairingActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PairingActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PairingActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PairingActivity instance) {
    // The provider is read here, at injection time, so the factory it returns need not exist when
    // this injector is built.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PairingActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
