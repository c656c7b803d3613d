/*
 * Reads and writes the selected headphone's properties over BHP as Rx streams. Every call goes
 * through on(), which resolves the target headphone and then, on the single scheduler thread,
 * reuses the Session whose address matches or builds and stores a new one. read() and
 * Session.store() map each BdProperty to cached BHP reads or to one write command. After a write,
 * the command that the matching read uses is invalidated. The session field is cleared by a lost
 * connection or by disconnect().
 */
package bd.headphone

import bd.headphone.bhp.*
import bd.headphone.bluetooth.Bluetooth
import bd.headphone.gaia.GaiaData
import bd.headphone.property.AncMode
import bd.headphone.property.AutoShutdown
import bd.headphone.property.BdProperty
import bd.headphone.property.BdProperty as P
import bd.headphone.property.CustomEqData
import bd.headphone.property.EqualizerState
import bd.headphone.property.InputPatterns
import bd.headphone.property.LedBrightnessLevel
import bd.headphone.property.StatisticsEntry
import bd.headphone.property.StatisticsSource
import bd.headphone.property.StatisticsUpdate
import bd.headphone.property.VoicePromptsGroup
import bd.headphone.property.VoicePromptsLanguage
import bd.utils.State
import bx.logging.Log
import bx.system.Clock
import com.cyrefen.proto.BhpProtos.BeyerCustomEq
import com.cyrefen.proto.BhpProtos.BeyerMessage.Command.*
import com.cyrefen.proto.BhpProtos.BeyerSettings
import com.cyrefen.proto.BhpProtos.BeyerSettings.MultipointMode
import com.cyrefen.proto.BhpProtos.BeyerSettingsMetaInfo
import com.cyrefen.proto.BhpProtos.BeyerStatus
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observable.just
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Executors
import kotlinx.coroutines.rx3.await

/**
 * The properties of the selected headphone, over BHP. Everything runs on the thread named
 * "HeadphoneData"; a read emits one value and completes.
 *
 * While no headphone is selected (pairing reads the firmware before it selects), the target is
 * the last headphone that answered a BHP command. A dropped link ends the session with its caches.
 */
