/*
 * Creates WebViewModel instances that need no dependencies; create always returns one shared
 * factory, while each get call builds a new view model.
 */
package com.cyrefen.android.screens.information;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WebViewModel_Factory implements Factory<WebViewModel> {
  // Holds no state, so one instance serves every caller.
  private static final WebViewModel_Factory INSTANCE = new WebViewModel_Factory();

  @Override
  public WebViewModel get() {
    return newInstance();
  }

  public static WebViewModel_Factory create() {
    return INSTANCE;
  }

  public static WebViewModel newInstance() {
    return new WebViewModel();
  }
}
