/*
 * Injects a WebViewFragment.PrivacyPolicyFragment by pulling a view model factory from the single
 * held Provider and handing it to WebViewFragment_MembersInjector.injectViewModelFactory, so the
 * field is written exactly as it is for the parent fragment type.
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
public final class WebViewFragment_PrivacyPolicyFragment_MembersInjector implements MembersInjector<WebViewFragment.PrivacyPolicyFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public WebViewFragment_PrivacyPolicyFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  // Wraps the provider without calling it; the factory value is first requested when injectMembers
  // runs.
  public static MembersInjector<WebViewFragment.PrivacyPolicyFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new WebViewFragment_PrivacyPolicyFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WebViewFragment.PrivacyPolicyFragment instance) {
    WebViewFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
