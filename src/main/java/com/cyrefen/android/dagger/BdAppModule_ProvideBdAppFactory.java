package com.cyrefen.android.dagger;

import com.cyrefen.android.application.CyrefenApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies CyrefenApplication from BdAppModule; every get() calls the module method again
 * rather than holding a copy in this factory.
 */
public final class BdAppModule_ProvideBdAppFactory implements Factory<CyrefenApplication> {
  private final BdAppModule module;

  public BdAppModule_ProvideBdAppFactory(BdAppModule module) {
    this.module = module;
  }

  @Override
  public CyrefenApplication get() {
    return provideBdApp(module);
  }

  public static BdAppModule_ProvideBdAppFactory create(BdAppModule module) {
    return new BdAppModule_ProvideBdAppFactory(module);
  }

  /**
   * Rejects null with a NullPointerException, since the provides method is not marked nullable and
   * consumers assume a value.
   */
  public static CyrefenApplication provideBdApp(BdAppModule instance) {
    return Preconditions.checkNotNull(instance.provideBdApp(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
