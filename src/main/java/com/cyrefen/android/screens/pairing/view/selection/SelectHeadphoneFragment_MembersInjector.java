/*
 * Writes a ViewModelProvider.Factory into the viewModelFactory field of a SelectHeadphoneFragment
 * that Dagger did not construct. The stored provider is queried once per injectMembers call. The
 * static injectViewModelFactory performs the assignment and can be used without an injector
 * instance.
 */
package com.cyrefen.android.screens.pairing.view.selection;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectHeadphoneFragment_MembersInjector implements MembersInjector<SelectHeadphoneFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SelectHeadphoneFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SelectHeadphoneFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SelectHeadphoneFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SelectHeadphoneFragment instance) {
    // Whether repeated injections share one factory depends only on the provider's scope, since a
    // new get() call is made each time.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SelectHeadphoneFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
