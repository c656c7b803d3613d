/*
 * Supplies the view model factory to a WebViewFragment.FaqFragment: each injectMembers call takes
 * a value from the stored Provider and writes it through the parent WebViewFragment's static
 * setter, so the field assignment is shared with the other nested fragment injectors.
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
public final class WebViewFragment_FaqFragment_MembersInjector implements MembersInjector<WebViewFragment.FaqFragment> {
  // Left unresolved until injection, so each injectMembers call obtains the provider's value at
  // that time.
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public WebViewFragment_FaqFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<WebViewFragment.FaqFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new WebViewFragment_FaqFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WebViewFragment.FaqFragment instance) {
    WebViewFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
