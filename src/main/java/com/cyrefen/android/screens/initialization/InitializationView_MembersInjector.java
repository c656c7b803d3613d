/*
 * Fills the viewModelFactory field of an InitializationView instance that Dagger did not
 * construct. injectMembers asks the stored provider for a ViewModelProvider.Factory on each call
 * and assigns it through injectViewModelFactory. That static setter can also be used with a
 * factory obtained elsewhere.
 */
package com.cyrefen.android.screens.initialization;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InitializationView_MembersInjector implements MembersInjector<InitializationView> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public InitializationView_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<InitializationView> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new InitializationView_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(InitializationView instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(InitializationView instance,
      ViewModelProvider.Factory viewModelFactory) {
    // A plain field write with no null check; the field holds nothing until injection has run.
    instance.viewModelFactory = viewModelFactory;
  }
}
