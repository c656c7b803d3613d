/*
 * Turns a connected headphone's reported properties into one immutable Data snapshot for a
 * settings screen, and turns UI intents into writes, prompts and navigation. initDataFlow gates
 * everything on the resume state and the connection; while both hold, observeSettings merges one
 * stream per property with the effects subject and folds them into Data with reduce. Intents go
 * through onIntent and doIntent: writeManaged pushes write results into effects, and other intents
 * add or remove prompts or call SettingsModule callbacks. The companion's cachedData is shared by
 * every instance, seeds each new flow, and is only replaced by complete snapshots with no errors.
 */
package bd.settings

import bd.headphone.HeadphoneData
import bd.headphone.MetaDataRepository
import bd.headphone.bluetooth.Bluetooth
import bd.headphone.connected
import bd.headphone.gaia.GaiaData
import bd.headphone.property.AncMode
import bd.headphone.property.AutoShutdown
import bd.headphone.property.BdProperty
import bd.headphone.property.LedBrightnessLevel
import bd.settings.SettingsFragmentModel.Update.ChangeState
import bd.settings.SettingsFragmentModel.Update.NotifyLoading
import bd.soundprofile.SoundProfile
import bd.update.UpdateCheck
import bd.update.UpdateInfo
import bd.utils.BdViewModel
import bd.utils.FeatureState
import bd.utils.State
import bd.utils.toMain

import bx.logging.Log

import com.cyrefen.proto.BhpProtos

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.TimeUnit

/**
 * Each dependency defaults to whatever SettingsModule.onResolve returns for its class, cast to the
 * declared type, so a resolver returning the wrong type throws ClassCastException at construction.
 */
