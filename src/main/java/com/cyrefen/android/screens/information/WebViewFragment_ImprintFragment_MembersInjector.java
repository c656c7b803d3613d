/*
 * Supplies WebViewFragment.ImprintFragment with its view model factory by reading the stored
 * Provider in injectMembers and reusing the static setter defined for WebViewFragment, so this
 * class declares no setter of its own.
 */
package com.cyrefen.android.screens.information;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WebViewFragment_ImprintFragment_MembersInjector implements MembersInjector<WebViewFragment.ImprintFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public WebViewFragment_ImprintFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<WebViewFragment.ImprintFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new WebViewFragment_ImprintFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WebViewFragment.ImprintFragment instance) {
    // Only the factory is set here; no other field of the fragment is touched.
    WebViewFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
