/*
 * Drives the sound profile screen by merging three streams (headphone mix ratio, headphone DSP
 * on/off state and Mimi setup state) and folding each emission into a SoundProfileState that is
 * posted as LiveData. One-shot screen changes go out separately as navigation events. Construction
 * subscribes to the merged stream, requests the current DSP state, and then either starts Mimi
 * setup or handles the setup state already reached. View intents enter through onIntent, which
 * writes the mix ratio or the DSP state to the headphones. Each write also starts a short tracking
 * subscription that pairs the reported value with the headphone name.
 */
package com.cyrefen.android.screens.soundprofile.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2
import com.cyrefen.android.mimi.MimiController
import com.cyrefen.android.mimi.MimiController.SetupState
import com.cyrefen.android.screens.soundprofile.view.SoundProfileIntent
import com.cyrefen.android.tracking.TrackingEvent
import com.cyrefen.android.tracking.TrackingManager
import com.crashlytics.android.Crashlytics

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class SoundProfileViewModel @Inject constructor(
    private val mHeadphoneRepository: HeadphoneRepositoryV2,
    private val mMimiController: MimiController,
    private val mTracker: TrackingManager
) : ViewModel() {

    companion object {
        private val TAG = SoundProfileViewModel::class.java.simpleName

        /**
         * Sends each message to logcat at verbose level and to the Crashlytics log, so reduce and
         * intent traces show up alongside crash reports.
         */
        private fun log(message: String) {
            Log.v(TAG, message)
            Crashlytics.log(message)
        }
    }

    /**
     * Collects the one-shot tracking subscriptions from writeMixRatio and enableSoundProfile. Each
     * one ends after a single zipped event, an error, or its five-second timeout.
     */
    private val trackingDisposables = CompositeDisposable()

    /**
     * Written only through postState, which uses postValue, so reducer output may come from any
     * thread.
     */
    private val mState = MutableLiveData<SoundProfileState>()
    internal val state: LiveData<SoundProfileState> = mState

    /**
     * Kept apart from state so that screen switches are not folded into the reduced state.
     */
    private val mNavigationEvents = MutableLiveData<SoundProfileNavigationEvent>()
    internal val navigationEvents: LiveData<SoundProfileNavigationEvent> = mNavigationEvents

    /**
     * The single subscription to the merged and scanned stream, disposed in onCleared.
     */
    private var mScanner: Disposable? = null

    init {
        Log.d(TAG, "init")

        // Merge all state sources; every emission is reduced into a new screen state.
        mScanner = Observable.merge(getFreshObservablesList())
            .doOnSubscribe {
                // "Update" the current DSP State
                mHeadphoneRepository.readDigitalSignalProcessorState()
            }
            .scan(SoundProfileState()) { state, change ->
                reduce(state, change)
            }
            .doOnNext {
                // Stores the latest reduced state as a Crashlytics key, so a crash report shows
                // what the screen held.
                Crashlytics.setString("$TAG.State", it.toString())
            }
            .subscribe {
                postState(it)
            }

        // Start the Mimi setup if needed, otherwise act on the current SetupState.
        if (mMimiController.setupState == SetupState.NotSetUp) {
            // Later setup states arrive through setupStateObservable, and reduce passes them on to
            // handleMimiSetupStatus.
            mMimiController.setup()
        } else {
            handleMimiSetupStatus(mMimiController.setupState)
        }
    }

    /**
     * One variant per kind of emission from the merged sources; reduce turns each into a copy of
     * the previous state.
     */
    sealed class PartialState {
        data class MimiSetupState(val state: MimiController.SetupState): PartialState()
        data class MixRatio(val ratio: Float): PartialState()
        data class DspState(val state: Boolean): PartialState()
        data class MixRatioError(val error: Throwable): PartialState()
        data class DspStateError(val error: Throwable): PartialState()
    }

    /**
     * Repository results carry either a value or an error. A result without a value is mapped to
     * the matching error variant.
     */
    private fun getFreshObservablesList(): List<Observable<out PartialState>> {
        return listOf(
            mHeadphoneRepository.getDigitalSignalProcessingMixingRatio()
                .map { if (it.value != null) { PartialState.MixRatio(it.value!!) } else { PartialState.MixRatioError(it.error!!) } },
            mHeadphoneRepository.getDigitalSignalProcessorState()
                .map { if (it.value != null) { PartialState.DspState(it.value!!) } else { PartialState.DspStateError(it.error!!) } },
            mMimiController.setupStateObservable.map { PartialState.MimiSetupState(it) }
        )
    }

    override fun onCleared() {
        // Stops reduce and state posting once the ViewModel is cleared.
        mScanner?.dispose()
        super.onCleared()
    }

    /**
     * Besides returning the new state, reduce has side effects: a setup change may post navigation
     * events, and an oversized ratio triggers a write. For example, with the previous state at
     * mixRatio 0.5, a reported ratio of 0.9 writes 0.8 and leaves mixRatio null, while a reported
     * 0.6 sets mixRatio to 0.6 and clears any earlier error.
     */
    private fun reduce(state: SoundProfileState, change: PartialState): SoundProfileState =
        log("reduce $change").let {
        when (change) {
            is PartialState.MimiSetupState -> {
                // Handle the state of the MimiController set up
                handleMimiSetupStatus(change.state)
                // profileInstalled is true only when setup has finished and the controller also
                // reports an installed profile.
                state.copy(profileInstalled = change.state == SetupState.SetUp && mMimiController.profileInstalled)
            }
            is PartialState.MixRatio -> {
                // Apply maximum mix ratio of 0.8
                if (change.ratio > 0.8f) {
                    writeMixRatio(0.8f)
                    // The out-of-range value is not shown; the state holds no ratio instead.
                    state.copy(mixRatio = null, mixRatioError = null)
                } else {
                    state.copy(mixRatio = change.ratio, mixRatioError = null)
                }
            }
            is PartialState.DspState -> state.copy(soundProfileEnabled = change.state)
            is PartialState.MixRatioError -> state.copy(mixRatioError = change.error)
            is PartialState.DspStateError -> state.copy(soundProfileEnabled = null)
        }
    }

    private fun updateMixRatio() {
        Log.d(TAG, "Updating Mix Ratio")
        // This only requests a read; the value arrives later through the mix ratio stream into
        // reduce.
        mHeadphoneRepository.readDigitalSignalProcessingMixingRatio()
    }

    /**
     * Clamps the ratio to at most 0.8, so 1.0 becomes 0.8 and 0.3 stays 0.3. The tracking chain is
     * subscribed before the write is issued. It then pairs the first ratio the stream delivers
     * with the first headphone name.
     */
    private fun writeMixRatio(mixRatio: Float) {
        Log.d(TAG, "mix ratio percentage = $mixRatio")
        val mixRatio = if (mixRatio > 0.8f) {
            Log.d(TAG, "mix ratio get's adjusted to 0.8")
            0.8f
        } else {
            mixRatio
        }

        // The headphone name read is requested only once a ratio arrives, so each ratio is matched
        // with a fresh name.
        val headphoneInfoTracking = mHeadphoneRepository.getDigitalSignalProcessingMixingRatio()
            .doOnNext { mHeadphoneRepository.readHeadphoneName() }
            .take(1)
            .map { it.value ?: throw it.error!! }
            .zipWith(
                mHeadphoneRepository.getHeadphoneName()
                    .subscribeOn(Schedulers.io())
                    .take(1)
                    .map { it.value ?: throw it.error!! },
                BiFunction<Float, String, TrackingEvent.UserInteraction.MixRatio> { writtenValue, headphoneName ->
                    TrackingEvent.UserInteraction.MixRatio(
                        headphone = headphoneName,
                        ratio = writtenValue
                    )
                }
            )
            .timeout(5, TimeUnit.SECONDS)
            .subscribe({
                mTracker.track(it)
            }, {
                Log.e(TAG, "Nope for tracking MixRatio change -> $it")
            })
        trackingDisposables.add(headphoneInfoTracking)

        mHeadphoneRepository.writeDigitalSignalProcessingMixingRatio(mixRatio)
    }

    /**
     * The choice depends only on the controller's current profileInstalled flag at call time.
     */
    fun selectProfileScreen() {
        if (mMimiController.profileInstalled) {
            postNavigationEvent(SoundProfileNavigationEvent.ShowSoundProfile)
        } else {
            postNavigationEvent(SoundProfileNavigationEvent.ShowNoSoundProfile)
        }
    }

    fun onIntent(intent: SoundProfileIntent) {
        log("onIntent: $intent")
        when (intent) {
            SoundProfileIntent.EnableSoundProfile -> enableSoundProfile(true)
            SoundProfileIntent.DisableSoundProfile -> enableSoundProfile(false)
            is SoundProfileIntent.ChangeMixRatio -> writeMixRatio(intent.ratio)
            SoundProfileIntent.StartHearingTest -> {
                postNavigationEvent(SoundProfileNavigationEvent.ShowSoundProfileGeneration)
            }
        }
    }

    /**
     * Called from init and from reduce. While setup is pending the screen shows loading. Once
     * SetUp is reached, it picks the profile screen and asks for the current mix ratio.
     */
    private fun handleMimiSetupStatus(status: SetupState) {
        when (status) {
            SetupState.NotSetUp, SetupState.SettingUp -> {
                postNavigationEvent(SoundProfileNavigationEvent.ShowLoading)
            }
            SetupState.SetUp -> {
                selectProfileScreen()
                updateMixRatio()
            }
        }
    }

    /**
     * Uses the same tracking pattern as writeMixRatio, here pairing the first reported DSP state
     * with the headphone name before the new state is written.
     */
    private fun enableSoundProfile(enable: Boolean) {
        val headphoneInfoTracking = mHeadphoneRepository.getDigitalSignalProcessorState()
            .doOnNext { mHeadphoneRepository.readHeadphoneName() }
            .take(1)
            .map { it.value ?: throw it.error!! }
            .zipWith(
                mHeadphoneRepository.getHeadphoneName()
                    .subscribeOn(Schedulers.io())
                    .take(1)
                    .map { it.value ?: throw it.error!! },
                BiFunction<Boolean, String, TrackingEvent.UserInteraction.SoundProfileEnabled> { writtenValue, headphoneName ->
                    TrackingEvent.UserInteraction.SoundProfileEnabled(
                        headphone = headphoneName,
                        enabled = writtenValue
                    )
                }
            )
            .timeout(5, TimeUnit.SECONDS)
            .subscribe({
                mTracker.track(it)
            }, {
                Log.e(TAG, "Nope for tracking SoundProfileEnabled change -> $it")
            })
        trackingDisposables.add(headphoneInfoTracking)

        mHeadphoneRepository.writeDigitalSignalProcessorState(enable)
    }

    private fun postNavigationEvent(event: SoundProfileNavigationEvent) {
        Log.d(TAG, "Post SoundProfileNavigationEvent $event")
        // postValue delivers on the main thread, so this may be called from the reducer's thread.
        mNavigationEvents.postValue(event)
    }

    private fun postState(state: SoundProfileState) {
        // With postValue, if several states are posted before the main thread runs, observers
        // receive only the last one.
        mState.postValue(state)
    }

}
