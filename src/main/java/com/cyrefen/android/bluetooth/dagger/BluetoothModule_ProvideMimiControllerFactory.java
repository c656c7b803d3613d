/*
 * Exposes a MimiController by getting a MimiControllerImpl from its provider and passing it to
 * BluetoothModule.provideMimiController, whose return value is checked for null before being
 * handed out.
 */
package com.cyrefen.android.bluetooth.dagger;

import com.cyrefen.android.mimi.MimiController;
import com.cyrefen.android.mimi.MimiControllerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BluetoothModule_ProvideMimiControllerFactory implements Factory<MimiController> {
  private final BluetoothModule module;

  private final Provider<MimiControllerImpl> controllerProvider;

  public BluetoothModule_ProvideMimiControllerFactory(BluetoothModule module,
      Provider<MimiControllerImpl> controllerProvider) {
    this.module = module;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public MimiController get() {
    // Each get asks the provider afresh; this class keeps no instance of its own, so it adds no
    // sharing of MimiControllerImpl between injection sites.
    return provideMimiController(module, controllerProvider.get());
  }

  public static BluetoothModule_ProvideMimiControllerFactory create(BluetoothModule module,
      Provider<MimiControllerImpl> controllerProvider) {
    return new BluetoothModule_ProvideMimiControllerFactory(module, controllerProvider);
  }

  public static MimiController provideMimiController(BluetoothModule instance,
      MimiControllerImpl controller) {
    // A null from the module method raises a NullPointerException here.
    return Preconditions.checkNotNull(instance.provideMimiController(controller), "Cannot return null from a non-@Nullable @Provides method");
  }
}
