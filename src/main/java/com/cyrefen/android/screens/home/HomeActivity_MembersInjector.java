/*
 * Sets the view model factory and navigator fields on a HomeActivity: injectMembers reads one
 * value from each Provider it was built with and passes it to the matching static setter, which
 * writes the field directly. The setters are public and static, so a single field can be assigned
 * without going through a Provider.
 */
package com.cyrefen.android.screens.home;

import androidx.lifecycle.ViewModelProvider;

import com.cyrefen.android.screens.HomeNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  // A value is requested from this provider on every injectMembers call, so injecting two
  // activities asks it twice.
  private final Provider<HomeNavigator> navigatorProvider;

  public HomeActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<HomeNavigator> navigatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<HomeNavigator> navigatorProvider) {
    return new HomeActivity_MembersInjector(viewModelFactoryProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectViewModelFactory(HomeActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigator(HomeActivity instance, HomeNavigator navigator) {
    instance.navigator = navigator;
  }
}
