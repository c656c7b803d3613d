/*
 * Runs the startup sequence after a headphone connects. It reads the name, address and firmware
 * and saves them together as metadata, then checks the firmware against a minimum for each model.
 * It then reads the headphone clock and rewrites it if it has drifted too far, sets up the
 * controller in mMimiController, and marks initialization as finished. Every input (repository
 * streams, the controller's setup stream and the private subjects) is mapped to a PartialState,
 * merged, and folded by reduce into one InitState. Each folded state goes to stateToRender and to
 * evaluateStateMachine, which starts the next step; its result comes back through the same fold.
 */
package com.cyrefen.android.screens.initialization

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyrefen.android.bluetooth.data.HeadphoneMetaData
import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2
import com.cyrefen.android.bluetooth.repository.HeadphonesMetaDataRepository
import com.cyrefen.android.mimi.MimiController
import com.cyrefen.android.tracking.TrackingEvent
import com.cyrefen.android.tracking.TrackingManager
import com.crashlytics.android.Crashlytics
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.Calendar
import javax.inject.Inject

class InitViewModel @Inject constructor(
    private val mRepo: HeadphoneRepositoryV2,
    private val mMetaDataStore: HeadphonesMetaDataRepository,
    private val mMimiController: MimiController,
    private val mTracker: TrackingManager
) : ViewModel() {

    /**
     * Subscription to the merged and scanned stream; it is replaced on each start and cleared on
     * stop, so at most one scanner feeds mState.
     */
    private var mDisposable: Disposable? = null
    private val mState = MutableLiveData<InitState>()
    /**
     * Read-only view of mState for the screen; it changes only when a newly folded state differs
     * from the current one.
     */
    internal val stateToRender: LiveData<InitState> = mState

    /**
     * These subjects are how evaluateStateMachine feeds results back into the fold. They are
     * serialized so that concurrent onNext calls reach the scan one at a time. Because they are
     * PublishSubjects, anything pushed before the scanner subscribes is lost.
     */
    private val mMetaDataSubStateSubject: Subject<Boolean> = PublishSubject.create<Boolean>().toSerialized()
    private val mMetaDataSubject: Subject<HeadphoneMetaData> = PublishSubject.create<HeadphoneMetaData>().toSerialized()
    private val mFirmwareUpToDateSubject: Subject<Boolean> = PublishSubject.create<Boolean>().toSerialized()
    private val mWritingRtc: Subject<Boolean> = PublishSubject.create<Boolean>().toSerialized()
    private val mHandlingRtcFinish: Subject<Any> = PublishSubject.create<Any>().toSerialized()
    private val mFirmwareOutdatedSubject: Subject<Throwable> = PublishSubject.create<Throwable>().toSerialized()
    private val mFinishSubject: Subject<Boolean> = PublishSubject.create<Boolean>().toSerialized()

    /**
     * The scanner must subscribe before gatherMetaData requests the reads, so the name, address
     * and firmware results have a listener when they arrive.
     */
    init {
        Log.v(TAG, "init")
        startStateScanner()
        gatherMetaData()
    }


    /**
     * Disposing the scan stops repository, controller and subject events from updating this model
     * once it is gone.
     */
    override fun onCleared() {
        stopStateScannerIfRunning()
        super.onCleared()
    }


    private fun startStateScanner() {
        stopStateScannerIfRunning()
        // Builds fresh observables on every start, so a restart never reuses mapped streams from
        // an earlier subscription.
        val observable: Observable<PartialState> = Observable.merge(getFreshPartialStateObservables())
        val initialState = InitState(
            initializing = true,
            mimiState = mMimiController.setupState
        )
        // Starts from initializing = true and the controller's current setup state, then applies
        // each PartialState in arrival order through reduce.
        mDisposable = observable.scan(initialState, BiFunction { state: InitState, partialState: PartialState ->
            reduce(state, partialState)
        })
            .doOnNext { state -> Crashlytics.setString("$TAG.State", "$state") }
            .subscribe({ state: InitState ->
                if (state != mState.value) {
                    mState.postValue(state)
                }
                // Runs for every folded state, even an unchanged one, so a repeated state can
                // trigger its step again.
                evaluateStateMachine(state)
            }, { e: Throwable -> Log.e(TAG, "Error while scanning init state machine -> $e") })
    }

    private fun stopStateScannerIfRunning() {
        mDisposable?.let {
            Log.i(TAG, "Disposing state scanner")
            it.dispose()
        }
        mDisposable = null
    }

    /**
     * Each source becomes one kind of PartialState. For the clock, an emission with a value
     * becomes Rtc; otherwise its error becomes RtcError. Outdated firmware is reported as a
     * Firmware change with a null version plus the error.
     */
    private fun getFreshPartialStateObservables(): List<Observable<out PartialState>> {
        return listOf(
            mMetaDataSubStateSubject
                .share()
                .map { state -> PartialState.MetaDataSubState(state) },
            mRepo.getHeadphoneName()
                .map { resource -> PartialState.HeadphoneName(resource.value!!) },
            mRepo.getHeadphoneAddress()
                .map { resource -> PartialState.HeadphoneAddress(resource.value!!) },
            mRepo.getFirmwareVersion()
                .map { version -> PartialState.Firmware(version.value, version.error) },
            mMetaDataSubject
                .share()
                .map { headphoneMetaData -> PartialState.MetaData(headphoneMetaData) },
            mFirmwareUpToDateSubject
                .share()
                .map { supported -> PartialState.FirmwareUpToDate(supported) },
            mRepo.getRealTimeClockValue()
                .map { rtc -> if (rtc.value != null) PartialState.Rtc(rtc.value) else PartialState.RtcError(rtc.error!!) },
            mWritingRtc
                .share()
                .map { writing -> PartialState.WritingRtc(writing) },
            mHandlingRtcFinish
                .share()
                .map { PartialState.HandlingRtcFinish },
            mMimiController.setupStateObservable
                .map { state -> PartialState.MimiPartialState(state) },
            mFirmwareOutdatedSubject
                .share()
                .map { error -> PartialState.Firmware(null, error) },
            mFinishSubject
                .share()
                .map { finished -> PartialState.Finish(finished) }
        )
    }

    /**
     * Pure fold step: it returns a modified copy of the previous state. The one side effect is
     * tracking on a finished Finish.
     */
    private fun reduce(previousState: InitState, change: PartialState): InitState {
        log("reduce $change")
        return when (change) {
            is PartialState.MetaDataSubState -> {
                previousState.copy(gathering = change.gathering)
            }
            is PartialState.HeadphoneName -> {
                previousState.copy(name = change.name)
            }
            is PartialState.HeadphoneAddress -> {
                previousState.copy(address = change.address)
            }
            is PartialState.Firmware -> {
                // An error clears initializing and sets firmwareFailed. A reading without an error
                // restores initializing = true. Both stop the firmware read and write flags.
                previousState.copy(
                    initializing = change.error == null,
                    firmwareFailed = change.error != null,
                    firmware = previousState.firmware.value(change.version).error(change.error).reading(false)
                        .writing(false)
                )
            }
            is PartialState.MetaData -> {
                previousState.copy(gathering = false, metaData = change.meta)
            }
            is PartialState.FirmwareUpToDate -> {
                previousState.copy(firmwareUpToDate = change.upToDate)
            }
            is PartialState.Rtc -> {
                previousState.copy(rtc = previousState.rtc.value(change.time).error(null).reading(false))
            }
            is PartialState.WritingRtc -> {
                // Starting a write clears handledRtc. The next evaluation then sees writing set
                // and emits HandlingRtcFinish, which sets handledRtc back to true.
                previousState.copy(rtc = previousState.rtc.writing(change.writing).reading(false), handledRtc = false)
            }
            is PartialState.HandlingRtcFinish -> {
                previousState.copy(rtc = previousState.rtc.writing(false).reading(false), handledRtc = true)
            }
            is PartialState.RtcError -> {
                previousState.copy(rtc = previousState.rtc.value(null).error(change.error).reading(false).writing(false))
            }
            is PartialState.MimiPartialState -> {
                // mimiSetupFailed is true only for a SettingUp to NotSetUp transition. For
                // example, NotSetUp to SettingUp leaves it false, and the following SettingUp to
                // NotSetUp sets it true.
                previousState.copy(
                    mimiState = change.state,
                    mimiSetupFailed = previousState.mimiState == MimiController.SetupState.SettingUp &&
                            change.state == MimiController.SetupState.NotSetUp
                )
            }
            is PartialState.Finish -> {
                // Only a true Finish ends initialization and records the connection. A false one
                // returns the state unchanged.
                if (change.finished) {
                    trackConnectionSuccess(previousState)
                    return previousState.copy(initializing = false, firmwareFailed = false)
                }
                previousState
            }
        }
    }

    /**
     * Sends the connected event only when metadata exists; its headphone name is used as the event
     * value.
     */
    private fun trackConnectionSuccess(previousState: InitState) {
        previousState.metaData?.let {
            mTracker.track(
                TrackingEvent.UserInteraction.Connected(
                    headphone = it.headphoneName
                )
            )
        }
    }

    /**
     * Only requests the reads; the values arrive later through the repository observables
     * subscribed in startStateScanner.
     */
    private fun gatherMetaData() {
        Log.v(TAG, "Start gathering firmware, name and address")
        mRepo.readHeadphoneName()
        mRepo.readHeadphoneAddress()
        mRepo.readFirmwareVersion()
    }

    /**
     * The when chain acts on the first unmet step only: metadata, firmware check, outdated
     * handling, clock read, clock handling, controller setup, finish. Each action produces a new
     * state that brings the next evaluation one step further.
     */
    private fun evaluateStateMachine(state: InitState) {
        mDisposable?.let {
            if (it.isDisposed) {
                Log.e(TAG, "State scanner disposed; should not evaluate state machine")
            }
        }
        when {
            // Metadata is built only once name, address and firmware version are all present;
            // until then each evaluation just waits.
            state.metaData == null -> {
                // get complete meta data
                if (state.name != null && state.address != null && state.firmware.value != null) {
                    val metaData = HeadphoneMetaData(state.address, state.name, state.firmware.value)
                    // A failed save is only logged; the metadata is still pushed so the sequence
                    // continues.
                    if (!mMetaDataStore.saveData(metaData)) {
                        Log.e(TAG, "Cannot save metadata $metaData")
                    }
                    mMetaDataSubject.onNext(metaData)
                } else {
                    Log.v(TAG, "Wait for firmware, name and address")
                    // wait for data to populate
                }
            }
            // A version string that cannot be parsed counts as not up to date, which sends the
            // flow into the outdated branch below.
            state.firmwareUpToDate == null -> {
                val upToDate = try {
                    isSppSupported(state.metaData)
                } catch (e: NumberFormatException) {
                    Log.e(TAG, "Cannot parse firmware version -> $e")
                    false
                } catch (e: IndexOutOfBoundsException) {
                    Log.e(TAG, "Cannot parse firmware version -> $e")
                    false
                }
                mFirmwareUpToDateSubject.onNext(upToDate)
            }
            // Pushes the outdated error once. The resulting Firmware change sets firmwareFailed,
            // so later evaluations stay here without emitting again. The sequence stops at this
            // step.
            !state.firmwareUpToDate -> {
                if (!state.firmwareFailed) {
                    mFirmwareOutdatedSubject.onNext(FirmwareNotSupportingSPP())
                }
            }
            // Neither a value nor an error means the clock has not been read yet. The repository
            // result returns as Rtc or RtcError.
            state.rtc.value == null && state.rtc.error == null -> {
                mRepo.readRealTimeClockValue()
            }
            // A clock error does not block startup: it is marked handled and the sequence moves on
            // to controller setup.
            !state.handledRtc -> {
                when {
                    state.rtc.error != null -> {
                        mHandlingRtcFinish.onNext(true)
                    }
                    state.rtc.value != null -> {
                        when {
                            state.rtc.writing -> {
                                mHandlingRtcFinish.onNext(true)
                            }
                            // Out of range means the write flag is pushed before the write is
                            // requested, using the phone's current time.
                            !isRtcInThreshold(state.rtc.value) -> {
                                mWritingRtc.onNext(true)
                                Log.v(TAG, "Writing RTC")
                                mRepo.writeRealTimeClockValue(Calendar.getInstance())
                            }
                            else -> {
                                Log.v(TAG, "No need to write RTC to headphone")
                                mHandlingRtcFinish.onNext(true)
                            }
                        }
                    }
                }
            }
            // Triggers setup; the controller's state stream then reports SettingUp and later SetUp
            // or NotSetUp back into the fold.
            state.mimiState == MimiController.SetupState.NotSetUp -> {
                setupMimi()
            }
            // Finish is pushed only while still initializing. Since Finish clears initializing,
            // this fires once.
            state.mimiState == MimiController.SetupState.SetUp -> {
                if (state.initializing) {
                    mFinishSubject.onNext(true)
                }
            }
            else -> {
                Log.v(TAG, "State machine didn't handle $state")
            }
        }
    }

    private fun setupMimi() {
        mMimiController.setup()
    }

    /**
     * The first matching name substring, ignoring case, chooses the minimum version. A name that
     * matches none is treated as unsupported.
     */
    private fun isSppSupported(metaData: HeadphoneMetaData): Boolean {
        val headphoneName = metaData.headphoneName
        return when {
            headphoneName.contains("aventho", ignoreCase = true) -> {
                isFirmwareUpToDate(metaData.firmwareVersion, "1.0.46")
            }
            headphoneName.contains("amiron", ignoreCase = true) -> {
                isFirmwareUpToDate(metaData.firmwareVersion, "1.0.56")
            }
            headphoneName.contains("xelento", ignoreCase = true) -> {
                isFirmwareUpToDate(metaData.firmwareVersion, "1.0.67")
            }
            headphoneName.contains("lagoon", ignoreCase = true) -> {
                isFirmwareUpToDate(metaData.firmwareVersion, "1.0.0")
            }
            headphoneName.contains("blue", ignoreCase = true) && headphoneName.contains("byrd", ignoreCase = true)
                    && !headphoneName.contains("anc", ignoreCase = true) -> {
                isFirmwareUpToDate(metaData.firmwareVersion, "1.0.0")
            }
            headphoneName.contains("blue", ignoreCase = true) && headphoneName.contains("byrd", ignoreCase = true)
                    && headphoneName.contains("anc", ignoreCase = true) -> {
                isFirmwareUpToDate(metaData.firmwareVersion, "1.0.0")
            }
            else -> {
                false
            }
        }
    }

    /**
     * Also throws IndexOutOfBoundsException when either version has fewer than three parts;
     * evaluateStateMachine catches both.
     */
    @Throws(NumberFormatException::class)
    private fun isFirmwareUpToDate(currentVersion: String, minVersion: String): Boolean {
        // Only the first three dot-separated parts are compared; any further parts are ignored.
        val currentVersionParts = currentVersion.split(".").map { it.toInt() }
        val minVersionParts = minVersion.split(".").map { it.toInt() }

        // compare major, minor and patch in order; the first differing part decides
        for (i in 0..2) {
            // For example, "1.0.50" against "1.0.46": the parts 1 and 0 are equal, and 50 > 46
            // decides true.
            if (currentVersionParts[i] != minVersionParts[i]) {
                return currentVersionParts[i] > minVersionParts[i]
            }
        }
        // All three parts equal means the current version meets the minimum exactly, which counts
        // as up to date.
        return true
    }

    /**
     * Compares the headphone clock with the phone's clock at the moment of the call.
     */
    private fun isRtcInThreshold(headphoneRTC: Calendar): Boolean {
        val phoneMillis = Calendar.getInstance().timeInMillis
        val headphoneMillis = headphoneRTC.timeInMillis
        // Positive when the headphone is ahead. For example, a headphone 10 minutes behind gives
        // -600000, whose absolute value is within the limit, so no write happens.
        val diff = headphoneMillis - phoneMillis
        val se = diff / 1000 % 60
        val mi = diff / (1000 * 60) % 60
        val ho = diff / (1000 * 60 * 60) % 24
        val da = diff / (1000 * 60 * 60 * 24)
        Log.d(
            TAG,
            "difference between device and headphone time is ${diff} milliseconds => ${mi}m:${se}s:${diff % 1000}ms"
        )
        // accept up to 15 minutes of drift
        return Math.abs(diff) < 900000
    }

    companion object {

        /**
         * Sends the message both to logcat and to the Crashlytics log, so reduce steps show up
         * alongside crash reports.
         */
        private fun log(message: String) {
            Log.v(TAG, message)
            Crashlytics.log(message)
        }

        private val TAG: String = InitViewModel::class.java.simpleName
    }
}
