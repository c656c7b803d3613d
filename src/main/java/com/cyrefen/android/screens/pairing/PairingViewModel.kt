/*
 * Drives the headphone pairing screen by folding user intents, Bluetooth controller streams,
 * repository results and errors into a single PairingState through an RxJava scan. onIntent pushes
 * commands into serialized subjects, and each subject and controller stream maps to a PartialState
 * that reduce applies to the previous state. Side work, such as restoring the last selected
 * headphone, refreshing the available list and saving a selection, runs in its own disposable, and
 * its results re-enter the stream through those subjects. States and navigation events leave
 * through LiveData via postValue, so they can be produced on io threads. Subscriptions start in
 * init and are disposed in onCleared.
 */
package com.cyrefen.android.screens.pairing

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cyrefen.android.bluetooth.data.headphone.BdHeadphone
import com.cyrefen.android.bluetooth.data.headphone.Headphone
import com.cyrefen.android.bluetooth.model.BdBluetoothController
import com.cyrefen.android.bluetooth.model.BluetoothNotEnabledException
import com.cyrefen.android.bluetooth.model.BluetoothNotSupportedException
import com.cyrefen.android.bluetooth.model.spp.SerialSppInterface
import com.cyrefen.android.bluetooth.repository.HeadphonesMetaDataRepository
import com.cyrefen.android.screens.initialization.FirmwareNotSupportingSPP
import com.cyrefen.android.screens.pairing.view.selection.HeadphoneListItem
import com.crashlytics.android.Crashlytics
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

/**
 * The Application goes to AndroidViewModel, the controller supplies Bluetooth state and device
 * sets, and the repository persists the last selected headphone.
 */
