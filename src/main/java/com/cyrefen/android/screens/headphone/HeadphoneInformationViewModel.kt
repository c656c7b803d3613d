/*
 * Drives the headphone information screen as one state machine. Every repository stream and every
 * internal prompt or notification subject is mapped to a PartialState, merged, and folded by
 * reduce into a single HeadphoneInformationState, which is posted to headphoneInformationSource.
 * reduce also starts follow-up work by pushing into those same subjects: availability
 * notifications lead to reads, a known name plus firmware version leads to capability checks, and
 * a factory reset result leads to a disconnect. UI actions enter through onIntent, which toggles
 * prompt subjects and issues repository writes. The pipeline must be subscribed before fetchData
 * emits, because the subjects do not replay earlier values.
 */
package com.cyrefen.android.screens.headphone

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyrefen.android.UpdateManager
import com.cyrefen.android.bluetooth.data.headphone.BdHeadphone
import com.cyrefen.android.bluetooth.data.property.LedBrightnessLevel
import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2
import com.cyrefen.android.bluetooth.repository.HeadphonesMetaDataRepository
import com.cyrefen.android.screens.HomeNavigator
import com.cyrefen.android.screens.headphone.PartialState.AvailableNotification
import com.cyrefen.android.screens.headphone.PartialState.StartLoadingNotification
import com.cyrefen.android.screens.headphone.SettingEnum.*
import com.cyrefen.android.tracking.TrackingEvent
import com.cyrefen.android.tracking.TrackingManager
import com.crashlytics.android.Crashlytics
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

/**
 * All work starts in init and runs until onCleared. State reaches the screen only through the two
 * read-only LiveData fields.
 */
