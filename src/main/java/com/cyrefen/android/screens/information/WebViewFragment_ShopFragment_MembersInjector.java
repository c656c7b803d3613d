/*
 * Gives a WebViewFragment.ShopFragment its view model factory: injectMembers asks the stored
 * Provider for a value on each call and assigns it through the parent WebViewFragment's static
 * setter, the same path the other nested fragment injectors here use.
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
public final class WebViewFragment_ShopFragment_MembersInjector implements MembersInjector<WebViewFragment.ShopFragment> {
  // This is the only dependency, and a separate get is made for each fragment injected.
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public WebViewFragment_ShopFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<WebViewFragment.ShopFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new WebViewFragment_ShopFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WebViewFragment.ShopFragment instance) {
    WebViewFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
