/*
 * Injects a WebViewFragment.FacebookFanPageFragment by setting only its view model factory: the
 * value is fetched from the single Provider and assigned through WebViewFragment_MembersInjector's
 * static setter, because this class declares no setter of its own.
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
public final class WebViewFragment_FacebookFanPageFragment_MembersInjector implements MembersInjector<WebViewFragment.FacebookFanPageFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public WebViewFragment_FacebookFanPageFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<WebViewFragment.FacebookFanPageFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new WebViewFragment_FacebookFanPageFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WebViewFragment.FacebookFanPageFragment instance) {
    // Passing this fragment where a WebViewFragment is expected compiles because the setter's
    // parameter type is the parent class, so the inherited field is the one written.
    WebViewFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
