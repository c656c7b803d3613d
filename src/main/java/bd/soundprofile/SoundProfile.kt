package bd.soundprofile

import android.util.Base64
import bd.headphone.BdHeadphone
import bd.headphone.HeadphoneData
import bd.headphone.MetaDataRepository
import bd.headphone.TransportProtocol
import bd.headphone.bhp.TwsChannelUnavailable
import bd.headphone.bluetooth.Bluetooth
import bd.headphone.connected
import bd.headphone.property.BdProperty
import bd.utils.cxCompletable
import bx.logging.Log
import bx.logging.isOrHasCause
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.controller.processing.MimiParameterApplicator
import io.mimi.sdk.core.controller.processing.MimiPresetParameterDataSourceConfiguration
import io.mimi.sdk.core.controller.processing.ProcessingParameter
import io.mimi.sdk.core.model.headphones.MimiConnectedHeadphoneProvider
import io.mimi.sdk.core.model.headphones.MimiHeadphoneIdentifier
import io.mimi.sdk.core.model.personalization.Personalization.PersonalizationPreset
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await

/**
 * The Mimi sound profile of the selected headphone.
 *
 * [combinedState] joins what the headphone holds (MimiEnable, MimiIntensity, whether a preset is
 * installed) with how reading it went: [ensureStarted] reads it once ("started"); a failed read is
 * "failed", and isTwsSecondaryStateFailure when the second earbud of a TWS headphone was out of
 * reach. [ensureStopped] and a dropped link forget it.
 *
 * While [driveBySdk] is on, the Mimi SDK's processing session drives the headphone: the session
 * starts from the headphone's enable and intensity, and applicators write its isEnabled, intensity
 * and preset parameters to the headphone. Writes are bounded by the transport's [MimiTimeouts].
 */
