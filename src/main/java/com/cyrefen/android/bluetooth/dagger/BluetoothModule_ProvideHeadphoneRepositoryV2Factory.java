/*
 * Builds a HeadphoneRepositoryV2 from three dependencies, each drawn from its own provider: the
 * legacy last-connected-headphone preferences store, the Bluetooth controller and an
 * EnvironmentHelper. get pulls all three and forwards them, together with the module, to the
 * static provideHeadphoneRepositoryV2, which calls the matching BluetoothModule method and rejects
 * a null result.
 */
package com.cyrefen.android.bluetooth.dagger;

import com.cyrefen.android.bluetooth.model.BdBluetoothController;
import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2;
import com.cyrefen.android.bluetooth.repository.LegacyLastConnectedHeadphoneToPreferencesStore;
import com.cyrefen.android.utils.EnvironmentHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BluetoothModule_ProvideHeadphoneRepositoryV2Factory implements Factory<HeadphoneRepositoryV2> {
  private final BluetoothModule module;

  private final Provider<LegacyLastConnectedHeadphoneToPreferencesStore> currentHeadphoneSourceProvider;

  private final Provider<BdBluetoothController> controllerProvider;

  private final Provider<EnvironmentHelper> helperProvider;

  public BluetoothModule_ProvideHeadphoneRepositoryV2Factory(BluetoothModule module,
      Provider<LegacyLastConnectedHeadphoneToPreferencesStore> currentHeadphoneSourceProvider,
      Provider<BdBluetoothController> controllerProvider,
      Provider<EnvironmentHelper> helperProvider) {
    // The module and providers are stored as given, with no null check, so a null provider only
    // fails when get is first called.
    this.module = module;
    this.currentHeadphoneSourceProvider = currentHeadphoneSourceProvider;
    this.controllerProvider = controllerProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public HeadphoneRepositoryV2 get() {
    // Java evaluates the arguments left to right, so the store is obtained before the controller
    // and the helper; a provider that throws stops the later ones from being asked.
    return provideHeadphoneRepositoryV2(module, currentHeadphoneSourceProvider.get(), controllerProvider.get(), helperProvider.get());
  }

  public static BluetoothModule_ProvideHeadphoneRepositoryV2Factory create(BluetoothModule module,
      Provider<LegacyLastConnectedHeadphoneToPreferencesStore> currentHeadphoneSourceProvider,
      Provider<BdBluetoothController> controllerProvider,
      Provider<EnvironmentHelper> helperProvider) {
    return new BluetoothModule_ProvideHeadphoneRepositoryV2Factory(module, currentHeadphoneSourceProvider, controllerProvider, helperProvider);
  }

  public static HeadphoneRepositoryV2 provideHeadphoneRepositoryV2(BluetoothModule instance,
      LegacyLastConnectedHeadphoneToPreferencesStore currentHeadphoneSource,
      BdBluetoothController controller, EnvironmentHelper helper) {
    // A null from the module method becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideHeadphoneRepositoryV2(currentHeadphoneSource, controller, helper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
