/*
 * Assigns a ViewModelProvider.Factory to the viewModelFactory field of a
 * BluetoothActivationFragment that was created outside Dagger. The injector keeps only the
 * provider. Each injectMembers call takes one factory from the provider and writes it through the
 * static injectViewModelFactory, which can also be called directly.
 */
package com.cyrefen.android.screens.pairing.view.bluetoothactivation;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BluetoothActivationFragment_MembersInjector implements MembersInjector<BluetoothActivationFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BluetoothActivationFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BluetoothActivationFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BluetoothActivationFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BluetoothActivationFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(BluetoothActivationFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // No validation happens here: a null factory from the provider is stored as is, and any
    // previous value is replaced.
    instance.viewModelFactory = viewModelFactory;
  }
}
