/*
 * Supplies Context to the graph by calling BdAppModule.provideContext on each get(), without
 * caching; the static provideContext lets a caller skip the factory object.
 */
package com.cyrefen.android.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BdAppModule_ProvideContextFactory implements Factory<Context> {
  private final BdAppModule module;

  public BdAppModule_ProvideContextFactory(BdAppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static BdAppModule_ProvideContextFactory create(BdAppModule module) {
    return new BdAppModule_ProvideContextFactory(module);
  }

  public static Context provideContext(BdAppModule instance) {
    // A null from the module throws NullPointerException with this message rather than reaching
    // injection sites.
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
