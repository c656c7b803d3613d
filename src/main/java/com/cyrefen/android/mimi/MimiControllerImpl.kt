/*
 * Works in two phases. setup merges eight repository reading streams, folds them into one
 * MimiModel with scan, stops at the first model holding an error or every field, and then starts
 * the SDK service or reports failure; each step posts a SetupState through a serialized subject.
 * Afterwards the SDK calls back through SoundProfileGenerationListener, and each callback uses
 * write to listen for the property's next result before starting the write, then answer reports
 * the outcome to the SDK's CompletionCallback. mProfileStatus follows the profile through both
 * phases.
 */
package com.cyrefen.android.mimi

import android.content.Context
import android.util.Log

import com.cyrefen.android.bluetooth.data.property.BdProperty
import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2
import com.cyrefen.android.mimi.MimiController.SetupState
import com.cyrefen.android.screens.soundprofile.mimisetupprocess.businesslogic.AbstractSoundProfileGenerationService
import com.cyrefen.android.screens.soundprofile.mimisetupprocess.businesslogic.CompletionCallback
import com.cyrefen.android.screens.soundprofile.mimisetupprocess.businesslogic.MimiSoundProfileGenerationServiceImpl
import com.cyrefen.android.screens.soundprofile.mimisetupprocess.businesslogic.SoundProfileGenerationListener
import com.cyrefen.android.tracking.TrackingEvent
import com.cyrefen.android.tracking.TrackingManager
import com.cyrefen.android.utils.EnvironmentHelper

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import java.nio.ByteBuffer
import java.util.UUID

import javax.inject.Inject

/**
 * Sets the Mimi SDK up from what the headphone holds (model, address, user and preset ids, Mimi
 * version, DSP state and mix ratio), then carries what the SDK hands over (preset, bypass, mix ratio,
 * user) to the headphone and answers the SDK once the headphone has taken it.
 */