class HeadphoneInformationViewModel @Inject constructor(
        private val mRepo: HeadphoneRepositoryV2,
        private val mMeta: HeadphonesMetaDataRepository,
        private val mTracker: TrackingManager,
        private val navigator: HomeNavigator
) : ViewModel() {
    companion object {
        /**
         * Also used as the prefix of every Crashlytics key set in updateCrashlyticsSettingsModel.
         */
        internal val TAG = HeadphoneInformationViewModel::class.java.simpleName

        /**
         * Writes each message both to logcat at verbose level and to the Crashlytics log, so the
         * reduce and onIntent traces appear in crash reports.
         */
        private fun log(message: String) {
            Log.v(TAG, message)
            Crashlytics.log(message)
        }
    }

    /**
     * Holds the single in-flight metadata removal started by disconnect. Each new disconnect
     * disposes it and replaces it.
     */
    private var mDisconnectDisposable: Disposable? = null
    /**
     * Subscription to the whole state pipeline built in setupMVI. Disposing it in onCleared stops
     * all reducing and posting.
     */
    private var mScannerDisposable: Disposable? = null

    /**
     * Written only from the pipeline's subscriber on a computation thread, which is why postValue
     * is used rather than setValue.
     */
    private val mHeadphoneInformationSource = MutableLiveData<HeadphoneInformationState>()
    internal val headphoneInformationSource: LiveData<HeadphoneInformationState> = mHeadphoneInformationSource

    /**
     * Receives the headphone returned by the metadata repository after a disconnect, so the screen
     * can react to the removal.
     */
    private val mHeadphoneDisconnectEventSource = MutableLiveData<BdHeadphone>()
    internal val headphoneDisconnectEventSource: LiveData<BdHeadphone> = mHeadphoneDisconnectEventSource

    /**
     * Each prompt subject carries true to show a dialog and false to hide it. reduce copies the
     * value into the matching showing flag of the state.
     */
    private val mDisconnectConfirmationPrompt = PublishSubject.create<Boolean>()
    private val mLedBrightnessSelectionPrompt = PublishSubject.create<Boolean>()
    private val mFactoryResetConfirmationPrompt = PublishSubject.create<Boolean>()
    private val mUpdateAvailablePrompt = PublishSubject.create<Boolean>()
    /**
     * Set to true by onIntent when a language change starts, and to false by reduce when the next
     * VPLanguage result arrives.
     */
    private val mChangeLanguageProgress = PublishSubject.create<Boolean>()

    /**
     * checkSections emits a section with false once the last loading item of that section has
     * finished. reduce writes the value into sectionsLoading.
     */
    private val mSectionLoadingSubject = PublishSubject.create<Pair<SectionEnum, Boolean>>()
    /**
     * Each value marks one setting as loading in the state. It is emitted by the refresh helpers,
     * and by some intents, just before the repository call.
     */
    private val mItemLoadingSubject = PublishSubject.create<SettingEnum>()
    /**
     * Each value marks a setting as supported and, through reduce, triggers its first read. It is
     * emitted by fetchData, by checkSupportedProperties, and by reduce itself for UpdateAvailable.
     */
    private val mItemAvailableSubject = PublishSubject.create<SettingEnum>()

    /**
     * Its updateAvailable stream feeds the pipeline. refreshUpdateAvailable asks it to run a check
     * for a given name and version.
     */
    private val mUpdateManager = UpdateManager()

    /**
     * Serves as the seed for scan, and afterwards holds the last posted state. checkSections
     * compares against it as the previous state, and trackPropertyChange reads the headphone name
     * from it.
     */
    private var mCurrentModel: HeadphoneInformationState = HeadphoneInformationState()

    init {
        // setupMVI must run first. fetchData pushes into PublishSubjects, which drop values
        // emitted before anyone subscribes, so swapping these two calls would lose the initial
        // availability notifications.
        setupMVI()
        fetchData()
    }

    override fun onCleared() {
        // Stops the state pipeline and any pending disconnect before the ViewModel goes away.
        mScannerDisposable?.dispose()
        mDisconnectDisposable?.dispose()
        super.onCleared()
    }

    private fun setupMVI() {
        // scan emits its seed first, so the initial default state is posted before any repository
        // result. After observeOn, reduce, checkSections and the subscriber all run on a
        // computation thread. A subject emission made from inside reduce is queued behind the
        // current item rather than being reduced re-entrantly.
        mScannerDisposable = Observable.merge(getFreshObservablesList())
                .observeOn(Schedulers.computation())
                .scan(mCurrentModel) { mState: HeadphoneInformationState, mChange: PartialState ->
                    reduce(mState, mChange)
                }
                .doOnNext { state ->
                    updateCrashlyticsSettingsModel(state)
                }
                .map { state ->
                    checkSections(state)
                    // The map only adds checkSections' side effects; the state passes through
                    // unchanged.
                    state
                }
                .subscribe { state ->
                    mCurrentModel = state
                    // mCurrentModel must be updated here, after checkSections, because
                    // checkSections treats it as the previous state. postValue can coalesce
                    // several states posted before the main thread runs, so observers may see only
                    // the latest one.
                    mHeadphoneInformationSource.postValue(mCurrentModel)
                }
    }

    /**
     * Attaches the current state to crash reports as one custom key per property. It is called for
     * every state the pipeline produces, including the initial seed.
     */
    private fun updateCrashlyticsSettingsModel(state: HeadphoneInformationState) {
        Crashlytics.setString(TAG + ".State.Primitives", state.primitivesToString())
        Crashlytics.setString(TAG + ".State.softwareVersion", state.softwareVersion.toString())
        Crashlytics.setString(TAG + ".State.manufacturerName", state.manufacturerName.toString())
        Crashlytics.setString(TAG + ".State.updateAvailable", state.updateAvailable.toString())
        Crashlytics.setString(TAG + ".State.headphoneType", state.headphoneType.toString())
        Crashlytics.setString(TAG + ".State.voicePromptsEnabled", state.voicePromptsEnabled.toString())
        Crashlytics.setString(TAG + ".State.vpLanguage", state.vpLanguage.toString())
        Crashlytics.setString(TAG + ".State.factoryReset", state.factoryReset.toString())
        Crashlytics.setString(TAG + ".State.lgsColor", state.lgsColor.toString())
        Crashlytics.setString(TAG + ".State.ledBrightness", state.ledBrightness.toString())
        Crashlytics.setString(TAG + ".State.personalAssistantEnabled", state.personalAssistantEnabled.toString())
        Crashlytics.setString(TAG + ".State.gyroSensorEnabled", state.gyroSensorEnabled.toString())
        Crashlytics.setString(TAG + ".State.ledBrightnessRawValue", state.ledBrightnessRawValue.toString())
    }

    /**
     * Detects when a loading section has finished. For each flagged section, it pairs every item's
     * previous state (mCurrentModel) with its new state and keeps the pairs that were or are
     * loading. The section is signalled as loaded only when exactly one such item remains and it
     * is no longer loading, meaning this state just finished the last pending item.
     */
    private fun checkSections(newState: HeadphoneInformationState) {
        // A missing key counts as not loading, because only an explicit true passes this check.
        if (newState.sectionsLoading[SectionEnum.Settings] == true) {
            getLoadableSettings(newState)
                    .filter { (old, new) ->
                        old.loading || new.loading
                    }
                    .apply {
                        // Example: softwareVersion goes from loading to not loading, while
                        // manufacturerName and headphoneType are idle in both states. One pair
                        // survives the filter, its new side is idle, so (Information, false) is
                        // emitted. With two items still loading, or one item that has just started
                        // loading, nothing is emitted.
                        if (size == 1 && !this[0].second.loading) {
                            mSectionLoadingSubject.onNext(SectionEnum.Settings to false)
                        }
                    }
        }
        if (newState.sectionsLoading[SectionEnum.Information] == true) {
            getLoadableInformation(newState)
                    .filter { (old, new) ->
                        old.loading || new.loading
                    }
                    .apply {
                        if (size == 1 && !this[0].second.loading) {
                            mSectionLoadingSubject.onNext(SectionEnum.Information to false)
                        }
                    }
        }
    }

    /**
     * Builds (previous, new) pairs for the Information section. A property left out of this list
     * never counts toward that section's completion.
     */
    private fun getLoadableInformation(newState: HeadphoneInformationState) = listOf(
            mCurrentModel.softwareVersion to newState.softwareVersion,
            mCurrentModel.manufacturerName to newState.manufacturerName,
            mCurrentModel.headphoneType to newState.headphoneType
    )

    /**
     * Builds the same pairs for the Settings section. updateAvailable and the LED raw value belong
     * to neither section.
     */
    private fun getLoadableSettings(newState: HeadphoneInformationState) = listOf(
            mCurrentModel.voicePromptsEnabled to newState.voicePromptsEnabled,
            mCurrentModel.vpLanguage to newState.vpLanguage,
            mCurrentModel.factoryReset to newState.factoryReset,
            mCurrentModel.lgsColor to newState.lgsColor,
            mCurrentModel.ledBrightness to newState.ledBrightness,
            mCurrentModel.personalAssistantEnabled to newState.personalAssistantEnabled,
            mCurrentModel.gyroSensorEnabled to newState.gyroSensorEnabled
    )

    /**
     * Called once from setupMVI. Repository streams carry a value and an error; subjects carry UI,
     * loading and availability notifications. Each entry becomes a PartialState that reduce knows
     * how to apply.
     */
    private fun getFreshObservablesList(): List<Observable<out PartialState>> {
        // For FactoryResetSuccess, the value is replaced by the Unit result of let {}, so only the
        // arrival of the result and its error are kept.
        return listOf(
                mRepo.getHeadphoneName().map { PartialState.HeadphoneName(it.value, it.error) },
                mRepo.getFirmwareVersion().map { PartialState.PartialFeatureState.FirmwareVersion(it.value, it.error) },
                mRepo.getHeadphoneAddress().map { PartialState.HeadphoneAddress(it.value) },
                mRepo.getManufacturerName().map { PartialState.PartialFeatureState.ManufacturerName(it.value, it.error) },
                mRepo.getHeadphoneImage().map { PartialState.HeadphoneImage(it.value) },
                mRepo.getVoicePromptsLanguage().map { PartialState.PartialFeatureState.VPLanguage(it.value, it.error) },
                mRepo.getVoicePromptsState().map { PartialState.PartialFeatureState.VoicePromptsState(it.value, it.error) },
                mRepo.getGyroSensorState().map { PartialState.PartialFeatureState.GyroSensorState(it.value, it.error) },
                mRepo.getPersonalAssistantState().map { PartialState.PartialFeatureState.PersonalAssistantState(it.value, it.error) },
                mRepo.getMimiHeadphoneModel().map { PartialState.PartialFeatureState.MimiHeadphoneModel(it.value, it.error) },
                mRepo.getLgsColorValue().map { PartialState.PartialFeatureState.LgsColorValue(it.value, it.error) },
                mRepo.getLedBrightness().map { PartialState.PartialFeatureState.LedBrightnessPercentage(it.value, it.error) },
                mRepo.getLedBrightnessRawValue().map { PartialState.PartialFeatureState.LedBrightnessInteger(it.value, it.error) },
                mRepo.getFactoryResetSuccess().map { PartialState.PartialFeatureState.FactoryResetSuccess(it.value.let {}, it.error) },
                mDisconnectConfirmationPrompt.share().map { PartialState.DisconnectConfirmationPrompt(it) },
                mLedBrightnessSelectionPrompt.share().map { PartialState.LedBrightnessSelectionPrompt(it) },
                mUpdateAvailablePrompt.share().map { PartialState.UpdateAvailablePrompt(it) },
                mFactoryResetConfirmationPrompt.share().map { PartialState.FactoryResetConfirmationPrompt(it) },
                mChangeLanguageProgress.share().map { PartialState.VoicePromptsLanguageChangeProgress(it) },
                mItemLoadingSubject.share().map(::StartLoadingNotification),
                mSectionLoadingSubject.share().map { PartialState.SectionLoadedNotification(it.first, it.second) },
                mItemAvailableSubject.share().map(::AvailableNotification),
                mUpdateManager.updateAvailable.map { PartialState.PartialFeatureState.UpdateAvailable(it, it.error) }
        )
    }

    /**
     * Runs side effects chosen by the type of change, then returns a copy of the state with the
     * change applied. The side effects only push into subjects or call the repository, so their
     * results come back later as new partials.
     */
    private fun reduce(mState: HeadphoneInformationState, mChange: PartialState): HeadphoneInformationState {
        log("reduce: $mChange")
        // Capability checks need both the name and the firmware version. Whichever arrives second
        // starts them, and only when its value differs from the stored one, so repeated identical
        // readings do not re-run the check.
        if (mChange is PartialState.HeadphoneName) {
            mState.softwareVersion.value?.let { softwareVersion ->
                mChange.name?.let { name ->
                    if (mState.name != name) checkSupportedProperties(name, softwareVersion)
                }
            }
        } else if (mChange is PartialState.PartialFeatureState.FirmwareVersion) {
            mState.name?.let { name ->
                mChange.value?.let { softwareVersion ->
                    if (mState.softwareVersion.value != softwareVersion) checkSupportedProperties(name, softwareVersion)
                }
            }
        } else if (mChange is PartialState.PartialFeatureState.FactoryResetSuccess) {
            // A factory reset result disconnects the headphone, whether or not it carries an
            // error.
            disconnect()
        } else if (mChange is PartialState.PartialFeatureState.UpdateAvailable) {
            // Any update result, including one with an error, marks the update row as supported.
            mItemAvailableSubject.onNext(SettingEnum.UpdateAvailable)
        } else if (mChange is PartialState.PartialFeatureState.VPLanguage) {
            // Any language result closes the language-change progress dialog opened by
            // SelectLanguageIntent.
            mChangeLanguageProgress.onNext(false)
        } else if (mChange is PartialState.AvailableNotification) {
            // A newly supported setting gets its first read here. Settings with no read, such as
            // FactoryReset and UpdateAvailable, fall into the empty branch.
            when (mChange.setting) {
                SoftwareVersion -> refreshFirmware()
                ManufacturerName -> refreshManufacturer()
                HeadphoneType -> refreshModel()
                VoicePrompts -> refreshVoicePromptsState()
                GyroSensor -> refreshGyroState()
                PersonalAssistant -> refreshPersonalAssistant()
                VoicePromptsLanguage -> refreshVoicePromptsLanguage()
                LgsColor -> refreshLgsColor()
                LedBrightness -> refreshLedBrightness()
                else -> {
                }
            }
        }

        // Each branch copies the state and changes only the fields of one property. Feature
        // results overwrite value and error and clear loading.
        return when (mChange) {
            is PartialState.HeadphoneName -> mState.copy(
                    name = mChange.name
            )
            is PartialState.HeadphoneImage -> mState.copy(
                    imageRes = mChange.image
            )
            is PartialState.HeadphoneAddress -> mState.copy(
                    bluetoothAddress = mChange.address
            )
            is PartialState.PartialFeatureState<*> -> when (mChange) {
                is PartialState.PartialFeatureState.MimiHeadphoneModel -> mState.copy(
                        headphoneType = mState.headphoneType
                                .value(mChange.value)
                                .error(mChange.error)
                                .loading(false)
                )
                is PartialState.PartialFeatureState.FirmwareVersion -> mState.copy(
                        softwareVersion = mState.softwareVersion
                                .value(mChange.value)
                                .error(mChange.error)
                                .loading(false)
                )
                is PartialState.PartialFeatureState.ManufacturerName -> mState.copy(
                        manufacturerName = mState.manufacturerName
                                .value(mChange.value)
                                .error(mChange.error)
                                .loading(false)
                )
                is PartialState.PartialFeatureState.VoicePromptsState -> mState.copy(
                        voicePromptsEnabled = mState.voicePromptsEnabled
                                .value(mChange.value)
                                .error(mChange.error)
                                .loading(false)
                )
                is PartialState.PartialFeatureState.GyroSensorState -> mState.copy(
                        gyroSensorEnabled = mState.gyroSensorEnabled
                                .value(mChange.value)
                                .error(mChange.error)
                                .loading(false)
                )
                is PartialState.PartialFeatureState.PersonalAssistantState -> mState.copy(
                        personalAssistantEnabled = mState.personalAssistantEnabled
                                .value(mChange.value)
                                .error(mChange.error)
                                .loading(false)
                )
                is PartialState.PartialFeatureState.VPLanguage -> mState.copy(
                        vpLanguage = mState.vpLanguage
                                .value(mChange.value)
                                .error(mChange.error)
                                .loading(false)
                )
                is PartialState.PartialFeatureState.FactoryResetSuccess -> mState.copy(
                        factoryReset = mState.factoryReset
                                .value(mChange.value)
                                .error(mChange.error)
                                .loading(false)
                )
                is PartialState.PartialFeatureState.LgsColorValue -> mState.copy(
                        lgsColor = mState.lgsColor
                                .value(mChange.value)
                                .error(mChange.error)
                                .loading(false)
                )
                is PartialState.PartialFeatureState.LedBrightnessPercentage -> {
                    // A brightness level result also sets the raw value: High becomes 4095, Mid
                    // becomes 1023, Low becomes 100, and null stays null.
                    mState.copy(
                            ledBrightness = mState.ledBrightness
                                    .value(mChange.value)
                                    .error(mChange.error)
                                    .loading(false),
                            ledBrightnessRawValue = mState.ledBrightnessRawValue
                                    .value(
                                            when (mChange.value) {
                                                null -> null
                                                LedBrightnessLevel.High -> 4095
                                                LedBrightnessLevel.Mid -> 1023
                                                LedBrightnessLevel.Low -> 100
                                            }
                                    )
                                    .error(mChange.error)
                                    .loading(false)
                    )
                }
                is PartialState.PartialFeatureState.LedBrightnessInteger -> {
                    mState.copy(
                            ledBrightness = mState.ledBrightness
                                    .value(
                                            when (mChange.value) {
                                                // Raw values map back to levels by range. 4095 or
                                                // more is High. 1023 to 4094 is Mid, because 4095 is
                                                // already matched above. Anything lower, including 0
                                                // and negatives, is Low. Example: 2000 gives Mid,
                                                // 500 gives Low, and the 100 written for Low maps
                                                // back to Low.
                                                null -> null
                                                in 4095..Int.MAX_VALUE -> LedBrightnessLevel.High
                                                in 1023..4095 -> LedBrightnessLevel.Mid
                                                else -> LedBrightnessLevel.Low
                                            }
                                    )
                                    .error(mChange.error)
                                    .loading(false),
                            ledBrightnessRawValue = mState.ledBrightnessRawValue
                                    .value(mChange.value)
                                    .error(mChange.error)
                                    .loading(false)
                    )
                }
                is PartialState.PartialFeatureState.UpdateAvailable -> {
                    mState.copy(
                            updateAvailable = mState.updateAvailable
                                    .value(mChange.value)
                                    .error(mChange.error)
                                    .loading(false)
                    )
                }
            }
            is PartialState.StartLoadingNotification -> {
                // Loading is set per property. LedBrightness flags both the level and the raw
                // value, because refreshLedBrightness reads both.
                when (mChange.setting) {
                    SoftwareVersion -> mState.copy(
                            softwareVersion = mState.softwareVersion.loading(true)
                    )
                    ManufacturerName -> mState.copy(
                            manufacturerName = mState.manufacturerName.loading(true)
                    )
                    HeadphoneType -> mState.copy(
                            headphoneType = mState.headphoneType.loading(true)
                    )
                    VoicePrompts -> mState.copy(
                            voicePromptsEnabled = mState.voicePromptsEnabled.loading(true)
                    )
                    GyroSensor -> mState.copy(
                            gyroSensorEnabled = mState.gyroSensorEnabled.loading(true)
                    )
                    PersonalAssistant -> mState.copy(
                            personalAssistantEnabled = mState.personalAssistantEnabled.loading(true)
                    )
                    VoicePromptsLanguage -> mState.copy(
                            vpLanguage = mState.vpLanguage.loading(true)
                    )
                    LgsColor -> mState.copy(
                            lgsColor = mState.lgsColor.loading(true)
                    )
                    LedBrightness -> mState.copy(
                            ledBrightness = mState.ledBrightness.loading(true),
                            ledBrightnessRawValue = mState.ledBrightnessRawValue.loading(true)
                    )
                    FactoryReset -> mState.copy(
                            factoryReset = mState.factoryReset.loading(true)
                    )
                    UpdateAvailable -> mState.copy(
                            updateAvailable = mState.updateAvailable.loading(true)
                    )
                }
            }
            is PartialState.AvailableNotification -> {
                // supported(true) lets the screen show the row. Nothing in this class sets it back
                // to false.
                when (mChange.setting) {
                    SoftwareVersion -> mState.copy(
                            softwareVersion = mState.softwareVersion.supported(true)
                    )
                    ManufacturerName -> mState.copy(
                            manufacturerName = mState.manufacturerName.supported(true)
                    )
                    HeadphoneType -> mState.copy(
                            headphoneType = mState.headphoneType.supported(true)
                    )
                    VoicePrompts -> mState.copy(
                            voicePromptsEnabled = mState.voicePromptsEnabled.supported(true)
                    )
                    GyroSensor -> mState.copy(
                            gyroSensorEnabled = mState.gyroSensorEnabled.supported(true)
                    )
                    PersonalAssistant -> mState.copy(
                            personalAssistantEnabled = mState.personalAssistantEnabled.supported(true)
                    )
                    VoicePromptsLanguage -> mState.copy(
                            vpLanguage = mState.vpLanguage.supported(true)
                    )
                    LgsColor -> mState.copy(
                            lgsColor = mState.lgsColor.supported(true)
                    )
                    LedBrightness -> mState.copy(
                            ledBrightness = mState.ledBrightness.supported(true),
                            ledBrightnessRawValue = mState.ledBrightnessRawValue.supported(true)
                    )
                    FactoryReset -> mState.copy(
                            factoryReset = mState.factoryReset.supported(true)
                    )
                    UpdateAvailable -> mState.copy(
                            updateAvailable = mState.updateAvailable.supported(true)
                    )
                }
            }
            is PartialState.SectionLoadedNotification -> {
                // Only the matching key is replaced. A section not already in the map is not
                // added, so its notification then has no effect.
                mState.copy(
                        sectionsLoading = mState.sectionsLoading
                                .map {
                                    it.key to (if (it.key == mChange.section) mChange.loading else it.value)
                                }
                                .toMap()
                )
            }
            is PartialState.DisconnectConfirmationPrompt -> {
                // The prompt branches copy the shown or hidden flag as it is and touch nothing
                // else in the state.
                mState.copy(
                        showingDisconnectConfirmationPrompt = mChange.showing
                )
            }
            is PartialState.LedBrightnessSelectionPrompt -> {
                mState.copy(
                        showingLedBrightnessSelectionPrompt = mChange.showing
                )
            }
            is PartialState.UpdateAvailablePrompt -> {
                mState.copy(
                        showingUpdateAvailableDialog = mChange.showing
                )
            }
            is PartialState.FactoryResetConfirmationPrompt -> {
                mState.copy(
                        showingFactoryResetConfirmationPrompt = mChange.showing
                )
            }
            is PartialState.VoicePromptsLanguageChangeProgress -> {
                mState.copy(
                        showingVoicePromptsLanguageChangingPrompt = mChange.showing
                )
            }
        }
    }

    /**
     * Entry point for UI actions. Dialog intents come in threes: the request shows a prompt, abort
     * hides it, and confirmation hides it and then performs the action.
     */
    fun onIntent(intent: HeadphoneInformationIntent) {
        log("onIntent: $intent")
        when (intent) {
            HeadphoneInformationIntent.LedBrightnessSelectionIntent -> {
                mLedBrightnessSelectionPrompt.onNext(true)
            }
            is HeadphoneInformationIntent.LedBrightnessSelectionConfirmation -> {
                mLedBrightnessSelectionPrompt.onNext(false)
                // This write sets no loading mark and makes no tracking call, unlike the slider
                // path further down.
                mRepo.writeLedBrightnessRawValue(intent.level)
            }
            HeadphoneInformationIntent.LedBrightnessSelectionAbort -> {
                mLedBrightnessSelectionPrompt.onNext(false)
            }
            HeadphoneInformationIntent.DisconnectHeadphoneIntent -> {
                mDisconnectConfirmationPrompt.onNext(true)
            }
            HeadphoneInformationIntent.DisconnectHeadphoneConfirmation -> {
                mDisconnectConfirmationPrompt.onNext(false)
                // The prompt is hidden before the disconnect starts. The removed headphone arrives
                // later on headphoneDisconnectEventSource.
                disconnect()
            }
            HeadphoneInformationIntent.DisconnectHeadphoneAbort -> {
                mDisconnectConfirmationPrompt.onNext(false)
            }
            is HeadphoneInformationIntent.EnableVoicePrompts -> {
                // Marks the row as loading before tracking and writing, so the state shows the
                // pending write. reduce clears the flag when the next voice prompts result comes
                // in.
                mItemLoadingSubject.onNext(VoicePrompts)
                // The tracker subscribes before the write is issued, so it is already listening
                // when the write's result comes back.
                trackPropertyChange(mRepo.getVoicePromptsState()) { headphoneName ->
                    TrackingEvent.UserInteraction.VoicePrompts(headphoneName, intent.enabled)
                }
                mRepo.writeVoicePromptsState(intent.enabled)
            }
            is HeadphoneInformationIntent.UpdateAvailableIntent -> {
                mUpdateAvailablePrompt.onNext(true)
            }
            is HeadphoneInformationIntent.UpdateAvailableAbort -> {
                mUpdateAvailablePrompt.onNext(false)
            }
            is HeadphoneInformationIntent.EnableGyroSensor -> {
                // The gyro and assistant writes set no loading flag; the row keeps its previous
                // state until the next result arrives.
                trackPropertyChange(mRepo.getGyroSensorState()) { headphoneName ->
                    TrackingEvent.UserInteraction.GyroSensor(headphoneName, intent.enabled)
                }
                mRepo.writeGyroSensorState(intent.enabled)
            }
            is HeadphoneInformationIntent.EnablePersonalAssistant -> {
                trackPropertyChange(mRepo.getPersonalAssistantState()) { headphoneName ->
                    TrackingEvent.UserInteraction.PersonalAssistant(headphoneName, intent.enabled)
                }
                mRepo.writeAssistantState(intent.enabled)
            }
            is HeadphoneInformationIntent.SelectLanguageIntent -> {
                // Shows a progress dialog, which reduce hides when any VPLanguage result arrives.
                mChangeLanguageProgress.onNext(true)
                trackPropertyChange(mRepo.getVoicePromptsLanguage()) { headphoneName ->
                    TrackingEvent.UserInteraction.VoicePromptsLanguage(headphoneName, intent.language.name)
                }
                mRepo.performVoicePromptsLanguageChange(intent.language)
            }
            HeadphoneInformationIntent.FactoryResetIntent -> {
                mFactoryResetConfirmationPrompt.onNext(true)
            }
            HeadphoneInformationIntent.FactoryResetConfirmation -> {
                mFactoryResetConfirmationPrompt.onNext(false)
                // Tracking waits for the first factory reset result. That same result makes reduce
                // call disconnect.
                trackPropertyChange(mRepo.getFactoryResetSuccess()) { headphoneName ->
                    TrackingEvent.UserInteraction.FactoryReset(headphoneName)
                }
                mRepo.performFactoryReset()
            }
            HeadphoneInformationIntent.FactoryResetAbort -> {
                mFactoryResetConfirmationPrompt.onNext(false)
            }
            HeadphoneInformationIntent.ConfigureLgsColor -> {
                // Colour configuration happens on another screen, so no state changes here.
                navigator.showColorWheel()
            }
            is HeadphoneInformationIntent.SelectLedBrightnessSliderIntent -> {
                // Marking LedBrightness as loading also flags the raw value, through the
                // StartLoadingNotification branch in reduce.
                mItemLoadingSubject.onNext(LedBrightness)
                trackPropertyChange(mRepo.getLedBrightness()) { headphoneName ->
                    TrackingEvent.UserInteraction.LedBrightness(headphoneName, intent.level.name)
                }
                mRepo.writeLedBrightness(intent.level)
            }
        }
    }

    /**
     * Collects the one-shot subscriptions made by trackPropertyChange.
     */
    private val trackingDisposables = CompositeDisposable()

    /**
     * Track the change of a given property and wait for a successful acknowledgement.
     */
    private fun <T> trackPropertyChange(
            property: Observable<HeadphoneRepositoryV2.State<T>>,
            successEventProvider: (headphoneName: String) -> TrackingEvent.UserInteraction
    ) = property
            .take(1)
            .subscribe(
                    {
                        // Fires on the first emission of the property stream, whatever its value
                        // or error. The event is tracked only if the headphone name is known in
                        // the latest posted state; otherwise it is dropped. Stream errors are
                        // ignored.
                        mCurrentModel.name?.let { headphoneName ->
                            mTracker.track(successEventProvider(headphoneName))
                        }
                    },
                    { /* ignore failure */ }
            ).addTo(trackingDisposables)

    /**
     * Starts the screen by reading the name, image and address, and by declaring firmware version,
     * manufacturer and model as supported. reduce turns each of those notifications into a read.
     * Once the name and firmware version are both known, checkSupportedProperties enables the
     * remaining settings.
     */
    private fun fetchData() {
        Log.d(TAG, "Fetch name, address, image and firmware version to get started")
        refreshName()
        refreshImage()
        refreshAddress()

        mItemAvailableSubject.onNext(SoftwareVersion)
        mItemAvailableSubject.onNext(ManufacturerName)
        mItemAvailableSubject.onNext(HeadphoneType)
    }

    private fun refreshManufacturer() {
        mItemLoadingSubject.onNext(ManufacturerName)
        mRepo.readManufacturerName()
    }

    private fun refreshModel() {
        mItemLoadingSubject.onNext(HeadphoneType)
        mRepo.readMimiHeadphoneModel()
    }

    private fun refreshAddress() {
        // The address, image and name reads set no loading flag; their results replace the state
        // field directly in reduce.
        mRepo.readHeadphoneAddress()
    }

    private fun refreshImage() {
        mRepo.readHeadphoneImage()
    }

    private fun refreshFirmware() {
        mItemLoadingSubject.onNext(SoftwareVersion)
        mRepo.readFirmwareVersion()
    }

    private fun refreshName() {
        mRepo.readHeadphoneName()
    }

    private fun refreshVoicePromptsState() {
        mItemLoadingSubject.onNext(VoicePrompts)
        mRepo.readVoicePromptsState()
    }

    private fun refreshVoicePromptsLanguage() {
        mItemLoadingSubject.onNext(VoicePromptsLanguage)
        mRepo.readVoicePromptsLanguage()
    }

    private fun refreshLgsColor() {
        mItemLoadingSubject.onNext(LgsColor)
        mRepo.readLgsColor()
    }

    private fun refreshLedBrightness() {
        mItemLoadingSubject.onNext(LedBrightness)
        // Both the level and the raw value are read. Each result updates both fields in reduce, so
        // whichever arrives last decides the shown level.
        mRepo.readLedBrightness()
        mRepo.readLedBrightnessRawValue()
    }

    private fun refreshPersonalAssistant() {
        mItemLoadingSubject.onNext(PersonalAssistant)
        mRepo.readAssistantState()
    }

    private fun refreshGyroState() {
        mItemLoadingSubject.onNext(GyroSensor)
        mRepo.readGyroSensorState()
    }

    /**
     * The result comes back through mUpdateManager.updateAvailable as an UpdateAvailable partial.
     * That partial clears loading and, through reduce, marks the row as supported.
     */
    private fun refreshUpdateAvailable(name: String, version: String) {
        mItemLoadingSubject.onNext(UpdateAvailable)
        mUpdateManager.updateAvailable(name, version)
    }

    /**
     * Disposing first means only the latest removal can post; a second call before the first one
     * finishes cancels the first. If the returned value does not map to a BdHeadphone, or the
     * removal fails, nothing is posted.
     */
    private fun disconnect() {
        mDisconnectDisposable?.dispose()
        mDisconnectDisposable = mMeta
                .removeLatestSelectedHeadphone()
                .subscribe({ headphone ->
                    BdHeadphone.valueOf(headphone)?.let { postHeadphoneDisconnectedEvent(it) }
                }, { /* ignore failure */ })
    }

    private fun postHeadphoneDisconnectedEvent(headphone: BdHeadphone) {
        mHeadphoneDisconnectEventSource.postValue(headphone)
    }

    /**
     * Called from reduce when the name or firmware version changes. It always starts an update
     * check first. It then enables each setting whose minimum version in the capabilities is set
     * and not above the headphone's version. A null minimum leaves that setting off, and a name
     * with no capabilities entry enables nothing further.
     */
    private fun checkSupportedProperties(name: String, version: String) {
        Log.d(TAG, "Check capabilities for $name:$version")
        refreshUpdateAvailable(name, version)

        val versionInt = getVersionInt(version)

        getCapabilities(name)?.also { capabilities ->
            Log.d(TAG, capabilities.toString())
            // Example: version "2.1.5" gives 2105, so a capability of 2100 enables the setting and
            // a capability of 2200 does not.
            if (capabilities.voicePromptsOnOff != null && capabilities.voicePromptsOnOff <= versionInt) {
                mItemAvailableSubject.onNext(VoicePrompts)
            }
            if (capabilities.chooseVoicePrompt != null && capabilities.chooseVoicePrompt <= versionInt) {
                mItemAvailableSubject.onNext(VoicePromptsLanguage)
            }
            if (capabilities.factoryReset != null && capabilities.factoryReset <= versionInt) {
                mItemAvailableSubject.onNext(FactoryReset)
            }
            if (capabilities.lightGuideSystemColor != null && capabilities.lightGuideSystemColor <= versionInt) {
                mItemAvailableSubject.onNext(LgsColor)
            }
            if (capabilities.ledBrightness != null && capabilities.ledBrightness <= versionInt) {
                mItemAvailableSubject.onNext(LedBrightness)
            }
            if (capabilities.personalAssistantOnOff != null && capabilities.personalAssistantOnOff <= versionInt) {
                mItemAvailableSubject.onNext(PersonalAssistant)
            }
            if (capabilities.gyroTrackerOnOff != null && capabilities.gyroTrackerOnOff <= versionInt) {
                mItemAvailableSubject.onNext(GyroSensor)
            }
        }
    }

    /**
     * Turns "major.minor.patch" into major*1000 + minor*100 + patch, so "1.2.3" becomes 1203.
     * Parts after the third are ignored. A non-numeric part throws NumberFormatException and fewer
     * than three parts throw IndexOutOfBoundsException; both are thrown inside reduce.
     */
    private fun getVersionInt(version: String): Int = version
            .split(".")
            .map { it.toInt() }
            .let {
                it[0] * 1000 + it[1] * 100 + it[2]
            }

    /**
     * Matches the capability map keys by substring. The first entry, in the map's iteration order,
     * whose key contains the headphone name wins. Returns null when no key matches.
     */
    private fun getCapabilities(name: String) = mMeta.capabilities
            .filter { it.key.contains(name) }
            .map { it.value }
            .getOrNull(0)
}
