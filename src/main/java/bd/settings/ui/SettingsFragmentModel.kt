/*
 * Drives the headphone settings screen as a view model that rebuilds one immutable Data snapshot
 * of prompts and per-property FeatureStates by folding Update events, starting from the
 * companion's shared cachedData. initDataFlow opens a gate only while the screen is resumed and
 * the headphone connected, and then switches into observeSettings. observeSettings merges one
 * polling stream per property with the effects subject and posts each debounced snapshot. User
 * actions arrive through onIntent, which writes to the headphone, toggles prompts or navigates
 * through SettingsModule, and reports results back by pushing Updates into effects. onResume and
 * onPause must be called for the gate to open and close.
 */
package bd.settings.ui

import bd.headphone.HeadphoneData
import bd.headphone.MetaDataRepository
import bd.headphone.bluetooth.Bluetooth
import bd.headphone.connected
import bd.headphone.gaia.GaiaData
import bd.headphone.property.AncMode
import bd.headphone.property.AutoShutdown
import bd.headphone.property.BdProperty
import bd.headphone.property.LedBrightnessLevel
import bd.settings.SettingsModule
import bd.soundprofile.SoundProfile
import bd.update.UpdateCheck
import bd.update.UpdateInfo
import bd.utils.BdViewModel
import bd.utils.FeatureState
import bd.utils.State
import bd.utils.TrackingEvent
import bd.utils.toMain
import bx.logging.Log
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.merge
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import java.util.concurrent.TimeUnit

/**
 * Each dependency defaults to a lookup through SettingsModule.onResolve cast to the expected type,
 * and callers can pass their own instances instead. A lookup that returns the wrong type fails
 * with ClassCastException at construction.
 */
