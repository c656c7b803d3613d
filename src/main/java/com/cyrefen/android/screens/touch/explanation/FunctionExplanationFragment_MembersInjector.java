/*
 * Sets the viewModelFactory field of a FunctionExplanationFragment from a provider. create returns
 * a new injector around the given provider, and injectMembers pulls one factory from it per call.
 * injectViewModelFactory writes that factory into the field by direct assignment.
 */
package com.cyrefen.android.screens.touch.explanation;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FunctionExplanationFragment_MembersInjector implements MembersInjector<FunctionExplanationFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FunctionExplanationFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FunctionExplanationFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FunctionExplanationFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FunctionExplanationFragment instance) {
    // Injecting the same fragment twice calls the provider twice and overwrites the field with the
    // second result.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(FunctionExplanationFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