@Suppress("UNCHECKED_CAST")
class HeadphoneData(
    private val metaData: MetaDataRepository,
    private val gaia: GaiaData,
    bluetooth: Bluetooth,
    private val clock: Clock,
) {
    /**
     * A single daemon thread. on(), disconnect(), the connection observer and autoRefresh all move
     * their work here, so every access to session happens on this one thread.
     */
    private val scheduler = Schedulers.from(Executors.newSingleThreadExecutor { Thread(it, BhpInteractions.THREAD_NAME).apply { isDaemon = true } })
    private var session: Session? = null

    /**
     * Any error from the selected-headphone lookup, such as NoHeadphoneSaved, falls back to a
     * generic BHP headphone at BhpInteractor.lastAddress. With no such address, the original error
     * passes on. metaData.headphone is deferred, so each subscription looks again.
     */
    private val target = metaData.headphone.onErrorResumeNext { error ->
        BhpInteractor.lastAddress?.let { Single.just(BdHeadphone.BhpGeneric(it, "MIY")) } ?: Single.error(error)
    }

    init {
        // connected emits false when the link drops or nothing is selected, and only those falses
        // are kept. Clearing session makes the next call build a fresh Session.
        bluetooth.connected(metaData).filter { !it }.observeOn(scheduler)
            .subscribe({ session = null }, { Log.error(it, "observing the connection failed") })
    }

    val capabilities get() = flat<Set<BdProperty>>(P.Capabilities).firstOrError()
    val firmwareVersion get() = flat<String>(P.FirmwareVersion).firstOrError()
    val serialNumber get() = flat<String>(P.SerialNumber).firstOrError()

    /** Refreshes the TWS values (battery, statistics, phy state) on a GAIA TWS notification. */
    val autoRefresh = object : GaiaData.Listener {
        override fun onTwsNotification() {
            // Hops onto the scheduler before touching session; with no session yet, nothing is
            // refreshed.
            scheduler.scheduleDirect { session?.twsRefresh() }
        }
    }

    /**
     * An error ends the stream with a State carrying it instead of failing, so a subscriber sees,
     * for example, an unsupported property as State(error = UnsupportedOperationException).
     */
    fun observe(p: BdProperty): Observable<State<Any>> = read(p).map { State(it) }.onErrorReturn { State(error = it) }

    /**
     * The cast is unchecked: a wrong T is not caught here but fails with ClassCastException where
     * the value is used.
     */
    fun <T : Any> flat(p: BdProperty) = read(p) as Observable<T>

    fun first(p: BdProperty): Single<Any> = read(p).firstOrError()

    fun write(p: BdProperty, v: Any? = null): Completable = on { store(p, v).toObservable<Any>() }.ignoreElements()

    fun disconnect(): Completable = Completable.defer {
        // Takes the session and clears the field before disposing, so any later call builds a new
        // Session; with no session, it just completes.
        session.also { session = null }?.dispose() ?: Completable.complete()
    }.subscribeOn(scheduler)

    /**
     * defer makes the session lookup happen at subscription, on the scheduler. A target with a
     * different address gets a new Session with its own BhpInteractor, which replaces the stored
     * one.
     */
    private fun <T : Any> on(block: Session.(BdHeadphone) -> Observable<T>): Observable<T> = target.flatMapObservable { h ->
        Observable.defer {
            (session?.takeIf { it.address == h.address } ?: Session(h).also { session = it }).block(h)
        }.subscribeOn(scheduler)
    }

    /**
     * Unknown properties become an error stream rather than a throw; the final cast widens every
     * branch to Any.
     */
    private fun read(p: BdProperty): Observable<Any> = on { h ->
        when (p) {
            P.Headphone -> just(h)
            P.HeadphoneAddress -> just(h.address)
            P.HeadphoneImage -> just(h.imageRes)
            P.HeadphoneName -> just(h.name)
            P.ManufacturerName -> version.map { it.deviceInfo.manufacturerString }
            P.OtaSupported -> just(true)
            // a write-only action: it reads as not reset
            P.FactoryReset -> just(false)
            // zip waits for one value from each of the three cached reads, then joins the four
            // capability lists and drops duplicates with toSet.
            P.Capabilities -> Observable.zip(version, settings, status) { v, s, st ->
                (v.commands.capabilities + v.capabilities + s.capabilities + st.capabilities).toSet()
            }
            P.FirmwareVersion -> version.map { it.firmwareInfo.version }
            P.DfuVariant -> version.map { it.firmwareInfo.dfuVariantString }
            P.HeadphoneModel -> version.map { it.modelInfo.swVariant.name }
            P.SerialNumber -> version.map { it.deviceInfo.serialNumberString }
            P.AmaAppConnected -> status.map { it.amaAppConnected }
            P.DisabledCapabilities -> status.map { it.disabledCapabilities }
            // takeIf turns an unset proto field into null instead of its default, so a missing
            // earbud value reads as null, not 0.
            P.BatteryLevelPercentage -> tws { it.takeIf { it.hasBatteryLevelPercent() }?.batteryLevelPercent }
            P.TwsPhyState -> tws { it.takeIf { it.hasPhyState() }?.phyState }
            // The source follows the list length: one entry is NON_TWS; with two entries, index 0
            // is TWS_LEFT and index 1 is TWS_RIGHT. A null packet gives that side a null map.
            P.Statistics -> twsCached(PLOG_GET_STATS_COUNTERS).map { list ->
                list.mapIndexed { i, packet ->
                    val source = if (list.size == 1) StatisticsSource.NON_TWS else if (i == 0) StatisticsSource.TWS_LEFT else StatisticsSource.TWS_RIGHT
                    StatisticsUpdate(source, packet?.message?.statsCounters?.run {
                        mapOf(StatisticsEntry.UpTime to upTime, StatisticsEntry.Starts to starts, StatisticsEntry.PlaybackTime to playbackTime, StatisticsEntry.PhoneTime to phoneTime)
                    })
                }
            }
            // Scales the headphone's percentage to a fraction: 75 becomes 0.75f.
            P.EarPatronPercentage -> cached(EARPATRON_READ).map { it.message.earPatron.percentage / 100f }
            P.CustomEqGains -> Observable.zip(cached(READ_EQ), meta) { eq, m -> CustomEqData(eq.message.customEq.gainList, m.customEq) }
            P.InputPatternConfig -> inputPatterns.observe()
            P.MimiPreset -> mimiInfo.map { it.presetId.toByteArray() }
            P.AncMode, P.Anc -> setting { ancMode.toMiy() }
            P.AssistantState -> setting { vaType.ordinal }
            P.AutoShutdownTime, P.AutoShutdown -> setting { autoShutdown(it) }
            P.AutoShutdownAnc -> setting { autoShutdownForAncModesEnable }
            P.CustomEqEnable -> setting { customEqEnable }
            P.DisableTouch -> setting { touchOutOfCaseDisable }
            P.EnhancementMode -> setting { enhancementModeEnable }
            P.Equalizer -> setting { eqBank.asEqualizerState(it.eqBankAvailable) }
            P.LedBrightness -> setting { ledDimming.ledBrightnessLevel }
            P.LgsColorValue -> setting { lgsColor }
            P.LowLatencyMode -> setting { gamingModeEnable }
            P.MimiEnable -> setting { mimiEnable }
            P.MimiIntensity -> setting { mimiIntensity(it) }
            P.MultiPoint -> setting { multipointMode }
            P.SidetoneEnable -> setting { sidetoneEnable }
            P.SpaceBusinessMode -> setting { businessModeEnable }
            P.SpaceSoundLighting -> setting { soundActivatedLightingModeEnable }
            P.SpaceStealthMode -> setting { stealthModeEnable }
            // The headphone stores the inverse: autoPauseOutOfEarDisable false reads as true.
            // store() flips it back the same way, as it does for VoicePromptsState.
            P.TwsAutoPause -> setting { !autoPauseOutOfEarDisable }
            P.VoicePromptsGroups, P.VoicePromptsGroup -> setting { vpGroupDisable.asBdProperty() }
            P.VoicePromptsLanguage -> setting { vpLanguageSlot.asBdProperty() }
            P.VoicePromptsState -> setting { !vpGlobalDisable }
            else -> Observable.error(UnsupportedOperationException("read $p"))
        } as Observable<Any>
    }

    /**
     * One headphone's BHP link and caches.
     */
    private inner class Session(headphone: BdHeadphone) : BhpInteractions by BhpInteractions(headphone, BhpInteractor(gaia), clock) {
        val address = headphone.address
        /**
         * Each of these selects one message part of a cached BHP read, and several properties
         * share each one.
         */
        val version = cached(READ_VERSION_INFO).map { it.message.versionInfo }
        val settings = cached(READ_SETTINGS).map { it.message.settings }
        val status = cached(READ_STATUS).map { it.message.status }
        val meta = cached(READ_SETTINGS_META_INFO).map { it.message.settingsMetaInfo }
        val mimiInfo = cached(MIMI_GET_INFO).map { it.message.mimiInfo }
        /**
         * mimi reads through the outer flat(), so its reads go back through on() and resolve the
         * target again.
         */
        val inputPatterns = BhpInputPatterns(this)
        val mimi = BhpMimiInteractions(this, meta, mimiInfo, object : BhpMimiInteractions.Companion.Observe {
            override fun <T : Any> observe(it: BdProperty) = flat<T>(it)
        })

        /**
         * zip pairs the settings with the meta info, which getters such as autoShutdown and
         * mimiIntensity take as their argument.
         */
        fun setting(get: BeyerSettings.(BeyerSettingsMetaInfo) -> Any) = Observable.zip(settings, meta) { s, m -> s.get(m) }

        /** Per earbud: [left, right], or one value when the headphone is not TWS. */
        fun tws(get: (BeyerStatus) -> Any?) = twsCached(READ_STATUS).map { list -> list.map { it?.message?.status?.let(get) } }

        /**
         * Commands with their own BHP message are matched first; every other property goes into
         * one WRITE_SETTINGS message. v must have the type its branch casts to, or the cast throws
         * ClassCastException.
         */
        fun store(p: BdProperty, v: Any?): Completable = when (p) {
            P.FactoryReset -> sendRx(FACTORY_RESET)
            // Nothing is sent until subscription. andInvalidate names READ_EQ, the command that
            // the CustomEqGains read takes its gains from.
            P.CustomEqGains -> Completable.fromAction {
                send(WRITE_EQ, BeyerMessage { customEq = BeyerCustomEq.newBuilder().addAllGain(v as List<Int>).build() })
            }.andInvalidate(READ_EQ)
            P.InputPatternConfig -> inputPatterns.write(v as InputPatterns?)
            P.MimiEnable -> mimi.enable(v as Boolean)
            P.MimiIntensity -> mimi.intensity(v as Float)
            // a (preset, id) pair uploads a preset, null deletes it
            P.MimiPreset -> (v as Pair<ByteArray, ByteArray>?)?.let { mimi.preset(it.first, it.second) } ?: mimi.delete()
            else -> meta.firstOrError().flatMapCompletable { m ->
                Completable.fromAction {
                    // meta is read first because the auto-shutdown conversion needs it. An
                    // unsupported p throws inside the action before send, so nothing is written.
                    send(WRITE_SETTINGS, createSettingsMessage {
                        when (p) {
                            P.AncMode, P.Anc -> it.ancMode = (v as AncMode).toBhp()
                            P.AssistantState -> it.vaType = (v as Int).asVaType()
                            P.AutoShutdownTime, P.AutoShutdown -> it.autoShutdown(v as AutoShutdown, m)
                            P.AutoShutdownAnc -> it.autoShutdownForAncModesEnable = v as Boolean
                            P.CustomEqEnable -> it.customEqEnable = v as Boolean
                            P.DisableTouch -> it.touchOutOfCaseDisable = v as Boolean
                            P.EnhancementMode -> it.enhancementModeEnable = v as Boolean
                            P.Equalizer -> it.eqBank = asBhpEqBank(v as EqualizerState)
                            P.LedBrightness -> it.ledDimming = toBhpLedDimming(v as LedBrightnessLevel)
                            P.LgsColorValue -> it.lgsColor = v as Int
                            P.LowLatencyMode -> it.gamingModeEnable = v as Boolean
                            P.MultiPoint -> it.multipointMode = v as MultipointMode
                            P.SidetoneEnable -> it.sidetoneEnable = v as Boolean
                            P.SpaceBusinessMode -> it.businessModeEnable = v as Boolean
                            P.SpaceSoundLighting -> it.soundActivatedLightingModeEnable = v as Boolean
                            P.SpaceStealthMode -> it.stealthModeEnable = v as Boolean
                            P.TwsAutoPause -> it.autoPauseOutOfEarDisable = !(v as Boolean)
                            P.VoicePromptsGroups, P.VoicePromptsGroup -> it.vpGroupDisable = toBhpVpGroup(v as Set<VoicePromptsGroup>)
                            P.VoicePromptsLanguage -> it.vpLanguageSlot = toBhpVpSlot(v as VoicePromptsLanguage)
                            P.VoicePromptsState -> it.vpGlobalDisable = !(v as Boolean)
                            else -> throw UnsupportedOperationException("write $p")
                        }
                    })
                }
            }.andInvalidate(READ_SETTINGS)
        }
    }
}

/**
 * Suspends until the property's first value arrives; an error, such as an unsupported property, is
 * thrown.
 */
suspend fun HeadphoneData.readCx(p: BdProperty): Any = first(p).await()

suspend fun HeadphoneData.writeCx(p: BdProperty, v: Any?) = write(p, v).await()