class SoundProfile(
    private val headphone: HeadphoneData,
    private val metaData: MetaDataRepository,
    bluetooth: Bluetooth,
) {
    private val state = BehaviorSubject.createDefault(MimiState())
    private val applicators = mutableListOf<MimiParameterApplicator>()
    /**
     * Written and read on different Rx and coroutine threads.
     */
    @Volatile private var presetWatch: Job? = null

    /** The preset id installed on the headphone, empty when there is none. */
    @Volatile private var installed = ByteArray(0)

    val combinedState: Observable<MimiState> = state.distinctUntilChanged()

    /** Tells the Mimi SDK the selected headphone's model (its name), for the hearing test's configuration. */
    val connectedHeadphone = object : MimiConnectedHeadphoneProvider {
        // blockingFirst blocks the calling thread until a selected headphone is emitted.
        override val mimiHeadphoneIdentifier
            get() = metaData.selected.blockingFirst().valueOrNull()?.let { MimiHeadphoneIdentifier(it.name) }
    }

    init {
        // On disconnect the applicators are removed and the state reset, so the next ensureStarted
        // reads the headphone again.
        bluetooth.connected(metaData).filter { !it }
            .subscribe({ unlink(); update { MimiState() } }, { Log.error(it, "observing the connection failed") })
    }

    /** Reads the headphone's Mimi state unless it is started already. */
    fun ensureStarted(): Completable = Completable.defer {
        // Two calls made before the first read finishes both read the headphone.
        if (state.value!!.started) return@defer Completable.complete()
        // Reads fail after the transport's startMimi seconds. Any failure, including that timeout,
        // marks the state failed.
        timeouts().flatMap { t ->
            Single.zip(
                headphone.first(BdProperty.MimiEnable), headphone.first(BdProperty.MimiIntensity), headphone.first(BdProperty.MimiPreset)
            ) { enabled, intensity, preset ->
                installed = preset as ByteArray
                // An empty preset id means no profile is installed.
                MimiState(started = true, profileInstalled = preset.isNotEmpty(), enabled = enabled as Boolean, intensity = intensity as Float)
            }.timeout(t.startMimi, TimeUnit.SECONDS)
        }.doOnSuccess { started -> update { started } }.ignoreElement()
    }.doOnError { e -> update { copy(failed = true, isTwsSecondaryStateFailure = isOrHasCause<TwsChannelUnavailable>(e)) } }

    /**
     * Errors from ending the session are dropped, so stopping always resets the state.
     */
    fun ensureStopped(): Completable = driveBySdk(false).onErrorComplete().doOnComplete { update { MimiState() } }

    fun changeEnabled(enabled: Boolean): Completable =
        write(BdProperty.MimiEnable, enabled) { writeEnable }.doOnComplete { update { copy(enabled = enabled) } }

    /** Intensity 0 also disables Mimi on the headphone, any other value enables it. */
    fun changeIntensity(intensity: Float): Completable = write(BdProperty.MimiIntensity, intensity) { writeIntensity }
        .doOnComplete { update { copy(intensity = intensity, enabled = intensity != 0f) } }

    fun logout(): Completable = cxCompletable { MimiCore.userController.logout() }

    /** On: starts (or joins) the SDK's processing session and links it to the headphone. Off: unlinks and ends it. */
    fun driveBySdk(drive: Boolean): Completable = if (drive) {
        // ensureStarted comes first, so link can seed the session from the headphone's enable and
        // intensity.
        ensureStarted().andThen(timeouts()).flatMapCompletable { t -> cxCompletable { link(t) } }
            .doOnError { e -> Log.error(e, "driving by the Mimi SDK failed"); update { copy(failed = true) } }
    } else {
        cxCompletable { unlink(); MimiCore.processingController.deactivateSession() }
    }

    private suspend fun link(t: MimiTimeouts) {
        val processing = MimiCore.processingController
        // Joins a session that is already active instead of starting a second one.
        val session = processing.activeSession.state ?: processing.activateSession(
            MimiCore.personalizationController.createPresetParameterDataSource(MimiPresetParameterDataSourceConfiguration.UpDown(FITTING))
        )
        // Unlinks before adding, so linking again never leaves two applicators writing the same
        // parameter.
        unlink()
        // Seeds the session before the applicators exist, so these applies are not written back to
        // the headphone.
        state.value!!.enabled?.let { session.isEnabled.apply(it) }
        state.value!!.intensity?.let { session.intensity.apply(it.toDouble()) }
        synchronized(applicators) {
            applicators += session.isEnabled.link(t.applyEnableMillis) { changeEnabled(it as Boolean) }
            applicators += session.intensity.link(t.applyIntensityMillis) { changeIntensity((it as Number).toFloat()) }
            applicators += session.preset.link(t.applyPresetMillis) { writePreset(it as PersonalizationPreset?) }
        }
        // the headphone gets the session's preset, unless it has it already; a fetch that was under
        // way while the applicators were added delivers only to those before them: watch it finish
        session.preset.value?.let { session.preset.apply(it) }
        // Replaces the previous watch, which the unlink above cancelled.
        presetWatch = GlobalScope.launch {
            session.preset.observe(onFinish = { p -> (p as? PersonalizationPreset)?.let { writePreset(it).onErrorComplete().subscribe() } })
        }
    }

    /**
     * Locks on applicators like link does, so removal never interleaves with an addition.
     */
    private fun unlink() = synchronized(applicators) {
        presetWatch?.cancel()
        applicators.forEach { it.remove() }
        applicators.clear()
    }

    /** The preset payload is Base64; its id goes to the headphone as the bytes of the id string. */
    private fun writePreset(preset: PersonalizationPreset?): Completable {
        // A null preset becomes an empty id, for example the id "abc" becomes the bytes 0x61 0x62
        // 0x63.
        val id = preset?.id?.toByteArray() ?: ByteArray(0)
        // Skips the write when the headphone already has this id, including no preset when none is
        // installed.
        if (id contentEquals installed) return Completable.complete()
        // A null preset writes a null value; otherwise the decoded payload is paired with the id.
        return write(BdProperty.MimiPreset, preset?.let { Base64.decode(it.payload, Base64.DEFAULT) to id }) { writePreset }
            .doOnComplete { installed = id; update { copy(profileInstalled = preset != null) } }
    }

    /**
     * Applies every value; the applicator finishes only once the headphone write completes, within
     * applyMillis.
     */
    private fun ProcessingParameter.link(applyMillis: Long, write: (Any?) -> Completable) =
        addApplicator({ true }, { write(it).await() }, applyMillis)

    /**
     * The selector picks the seconds for this write, for example writeEnable for MimiEnable.
     */
    private fun write(p: BdProperty, v: Any?, seconds: MimiTimeouts.() -> Long) =
        timeouts().flatMapCompletable { headphone.write(p, v).timeout(it.seconds(), TimeUnit.SECONDS) }

    /**
     * The timeouts follow the headphone's transport. The when is exhaustive, so a new protocol
     * fails the build.
     */
    private fun timeouts(): Single<MimiTimeouts> = headphone.first(BdProperty.Headphone).map {
        when ((it as BdHeadphone).protocol) {
            TransportProtocol.SPP -> MimiTimeouts.Spp
            TransportProtocol.BLE -> MimiTimeouts.Ble
            TransportProtocol.GAIA_BHP -> MimiTimeouts.GaiaBhp
            TransportProtocol.FAKE -> MimiTimeouts.Fake
        }
    }

    /**
     * Read, modify and emit happen under one lock, so concurrent updates never drop each other's
     * change.
     */
    @Synchronized
    private fun update(block: MimiState.() -> MimiState) = state.onNext(state.value!!.block())

    private companion object {
        /** The fitting the Mimi server makes the up/down presets for. */
        val FITTING = Fitting(techLevel = 4)
    }
}
