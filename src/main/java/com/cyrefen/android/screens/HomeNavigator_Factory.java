/*
 * Supplies HomeNavigator, which takes no dependencies, through one shared stateless factory; each
 * get() or newInstance call still returns a new navigator.
 */
package com.cyrefen.android.screens;

import dagger.internal.Factory;

public final class HomeNavigator_Factory implements Factory<HomeNavigator> {
  private static final HomeNavigator_Factory INSTANCE = new HomeNavigator_Factory();
  @Override
  public HomeNavigator get() {
    return new HomeNavigator();
  }

  public static HomeNavigator_Factory create() {
    return INSTANCE;
  }

  public static HomeNavigator newInstance() {
    return new HomeNavigator();
  }
}
