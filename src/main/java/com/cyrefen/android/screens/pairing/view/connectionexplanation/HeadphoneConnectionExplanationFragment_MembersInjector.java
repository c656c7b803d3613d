/*
 * Gives a HeadphoneConnectionExplanationFragment, created outside Dagger, its
 * ViewModelProvider.Factory. The provider passed to the constructor or to create() is kept
 * unchanged. On each injectMembers call it is asked for one factory, which the static
 * injectViewModelFactory then writes into the fragment's field.
 */
package com.cyrefen.android.screens.pairing.view.connectionexplanation;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeadphoneConnectionExplanationFragment_MembersInjector implements MembersInjector<HeadphoneConnectionExplanationFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public HeadphoneConnectionExplanationFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HeadphoneConnectionExplanationFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new HeadphoneConnectionExplanationFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HeadphoneConnectionExplanationFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Usable on its own to set the field without a provider; a later call overwrites an earlier one.
   */
  public static void injectViewModelFactory(HeadphoneConnectionExplanationFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