class SettingsFragmentModel(
    private val headphone: HeadphoneData = SettingsModule.onResolve(HeadphoneData::class.java) as HeadphoneData,
    private val metaData: MetaDataRepository = SettingsModule.onResolve(MetaDataRepository::class.java) as MetaDataRepository,
    private val soundProfile: SoundProfile = SettingsModule.onResolve(SoundProfile::class.java) as SoundProfile,
    private val updateCheck: UpdateCheck = SettingsModule.onResolve(UpdateCheck::class.java) as UpdateCheck,
    private val bluetooth: Bluetooth = SettingsModule.onResolve(Bluetooth::class.java) as Bluetooth,
    private val gaiaData: GaiaData = SettingsModule.onResolve(GaiaData::class.java) as GaiaData
) : BdViewModel<SettingsFragmentModel.Data>(SettingsFragmentModel.Data()) {

    /**
     * Pairs the bluetooth link state with the saved headphone metadata through the connected
     * extension; initDataFlow subscribes to it only while the resumed flag is true.
     */
    private fun getConnected(): Observable<Boolean> = bluetooth.connected(metaData)

    /**
     * Reads the last snapshot posted to data, not the in-flight scan state, so a value already
     * pushed through effects but not yet debounced and posted is not seen. Because T is reified, a
     * stored value of another type throws ClassCastException, which onIntent logs.
     */
    private inline fun <reified T> value(feature: BdProperty): T? =
        data.value?.states?.get(feature)?.value as T?

    data class Data(
        val prompts: Set<Prompt> = emptySet(),
        val states: Map<BdProperty, FeatureState<*>> = emptyMap()
    ) {
        // Computed once per immutable snapshot and true until both name and image have any state.
        // If a snapshot where this is true gets no newer snapshot within 2 seconds, initDataFlow
        // fails with a timeout.
        val isHeaderMissing: Boolean by lazy {
            states[BdProperty.HeadphoneName] == null || states[BdProperty.HeadphoneImage] == null
        }
        // A group counts as loaded when none of its properties is loading without a value. Absent
        // properties count as loaded, so an empty states map reports true.
        val allInfoLoaded: Boolean by lazy { information.none { isLoading(it) } }
        val allSettingsLoaded: Boolean by lazy { settings.none { isLoading(it) } }

        // A state that is still loading but already holds a value, such as the optimistic one from
        // writeManaged, is not treated as loading.
        private fun isLoading(property: BdProperty) =
            states[property]?.run { loading && value == null } == true

        // A missing property reads as the shared loadingState, so anything not yet reported shows
        // as loading rather than null.
        operator fun get(it: BdProperty): FeatureState<*> =
            states[it] ?: loadingState

        // Calls new only when the state is loading, has failed or holds a value. An absent state,
        // or one with none of these, returns null. The cast is unchecked, so a wrong T only fails
        // where the value is used.
        @Suppress("UNCHECKED_CAST")
        fun <T, R> ifSupported(it: BdProperty, new: (FeatureState<T>) -> R): R? =
            (states[it] as? FeatureState<T>)?.run {
                when(loading || error != null || value != null) {
                    true -> new(this)
                    else -> null
                }
            }

        private companion object {
            /**
             * Holds a null value, a null error and loading set to true, and is shared by every
             * lookup of a missing property.
             */
            val loadingState = FeatureState<Any?>(null, null, true)
        }
    }

    /**
     * Dialogs the screen can show; Data keeps them in a set, so showing one twice has no extra
     * effect and hiding it removes it.
     */
    enum class Prompt {
        Disconnect,
        FactoryReset,
        LhdcHint,
        LhdcInfo,
        Retry,
        UpdateAvailable,
        VoicePrompts
    }

    /**
     * Events folded into Data by reduce, coming either from the property streams or from the
     * effects subject.
     */
    sealed class Update {
        /**
         * toUpdate stores a null loading as false, so any change without loading = true ends a
         * loading state. value and error replace the previous ones rather than merging with them.
         */
        data class ChangeState<out T>(
            val id: BdProperty,
            val value: T? = null,
            val error: Throwable? = null,
            val loading: Boolean? = null
        ) : Update()

        data class ChangePrompt(
            val prompt: Prompt,
            val showing: Boolean
        ) : Update()

        /**
         * Marks a property as loading while keeping its current value and error.
         */
        data class NotifyLoading(val id: BdProperty) : Update()
    }

    /**
     * User actions passed to onIntent: the data variants carry a value that doIntent writes,
     * cycles or branches on, and the objects are one-off commands or prompt acknowledgements.
     */
    sealed class Intent {
        data class ChangeAncMode(val mode: AncMode) : Intent()
        data class ChangeAutoShutdown(val mode: AutoShutdown) : Intent()
        data class ChangeEarPatron(val disabled: Boolean) : Intent()
        data class ChangeEnhancementMode(val enabled: Boolean) : Intent()
        data class ChangeEqualizer(val disabled: Boolean) : Intent()
        data class ChangeLowLatencyMode(val enabled: Boolean) : Intent()
        data class ChangeGyroSensor(val enabled: Boolean) : Intent()
        data class ChangeLedBrightness(val level: LedBrightnessLevel) : Intent()
        data class ChangePersonalAssistant(val enabled: Boolean) : Intent()
        data class ChangeSidetone(val enabled: Boolean) : Intent()
        data class ChangeSoundProfile(val intensity: Float) : Intent()
        data class ChangeVoicePrompts(val enabled: Boolean) : Intent()
        data class ToggleAutoShutdownAnc(val enabled: Boolean) : Intent()
        data class ToggleTwsAutoPause(val enabled: Boolean) : Intent()

        object CheckForUpdate : Intent()
        object ConfigureLgsColor : Intent()
        object ConfigurePersonalAssistant : Intent()
        object ConfigureSoundProfile : Intent()
        object ConfigureVoicePrompts : Intent()
        object DisconnectHeadphone : Intent()
        object DisconnectHeadphoneAbort : Intent()
        object DisconnectHeadphoneConfirmation : Intent()
        object EnableSoundProfile : Intent()
        object FactoryReset : Intent()
        object FactoryResetAbort : Intent()
        object FactoryResetConfirmation : Intent()
        object FactoryResetRestart : Intent()
        object LhdcHint : Intent()
        object LhdcHintAck : Intent()
        object LhdcInfo : Intent()
        object LhdcInfoAck : Intent()
        object RetrySoundProfile : Intent()
        object UpdateAvailable : Intent()
        object UpdateAvailableAbort : Intent()
    }

    /**
     * Last device reported by checkForUpdate, exposed to other screens through
     * SettingsModule.onUpdateDevice.
     */
    private var updateDevice: UpdateInfo.Device? = null
    /**
     * Set after an OTA update is launched so that the next onResume drops the UpdateAvailable
     * entry from cachedData.
     */
    private var clearUpdateInfoOnResume = false
    /**
     * Serialized so that Updates can be pushed from any thread. Being a PublishSubject, it loses
     * anything emitted while observeSettings is not subscribed.
     */
    private val effects: Subject<Update> = PublishSubject.create<Update>().toSerialized()
    /**
     * A BehaviorSubject, so each new switchMap subscription in initDataFlow at once gets the
     * latest resumed flag.
     */
    private val resumed: Subject<Boolean> = BehaviorSubject.create<Boolean>().toSerialized()
    /**
     * Each emission forces an extra read of battery level and statistics in observe.
     */
    private val twsRefresh: Subject<Long> = PublishSubject.create<Long>().toSerialized()
    /**
     * Attached to gaiaData only while the gate in initDataFlow reports a connection.
     */
    private val refreshOnTwsNotification = object : GaiaData.Listener {
        override fun onTwsNotification() {
            Log.dev { "tws notification" }
            twsRefresh.onNext(0)
        }
    }

    /**
     * Registers callbacks on the SettingsModule singleton that capture this instance; onCleared
     * replaces them so that the cleared model is no longer reached through them.
     */
    init {
        SettingsModule.onUpdateDevice = { updateDevice }
        SettingsModule.onTriggerUpdateCheck = { checkForUpdate() }
        initDataFlow()
    }

    override fun onCleared() {
        SettingsModule.onUpdateDevice = { null }
        SettingsModule.onTriggerUpdateCheck = {}
        super.onCleared()
    }

    fun onResume() {
        if (clearUpdateInfoOnResume) {
            // Drops UpdateAvailable only from cachedData, the seed for the next scan, not from the
            // snapshot currently shown.
            cachedData = cachedData.copy(
                states = cachedData.states.filterNot { it.key == BdProperty.UpdateAvailable }
            )
        }
        clearUpdateInfoOnResume = false
        // Emitting true reopens the gate in initDataFlow, which re-checks the connection and may
        // restart observeSettings.
        resumed.onNext(true)
    }

    fun onPause() {
        // False makes the gate emit the pair (false, false), which runs headphone.disconnect,
        // detaches the listeners and stops observeSettings.
        resumed.onNext(false)
    }

    /**
     * A released connection replaces the resumed flag with false, so the chain below behaves as if
     * paused. Each call, including one from forceRetry, subscribes anew. An error anywhere in the
     * chain replaces the prompts with Retry alone.
     */
    private fun initDataFlow() =
        SettingsModule.onReleaseConnection
            .doOnSubscribe { Log.info("initDataFlow") }
            .switchMap { release -> if (release) Observable.just(false) else resumed }
            .switchMap { value -> if (value) getConnected().map { value to it } else Observable.just(false to false) }
            .distinctUntilChanged()
            .doOnNext { (value, connected) ->
                if (value && !connected) {
                    // Resumed but not connected sends the user to pairing. If no new pair arrives
                    // within 2 seconds, the timeout below fails the chain and the Retry prompt is
                    // shown.
                    SettingsModule.onTarget(SettingsModule.Target.Pairing)
                }
            }
            .doOnNext { (value, connected) ->
                Log.info("resumed? $value connected? $connected")
            }
            .timeout { (value, connected) ->
                when(value && !connected) {
                    // Only the resumed-and-disconnected pair arms the timer. Every other pair gets
                    // an indicator that never fires, so the chain can wait indefinitely.
                    true -> Observable.timer(2, TimeUnit.SECONDS).toMain()
                        .doOnNext { Log.warn("timeout connected") }
                    else -> Observable.never<Long>()
                }
            }
            .concatMapSingle { (_, disconnected) ->
                if (!disconnected) headphone.disconnect().toSingleDefault(disconnected)
                else Single.just(disconnected)
            }
            .toMain()
            .doOnNext { Log.info("allow settings updates: $it") }
            .doOnNext { connected ->
                when(connected) {
                    // By here the pair has been reduced to the connected flag alone, and a false
                    // flag has already gone through headphone.disconnect. Both listeners follow
                    // this flag, so auto refresh and TWS notifications run only while settings are
                    // observed.
                    true -> gaiaData.attach(headphone.autoRefresh)
                    else -> gaiaData.detach(headphone.autoRefresh)
                }
                when(connected) {
                    true -> gaiaData.attach(refreshOnTwsNotification)
                    else -> gaiaData.detach(refreshOnTwsNotification)
                }
            }
            .doOnDispose {
                // Detached on disposal too, so the listeners do not outlive the subscription.
                gaiaData.detach(headphone.autoRefresh)
                gaiaData.detach(refreshOnTwsNotification)
            }
            .switchMap { connected ->
                when(connected) {
                    // switchMap disposes the previous observeSettings when the flag changes, which
                    // ends all property polling.
                    true -> observeSettings()
                    else -> Observable.never<Data>()
                }
            }
            .debounce(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .timeout { state ->
                when(state.isHeaderMissing) {
                    // Applied after the 100 ms debounce, so only snapshots that are actually
                    // posted are checked for a missing header.
                    true -> Observable.timer(2, TimeUnit.SECONDS).toMain()
                        .doOnNext { Log.warn("timeout loading") }
                    else -> Observable.never<Long>()
                }
            }
            .doOnNext { state ->
                when {
                    // Only logs; a partially loaded snapshot is still posted.
                    state.allSettingsLoaded || state.allInfoLoaded -> Unit
                    else -> Log.warn("not all data loaded")
                }
            }
            .doOnError { update { copy(prompts = setOf(Prompt.Retry)) } }
            .autoSubscribe("init") { data.postValue(it) }

    /**
     * Subscribing starts an update check, whose result arrives later through effects. The scan is
     * seeded with cachedData, so a reconnect shows the last complete snapshot at once instead of
     * loading states.
     */
    private fun observeSettings(): Observable<Data> =
        headphone.capabilities
            .doOnSubscribe { onIntent(Intent.CheckForUpdate) }
            .doOnSubscribe { Log.info("observeSettings") }
            .doOnSuccess { Log.dev { "capabilities $it" } }
            .flatMapObservable { capabilities ->
                val enforced = listOf(
                    BdProperty.HeadphoneImage, BdProperty.HeadphoneName,
                    BdProperty.BatteryLevelPercentage,
                    BdProperty.FirmwareVersion, BdProperty.HeadphoneModel, BdProperty.HeadphoneAddress,
                    BdProperty.ManufacturerName, BdProperty.SerialNumber
                )
                val supported = capabilities.toList() // the headphone layer reports BdProperty, not Capability
                (enforced + supported).apply {
                    // Logs properties that neither list covers, and the filter below drops them.
                    // DisabledCapabilities is added after filtering, so it is observed every time.
                    // The list is not deduplicated, so a property that is both enforced and
                    // reported gets two identical streams.
                    forEach {
                        if (it !in information && it !in settings) {
                            Log.warn("not covered: $it")
                        }
                    }
                }.filter { it in information || it in settings }
                    .plus(BdProperty.DisabledCapabilities)
                    .map { observe(it) }
                    .plus(effects)
                    .merge()
            }
            .toMain()
            .doOnNext { update ->
                triggerSideEffects(update)
            }
            .scan(cachedData, ::reduce)
            .distinctUntilChanged()
            .doOnNext {
                // The shared cache is updated only with a snapshot that is fully loaded, has no
                // open prompt and has no errors. The first matching branch wins, so an open prompt
                // blocks caching even for an error-free snapshot.
                when {
                    !(it.allInfoLoaded && it.allSettingsLoaded) -> Unit
                    it.prompts.isNotEmpty() -> Unit
                    it.isErrorFree -> cachedData = it
                }
            }
            .doOnError { Log.error("observeSettings failed - bailing out: $it") }

    /**
     * An empty map counts as error free; otherwise this is true only when no state carries an
     * error. Example: three states with one failed write give false.
     */
    private val Data.isErrorFree: Boolean get() =
        states.takeUnless { it.isEmpty() }?.any { it.value.error != null }?.not() ?: true

    /**
     * Carries no loading flag, so the resulting FeatureState has loading false.
     */
    @Suppress("UNCHECKED_CAST")
    private fun asChange(
        it: State<*>, id: BdProperty
    ): Update.ChangeState<Any?> =
        Update.ChangeState(id, value = it.value, error = it.error)

    @Suppress("UNCHECKED_CAST")
    private fun <T> Observable<State<T>>.asChange(
        id: BdProperty
    ): Observable<Update.ChangeState<Any?>> =
        map { asChange(it, id) }
            .onErrorReturn {
                // A stream failure becomes a single error state for the property, after which the
                // stream ends; NoHeadphoneSaved failures are returned without logging.
                if (it !is MetaDataRepository.NoHeadphoneSaved) Log.error(it, "failed observing $id - returning error state")
                Update.ChangeState(id, error = it)
            }

    @Suppress("UNCHECKED_CAST")
    private fun observe(id: BdProperty): Observable<Update.ChangeState<Any?>> {
        // Sound profile intensity comes from SoundProfile rather than the headphone. ensureStarted
        // runs before combinedState is subscribed, and a failure there becomes an error state
        // through asChange.
        val observable = when (id) {
            BdProperty.MimiIntensity -> soundProfile.combinedState
                .map { State(value = it) }
                .onErrorReturn { State(error = it) }
                .startWith(soundProfile.ensureStarted()) as Observable<State<Any>>
            else -> headphone.observe(id)
        }.asChange(id)
            .takeUntil {
                // The properties listed here keep streaming. Every other property completes after
                // its first error-free state, so it is read once unless the polling below
                // resubscribes it.
                when (it.id) {
                    BdProperty.Anc -> false
                    BdProperty.BatteryLevelPercentage -> false
                    BdProperty.DisabledCapabilities -> false
                    BdProperty.MimiIntensity -> false
                    BdProperty.Statistics -> false
                    else -> it.error == null
                }
            }
        // Each interval tick resubscribes through switchMap and drops the previous read, and the
        // first tick fires at once. For example, Anc reads every second and EarPatronPercentage
        // every minute, while battery reads every 5 minutes and statistics every 30 seconds, plus
        // once on each TWS notification. Repeated identical states are then suppressed, and a
        // failing stream is replaced by one that never emits, so it does not end the merged
        // settings stream.
        return when (id) {
            BdProperty.Anc -> Observable.interval(0, 1, TimeUnit.SECONDS).switchMap { observable }
            BdProperty.DisabledCapabilities -> Observable.interval(0, 1, TimeUnit.SECONDS).switchMap { observable }

            BdProperty.BatteryLevelPercentage ->
                Observable.interval(0, 5, TimeUnit.MINUTES).mergeWith(twsRefresh)
                    .switchMap { observable }
            BdProperty.EarPatronPercentage -> Observable.interval(0, 1, TimeUnit.MINUTES).switchMap { observable }
            BdProperty.EnhancementMode -> Observable.interval(0, 1, TimeUnit.SECONDS).switchMap { observable }
            BdProperty.TwsPhyState -> Observable.interval(0, 1, TimeUnit.SECONDS).switchMap { observable }
            BdProperty.Statistics -> Observable.interval(0, 30, TimeUnit.SECONDS).mergeWith(twsRefresh)
                .switchMap { observable }
            else -> observable
        }.distinctUntilChanged()
            .doOnNext { if (it.error != null) Log.error("error for $id delivered to UI") }
            .onErrorResumeNext { Log.error("observing $id failed - ignored: $it"); Observable.never() }
    }

    /**
     * Runs for every update before reduce. Exceptions, such as a failed cast of the statistics
     * list, are logged and never reach the stream.
     */
    private fun triggerSideEffects(update: Update) {
        try {

            @Suppress("UNCHECKED_CAST")
            when {
                // A voice prompts language update closes the VoicePrompts prompt; the ChangePrompt
                // re-enters through effects and is reduced afterwards.
                update is Update.ChangeState<*> && update.id == BdProperty.VoicePromptsLanguage ->
                    effects.onNext(Update.ChangePrompt(Prompt.VoicePrompts, false))

                // Statistics values are forwarded to SettingsModule.onStatistics; a null value is
                // skipped.
                update is Update.ChangeState<*> && update.id == BdProperty.Statistics ->
                    update.value?.let { SettingsModule.onStatistics(it as List<GaiaData.Statistics>) }
            }
        } catch (t: Throwable) {
            Log.error("failed triggering side effects for $update - ignored: $t")
        }
    }

    /**
     * Unselects the saved headphone. Failures are logged and turned into completion, so the
     * disconnected log line follows either way.
     */
    private fun disconnect(): Unit =
        Completable.concatArray(
            metaData.unselectHeadphone()
                .doOnError { Log.error("unselectHeadphone failed - ignored: $it") }
                .onErrorComplete()
        )
            .doOnSubscribe { Log.info { "disconnecting" } }
            .doOnComplete { Log.info { "disconnected" } }
            .autoSubscribe("disconnect") {}

    /**
     * Pure fold used by scan; each branch returns a new copy, so earlier snapshots stay unchanged.
     */
    private fun reduce(data: Data, update: Update): Data = when (update) {
        is Update.ChangePrompt -> data.plus(update)
        is Update.ChangeState<*> -> data.plus(update)
        is Update.NotifyLoading -> data.loading(update.id)
    }

    private operator fun Data.plus(update: Update.ChangePrompt): Data =
        copy(prompts = prompts.plus(update))

    /**
     * Example: prompts {Retry} with ChangePrompt(LhdcHint, true) give {Retry, LhdcHint}; showing
     * false for a prompt that is not present leaves the set unchanged.
     */
    private operator fun Set<Prompt>.plus(update: Update.ChangePrompt): Set<Prompt> =
        if (update.showing) plus(update.prompt) else minus(update.prompt)

    private operator fun Data.plus(change: Update.ChangeState<*>): Data =
        copy(states = states.plus(change.toUpdate()))

    /**
     * Replaces the whole FeatureState. ChangeState(Anc, value = m) yields value m, error null and
     * loading false.
     */
    private fun Update.ChangeState<*>.toUpdate(): Pair<BdProperty, FeatureState<*>> =
        id to FeatureState(value, error, loading ?: false)

    /**
     * get supplies loadingState for unknown ids, so this also creates the entry when none exists.
     */
    private fun Data.loading(id: BdProperty): Data =
        copy(states = states.plus(id to get(id).copy(loading = true)))

    /**
     * Runs the same unselect as the disconnect confirmation, without showing a prompt.
     */
    fun forceReconnect() = disconnect()
    /**
     * Runs initDataFlow again, which subscribes anew from the current release and resumed signals.
     */
    fun forceRetry() = initDataFlow()

    fun onIntent(intent: Intent) {
        Log.dev { "onIntent: $intent" }
        // Any exception from doIntent, including a cast inside value, is logged instead of
        // reaching the caller.
        runCatching { doIntent(intent) }.onFailure { Log.error(it) }
    }

    /**
     * Shows the requested value as loading at once, then reports the outcome through effects. When
     * the write fails, the device is read back. If it already holds the requested value, the error
     * is dropped; otherwise the read value is shown with the error. If the read also fails, the
     * value becomes null. The 500 ms zip keeps the loading state visible at least that long, so a
     * 120 ms write still reports at 500 ms.
     */
    private fun <T : Any> writeManaged(id: BdProperty, value: T) {
        headphone.write(id, value)
            .toSingleDefault<Update.ChangeState<Any?>>(Update.ChangeState(id, value = value))
            .doOnSubscribe { effects.onNext(Update.ChangeState(id, value, loading = true)) }
            .doOnError { Log.error("write failed for $id -> $value") }
            .onErrorResumeNext { error -> headphone.first(id).map { Update.ChangeState(id, value = it, error = if (it == value) null else error) }
                .onErrorReturnItem(Update.ChangeState(id, value = null, error = error)) }
            .zipWith(Single.timer(500, TimeUnit.MILLISECONDS)) { state, _ -> state }
            .doOnSuccess(effects::onNext)
            .ignoreElement()
            .autoSubscribe(id.name)
    }

    /**
     * The when is exhaustive over Intent, so every new Intent subtype needs a branch here.
     */
    private fun doIntent(intent: Intent): Unit = when (intent) {
        Intent.CheckForUpdate -> checkForUpdate()
        Intent.ConfigureLgsColor -> SettingsModule.onTarget(SettingsModule.Target.LgsColor)
        Intent.ConfigurePersonalAssistant -> Log.warn { "no personal assistant screen in the app" }
        Intent.ConfigureSoundProfile -> SettingsModule.onTarget(SettingsModule.Target.SoundProfile)
        Intent.ConfigureVoicePrompts -> SettingsModule.onTarget(SettingsModule.Target.VoicePrompts)
        Intent.DisconnectHeadphone -> changePrompt(Prompt.Disconnect, true)
        Intent.DisconnectHeadphoneAbort -> changePrompt(Prompt.Disconnect, false)
        // Hides the prompt before unselecting the headphone.
        Intent.DisconnectHeadphoneConfirmation -> changePrompt(Prompt.Disconnect, false).also {
            disconnect()
        }
        Intent.EnableSoundProfile -> soundProfile.changeEnabled(true).autoSubscribe("EnableSoundProfile")
        Intent.FactoryReset -> changePrompt(Prompt.FactoryReset, true)
        // Abort sets the FactoryReset state to false as well as hiding the prompt.
        Intent.FactoryResetAbort -> effects.onNext(
            Update.ChangeState(BdProperty.FactoryReset, false)
        ).also { changePrompt(Prompt.FactoryReset, false) }
        // Tracking happens before the reset starts, and the outcome arrives later as a
        // FactoryReset state.
        Intent.FactoryResetConfirmation -> track { factoryResetTracking() }.also {
            executeFactoryReset()
        }
        Intent.FactoryResetRestart -> SettingsModule.onTarget(SettingsModule.Target.Pairing)
        Intent.LhdcHint -> changePrompt(Prompt.LhdcHint, true)
        Intent.LhdcHintAck -> changePrompt(Prompt.LhdcHint, false)
        Intent.LhdcInfo -> changePrompt(Prompt.LhdcInfo, true)
        Intent.LhdcInfoAck -> changePrompt(Prompt.LhdcInfo, false)
        Intent.RetrySoundProfile -> {
            // Stops the sound profile, waits a second and starts it again. A stop failure is
            // delivered without the delay and skips the restart.
            soundProfile.ensureStopped().delay(1, TimeUnit.SECONDS).andThen(soundProfile.ensureStarted())
                .autoSubscribe("RetrySoundProfile")
        }
        is Intent.ChangeAncMode -> writeManaged(BdProperty.Anc, intent.mode).also {
            track { ancModeTracking(intent) }
        }
        is Intent.ChangeAutoShutdown -> when (intent.mode) {
            // The intent carries the current mode, and the next one in the cycle is written and
            // tracked: Off to Fast, Fast to Medium, Medium to Slow, Slow back to Off.
            AutoShutdown.Off -> AutoShutdown.Fast
            AutoShutdown.Fast -> AutoShutdown.Medium
            AutoShutdown.Medium -> AutoShutdown.Slow
            AutoShutdown.Slow -> AutoShutdown.Off
        }.also {
            writeManaged(BdProperty.AutoShutdown, it)
        }.let {
            track { autoShutdownTracking(it) }
        }
        is Intent.ChangeEarPatron ->
            if (intent.disabled) changePrompt(Prompt.LhdcHint, true) else SettingsModule.onTarget(
                SettingsModule.Target.EarPatron
            )
        is Intent.ChangeEnhancementMode -> writeManaged(
            BdProperty.EnhancementMode,
            intent.enabled
        ).also { track { enhancementModeTracking(intent) } }
        is Intent.ChangeEqualizer -> if (intent.disabled) changePrompt(Prompt.LhdcHint, true) else
            SettingsModule.onTarget(SettingsModule.Target.Equalizer)
        is Intent.ChangeLowLatencyMode -> writeManaged(
            BdProperty.LowLatencyMode,
            intent.enabled
        ).also { track { lowLatencyTracking(intent) } }
        is Intent.ChangeGyroSensor -> writeManaged(
            BdProperty.GyroSensorState,
            intent.enabled
        ).also { track { gyroSensorTracking(intent) } }

        is Intent.ChangeLedBrightness -> when (intent.level) {
            // Same cycling as auto shutdown: High goes to Low, Low to Mid and Mid to High, and the
            // new level is tracked.
            LedBrightnessLevel.High -> LedBrightnessLevel.Low
            LedBrightnessLevel.Low -> LedBrightnessLevel.Mid
            LedBrightnessLevel.Mid -> LedBrightnessLevel.High
        }.also {
            writeManaged(
                BdProperty.LedBrightness,
                it
            )
        }.let {
            track { ledBrightnessTracking(it) }
        }

        is Intent.ChangePersonalAssistant -> writeManaged(
            BdProperty.AssistantOnOff,
            intent.enabled
        ).also { track { personalAssistantTracking(intent) } }
        is Intent.ChangeSidetone -> writeManaged(BdProperty.SidetoneEnable, intent.enabled).also {
            track { sidetoneTracking(intent) }
        }
        is Intent.ChangeSoundProfile -> soundProfile.changeIntensity(intent.intensity)
            .autoSubscribe("MimiIntensity").also { track { soundProfileTracking(intent) } }
        is Intent.ChangeVoicePrompts -> writeManaged(
            BdProperty.VoicePromptsState,
            intent.enabled
        ).also { track { voicePromptsTracking(intent) } }
        is Intent.ToggleAutoShutdownAnc -> writeManaged(
            BdProperty.AutoShutdownAnc,
            intent.enabled
        ).also { track { autoShutdownAncTracking(intent) } }
        is Intent.ToggleTwsAutoPause -> writeManaged(
            BdProperty.TwsAutoPause,
            intent.enabled
        ).also { track { twsAutoPauseTracking(intent) } }
        // Either starts an OTA flow or shows the UpdateAvailable prompt, depending on the last
        // posted snapshot.
        Intent.UpdateAvailable -> onUpdateAvailable()
        Intent.UpdateAvailableAbort -> changePrompt(Prompt.UpdateAvailable, false)
    }

    /**
     * Results go through effects, so they only land in Data while observeSettings is subscribed.
     * An empty result or a failure gives an UpdateAvailable state with a null value. updateDevice
     * changes only on success and otherwise keeps the previous device.
     */
    private fun checkForUpdate(): Unit = updateCheck.execute()
        .doOnSuccess { updateDevice = it }
        .map { Update.ChangeState(BdProperty.UpdateAvailable, it) }
        .defaultIfEmpty(Update.ChangeState(BdProperty.UpdateAvailable))
        .onErrorReturnItem(Update.ChangeState(BdProperty.UpdateAvailable))
        .subscribeBy(onSuccess = effects::onNext)
        .autoDispose("checkForUpdate")

    /**
     * The event lambda is evaluated right away inside this call.
     */
    private fun track(event: () -> TrackingEvent.UserInteraction) = SettingsModule.onTrack(event())

    /**
     * Prompt changes travel through effects, so they are reduced in order with property updates.
     */
    private fun changePrompt(
        prompt: Prompt, showing: Boolean
    ) { effects.onNext(Update.ChangePrompt(prompt, showing)) }

    /**
     * The steps run in order. First comes sound profile logout and stop, whose errors are logged
     * and skipped, then a one second pause and the reset-in-progress signal. Then the reset write
     * runs, followed by five seconds before success. A failing write ends the chain and reports
     * failure after the reset-in-progress signal has already been sent.
     */
    private fun executeFactoryReset() {
        fun Completable.ignore() = doOnError { Log.error(it) }.onErrorComplete()
        Completable.concatArray(
            soundProfile.logout().ignore(), soundProfile.ensureStopped().ignore(),
            Completable.timer(1, TimeUnit.SECONDS),
            Completable.fromAction { SettingsModule.onResetInProgress.onNext(true) },
            headphone.write(BdProperty.FactoryReset),
            Completable.timer(5, TimeUnit.SECONDS)
        )
            .subscribe(::onFactoryResetSuccess, ::onFactoryResetFailed)
            .autoDispose("executeFactoryReset")
    }

    private fun onFactoryResetSuccess() {
        Log.info("factory reset complete - waiting for restart")
        // Success is reported as a FactoryReset value of true with no error.
        effects.onNext(Update.ChangeState(BdProperty.FactoryReset, value = true))
    }

    private fun onFactoryResetFailed(it: Throwable) {
        Log.error("factory reset failed: $it")
        // Failure stores the value false and attaches the error.
        effects.onNext(Update.ChangeState(BdProperty.FactoryReset, value = false, error = it))
    }

    private fun onUpdateAvailable() {
        // Reads the last posted snapshot. An OTA flow starts only with a known address, an update
        // device, cached update info, and OTA either supported or forced. Example: address and
        // info are present, but OtaSupported is false and OTA is not forced, so the prompt is
        // shown.
        val deviceId = value<String>(BdProperty.HeadphoneAddress)
        val info = value<UpdateInfo.Device>(BdProperty.UpdateAvailable)
        val cachedUpdateInfo = updateCheck.cachedUpdateInfo
        val otaSupported = value<Boolean>(BdProperty.OtaSupported)
        Log.dev { "otaSupported: $otaSupported" }
        Log.dev { data.value?.states?.get(BdProperty.OtaSupported) }
        when {
            deviceId != null && info != null && cachedUpdateInfo != null &&
                (otaSupported == true || updateCheck.force == UpdateCheck.Force.Ota) -> {
                SettingsModule.onOtaUpdate(deviceId, info.deviceType)
                // Makes the next onResume remove the UpdateAvailable entry from cachedData.
                clearUpdateInfoOnResume = true
            }
            else -> changePrompt(Prompt.UpdateAvailable, true)
        }
    }

    companion object {
        /**
         * Properties for the information section; they decide allInfoLoaded, and observeSettings
         * drops any property found in neither this list nor settings.
         */
        val information = listOf(
            BdProperty.BatteryLevelPercentage, BdProperty.FirmwareVersion, BdProperty.DfuVariant,
            BdProperty.HeadphoneAddress, BdProperty.HeadphoneImage, BdProperty.HeadphoneModel, BdProperty.HeadphoneName,
            BdProperty.ManufacturerName, BdProperty.TwsPhyState, BdProperty.SerialNumber, BdProperty.Statistics
        )

        /**
         * Properties behind the settings controls; they decide allSettingsLoaded.
         */
        val settings = listOf(
            BdProperty.Anc, BdProperty.AssistantOnOff, BdProperty.AssistantState, BdProperty.AutoShutdown,
            BdProperty.AutoShutdownAnc, BdProperty.EarPatronPercentage,
            BdProperty.EnhancementMode, BdProperty.Equalizer, BdProperty.FactoryReset, BdProperty.LowLatencyMode,
            BdProperty.GyroSensorState, BdProperty.LedBrightness, BdProperty.LgsColorValue,
            BdProperty.MimiIntensity, BdProperty.OtaSupported, BdProperty.SidetoneEnable, BdProperty.TwsAutoPause,
            BdProperty.VoicePromptsGroup, BdProperty.VoicePromptsLanguage, BdProperty.VoicePromptsState
        )

        /**
         * True once the shared cache holds both name and image, the same pair that isHeaderMissing
         * checks.
         */
        internal val hasCachedData: Boolean get() = cachedData.states.run {
            this[BdProperty.HeadphoneName] != null && this[BdProperty.HeadphoneImage] != null
        }

        /**
         * Lives in the companion, so it outlives each view model and seeds every new
         * observeSettings scan.
         */
        internal var cachedData = Data()
    }
}