class SettingsFragmentModel(
    private val headphone: HeadphoneData = SettingsModule.onResolve(HeadphoneData::class.java) as HeadphoneData,
    private val metaData: MetaDataRepository = SettingsModule.onResolve(MetaDataRepository::class.java) as MetaDataRepository,
    private val soundProfile: SoundProfile = SettingsModule.onResolve(SoundProfile::class.java) as SoundProfile,
    private val updateCheck: UpdateCheck = SettingsModule.onResolve(UpdateCheck::class.java) as UpdateCheck,
    private val bluetooth: Bluetooth = SettingsModule.onResolve(Bluetooth::class.java) as Bluetooth,
    private val gaiaData: GaiaData = SettingsModule.onResolve(GaiaData::class.java) as GaiaData,
) : BdViewModel<SettingsFragmentModel.Data>(SettingsFragmentModel.Data()) {

    companion object {
        /**
         * allInfoLoaded checks loading against this list, and observeSettings only observes
         * properties found here or in settings.
         */
        val information = listOf(
            BdProperty.BatteryLevelPercentage,
            BdProperty.FirmwareVersion,
            BdProperty.DfuVariant,
            BdProperty.Headphone,
            BdProperty.HeadphoneAddress,
            BdProperty.HeadphoneImage,
            BdProperty.HeadphoneModel,
            BdProperty.HeadphoneName,
            BdProperty.ManufacturerName,
            BdProperty.TwsPhyState,
            BdProperty.SerialNumber,
            BdProperty.Statistics,
        )

        /**
         * Drives allSettingsLoaded and, together with information, decides which capabilities get
         * an observation stream.
         */
        val settings = listOf(
            BdProperty.AncMode,
            BdProperty.AssistantOnOff,
            BdProperty.AssistantState,
            BdProperty.AutoShutdownTime,
            BdProperty.AutoShutdownAnc,
            BdProperty.CustomEqEnable,
            BdProperty.CustomEqGains,
            BdProperty.EarPatronPercentage,
            BdProperty.EnhancementMode,
            BdProperty.Equalizer,
            BdProperty.FactoryReset,
            BdProperty.LowLatencyMode,
            BdProperty.GyroSensorState,
            BdProperty.LedBrightness,
            BdProperty.LgsColorValue,
            BdProperty.MimiIntensity,
            BdProperty.MultiPoint,
            BdProperty.OtaSupported,
            BdProperty.SpaceBusinessMode,
            BdProperty.SpaceSoundLighting,
            BdProperty.SpaceStealthMode,
            BdProperty.SidetoneEnable,
            BdProperty.TwsAutoPause,
            BdProperty.VoicePromptsGroups,
            BdProperty.VoicePromptsLanguage,
            BdProperty.VoicePromptsState,
        )

        // known capabilities that are not shown
        val ignored = setOf(
              BdProperty.AmaAppConnected,
              BdProperty.DisableTouch,
              BdProperty.InputPatternConfig,
              BdProperty.MimiEnable,
              BdProperty.MimiPreset,
        )

        /**
         * Lives in the companion, so it is shared by all instances. It seeds both startWithItem in
         * initDataFlow and the scan in observeSettings, so a new screen first shows the last
         * complete snapshot.
         */
        internal var cachedData = Data()

        /**
         * Replaces the whole entry for the id. For example, ChangeState(AncMode, x) becomes
         * states[AncMode] = FeatureState(x, null, false), with a null loading read as false.
         */
        private operator fun Data.plus(change: ChangeState<*>) = copy(states = states + change.toUpdate())
        private operator fun Data.plus(change: NotifyLoading) = loading(change.id)
        private fun ChangeState<*>.toUpdate() = id to FeatureState(value, error, loading ?: false)
        /**
         * Keeps the last value and error and only sets loading. An absent id falls back to
         * loadingState through get, so it stays loading with a null value.
         */
        private fun Data.loading(id: BdProperty) = copy(states = states + (id to get(id).copy(loading = true)))
    }

    /**
     * Immutable snapshot: prompts holds the open dialogs, and states holds one FeatureState per
     * property that has reported.
     */
    data class Data(
        val prompts: Set<Prompt> = emptySet(),
        val states: Map<BdProperty, FeatureState<*>> = emptyMap(),
    ) {
        /**
         * Only the absence of an entry counts, so a name or image state that carries an error
         * still fills the header.
         */
        val isHeaderMissing by lazy { (states[BdProperty.HeadphoneName] == null) || (states[BdProperty.HeadphoneImage] == null) }
        /**
         * Lazy, so it is computed once per Data instance. An absent property counts as not
         * loading, so an empty Data reports everything loaded.
         */
        val allInfoLoaded by lazy { information.none(::isLoading) }
        val allSettingsLoaded by lazy { settings.none(::isLoading) }

        /**
         * Determines if specific [BdProperty] is loading. If state is null, defaults to `false`.
         */
        private fun isLoading(it: BdProperty) = states[it]?.let { it.loading && (it.value == null) } ?: false

        /**
         * Unlike isLoading, which treats an absent property as not loading, this reports an absent
         * property as loading with a null value.
         */
        operator fun get(it: BdProperty) = states[it] ?: loadingState

        private companion object {
            /**
             * One shared instance is returned for every property that has no entry.
             */
            val loadingState = FeatureState<Any>(null, null, true)
        }
    }

    /**
     * UI actions, dispatched by doIntent; the Abort, Ack and Confirmation variants close the
     * prompt that their base intent opened.
     */
    sealed class Intent {
        data class ChangeVoicePrompts(val enabled: Boolean) : Intent()
        data class ChangeAncMode(val mode: AncMode) : Intent()
        data class ChangeAutoShutdown(val mode: AutoShutdown) : Intent()
        data class ChangeEnhancementMode(val enabled: Boolean) : Intent()
        /**
         * When disabled is true, doIntent opens the LhdcHint prompt instead of navigating to the
         * equalizer.
         */
        data class ChangeEqualizer(val disabled: Boolean) : Intent()
        data class ChangeGyroSensor(val enabled: Boolean) : Intent()
        data class ChangeLedBrightness(val level: LedBrightnessLevel) : Intent()
        data class ChangeLowLatencyMode(val enabled: Boolean) : Intent()
        data class ChangeMultiPoint(val mode: BhpProtos.BeyerSettings.MultipointMode) : Intent()
        data class ChangePersonalAssistant(val va: BhpProtos.BeyerSettings.VoiceAssistant) : Intent()
        data class ChangeSidetone(val enabled: Boolean) : Intent()
        data class ChangeSoundProfile(val intensity: Float) : Intent()
        data class ToggleAutoShutdownAnc(val enabled: Boolean) : Intent()
        data class TogglePersonalAssistant(val enabled: Boolean) : Intent()
        data class ToggleTwsAutoPause(val enabled: Boolean) : Intent()
        data class ChangeEarPatron(val disabled: Boolean) : Intent()
        data class ToggleSettingsItem(val property: BdProperty, val enabled: Boolean) : Intent()

        object ConfigureLgsColor : Intent()
        object ConfigureSoundProfile : Intent()
        object ConfigureVoicePrompts : Intent()

        object DisconnectHeadphone : Intent()
        object DisconnectHeadphoneAbort : Intent()
        object DisconnectHeadphoneConfirmation : Intent()

        object EnableSoundProfile : Intent()
        object RetrySoundProfile : Intent()

        object FactoryReset : Intent()
        object FactoryResetAbort : Intent()
        object FactoryResetConfirmation : Intent()
        object FactoryResetRestart : Intent()

        object LhdcHint : Intent()
        object LhdcHintAck : Intent()
        object LhdcInfo : Intent()
        object LhdcInfoAck : Intent()
        object UpdateAvailable : Intent()
        object UpdateAvailableAbort : Intent()
        object CheckForUpdate : Intent()
    }

    /**
     * Items of the merged stream in observeSettings, folded into Data by reduce.
     */
    sealed class Update {
        /**
         * A null loading becomes false in toUpdate, so only writeManaged's pending emission shows
         * loading.
         */
        data class ChangeState<T>(
            val id: BdProperty,
            val value: T? = null,
            val error: Throwable? = null,
            val loading: Boolean? = null
        ) : Update()

        /**
         * Reduced to a loading flag on the existing entry, keeping its last value visible.
         */
        data class NotifyLoading(val id: BdProperty) : Update()
    }

    /**
     * Kept in a Set, so opening an already open prompt has no effect.
     */
    enum class Prompt { Disconnect, FactoryReset, LhdcHint, LhdcInfo, Retry, UpdateAvailable, VoicePrompts }

    /**
     * Each TWS notification ticks twsRefresh, which makes the battery and statistics streams read
     * again right away.
     */
    private val refreshOnTwsNotification = object : GaiaData.Listener {
        override fun onTwsNotification() {
            Log.dev { "tws notification" }
            twsRefresh.onNext(0)
        }
    }

    /**
     * Filled by checkForUpdate and handed out through SettingsModule.onUpdateDevice.
     */
    private var updateDevice: UpdateInfo.Device? = null
    /**
     * Set once an OTA update has been launched, so that the next onResume drops the stale
     * UpdateAvailable entry from cachedData.
     */
    private var clearUpdateInfoOnResume = false

    private fun getConnected() = bluetooth.connected(metaData)
    /**
     * The cast is unchecked, so a wrong T only fails where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> value(it: BdProperty) = data.value.states[it]?.value as T?
    private val effects = PublishSubject.create<Update>().toSerialized()
    /**
     * A BehaviorSubject replays the latest value, so a flow built later by forceRetry sees the
     * current resume state at once.
     */
    private val resumed = BehaviorSubject.create<Boolean>().toSerialized()
    private val twsRefresh = PublishSubject.create<Long>().toSerialized()

    /**
     * Registers callbacks on the shared SettingsModule, so the most recently constructed model
     * receives update check triggers.
     */
    init {
        SettingsModule.onTriggerUpdateCheck = ::checkForUpdate
        SettingsModule.onUpdateDevice = { updateDevice }
        initDataFlow()
    }

    /**
     * Swaps the callbacks for no-ops, so the module no longer reaches this cleared model through
     * them.
     */
    override fun onCleared() {
        SettingsModule.onUpdateDevice = { null }
        SettingsModule.onTriggerUpdateCheck = {}
        super.onCleared()
    }

    fun onResume() {
        if (clearUpdateInfoOnResume) {
            // Only the cached snapshot is trimmed; the live data keeps its entry until the next
            // flow starts from cachedData.
            cachedData = cachedData.copy(
                states = cachedData.states.filterKeys { it != BdProperty.UpdateAvailable },
            )
        }
        clearUpdateInfoOnResume = false

        // Feeds the resumed switchMap in initDataFlow, which starts or stops observation.
        resumed.onNext(true)
    }

    fun onPause() {
        resumed.onNext(false)
    }

    /**
     * The subscription it creates is held by autoSubscribe; each call, including from forceRetry,
     * builds a new one.
     */
    private fun initDataFlow() {
        // A true release signal forces the inactive state and ignores resume events. While
        // resumed, each connection change becomes a (resumed, connected) pair and
        // distinctUntilChanged drops repeats. concatMapSingle handles one pair at a time: a
        // connected pair yields true, and otherwise headphone.disconnect runs first and yields
        // false. Later steps switch to a new observeSettings for each true, debounce bursts by 100
        // ms, add the Retry prompt on error, and show cachedData first.
        SettingsModule.onReleaseConnection
            .doOnSubscribe { Log.dev { "init data flow" } }
            // note - if a disconnect is requested, ignore resume events.
            .switchMap { if (it) Observable.just(false) else resumed }
            .switchMap { resumed ->
                if (resumed) getConnected().map { connected -> true to connected } else Observable.just(false to false)
            }
            .distinctUntilChanged()
            .doOnNext { Log.dev { "connection state: $it" } }
            .doOnNext { (resumed, connected) -> Log.dev { "resumed: $resumed, connected: $connected" } }
            .timeout { Observable.never<Unit>() }
            .concatMapSingle { (_, connected) ->
                if (connected) Single.just(true) else headphone.disconnect().toSingleDefault(false)
            }
            .toMain()
            .doOnNext { Log.dev { "active: $it" } }
            .doOnNext { resumed ->
                if (resumed) {
                    // The Gaia listeners are attached only while the flow is active, so no refresh
                    // is triggered while the screen is paused or disconnected.
                    gaiaData.attach(headphone.autoRefresh)
                    gaiaData.attach(refreshOnTwsNotification)
                } else {
                    // Detaching on false mirrors the attach, so the listeners never pile up across
                    // resume cycles.
                    gaiaData.detach(headphone.autoRefresh)
                    gaiaData.detach(refreshOnTwsNotification)
                }
            }
            .doOnDispose {
                // Covers disposal while active, where no false value arrives to detach the
                // listeners.
                gaiaData.detach(headphone.autoRefresh)
                gaiaData.detach(refreshOnTwsNotification)
            }
            .switchMap { resumed -> if (resumed) observeSettings() else Observable.never() }
            .debounce(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .timeout { Observable.never<Unit>() }
            .doOnNext { Log.dev { "settings: ${it.states}" } }
            .doOnError { update { it.copy(prompts = it.prompts + Prompt.Retry) } }
            .startWithItem(cachedData)
            .autoSubscribe("init") { new -> update { new.copy(prompts = prompts) } }
    }

    /**
     * Runs each time the flow becomes active. It subscribes to everything the headphone reports
     * and then starts an update check.
     */
    private fun observeSettings() = headphone.capabilities
        .doOnSubscribe { Log.dev { "observing settings" } }
        .doOnSuccess { Log.dev { "capabilities: $it" } }
        .flatMapObservable { capabilities ->
            val properties = (listOf(
                // for convenience we'll just expose whatever we received from capabilities, plus misc. headphone info.
                BdProperty.Headphone, BdProperty.HeadphoneImage, BdProperty.HeadphoneName, BdProperty.BatteryLevelPercentage, BdProperty.FirmwareVersion,
                BdProperty.HeadphoneModel, BdProperty.HeadphoneAddress, BdProperty.ManufacturerName, BdProperty.SerialNumber,
            ) + capabilities).distinct()

            // The fixed header properties are always included and distinct removes the copies that
            // capabilities also lists. Anything not in information, settings or ignored only
            // produces a warning.
            properties.forEach {
                if ((information + settings + ignored).contains(it).not()) Log.warn("not covered: $it")
            }

            // DisabledCapabilities is always observed, whatever the capabilities report. The
            // Completable runs only after the merge is subscribed, so effects is already listening
            // when the update check is triggered; it completes without emitting any item.
            Observable.merge<Update>(
                (properties.filter { it in information || it in settings } + BdProperty.DisabledCapabilities)
                    .map(::observe) + effects
            ).mergeWith(Completable.fromAction { onIntent(Intent.CheckForUpdate) })
        }
        .toMain()
        .doOnNext(::triggerSideEffects)
        .scan(cachedData, ::reduce)
        .distinctUntilChanged()
        .doOnNext {
            // Only a complete snapshot is cached. For example, if AncMode holds an error,
            // isErrorFree is false and the next flow starts from the previous cache instead.
            if (it.allInfoLoaded && it.allSettingsLoaded && it.prompts.isEmpty() && it.isErrorFree) {
                cachedData = it
            }
        }
        .doOnError { Log.error("observing settings failed - bailing out: $it") }

    /**
     * An empty state map counts as error free.
     */
    private val Data.isErrorFree get() = states.isEmpty() || states.values.none { it.error != null }
    /**
     * Drops any loading flag, so reduce stores every observed value with loading false.
     */
    private fun State<*>.asChange(id: BdProperty) = ChangeState<Any>(id, value, error)
    /**
     * An upstream error becomes one final ChangeState that carries the error, instead of
     * terminating the stream.
     */
    private fun <T> Observable<State<T>>.asChange(id: BdProperty) = map { it.asChange(id) }.onErrorReturn {
        ChangeState(id, value = null, error = it)
    }

    @Suppress("UNCHECKED_CAST")
    private fun observe(property: BdProperty) = when (property) {
        // The sound profile's combined state is wrapped as State, and its errors become error
        // states. ensureStarted runs before the combined state is subscribed.
        BdProperty.MimiIntensity -> soundProfile.combinedState
            .map<State<Any>> { State(it) }
            .onErrorReturn {
                Log.dev { "combined state failed: $it" }
                State(error = it)
            }
            .startWith(soundProfile.ensureStarted()) as Observable<State<Any>>
        else -> headphone.observe(property)
    }.asChange(property)
        .takeUntil { it.error != null }
        .let { input ->
            // some properties are polled periodically
            when (property) {
                // interval emits at once and then every period; switchMap re-subscribes input on
                // each tick and drops the previous one. Because takeUntil ends input after the
                // first error state, a polled property retries on the next tick, while an unpolled
                // one stops for good.
                BdProperty.AncMode -> Observable.interval(0, 1, TimeUnit.SECONDS).switchMap { input }
                BdProperty.DisabledCapabilities -> Observable.interval(0, 1, TimeUnit.SECONDS).switchMap { input }
                // Read every five minutes, and also right away whenever twsRefresh fires.
                BdProperty.BatteryLevelPercentage -> Observable.interval(0, 5, TimeUnit.MINUTES).mergeWith(twsRefresh).switchMap { input }
                BdProperty.EarPatronPercentage -> Observable.interval(0, 1, TimeUnit.MINUTES).switchMap { input }
                BdProperty.EnhancementMode -> Observable.interval(0, 1, TimeUnit.SECONDS).switchMap { input }
                BdProperty.TwsPhyState -> Observable.interval(0, 1, TimeUnit.SECONDS).switchMap { input }
                // Also reads again on each TWS notification.
                BdProperty.Statistics -> Observable.interval(0, 30, TimeUnit.SECONDS).mergeWith(twsRefresh).switchMap { input }
                else -> input
            }
        }
        .distinctUntilChanged()
        .doOnNext { Log.dev { "$property: $it" } }
        .onErrorResumeNext {
            // Replacing the failure with never keeps one broken property from terminating the
            // whole merge; that property simply stops updating.
            Log.error("observing $property failed: $it")
            Observable.never()
        }

    @Suppress("UNCHECKED_CAST")
    private fun triggerSideEffects(it: Update) {
        // Runs inside doOnNext, so an exception escaping here would error the whole settings
        // stream; the catch keeps it running.
        try {
            when {
                // A language report (the headphone is back after a language change) closes the voice
                // prompts prompt. Errors here are logged and never break the stream.
                it is ChangeState<*> && it.id == BdProperty.VoicePromptsLanguage -> update { it.copy(prompts = it.prompts - Prompt.VoicePrompts) }
                // A null value is skipped; otherwise the list is handed to
                // SettingsModule.onStatistics without checking its element type.
                it is ChangeState<*> && it.id == BdProperty.Statistics -> it.value?.let { SettingsModule.onStatistics(it as List<Nothing>) }
            }
        } catch (error: Throwable) {
            Log.error("failed triggering side effects for $it - ignored: $error")
        }
    }

    /**
     * A failure to unselect the headphone is logged and turned into completion, so the disconnect
     * always completes.
     */
    private fun disconnect() {
        Completable.concatArray(
            metaData.unselectHeadphone()
                .doOnError { Log.error("unselecting headphone failed: $it") }
                .onErrorComplete(),
        )
            .doOnSubscribe { Log.info("disconnecting") }
            .doOnComplete { Log.info { "disconnected" } }
            .autoSubscribe("disconnect", OpenPairingOnDisconnect)
    }

    /**
     * The scan reducer in observeSettings.
     */
    private fun reduce(data: Data, change: Update) = when (change) {
        is ChangeState<*> -> data + change
        is NotifyLoading -> data + change
    }

    fun forceReconnect() = disconnect()

    /**
     * Builds a second data flow alongside any existing subscription. It starts again from
     * cachedData, with the retry prompt closed.
     */
    fun forceRetry() {
        update { it.copy(prompts = it.prompts - Prompt.Retry) }
        initDataFlow()
    }

    /**
     * Only exceptions thrown synchronously while dispatching are caught here; the Rx chains
     * started by doIntent handle their own errors.
     */
    fun onIntent(intent: Intent) {
        Log.dev { "intent: $intent" }
        runCatching { doIntent(intent) }
            .exceptionOrNull()
            ?.let {
                Log.error(it)
            }
    }

    /**
     * Emits loading first, then the outcome. If the write fails, the current value is read back: a
     * value equal to the target counts as success, and otherwise that value is kept with the
     * error. If the read also fails, the result is null with the error. The zip holds the outcome
     * for at least 500 ms. For example, a failed AncMode write that reads back the old mode shows
     * the old mode together with the error.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> writeManaged(property: BdProperty, targetValue: T) {
        headphone.write(property, targetValue)
            .toSingleDefault(ChangeState(property, targetValue))
            // mark the property as loading while the write is pending
            .doOnSubscribe { effects.onNext(ChangeState(property, targetValue, loading = true)) }
            .doOnError { Log.error("writing $property = $targetValue failed: $it") }
            .onErrorResumeNext { error ->
                headphone.first(property)
                    .map { current ->
                        if (current == targetValue) ChangeState(property, targetValue) else ChangeState(property, current as T, error)
                    }
                    .onErrorReturnItem(ChangeState(property, null, error))
            }
            .zipWith(Single.timer(500, TimeUnit.MILLISECONDS)) { state, _ -> state }
            .doOnSuccess { effects.onNext(it) }
            .ignoreElement()
            .autoSubscribe(property.name)
    }

    private fun doIntent(it: Intent) = when (it) {
        is Intent.ToggleTwsAutoPause -> {
            writeManaged(BdProperty.TwsAutoPause, it.enabled)
            // track takes no parameter, so it here is the intent itself, which becomes the tracked
            // event.
            track { it }
        }
        is Intent.ToggleSettingsItem -> writeManaged(it.property, it.enabled)
        is Intent.ToggleAutoShutdownAnc -> {
            writeManaged(BdProperty.AutoShutdownAnc, it.enabled)
            track { it }
        }
        is Intent.TogglePersonalAssistant -> {
            writeManaged(BdProperty.AssistantOnOff, it.enabled)
            track { it }
        }
        is Intent.ChangeAutoShutdown -> {
            // Writes the next step of the cycle Off, Fast, Medium, Slow, Off, not the given mode;
            // given Medium, it writes Slow.
            val timeout = when (it.mode) {
                AutoShutdown.Off -> AutoShutdown.Fast
                AutoShutdown.Fast -> AutoShutdown.Medium
                AutoShutdown.Medium -> AutoShutdown.Slow
                AutoShutdown.Slow -> AutoShutdown.Off
            }
            writeManaged(BdProperty.AutoShutdownTime, timeout)
            // Tracks the newly written timeout rather than the intent.
            track { timeout }
        }
        Intent.DisconnectHeadphone -> update { it.copy(prompts = it.prompts + Prompt.Disconnect) }
        Intent.DisconnectHeadphoneAbort -> update { it.copy(prompts = it.prompts - Prompt.Disconnect) }
        // The prompt is closed before the disconnect starts.
        Intent.DisconnectHeadphoneConfirmation -> {
            update { it.copy(prompts = it.prompts - Prompt.Disconnect) }
            disconnect()
        }
        is Intent.ChangeSidetone -> {
            writeManaged(BdProperty.SidetoneEnable, it.enabled)
            track { it }
        }
        is Intent.ChangeSoundProfile -> {
            // Goes through soundProfile instead of writeManaged, so there is no loading state or
            // effects result; the new value comes back through the combinedState observation.
            soundProfile.changeIntensity(it.intensity).autoSubscribe(BdProperty.MimiIntensity.name)
            track { it }
        }
        is Intent.ChangeVoicePrompts -> {
            writeManaged(BdProperty.VoicePromptsState, it.enabled)
            track { it }
        }
        is Intent.ChangeLowLatencyMode -> {
            writeManaged(BdProperty.LowLatencyMode, it.enabled)
            track { it }
        }
        is Intent.ChangeGyroSensor -> {
            writeManaged(BdProperty.GyroSensorState, it.enabled)
            track { it }
        }
        is Intent.ChangeEqualizer -> if (it.disabled) update { it.copy(prompts = it.prompts + Prompt.LhdcHint) } else SettingsModule.onTarget(SettingsModule.Target.Equalizer)
        is Intent.ChangeAncMode -> {
            writeManaged(BdProperty.AncMode, it.mode)
            track { it }
        }
        is Intent.ChangeEnhancementMode -> {
            writeManaged(BdProperty.EnhancementMode, it.enabled)
            track { it }
        }
        is Intent.ChangeEarPatron -> if (it.disabled) update { it.copy(prompts = it.prompts + Prompt.LhdcHint) } else SettingsModule.onTarget(SettingsModule.Target.EarPatron)
        is Intent.ChangePersonalAssistant -> {
            // The assistant is written as the enum's ordinal, an Int.
            writeManaged(BdProperty.AssistantState, it.va.ordinal)

            // todo do we need to track these as well?
        }
        is Intent.ChangeMultiPoint -> {
            writeManaged(BdProperty.MultiPoint, it.mode)

            // todo do we need to track these as well?
        }
        is Intent.ChangeLedBrightness -> {
            // Cycles Low, Mid, High, Low; given High, it writes Low.
            val brightness = when (it.level) {
                LedBrightnessLevel.Low -> LedBrightnessLevel.Mid
                LedBrightnessLevel.Mid -> LedBrightnessLevel.High
                LedBrightnessLevel.High -> LedBrightnessLevel.Low
            }

            writeManaged(BdProperty.LedBrightness, brightness)
            track { brightness }
        }
        Intent.EnableSoundProfile -> soundProfile.changeEnabled(true).autoSubscribe("EnableSoundProfile")
        // Stops the sound profile, waits one second, then starts it again.
        Intent.RetrySoundProfile -> soundProfile.ensureStopped()
            .delay(1, TimeUnit.SECONDS)
            .andThen(soundProfile.ensureStarted())
            .autoSubscribe("RetrySoundProfile")
        Intent.ConfigureSoundProfile -> SettingsModule.onTarget(SettingsModule.Target.SoundProfile)
        Intent.ConfigureVoicePrompts -> SettingsModule.onTarget(SettingsModule.Target.VoicePrompts)
        Intent.ConfigureLgsColor -> SettingsModule.onTarget(SettingsModule.Target.LgsColor)
        Intent.FactoryReset -> update { it.copy(prompts = it.prompts + Prompt.FactoryReset) }
        Intent.FactoryResetAbort -> {
            // Resets the FactoryReset state to false before the prompt closes.
            effects.onNext(ChangeState(BdProperty.FactoryReset, false))
            update { it.copy(prompts = it.prompts - Prompt.FactoryReset) }
        }
        Intent.FactoryResetConfirmation -> {
            // Tracked before the reset starts, so the event is sent even if the reset fails.
            track { Intent.FactoryResetConfirmation }
            executeFactoryReset()
        }
        Intent.FactoryResetRestart -> SettingsModule.onTarget(SettingsModule.Target.Pairing)
        Intent.LhdcHint -> update { it.copy(prompts = it.prompts + Prompt.LhdcHint) }
        Intent.LhdcHintAck -> update { it.copy(prompts = it.prompts - Prompt.LhdcHint) }
        Intent.LhdcInfo -> update { it.copy(prompts = it.prompts + Prompt.LhdcInfo) }
        Intent.LhdcInfoAck -> update { it.copy(prompts = it.prompts - Prompt.LhdcInfo) }
        Intent.UpdateAvailableAbort -> update { it.copy(prompts = it.prompts - Prompt.UpdateAvailable) }
        Intent.UpdateAvailable -> onUpdateAvailable()
        Intent.CheckForUpdate -> checkForUpdate()
    }

    private fun checkForUpdate() {
        val id = BdProperty.UpdateAvailable
        // An empty result and an error both become a ChangeState with a null value and no error,
        // so a failed check simply looks like no update. The result only reaches the data while
        // observeSettings is subscribed to effects.
        updateCheck.execute()
            .doOnSuccess { updateDevice = it }
            .map { ChangeState(BdProperty.UpdateAvailable, it) }
            .defaultIfEmpty(ChangeState(id))
            .onErrorReturnItem(ChangeState(id))
            .subscribeBy(
                onSuccess = { effects.onNext(it) },
            )
            .autoDispose("checkForUpdate")
    }

    /**
     * Evaluates the event at once and passes it to SettingsModule.onTrack.
     */
    private fun track(event: () -> Any?) = SettingsModule.onTrack(event())

    private fun executeFactoryReset() {
        // Runs in order: sound profile logout and stop, whose errors are logged and swallowed,
        // then a one second pause, the reset-in-progress signal, the FactoryReset write and a five
        // second wait. A failure in the later steps reports false with the error; completion
        // reports true.
        Completable
            .concatArray(
                soundProfile.logout().doOnError(Log::error).onErrorComplete(),
                soundProfile.ensureStopped().doOnError(Log::error).onErrorComplete(),
                Completable.timer(1, TimeUnit.SECONDS),
                Completable.fromAction { SettingsModule.onResetInProgress.onNext(true) },
                headphone.write(BdProperty.FactoryReset),
                Completable.timer(5, TimeUnit.SECONDS)
            )
            .subscribe({
                Log.info("factory reset complete - waiting for restart")
                effects.onNext(ChangeState(BdProperty.FactoryReset, true))
            }, {
                Log.error("factory reset failed: $it")
                effects.onNext(ChangeState(BdProperty.FactoryReset, false, it))
            })
            .autoDispose("executeFactoryReset")
    }

    private fun onUpdateAvailable() {
        // All four values come from the current snapshot and from updateCheck's cache at the
        // moment of the intent.
        val address = value<String>(BdProperty.HeadphoneAddress)
        val deviceInfo = value<UpdateInfo.Device>(BdProperty.UpdateAvailable)
        val cachedUpdateInfo = updateCheck.cachedUpdateInfo
        val otaSupported = value<Boolean>(BdProperty.OtaSupported)
        Log.dev { "ota supported: $otaSupported" }
        Log.dev { data.value.states[BdProperty.OtaSupported] }

        // An OTA update needs the address, the device info and the cached update info, plus either
        // OTA support reported by the headphone or a forced OTA setting. Otherwise only the
        // UpdateAvailable prompt opens.
        if (address != null && deviceInfo != null && cachedUpdateInfo != null && (otaSupported == true || updateCheck.force == UpdateCheck.Force.Ota)) {
            SettingsModule.onOtaUpdate(address, deviceInfo.deviceType)
            // Marks the UpdateAvailable entry to be dropped from cachedData on the next onResume.
            clearUpdateInfoOnResume = true
        } else {
            update { it.copy(prompts = it.prompts + Prompt.UpdateAvailable) }
        }
    }
}
