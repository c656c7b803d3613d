/*
 * Builds the app's object graph and fills the injected fields of its activities and fragments. A
 * builder takes the required BdAppModule and an optional BluetoothModule. The constructor then
 * calls initialize once, which creates a chain of providers in dependency order. Each inject
 * method reads those providers to set fields on one screen. Most screens receive the one shared
 * ViewModelFactory, which is built over an eleven-entry map from ViewModel class to provider; a
 * few also get a HomeNavigator or a TrackingManager. Providers wrapped in DoubleCheck hand out one
 * cached instance for the life of this component, while the others go back to their factory on
 * every get().
 */
package com.cyrefen.android.dagger;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.cyrefen.android.application.CyrefenApplication;
import com.cyrefen.android.bluetooth.dagger.BluetoothModule;
import com.cyrefen.android.bluetooth.dagger.BluetoothModule_BindBluetoothControllerFactory;
import com.cyrefen.android.bluetooth.dagger.BluetoothModule_BindHeadphoneMetaDataRepositoryFactory;
import com.cyrefen.android.bluetooth.dagger.BluetoothModule_ProvideHeadphoneRepositoryV2Factory;
import com.cyrefen.android.bluetooth.dagger.BluetoothModule_ProvideMimiControllerFactory;
import com.cyrefen.android.bluetooth.model.BdBluetoothController;
import com.cyrefen.android.bluetooth.model.BdBluetoothControllerImpl;
import com.cyrefen.android.bluetooth.model.BdBluetoothControllerImpl_Factory;
import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2;
import com.cyrefen.android.bluetooth.repository.HeadphonesMetaDataPreferencesStore;
import com.cyrefen.android.bluetooth.repository.HeadphonesMetaDataPreferencesStore_Factory;
import com.cyrefen.android.bluetooth.repository.HeadphonesMetaDataRepository;
import com.cyrefen.android.bluetooth.repository.LegacyLastConnectedHeadphoneToPreferencesStore;
import com.cyrefen.android.bluetooth.repository.LegacyLastConnectedHeadphoneToPreferencesStore_Factory;
import com.cyrefen.android.mimi.MimiController;
import com.cyrefen.android.mimi.MimiControllerImpl;
import com.cyrefen.android.mimi.MimiControllerImpl_Factory;
import com.cyrefen.android.screens.HomeNavigator;
import com.cyrefen.android.screens.HomeNavigator_Factory;
import com.cyrefen.android.screens.earpatron.EarPatronFragment;
import com.cyrefen.android.screens.earpatron.EarPatronFragment_MembersInjector;
import com.cyrefen.android.screens.earpatron.EarPatronViewModel;
import com.cyrefen.android.screens.earpatron.EarPatronViewModel_Factory;
import com.cyrefen.android.screens.headphone.HeadphoneInformationFragment;
import com.cyrefen.android.screens.headphone.HeadphoneInformationFragment_MembersInjector;
import com.cyrefen.android.screens.headphone.HeadphoneInformationViewModel;
import com.cyrefen.android.screens.headphone.HeadphoneInformationViewModel_Factory;
import com.cyrefen.android.screens.headphone.colorpicker.ColorPickerFragment;
import com.cyrefen.android.screens.headphone.colorpicker.ColorPickerFragment_MembersInjector;
import com.cyrefen.android.screens.headphone.colorpicker.ColorPickerViewModel;
import com.cyrefen.android.screens.headphone.colorpicker.ColorPickerViewModel_Factory;
import com.cyrefen.android.screens.home.HomeActivity;
import com.cyrefen.android.screens.home.HomeActivity_MembersInjector;
import com.cyrefen.android.screens.home.HomeViewModel;
import com.cyrefen.android.screens.home.HomeViewModel_Factory;
import com.cyrefen.android.screens.information.InformationOverviewFragment;
import com.cyrefen.android.screens.information.InformationOverviewFragment_MembersInjector;
import com.cyrefen.android.screens.information.WebViewFragment;
import com.cyrefen.android.screens.information.WebViewFragment_MembersInjector;
import com.cyrefen.android.screens.information.WebViewModel;
import com.cyrefen.android.screens.information.WebViewModel_Factory;
import com.cyrefen.android.screens.initialization.InitViewModel;
import com.cyrefen.android.screens.initialization.InitViewModel_Factory;
import com.cyrefen.android.screens.initialization.InitializationView;
import com.cyrefen.android.screens.initialization.InitializationView_MembersInjector;
import com.cyrefen.android.screens.pairing.PairingViewModel;
import com.cyrefen.android.screens.pairing.PairingViewModel_Factory;
import com.cyrefen.android.screens.pairing.view.ConnectingFailedFragment;
import com.cyrefen.android.screens.pairing.view.ConnectingFailedFragment_MembersInjector;
import com.cyrefen.android.screens.pairing.view.PairingActivity;
import com.cyrefen.android.screens.pairing.view.PairingActivity_MembersInjector;
import com.cyrefen.android.screens.pairing.view.bluetoothactivation.BluetoothActivationFragment;
import com.cyrefen.android.screens.pairing.view.bluetoothactivation.BluetoothActivationFragment_MembersInjector;
import com.cyrefen.android.screens.pairing.view.connectionexplanation.HeadphoneConnectionExplanationFragment;
import com.cyrefen.android.screens.pairing.view.connectionexplanation.HeadphoneConnectionExplanationFragment_MembersInjector;
import com.cyrefen.android.screens.pairing.view.selection.SelectHeadphoneFragment;
import com.cyrefen.android.screens.pairing.view.selection.SelectHeadphoneFragment_MembersInjector;
import com.cyrefen.android.screens.soundprofile.mimisetupprocess.view.LoadingFragment;
import com.cyrefen.android.screens.soundprofile.view.MimiSoundProfileGenerationActivity;
import com.cyrefen.android.screens.soundprofile.view.NoSoundProfileFragment;
import com.cyrefen.android.screens.soundprofile.view.NoSoundProfileFragment_MembersInjector;
import com.cyrefen.android.screens.soundprofile.view.SoundProfileFragment;
import com.cyrefen.android.screens.soundprofile.view.SoundProfileFragment_MembersInjector;
import com.cyrefen.android.screens.soundprofile.view.TransactionContainer;
import com.cyrefen.android.screens.soundprofile.view.TransactionContainer_MembersInjector;
import com.cyrefen.android.screens.soundprofile.viewmodel.SoundProfileViewModel;
import com.cyrefen.android.screens.soundprofile.viewmodel.SoundProfileViewModel_Factory;
import com.cyrefen.android.screens.splash.SplashActivity;
import com.cyrefen.android.screens.splash.SplashActivity_MembersInjector;
import com.cyrefen.android.screens.splash.SplashViewModel;
import com.cyrefen.android.screens.splash.SplashViewModel_Factory;
import com.cyrefen.android.screens.touch.DeviceTouchSettingsFragment;
import com.cyrefen.android.screens.touch.DeviceTouchSettingsFragment_MembersInjector;
import com.cyrefen.android.screens.touch.DeviceTouchSettingsViewModel;
import com.cyrefen.android.screens.touch.DeviceTouchSettingsViewModel_Factory;
import com.cyrefen.android.screens.touch.TouchSettingsFragment;
import com.cyrefen.android.screens.touch.TouchSettingsFragment_MembersInjector;
import com.cyrefen.android.screens.touch.TouchSettingsViewModel;
import com.cyrefen.android.screens.touch.TouchSettingsViewModel_Factory;
import com.cyrefen.android.screens.touch.explanation.FunctionExplanationFragment;
import com.cyrefen.android.screens.touch.explanation.FunctionExplanationFragment_MembersInjector;
import com.cyrefen.android.tracking.FirebaseAnalyticsManager;
import com.cyrefen.android.tracking.FirebaseAnalyticsManager_Factory;
import com.cyrefen.android.tracking.TrackingManager;
import com.cyrefen.android.utils.EnvironmentHelper;
import com.cyrefen.android.utils.EnvironmentHelper_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Implements AppComponent. The unchecked and rawtypes warnings are silenced because initialize
 * casts each typed ViewModel provider to the raw Provider type when it fills the map.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerAppComponent implements AppComponent {
  // Kept after construction only so getFirebaseAnalyticsManager and getTrackingManager can call
  // the module's static helpers on each injection; every other use of the module goes through
  // providers built in initialize.
  private final BdAppModule bdAppModule;

  // Typed as the platform Application and passed only to PairingViewModel; provideBdAppProvider
  // supplies the concrete CyrefenApplication instead.
  private Provider<Application> provideAppProvider;

  private Provider<CyrefenApplication> provideBdAppProvider;

  // Unscoped, but the only reader is the cached bindBluetoothControllerProvider, which calls get()
  // once. In effect one BdBluetoothControllerImpl exists per component.
  private Provider<BdBluetoothControllerImpl> bdBluetoothControllerImplProvider;

  // Cached by DoubleCheck, so PairingViewModel, HomeViewModel and every HeadphoneRepositoryV2
  // built here share one BdBluetoothController.
  private Provider<BdBluetoothController> bindBluetoothControllerProvider;

  private Provider<Context> provideContextProvider;

  // Not cached by this component: HeadphonesMetaDataPreferencesStore and HeadphoneRepositoryV2
  // both draw from it, and each get() asks the factory again.
  private Provider<LegacyLastConnectedHeadphoneToPreferencesStore> legacyLastConnectedHeadphoneToPreferencesStoreProvider;

  private Provider<HeadphonesMetaDataPreferencesStore> headphonesMetaDataPreferencesStoreProvider;

  // Cached, so every consumer of HeadphonesMetaDataRepository gets the same repository over the
  // preferences store.
  private Provider<HeadphonesMetaDataRepository> bindHeadphoneMetaDataRepositoryProvider;

  private Provider<PairingViewModel> pairingViewModelProvider;

  private Provider<InitViewModel> initViewModelProvider;

  private Provider<HomeViewModel> homeViewModelProvider;

  private Provider<SoundProfileViewModel> soundProfileViewModelProvider;

  private Provider<EnvironmentHelper> environmentHelperProvider;

  private Provider<SplashViewModel> splashViewModelProvider;

  // Not wrapped in DoubleCheck, so this component holds no single HeadphoneRepositoryV2. Each
  // get() from a ViewModel factory or from MimiControllerImpl goes back to the module method.
  private Provider<HeadphoneRepositoryV2> provideHeadphoneRepositoryV2Provider;

  private Provider<DeviceTouchSettingsViewModel> deviceTouchSettingsViewModelProvider;

  private Provider<EarPatronViewModel> earPatronViewModelProvider;

  private Provider<TouchSettingsViewModel> touchSettingsViewModelProvider;

  // Cached, so HomeActivity and the HeadphoneInformation and ColorPicker ViewModels all receive
  // the same HomeNavigator.
  private Provider<HomeNavigator> homeNavigatorProvider;

  private Provider<HeadphoneInformationViewModel> headphoneInformationViewModelProvider;

  private Provider<ColorPickerViewModel> colorPickerViewModelProvider;

  // Maps each ViewModel class to that class's provider and is handed to ViewModelFactory_Factory.
  // The providers inside are the unscoped ones from this component, so no ViewModel is cached at
  // this level.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  // Cached, so every inject method hands its screen the same ViewModelFactory instance.
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<FirebaseAnalyticsManager> firebaseAnalyticsManagerProvider;

  // Unscoped: each get() calls the module's tracker method again, over a FirebaseAnalyticsManager
  // that this component also does not cache.
  private Provider<TrackingManager> trackerProvider;

  private Provider<MimiControllerImpl> mimiControllerImplProvider;

  // Cached, so InitViewModel and SoundProfileViewModel share one MimiController, built from the
  // HeadphoneRepositoryV2 obtained on first use.
  private Provider<MimiController> provideMimiControllerProvider;

  // Reached only through Builder.build, which has already checked that the app module is set and
  // has supplied a default BluetoothModule. The app module is stored before initialize, but
  // initialize reads the parameter, not the field.
  private DaggerAppComponent(BdAppModule bdAppModuleParam, BluetoothModule bluetoothModuleParam) {
    this.bdAppModule = bdAppModuleParam;
    initialize(bdAppModuleParam, bluetoothModuleParam);

  }

  // Callers must set bdAppModule before calling build; bluetoothModule may be left unset.
  public static Builder builder() {
    return new Builder();
  }

  // Builds a new FirebaseAnalyticsManager on every call from the module's Context, without going
  // through firebaseAnalyticsManagerProvider.
  private FirebaseAnalyticsManager getFirebaseAnalyticsManager() {
    return new FirebaseAnalyticsManager(BdAppModule_ProvideContextFactory.provideContext(bdAppModule));
  }

  // Creates a fresh TrackingManager per call, so each fragment injected with a tracker gets its
  // own instance, separate from those the ViewModels get through trackerProvider. For example,
  // injecting SoundProfileFragment and then NoSoundProfileFragment creates two
  // FirebaseAnalyticsManager objects and two TrackingManager objects.
  private TrackingManager getTrackingManager() {
    return BdAppModule_TrackerFactory.tracker(bdAppModule, getFirebaseAnalyticsManager());
  }

  // Order matters here. Each create call captures the provider fields passed to it at that moment,
  // so a provider must be assigned before any statement that passes it on. Moving the Context
  // provider assignment below the legacy store's would pass null into that store's factory.
  @SuppressWarnings("unchecked")
  private void initialize(final BdAppModule bdAppModuleParam,
      final BluetoothModule bluetoothModuleParam) {
    // The Application provider is consumed only by PairingViewModel's factory a few steps below.
    this.provideAppProvider = BdAppModule_ProvideAppFactory.create(bdAppModuleParam);
    this.provideBdAppProvider = BdAppModule_ProvideBdAppFactory.create(bdAppModuleParam);
    this.bdBluetoothControllerImplProvider = BdBluetoothControllerImpl_Factory.create(provideBdAppProvider);
    // DoubleCheck makes this binding lazy and single: the controller is built on the first get()
    // and reused after that.
    this.bindBluetoothControllerProvider = DoubleCheck.provider(BluetoothModule_BindBluetoothControllerFactory.create(bluetoothModuleParam, bdBluetoothControllerImplProvider));
    this.provideContextProvider = BdAppModule_ProvideContextFactory.create(bdAppModuleParam);
    this.legacyLastConnectedHeadphoneToPreferencesStoreProvider = LegacyLastConnectedHeadphoneToPreferencesStore_Factory.create(provideContextProvider);
    this.headphonesMetaDataPreferencesStoreProvider = HeadphonesMetaDataPreferencesStore_Factory.create(provideContextProvider, legacyLastConnectedHeadphoneToPreferencesStoreProvider);
    this.bindHeadphoneMetaDataRepositoryProvider = DoubleCheck.provider(BluetoothModule_BindHeadphoneMetaDataRepositoryFactory.create(bluetoothModuleParam, headphonesMetaDataPreferencesStoreProvider));
    this.pairingViewModelProvider = PairingViewModel_Factory.create(provideAppProvider, bindBluetoothControllerProvider, bindHeadphoneMetaDataRepositoryProvider);
    this.environmentHelperProvider = EnvironmentHelper_Factory.create(provideContextProvider);
    // Takes the legacy store, the shared controller and EnvironmentHelper. Because it is left
    // unscoped, each consumer below triggers its own module call.
    this.provideHeadphoneRepositoryV2Provider = BluetoothModule_ProvideHeadphoneRepositoryV2Factory.create(bluetoothModuleParam, legacyLastConnectedHeadphoneToPreferencesStoreProvider, bindBluetoothControllerProvider, environmentHelperProvider);
    this.firebaseAnalyticsManagerProvider = FirebaseAnalyticsManager_Factory.create(provideContextProvider);
    this.trackerProvider = BdAppModule_TrackerFactory.create(bdAppModuleParam, firebaseAnalyticsManagerProvider);
    // Every provider it needs (repository, context, environment and tracker) has to be assigned
    // above this line.
    this.mimiControllerImplProvider = MimiControllerImpl_Factory.create(provideHeadphoneRepositoryV2Provider, provideContextProvider, environmentHelperProvider, trackerProvider);
    // The DoubleCheck wrapper means only one MimiControllerImpl is built per component, even
    // though its impl provider is unscoped.
    this.provideMimiControllerProvider = DoubleCheck.provider(BluetoothModule_ProvideMimiControllerFactory.create(bluetoothModuleParam, mimiControllerImplProvider));
    // Combines an unscoped repository and tracker with the cached metadata repository and
    // MimiController.
    this.initViewModelProvider = InitViewModel_Factory.create(provideHeadphoneRepositoryV2Provider, bindHeadphoneMetaDataRepositoryProvider, provideMimiControllerProvider, trackerProvider);
    this.homeViewModelProvider = HomeViewModel_Factory.create(provideHeadphoneRepositoryV2Provider, bindHeadphoneMetaDataRepositoryProvider, bindBluetoothControllerProvider);
    this.soundProfileViewModelProvider = SoundProfileViewModel_Factory.create(provideHeadphoneRepositoryV2Provider, provideMimiControllerProvider, trackerProvider);
    this.splashViewModelProvider = SplashViewModel_Factory.create(environmentHelperProvider);
    this.deviceTouchSettingsViewModelProvider = DeviceTouchSettingsViewModel_Factory.create(provideHeadphoneRepositoryV2Provider, trackerProvider);
    this.earPatronViewModelProvider = EarPatronViewModel_Factory.create(provideHeadphoneRepositoryV2Provider);
    this.touchSettingsViewModelProvider = TouchSettingsViewModel_Factory.create(bindHeadphoneMetaDataRepositoryProvider);
    // HomeNavigator has no dependencies; caching it lets HomeActivity and two ViewModels share one
    // instance.
    this.homeNavigatorProvider = DoubleCheck.provider(HomeNavigator_Factory.create());
    this.headphoneInformationViewModelProvider = HeadphoneInformationViewModel_Factory.create(provideHeadphoneRepositoryV2Provider, bindHeadphoneMetaDataRepositoryProvider, trackerProvider, homeNavigatorProvider);
    this.colorPickerViewModelProvider = ColorPickerViewModel_Factory.create(provideHeadphoneRepositoryV2Provider, trackerProvider, homeNavigatorProvider);
    // Builds the map with capacity 11, matching its 11 entries, and casts each provider to raw
    // Provider to fit Map<Class, Provider<ViewModel>>. WebViewModel has no dependencies, so its
    // factory is created inline rather than stored in a field. A new ViewModel needs its own put
    // here before the factory can supply it.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(11).put(PairingViewModel.class, ((Provider) pairingViewModelProvider)).put(InitViewModel.class, ((Provider) initViewModelProvider)).put(HomeViewModel.class, ((Provider) homeViewModelProvider)).put(SoundProfileViewModel.class, ((Provider) soundProfileViewModelProvider)).put(SplashViewModel.class, ((Provider) splashViewModelProvider)).put(DeviceTouchSettingsViewModel.class, ((Provider) deviceTouchSettingsViewModelProvider)).put(EarPatronViewModel.class, ((Provider) earPatronViewModelProvider)).put(TouchSettingsViewModel.class, ((Provider) touchSettingsViewModelProvider)).put(HeadphoneInformationViewModel.class, ((Provider) headphoneInformationViewModelProvider)).put(WebViewModel.class, ((Provider) WebViewModel_Factory.create())).put(ColorPickerViewModel.class, ((Provider) colorPickerViewModelProvider)).build();
    // Assigned last because it reads the map provider; every screen then shares this one cached
    // factory.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  // Each inject override with a body delegates to a private helper that writes the fields and
  // returns the instance; the returned value is ignored.
  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  @Override
  public void inject(PairingActivity pairingActivity) {
    injectPairingActivity(pairingActivity);
  }

  @Override
  public void inject(BluetoothActivationFragment bluetoothActivationFragment) {
    injectBluetoothActivationFragment(bluetoothActivationFragment);
  }

  @Override
  public void inject(HeadphoneConnectionExplanationFragment headphoneConnectionExplanationFragment) {
    injectHeadphoneConnectionExplanationFragment(headphoneConnectionExplanationFragment);
  }

  @Override
  public void inject(SelectHeadphoneFragment selectHeadphoneFragment) {
    injectSelectHeadphoneFragment(selectHeadphoneFragment);
  }

  @Override
  public void inject(InitializationView initializationView) {
    injectInitializationView(initializationView);
  }

  @Override
  public void inject(ConnectingFailedFragment connectingFailedFragment) {
    injectConnectingFailedFragment(connectingFailedFragment);
  }

  @Override
  public void inject(HomeActivity homeActivity) {
    injectHomeActivity(homeActivity);
  }

  @Override
  public void inject(NoSoundProfileFragment noSoundProfileFragment) {
    injectNoSoundProfileFragment(noSoundProfileFragment);
  }

  @Override
  public void inject(SoundProfileFragment soundProfileFragment) {
    injectSoundProfileFragment(soundProfileFragment);
  }

  // Injects nothing, so the call has no effect; the MimiSoundProfileGenerationActivity and
  // LoadingFragment overloads behave the same way.
  @Override
  public void inject(CyrefenApplication cyrefenApplication) {
  }

  @Override
  public void inject(TransactionContainer transactionContainer) {
    injectTransactionContainer(transactionContainer);
  }

  // No fields are set on this activity by this component.
  @Override
  public void inject(MimiSoundProfileGenerationActivity mimiSoundProfileGenerationActivity) {
  }

  // No fields are set on this fragment by this component.
  @Override
  public void inject(LoadingFragment loadingFragment) {
  }

  @Override
  public void inject(EarPatronFragment earPatronFragment) {
    injectEarPatronFragment(earPatronFragment);
  }

  @Override
  public void inject(TouchSettingsFragment touchSettingsFragment) {
    injectTouchSettingsFragment(touchSettingsFragment);
  }

  @Override
  public void inject(DeviceTouchSettingsFragment deviceTouchSettingsFragment) {
    injectDeviceTouchSettingsFragment(deviceTouchSettingsFragment);
  }

  @Override
  public void inject(FunctionExplanationFragment functionExplanationFragment) {
    injectFunctionExplanationFragment(functionExplanationFragment);
  }

  @Override
  public void inject(InformationOverviewFragment informationOverviewFragment) {
    injectInformationOverviewFragment(informationOverviewFragment);
  }

  @Override
  public void inject(HeadphoneInformationFragment headphoneInformationFragment) {
    injectHeadphoneInformationFragment(headphoneInformationFragment);
  }

  // The five WebViewFragment subclasses all go through WebViewFragment_MembersInjector, so each
  // receives only the ViewModelFactory.
  @Override
  public void inject(WebViewFragment.ShopFragment shopFragment) {
    injectShopFragment(shopFragment);
  }

  @Override
  public void inject(WebViewFragment.FacebookFanPageFragment facebookFanPageFragment) {
    injectFacebookFanPageFragment(facebookFanPageFragment);
  }

  @Override
  public void inject(WebViewFragment.FaqFragment faqFragment) {
    injectFaqFragment(faqFragment);
  }

  @Override
  public void inject(WebViewFragment.PrivacyPolicyFragment privacyPolicyFragment) {
    injectPrivacyPolicyFragment(privacyPolicyFragment);
  }

  @Override
  public void inject(WebViewFragment.ImprintFragment imprintFragment) {
    injectImprintFragment(imprintFragment);
  }

  @Override
  public void inject(ColorPickerFragment colorPickerFragment) {
    injectColorPickerFragment(colorPickerFragment);
  }

  // The first get() from any inject helper builds the ViewModelFactory and its map; later calls
  // from any screen reuse that same object.
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private PairingActivity injectPairingActivity(PairingActivity instance) {
    PairingActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private BluetoothActivationFragment injectBluetoothActivationFragment(
      BluetoothActivationFragment instance) {
    BluetoothActivationFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private HeadphoneConnectionExplanationFragment injectHeadphoneConnectionExplanationFragment(
      HeadphoneConnectionExplanationFragment instance) {
    HeadphoneConnectionExplanationFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private SelectHeadphoneFragment injectSelectHeadphoneFragment(SelectHeadphoneFragment instance) {
    SelectHeadphoneFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private InitializationView injectInitializationView(InitializationView instance) {
    InitializationView_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private ConnectingFailedFragment injectConnectingFailedFragment(ConnectingFailedFragment instance) {
    ConnectingFailedFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  // HomeActivity is the only screen here that receives the navigator. It gets the same cached
  // instance the HeadphoneInformation and ColorPicker ViewModels hold.
  private HomeActivity injectHomeActivity(HomeActivity instance) {
    HomeActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    HomeActivity_MembersInjector.injectNavigator(instance, homeNavigatorProvider.get());
    return instance;
  }

  private NoSoundProfileFragment injectNoSoundProfileFragment(NoSoundProfileFragment instance) {
    NoSoundProfileFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // The tracker comes from getTrackingManager, so a new TrackingManager is built for this
    // fragment on every injection.
    NoSoundProfileFragment_MembersInjector.injectTracker(instance, getTrackingManager());
    return instance;
  }

  private SoundProfileFragment injectSoundProfileFragment(SoundProfileFragment instance) {
    SoundProfileFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Like NoSoundProfileFragment, this fragment gets the factory first and then its own fresh
    // tracker.
    SoundProfileFragment_MembersInjector.injectTracker(instance, getTrackingManager());
    return instance;
  }

  private TransactionContainer injectTransactionContainer(TransactionContainer instance) {
    TransactionContainer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private EarPatronFragment injectEarPatronFragment(EarPatronFragment instance) {
    EarPatronFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // The tracker is freshly built, while the EarPatronViewModel factory takes only the unscoped
    // repository and no tracker.
    EarPatronFragment_MembersInjector.injectTracker(instance, getTrackingManager());
    return instance;
  }

  private TouchSettingsFragment injectTouchSettingsFragment(TouchSettingsFragment instance) {
    TouchSettingsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private DeviceTouchSettingsFragment injectDeviceTouchSettingsFragment(
      DeviceTouchSettingsFragment instance) {
    DeviceTouchSettingsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // The tracker is set through injectMTracker rather than injectTracker; the value is still a
    // fresh TrackingManager from getTrackingManager.
    DeviceTouchSettingsFragment_MembersInjector.injectMTracker(instance, getTrackingManager());
    return instance;
  }

  private FunctionExplanationFragment injectFunctionExplanationFragment(
      FunctionExplanationFragment instance) {
    FunctionExplanationFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private InformationOverviewFragment injectInformationOverviewFragment(
      InformationOverviewFragment instance) {
    InformationOverviewFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // One of six screens given a tracker by direct call rather than through a provider.
    InformationOverviewFragment_MembersInjector.injectTracker(instance, getTrackingManager());
    return instance;
  }

  private HeadphoneInformationFragment injectHeadphoneInformationFragment(
      HeadphoneInformationFragment instance) {
    HeadphoneInformationFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    HeadphoneInformationFragment_MembersInjector.injectTracker(instance, getTrackingManager());
    return instance;
  }

  // Uses the shared WebViewFragment injector, so only the factory is set on this subclass.
  private WebViewFragment.ShopFragment injectShopFragment(WebViewFragment.ShopFragment instance) {
    WebViewFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private WebViewFragment.FacebookFanPageFragment injectFacebookFanPageFragment(
      WebViewFragment.FacebookFanPageFragment instance) {
    WebViewFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private WebViewFragment.FaqFragment injectFaqFragment(WebViewFragment.FaqFragment instance) {
    WebViewFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private WebViewFragment.PrivacyPolicyFragment injectPrivacyPolicyFragment(
      WebViewFragment.PrivacyPolicyFragment instance) {
    WebViewFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private WebViewFragment.ImprintFragment injectImprintFragment(
      WebViewFragment.ImprintFragment instance) {
    WebViewFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  // This fragment gets a fresh tracker. ColorPickerViewModel's factory instead takes its tracker
  // from trackerProvider and its navigator from the shared cached provider.
  private ColorPickerFragment injectColorPickerFragment(ColorPickerFragment instance) {
    ColorPickerFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    ColorPickerFragment_MembersInjector.injectTracker(instance, getTrackingManager());
    return instance;
  }

  // Collects the two modules. Setters may be called in any order and repeatedly, with the last
  // value kept. Each call to build makes an independent component with its own cached instances.
  public static final class Builder {
    private BdAppModule bdAppModule;

    private BluetoothModule bluetoothModule;

    private Builder() {
    }

    public Builder bdAppModule(BdAppModule bdAppModule) {
      // checkNotNull throws NullPointerException for a null argument, so this setter can never
      // store null.
      this.bdAppModule = Preconditions.checkNotNull(bdAppModule);
      return this;
    }

    public Builder bluetoothModule(BluetoothModule bluetoothModule) {
      // Same null rejection as the app module setter; leaving this unset is allowed instead.
      this.bluetoothModule = Preconditions.checkNotNull(bluetoothModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException naming BdAppModule when the setter was never called, since
      // this module has no default.
      Preconditions.checkBuilderRequirement(bdAppModule, BdAppModule.class);
      // When unset, a default BluetoothModule is created and stored in the builder, so later build
      // calls on this builder reuse that same module object.
      if (bluetoothModule == null) {
        this.bluetoothModule = new BluetoothModule();
      }
      // Each call constructs a new component, which runs initialize again and so builds separate
      // DoubleCheck caches.
      return new DaggerAppComponent(bdAppModule, bluetoothModule);
    }
  }
}
