/*
 * Supplies Application to the graph by delegating to BdAppModule.provideApp on every get(), with
 * nothing cached in the factory.
 */
package com.cyrefen.android.dagger;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BdAppModule_ProvideAppFactory implements Factory<Application> {
  private final BdAppModule module;

  public BdAppModule_ProvideAppFactory(BdAppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApp(module);
  }

  public static BdAppModule_ProvideAppFactory create(BdAppModule module) {
    return new BdAppModule_ProvideAppFactory(module);
  }

  public static Application provideApp(BdAppModule instance) {
    // A null from the module throws NullPointerException with this message instead of reaching
    // injection sites.
    return Preconditions.checkNotNull(instance.provideApp(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
