/*
 * Supplies a BdBluetoothController by taking a BdBluetoothControllerImpl from its provider and
 * handing it to BluetoothModule.bindBluetoothController, whose result is returned under the
 * interface type. Both get and the static create lead to the same static helper, so the null check
 * lives in one place.
 */
package com.cyrefen.android.bluetooth.dagger;

import com.cyrefen.android.bluetooth.model.BdBluetoothController;
import com.cyrefen.android.bluetooth.model.BdBluetoothControllerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BluetoothModule_BindBluetoothControllerFactory implements Factory<BdBluetoothController> {
  private final BluetoothModule module;

  private final Provider<BdBluetoothControllerImpl> controllerProvider;

  public BluetoothModule_BindBluetoothControllerFactory(BluetoothModule module,
      Provider<BdBluetoothControllerImpl> controllerProvider) {
    this.module = module;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public BdBluetoothController get() {
    return bindBluetoothController(module, controllerProvider.get());
  }

  public static BluetoothModule_BindBluetoothControllerFactory create(BluetoothModule module,
      Provider<BdBluetoothControllerImpl> controllerProvider) {
    return new BluetoothModule_BindBluetoothControllerFactory(module, controllerProvider);
  }

  public static BdBluetoothController bindBluetoothController(BluetoothModule instance,
      BdBluetoothControllerImpl controller) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // method returns null, so callers of get never receive null.
    return Preconditions.checkNotNull(instance.bindBluetoothController(controller), "Cannot return null from a non-@Nullable @Provides method");
  }
}