class MimiControllerImpl @Inject constructor(
    private val mHeadphoneRepository: HeadphoneRepositoryV2,
    private val mContext: Context,
    private val mEnvironmentHelper: EnvironmentHelper,
    private val mTracker: TrackingManager
) : MimiController, SoundProfileGenerationListener {

    companion object {
        private val TAG = MimiControllerImpl::class.java.simpleName
    }

    // Built at the first setup: the SDK loads its native library when first used.
    private val mService: AbstractSoundProfileGenerationService by lazy { MimiSoundProfileGenerationServiceImpl() }
    /**
     * Serialized so states can be posted from the caller of setup and from the reading stream
     * without overlapping onNext calls.
     */
    private val mSetupStates: Subject<SetupState> = PublishSubject.create<SetupState>().toSerialized()
    /**
     * Holds every subscription made here: the setup stream, each write listener and each answer.
     */
    private val mDisposables = CompositeDisposable()
    private var mModel = MimiModel()
    /**
     * NotSetUp until setup succeeds; then NoProfile, InstallingProfile or ProfileInstalled as the
     * SDK callbacks move it.
     */
    private var mProfileStatus = ProfileStatus.NotSetUp

    /**
     * Goes back to NotSetUp after a failure, which lets setup run again.
     */
    override var setupState = SetupState.NotSetUp
        private set

    /**
     * Shared, so a subscriber sees only states posted after it subscribes; setupState holds the
     * current one.
     */
    override val setupStateObservable: Observable<SetupState> = mSetupStates.share()

    override val profileInstalled: Boolean
        get() = mProfileStatus == ProfileStatus.ProfileInstalled

    override fun setup() {
        // A call while setting up or after setup does nothing.
        if (setupState != SetupState.NotSetUp) return
        // Posted before any read is requested.
        postSetupState(SetupState.SettingUp)
        // Subscribed before the reads start, so no answer is missed; the first error ends the setup.
        mDisposables.add(Observable.merge(getReadings())
            .scan(MimiModel()) { model, change -> reduce(model, change) }
            .filter { it.error() != null || it.isComplete() }
            .firstOrError()
            .subscribe({ model -> model.error()?.let { setupFailed(it) } ?: setupService(model) }, { setupFailed(it) }))
        // These only request the reads; the answers come through the streams subscribed above, in
        // any order.
        with(mHeadphoneRepository) {
            readHeadphoneName()
            readMimiHeadphoneModel()
            readHeadphoneAddress()
            readMimiUserId()
            readMimiPresetId()
            readMimiSdkVersion()
            readDigitalSignalProcessingMixingRatio()
            readDigitalSignalProcessorState()
        }
    }

    private fun setupService(model: MimiModel) {
        try {
            mService.setSoundProfileGenerationListener(this)
            // The !! hold because a model without an error reaches here only when isComplete
            // passed; uuidOf throws for fewer than 16 bytes, and any throw here ends in
            // setupFailed.
            mService.setup(model.headphoneType!!, model.headphoneAddress!!, model.dspState!!, model.processingVersionMode!!,
                model.dspMixRatio!!, uuidOf(model.presetId!!), uuidOf(model.userId!!))
        } catch (e: Throwable) {
            return setupFailed(e)
        }
        // Kept only for the headphone name that the install tracking reads later.
        mModel = model
        // An all-zero preset id is the headphone without a profile.
        mProfileStatus = if (model.presetId.any { it != 0.toByte() }) ProfileStatus.ProfileInstalled else ProfileStatus.NoProfile
        // Written only after the SDK took the setup.
        mEnvironmentHelper.lastMimiVersion = mEnvironmentHelper.currentMimiVersion
        postSetupState(SetupState.SetUp)
    }

    private fun setupFailed(error: Throwable) {
        Log.e(TAG, "Mimi setup failed: $error")
        // The error is only logged; NotSetUp lets a later setup call start over.
        postSetupState(SetupState.NotSetUp)
    }

    /**
     * The field is set before emitting, so a subscriber reading setupState in onNext sees the new
     * state.
     */
    private fun postSetupState(state: SetupState) {
        setupState = state
        mSetupStates.onNext(state)
    }

    /**
     * One stream per property, each giving a value or an error PartialState; the byte-array ids
     * become lists, the form that uuidOf and the preset check take.
     */
    private fun getReadings(): List<Observable<PartialState>> = with(mHeadphoneRepository) {
        listOf(
            getHeadphoneName().partial(PartialState::HeadphoneName, PartialState::HeadphoneNameError),
            getMimiHeadphoneModel().partial(PartialState::HeadphoneType, PartialState::HeadphoneTapeError),
            getHeadphoneAddress().partial(PartialState::HeadphoneAddress, PartialState::HeadphoneAddressError),
            getMimiUserId().partial({ PartialState.UserId(it.toList()) }, PartialState::UserIdError),
            getMimiPresetId().partial({ PartialState.PresetId(it.toList()) }, PartialState::PresetIdError),
            getMimiSdkVersion().partial(PartialState::ProcessingVersion, PartialState::ProcessingVersionError),
            getDigitalSignalProcessingMixingRatio().partial(PartialState::MixRatio, PartialState::MixRatioError),
            getDigitalSignalProcessorState().partial(PartialState::DspState, PartialState::DspStateError)
        )
    }

    /**
     * A State carrying an error becomes the error case; otherwise its value goes to the value
     * case.
     */
    private fun <T> Observable<HeadphoneRepositoryV2.State<T>>.partial(value: (T) -> PartialState, error: (Throwable) -> PartialState) =
        map { it.error?.let(error) ?: value(it.value) }

    /**
     * Each change replaces one field of a copy, so a later reading of the same property overwrites
     * an earlier one.
     */
    private fun reduce(model: MimiModel, change: PartialState): MimiModel = when (change) {
        is PartialState.HeadphoneName -> model.copy(headphoneName = change.name)
        is PartialState.HeadphoneNameError -> model.copy(headphoneNameError = change.error)
        is PartialState.HeadphoneType -> model.copy(headphoneType = change.model)
        is PartialState.HeadphoneTapeError -> model.copy(headphoneTypeError = change.error)
        is PartialState.HeadphoneAddress -> model.copy(headphoneAddress = change.address)
        is PartialState.HeadphoneAddressError -> model.copy(headphoneAddressError = change.error)
        is PartialState.UserId -> model.copy(userId = change.id)
        is PartialState.UserIdError -> model.copy(userIdError = change.error)
        is PartialState.PresetId -> model.copy(presetId = change.id)
        is PartialState.PresetIdError -> model.copy(presetIdError = change.error)
        is PartialState.WriteProfileChecksum -> model.copy(profileChecksum = change.checksum)
        is PartialState.WriteProfileError -> model.copy(profileChecksumError = change.error)
        is PartialState.ProcessingVersion -> model.copy(processingVersionMode = change.version)
        is PartialState.ProcessingVersionError -> model.copy(processingVersionModeError = change.error)
        is PartialState.MixRatio -> model.copy(dspMixRatio = change.ratio)
        is PartialState.MixRatioError -> model.copy(dspMixRatioError = change.error)
        is PartialState.DspState -> model.copy(dspState = change.state)
        is PartialState.DspStateError -> model.copy(dspStateError = change.error)
    }

    /**
     * The first non-null error in this fixed order; any one of them ends setup.
     */
    private fun MimiModel.error() = headphoneNameError ?: headphoneTypeError ?: headphoneAddressError ?: userIdError ?:
        presetIdError ?: processingVersionModeError ?: dspMixRatioError ?: dspStateError

    /**
     * headphoneName is required although setupService does not pass it to the SDK; mModel keeps it
     * for tracking.
     */
    private fun MimiModel.isComplete() = headphoneName != null && headphoneType != null && headphoneAddress != null &&
        userId != null && presetId != null && processingVersionMode != null && dspMixRatio != null && dspState != null

    /**
     * The headphone keeps the SDK's ids as the 16 bytes of a UUID; the SDK takes its string form.
     */
    private fun uuidOf(id: List<Byte>) = ByteBuffer.wrap(id.toByteArray()).run { UUID(long, long).toString() }

    /**
     * Listens for the property's next result, then starts the write; the result answers.
     */
    private fun <T> write(results: Observable<HeadphoneRepositoryV2.State<T>>, start: () -> Unit): Single<T> {
        // firstOrError takes only the next result, and cache holds it, so an answer that arrives
        // before the caller subscribes is not lost.
        val result = results.firstOrError().map { it.error?.let { error -> throw error } ?: it.value }.cache()
        // Subscribing here starts listening before start issues the write; the empty handlers keep
        // an error from going unhandled, while the returned Single still carries it.
        mDisposables.add(result.subscribe({}, {}))
        start()
        return result
    }

    /**
     * Success runs onSuccess before telling the SDK; a failure is logged and handed to the SDK
     * wrapped in an Exception.
     */
    private fun <T> Single<T>.answer(completion: CompletionCallback, onSuccess: () -> Unit = {}) {
        mDisposables.add(subscribe({
            onSuccess()
            completion.onProcessingCompleted()
        }, {
            Log.e(TAG, "Writing to the headphone failed: $it")
            completion.onProcessingFailure(Exception(it))
        }))
    }

    /**
     * Marked as installing before any write, so profileInstalled is false until the headphone
     * answers.
     */
    override fun onSoundProfileDspParamsGenerated(soundProfileDspParamsPayload: ByteArray, presetId: ByteArray, processingCompletion: CompletionCallback) {
        // The profile goes first (its checksum answers), then the preset id that names it.
        mProfileStatus = ProfileStatus.InstallingProfile
        // The preset id write starts only once the checksum result has arrived; a failure in
        // either step sets NoProfile and answers the SDK with that error.
        write(mHeadphoneRepository.getMimiSoundProfileChecksum()) { mHeadphoneRepository.installMimiSoundProfile(soundProfileDspParamsPayload) }
            .flatMap { write(mHeadphoneRepository.getMimiPresetId()) { mHeadphoneRepository.writeMimiPresetId(presetId) } }
            .doOnError { mProfileStatus = ProfileStatus.NoProfile }
            .answer(processingCompletion) {
                mProfileStatus = ProfileStatus.ProfileInstalled
                // Tracked only when setup read a headphone name.
                mModel.headphoneName?.let { mTracker.track(TrackingEvent.UserInteraction.SoundProfileInstalled(headphone = it)) }
            }
    }

    override fun onSoundProfileDspStateChanged(soundProfileDspDisabled: Boolean, processingCompletion: CompletionCallback) {
        // The SDK reports disabled while the headphone stores enabled, so the flag is inverted.
        write(mHeadphoneRepository.getDigitalSignalProcessorState()) { mHeadphoneRepository.writeDigitalSignalProcessorState(!soundProfileDspDisabled) }
            .answer(processingCompletion)
    }

    override fun onSoundProfileDspRatioChanged(mixRatio: ByteArray, processingCompletion: CompletionCallback) {
        val ratio = BdProperty.MimiDspMixRatio.getValue(mixRatio)
        write(mHeadphoneRepository.getDigitalSignalProcessingMixingRatio()) { mHeadphoneRepository.writeDigitalSignalProcessingMixingRatio(ratio) }
            .answer(processingCompletion)
    }

    /**
     * When the SDK can personalize, the profile status stays as it was.
     */
    override fun onUserStateChanged(userIdentifier: ByteArray?, canPersonalizeForUser: Boolean, processingCompletion: CompletionCallback) {
        // A user the SDK cannot personalize for has no profile on the headphone.
        if (!canPersonalizeForUser) mProfileStatus = ProfileStatus.NoProfile
        // A null user id is answered at once with nothing written; the status change above still
        // holds.
        if (userIdentifier == null) return processingCompletion.onProcessingCompleted()
        write(mHeadphoneRepository.getMimiUserId()) { mHeadphoneRepository.writeMimiUserId(userIdentifier) }
            .answer(processingCompletion)
    }
}
