/*
 * Sets the viewModelFactory field of a TransactionContainer that was created outside Dagger. The
 * injector holds one provider and asks it for a ViewModelProvider.Factory each time injectMembers
 * runs. It then stores the result through the static injectViewModelFactory.
 */
package com.cyrefen.android.screens.soundprofile.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionContainer_MembersInjector implements MembersInjector<TransactionContainer> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TransactionContainer_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TransactionContainer> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TransactionContainer_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TransactionContainer instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TransactionContainer instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Stores the factory without any checks, replacing any value set by an earlier injection.
    instance.viewModelFactory = viewModelFactory;
  }
}