class PairingViewModel @Inject constructor(
        app: Application,
        private val mBluetoothController: BdBluetoothController,
        private val mMetaDataStore: HeadphonesMetaDataRepository
) : AndroidViewModel(app) {

    companion object {
        val TAG = PairingViewModel::class.java.simpleName

        /**
         * Pushed when confirmation is requested with no current selection; reduce turns it into a
         * flag and leaves the sub-state unchanged.
         */
        class NoSelectionError : Throwable()
        /**
         * Used for InitFailed intents that carry no error of their own; reduce maps it to the
         * initialization-failed sub-state.
         */
        class InitializationFailed : Throwable()

        /**
         * Writes to logcat and to the Crashlytics log, so reducer steps and intents show up in
         * crash reports.
         */
        private fun log(message: String) {
            Log.v(TAG, message)
            Crashlytics.log(message)
        }
    }

    /**
     * Holds the latest repository save so onCleared can dispose it.
     */
    private var mSaveToRepositoryDisposable: Disposable? = null
    /**
     * Subscription to the merged state stream built in setupStateScanner.
     */
    private var mDisposable: Disposable? = null
    /**
     * Pending last-selection lookup; kickOff disposes it before starting another, so only the
     * newest lookup can emit.
     */
    private var gettingLast: Disposable? = null
    /**
     * Pending list refresh; refreshData disposes it first, so overlapping scans do not both
     * report.
     */
    private var refreshingAvailableHeadphones: Disposable? = null

    private val mNavigationEvents = MutableLiveData<PairingNavigationEvent>()
    internal val navigationEventSource: LiveData<PairingNavigationEvent> = mNavigationEvents

    /**
     * Latest reduced state, written only through postEvent.
     */
    private val mEvents = MutableLiveData<PairingState>()
    internal val events: MutableLiveData<PairingState> = mEvents

    // Commands
    private val mAvailableHeadphonesSubject = PublishSubject.create<List<BdHeadphone>>().toSerialized()
    /**
     * Each subject is serialized because it is fed both from onIntent and from io-scheduler
     * callbacks, and Rx subjects must not receive onNext concurrently.
     */
    private val mPreSelection = PublishSubject.create<BdHeadphone>().toSerialized()
    private val mSaveSelection = PublishSubject.create<Unit>().toSerialized()
    /**
     * Fires when a selection is saved or restored; reduce maps it to InitializingDataSources.
     */
    private val mSelectionSavedSubject = PublishSubject.create<BdHeadphone>().toSerialized()
    private val mScanningSubject = PublishSubject.create<Boolean>().toSerialized()
    /**
     * Collects errors from refreshes, saves, failed initialization and reduce itself.
     */
    private val mErrorSubject = PublishSubject.create<Throwable>().toSerialized()

    /**
     * The scanner must subscribe before kickOff runs, because PublishSubjects drop anything
     * emitted before a subscriber exists.
     */
    init {
        setupStateScanner()
        kickOff()
    }

    private fun setupStateScanner() {
        // scan emits its default PairingState seed first, so the screen gets a state before any
        // input arrives. Each later PartialState then yields the next state through reduce, and
        // that state is stored as a Crashlytics key before it is posted.
        mDisposable = Observable.merge(getFreshObservablesList())
                .scan(PairingState(), BiFunction { previousState: PairingState, change: PartialState ->
                    reduce(previousState, change)
                })
                .doOnNext { Crashlytics.setString("$TAG.State", it.toString()) }
                .subscribe { postEvent(it) }
    }

    /**
     * Every source is mapped to a PartialState so the merge feeds one reducer. The subjects carry
     * commands or work results, while the three controller streams push Bluetooth on/off and
     * device connects and disconnects directly.
     */
    private fun getFreshObservablesList() = listOf<Observable<out PartialState>>(
            mPreSelection.share()
                    .map { PartialState.PreSelect(it) },

            mSaveSelection.share()
                    .map { PartialState.SaveSelection },

            mSelectionSavedSubject.share()
                    .map { PartialState.Initialize },

            mBluetoothController.getState()
                    .map { PartialState.BluetoothState(it) },

            mBluetoothController.getConnectedDevices()
                    .map { PartialState.DeviceConnected(it) },

            mBluetoothController.getDisconnectedDevices()
                    .map { PartialState.DeviceDisconnected(it) },

            mAvailableHeadphonesSubject.share()
                    .map { PartialState.RefreshData(it) },

            mScanningSubject.share()
                    .map { PartialState.Scanning(it) },

            mErrorSubject.share()
                    .map { PartialState.Error(it) }
    )

    /**
     * reduce is not pure: SaveSelection, BluetoothState ON, DeviceDisconnected and DeviceConnected
     * start side work whose results arrive later as further changes.
     */
    private fun reduce(previousState: PairingState, change: PartialState): PairingState {
        log("reduce $change")

        var headphonesState = previousState.headphones
        // A lone listed headphone counts as selected even when its flag is false, so confirming
        // works without a tap. With several items the first flagged one wins, and none flagged
        // gives null.
        val stateCurrentSelection = if (headphonesState.size == 1) {
            headphonesState.firstOrNull()
        } else {
            headphonesState.firstOrNull { it.selected }
        }
        val currentSelection: BdHeadphone? = stateCurrentSelection?.headphone

        return when (change) {
            is PartialState.PreSelect -> {
                // Every item equal to the chosen headphone is flagged and all others are
                // unflagged; the list itself keeps its members and order.
                headphonesState = headphonesState.map {
                    it.copy(
                            selected = it.headphone == change.headphone
                    )
                }
                previousState.copy(
                        headphones = headphonesState
                )
            }

            is PartialState.SaveSelection -> {
                // Saving is asynchronous, so this step returns the state unchanged. The outcome
                // arrives later as Initialize on success or as Error on failure.
                if (currentSelection != null) {
                    saveSelection(currentSelection)
                } else {
                    // The missing selection reaches the state as a separate Error change, which
                    // sets the no-selection flag.
                    mErrorSubject.onNext(NoSelectionError())
                }
                previousState
            }

            is PartialState.Initialize -> {
                previousState.copy(
                        subState = PairingState.PairingSubState.InitializingDataSources
                )
            }

            is PartialState.BluetoothState -> {
                Log.d(TAG, "Bluetooth is ${change.state}")
                // Only ON and OFF change the state; any other controller state returns the
                // previous state.
                when (change.state) {
                    BdBluetoothController.State.ON -> {
                        // Turning on restarts the last-selection lookup, which falls back to
                        // refreshData if the stored headphone is not the one connected.
                        kickOff()
                        previousState.copy(
                                scanningForDevices = true
                        )
                    }
                    BdBluetoothController.State.OFF -> {
                        previousState.copy(
                                subState = PairingState.PairingSubState.BluetoothDisabled
                        )
                    }
                    else -> previousState
                }
            }

            is PartialState.DeviceDisconnected -> {
                Log.d(TAG, "Received disconnected device ${change.device.name}")
                // Matching uses resembles, so every listed item resembling the device is removed.
                // For example, two items with one disconnecting leave one item and
                // ShowingHeadphoneAvailable. When anything was removed, a fresh list is also
                // requested, and it later replaces this filtered one through RefreshData.
                val disconnectedHeadphone = Headphone.from(change.device)
                val disconnectedState = headphonesState.filter {
                    !it.headphone.resembles(disconnectedHeadphone)
                }
                if (disconnectedState.size != headphonesState.size) {
                    refreshData()
                }
                previousState.copy(
                        subState = if (disconnectedState.isEmpty()) {
                            PairingState.PairingSubState.ShowingNoHeadphoneAvailable
                        } else {
                            PairingState.PairingSubState.ShowingHeadphoneAvailable
                        },
                        headphones = disconnectedState
                )
            }

            is PartialState.DeviceConnected -> {
                Log.d(TAG, "Received connected device ${change.device.name}")
                // valueOf can return null for a device it does not accept; kickOff then receives
                // null and checks the full available list instead of just this device.
                val connectedHeadphone = BdHeadphone.valueOf(Headphone.from(change.device))
                kickOff(connectedHeadphone)
                if (connectedHeadphone != null) {
                    // The device is added only when no listed item resembles it, which avoids
                    // duplicates when the same headphone reconnects.
                    if (headphonesState.none { it.headphone.resembles(connectedHeadphone) }) {
                        headphonesState = headphonesState + HeadphoneListItem(connectedHeadphone)
                    }
                }

                previousState.copy(
                        subState = if (headphonesState.isEmpty()) {
                            PairingState.PairingSubState.ShowingNoHeadphoneAvailable
                        } else {
                            PairingState.PairingSubState.ShowingHeadphoneAvailable
                        },
                        headphones = headphonesState
                )
            }

            is PartialState.RefreshData -> {
                // The new list replaces the old one. The selection carries over only for an item
                // equal to the current selection, which may be the sole item of a one-entry list,
                // so a selection missing from the new list is dropped.
                val items = change.headphones.map {
                    HeadphoneListItem(it, it == currentSelection)
                }
                previousState.copy(
                        subState = if (items.isEmpty()) {
                            PairingState.PairingSubState.ShowingNoHeadphoneAvailable
                        } else {
                            PairingState.PairingSubState.ShowingHeadphoneAvailable
                        },
                        headphones = items
                )
            }

            is PartialState.Scanning -> {
                previousState.copy(
                        scanningForDevices = change.scanning
                )
            }

            is PartialState.Error -> {
                // NoSelectionError only sets a flag; other errors map to a sub-state, and unknown
                // ones leave the state unchanged.
                if (change.error is NoSelectionError) {
                    previousState.copy(
                            showingErrorForNoNoSelection = true
                    )
                } else {
                    val subState = when (change.error) {
                        is InitializationFailed ->
                            PairingState.PairingSubState.ShowingInitializationFailedError

                        is BluetoothNotEnabledException ->
                            PairingState.PairingSubState.BluetoothDisabled

                        is BluetoothNotSupportedException ->
                            PairingState.PairingSubState.BluetoothNotSupported

                        is FirmwareNotSupportingSPP, is SerialSppInterface.SppConnectionFailedException ->
                            PairingState.PairingSubState.ShowingFirmwareOutdated

                        else ->
                            null
                    }

                    if (subState != null) {
                        previousState.copy(
                                subState = subState
                        )
                    } else {
                        previousState
                    }
                }
            }
        }
    }

    /**
     * Each intent either posts navigation, starts a refresh or feeds a subject; state changes only
     * through the subjects.
     */
    fun onIntent(intent: PairingIntent) {
        log("onIntent: $intent")
        when (intent) {
            is PairingIntent.ReturnToSelectionClicked -> {
                refreshData()
            }

            is PairingIntent.OpenSettingsClick -> {
                postNavigationEvent(PairingNavigationEvent.OpenSettings)
            }

            is PairingIntent.ScanClick -> {
                refreshData()
            }

            is PairingIntent.HeadphoneSelected -> {
                mPreSelection.onNext(intent.headphone)
            }

            is PairingIntent.ConfirmedBluetoothUnsupportedMessage -> {
                postNavigationEvent(PairingNavigationEvent.Close)
            }

            is PairingIntent.RetryClicked,
            is PairingIntent.ContinueWithSelectedClick -> {
                // Retry and Continue both attempt to save the current selection again.
                mSaveSelection.onNext(Unit)
            }

            is PairingIntent.FirmwareUpdatePromptDismissed -> {
                refreshData()
            }

            is PairingIntent.InitCompleted -> {
                postNavigationEvent(PairingNavigationEvent.OpenMain)
            }

            is PairingIntent.InitFailed -> {
                // A null error is replaced with InitializationFailed, so reduce always gets an
                // error it can map to a sub-state.
                mErrorSubject.onNext(
                        if (intent.error != null)
                            intent.error
                        else
                            InitializationFailed())
            }
        }
    }

    override fun onCleared() {
        clearDisposables()
        super.onCleared()
    }

    /**
     * Disposes the state stream and all pending work; the subjects themselves are not completed.
     */
    private fun clearDisposables() {
        Log.v(TAG, "Clearing disposables...")
        mDisposable?.dispose()
        gettingLast?.dispose()
        mSaveToRepositoryDisposable?.dispose()
        refreshingAvailableHeadphones?.dispose()
    }

    /**
     * The zip succeeds only when exactly one current headphone resembles the stored one. For
     * example, stored X with list [X, Y] emits X and jumps to Initialize, while an empty list or
     * two items resembling X fails.
     */
    private fun kickOff(newlyConnected: BdHeadphone? = null) {
        gettingLast?.dispose()
        gettingLast = Single.zip(
                mMetaDataStore.getLatestSelectedHeadphone().map {
                    // A stored value that valueOf rejects fails the whole zip and goes to the
                    // error branch.
                    BdHeadphone.valueOf(it)
                            ?: throw Throwable("Cannot cast $it into Cyrefen Headphone")
                },
                if (newlyConnected != null) Single.just(listOf(newlyConnected)) else getAvailableHeadphones(),
                BiFunction <BdHeadphone, List<BdHeadphone>, BdHeadphone> { last, currentList ->
                    if (currentList.filter { it.resembles(last) }.size != 1) {
                        throw Throwable("Last selected $last not in $currentList")
                    }
                    last
                })
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { selectedHeadphone ->
                            Log.d(TAG, "Loaded Headphone, which was selected last and is connected now -> $selectedHeadphone")
                            // Skips manual selection: the restored headphone goes straight to
                            // InitializingDataSources.
                            mSelectionSavedSubject.onNext(selectedHeadphone)
                        },
                        { error ->
                            Log.d(TAG, "Did not match last with current headphones -> $error")
                            // For a newly connected device, a mismatch is left alone because
                            // DeviceConnected already listed it; otherwise the screen falls back
                            // to a full scan.
                            if (newlyConnected == null) {
                                refreshData()
                            }
                        }
                )
    }

    private fun saveSelection(selection: BdHeadphone) {
        // Success moves the screen to initialization, and failure goes to the error stream for
        // reduce to map.
        mSaveToRepositoryDisposable = mMetaDataStore.saveLatestSelectedHeadphone(selection)
                .subscribe(
                        {
                            mSelectionSavedSubject.onNext(selection)
                        },
                        {
                            mErrorSubject.onNext(it)
                        }
                )
    }

    /**
     * The scanning flag goes true on subscribe and false on success, error or dispose via
     * doFinally. Errors such as Bluetooth being off become BluetoothDisabled.
     */
    private fun refreshData() {
        refreshingAvailableHeadphones?.dispose()
        refreshingAvailableHeadphones = getAvailableHeadphones()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { mScanningSubject.onNext(true) }
                .doFinally { mScanningSubject.onNext(false) }
                .subscribe(
                        { headphones ->
                            mAvailableHeadphonesSubject.onNext(headphones)
                        },
                        { error ->
                            mErrorSubject.onNext(error)
                        }
                )
    }

    /**
     * Support is checked before enablement, so a missing adapter reports NotSupported rather than
     * NotEnabled. Only devices that are both A2DP-connected and bonded are kept, and those valueOf
     * rejects are dropped by mapNotNull.
     */
    private fun getAvailableHeadphones(): Single<List<BdHeadphone>> = when {
        !mBluetoothController.isSupported() -> Single.error(BluetoothNotSupportedException())
        !mBluetoothController.isEnabled() -> Single.error(BluetoothNotEnabledException())
        else -> {
            return Single.zip(
                    mBluetoothController.getConnectedA2DPDevices(),
                    mBluetoothController.getBondedDevices(),
                    BiFunction <Set<BluetoothDevice>, Set<BluetoothDevice>, List<BdHeadphone>> { a2dpConnectedDevices, allBondedDevices ->
                        a2dpConnectedDevices
                                .filter { allBondedDevices.contains(it) }
                                .mapNotNull {
                                    BdHeadphone.valueOf(
                                            object : Headphone() {
                                                override val address: String = it.address
                                                override val name: String? = it.name
                                            }
                                    )
                                }
                    })
        }
    }

    private fun postEvent(event: PairingState) {
        // postValue may be called from io threads; if several values are posted before the main
        // thread runs, only the last one reaches observers.
        mEvents.postValue(event)
    }

    private fun postNavigationEvent(navigationEvent: PairingNavigationEvent) {
        // Like postEvent, navigation events posted in quick succession can coalesce, and observers
        // then see only the last one.
        mNavigationEvents.postValue(navigationEvent)
    }

}
