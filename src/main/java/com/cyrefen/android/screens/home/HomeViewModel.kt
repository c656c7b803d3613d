/*
 * Backs the home screen by pushing the headphone's battery level and name into LiveData, turning
 * Bluetooth connect and disconnect broadcasts into Reconnected or Disconnected events, and turning
 * clicks into navigation events. Battery and name values arrive through repository streams, and
 * refresh only asks the repository to read them again, so results always flow back through the
 * observers set up in init. Connect and disconnect broadcasts are checked against the last
 * selected headphone's address before any event is posted. Property subscriptions and connection
 * subscriptions are kept in separate CompositeDisposables, and both are released in onCleared.
 */
package com.cyrefen.android.screens.home

import android.bluetooth.BluetoothDevice
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyrefen.android.bluetooth.data.headphone.Headphone
import com.cyrefen.android.bluetooth.model.BdBluetoothController
import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2
import com.cyrefen.android.bluetooth.repository.HeadphonesMetaDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class HomeViewModel @Inject constructor(
    private val mHeadphoneRepository: HeadphoneRepositoryV2,
    private val mMeta: HeadphonesMetaDataRepository,
    private val mBluetoothController: BdBluetoothController,
) : ViewModel() {

    /**
     * Holds only the latest removal request; a new confirmation disposes the previous subscription
     * so that only one removal result is handled.
     */
    private var mDisconnectDisposable: Disposable? = null

    /** Event Source **/
    private val mEvents = MutableLiveData<HomeEvent>()
    private val mNavigationEvents = MutableLiveData<HomeNavigationEvent>()
    private val mNameSource = MutableLiveData<String>()
    /**
     * Cleared rather than disposed in onCleared; a cleared CompositeDisposable still accepts new
     * subscriptions.
     */
    private val propertyOperationDisposables = CompositeDisposable()
    /**
     * Disposed in onCleared, after which anything added to it is disposed at once. Each broadcast
     * also adds a lookup subscription here, and these stay until that point.
     */
    private val connectionObservers = CompositeDisposable()

    // LiveData
    internal val eventSource: LiveData<HomeEvent> = mEvents
    internal val eventNavigationSource: LiveData<HomeNavigationEvent> = mNavigationEvents
    val headphoneNameSource: LiveData<String> = mNameSource

    /**
     * Observers are attached before refresh asks for new reads, so the first values are caught
     * even if the streams do not replay earlier emissions.
     */
    init {
        setupPropertyObservers()
        refresh()
        registerReceiver()
    }

    private fun registerReceiver() {
        mBluetoothController.getConnectedDevices().subscribe(::deviceConnectObserver)
            .addTo(connectionObservers)
        mBluetoothController.getDisconnectedDevices().subscribe(::deviceDisconnectObserver)
            .addTo(connectionObservers)
    }

    override fun onCleared() {
        connectionObservers.dispose()
        propertyOperationDisposables.clear()
        super.onCleared()
    }

    private fun refresh() {
        mHeadphoneRepository.readBatteryLevelPercentageValue()
        mHeadphoneRepository.readHeadphoneName()
    }

    private fun setupPropertyObservers() {
        // Each emission carries a nullable value and an error; a null value is logged and filtered
        // out, so only non-null levels reach the screen.
        mHeadphoneRepository.getBatteryLevelPercentageValue()
            .doOnNext { if (it.value == null) Log.e(TAG, "BatteryLevel -> ${it.error}") }
            .filter { it.value != null }
            .map { it.value!! }
            .subscribe({ level ->
                postEvent(HomeEvent.UpdateHeadphoneBatteryLevel(level))
            }, { e -> Log.e(TAG, "BatteryLevel -> $e") })
            .addTo(propertyOperationDisposables)

        // Same rule as the battery stream: a missing name is logged and skipped.
        mHeadphoneRepository.getHeadphoneName()
            .doOnNext { if (it.value == null) Log.e(TAG, "HeadphoneName -> ${it.error}") }
            .filter { it.value != null }
            .map { it.value!! }
            .subscribe(::postName, { e -> Log.e(TAG, "HeadphoneName -> $e") })
            .addTo(propertyOperationDisposables)
    }

    private fun deviceConnectObserver(device: BluetoothDevice) {
        // Each connected device triggers a fresh lookup of the last selected headphone, and only
        // an address match posts Reconnected; other devices connecting are just logged.
        mMeta.getLatestSelectedHeadphone()
            .subscribe({ headphone: Headphone ->
                if (headphone.address == device.address) {
                    Log.d(TAG, "Connection to headphone ${device.name} re-established")
                    postEvent(HomeEvent.Reconnected)
                } else {
                    Log.v(
                        TAG,
                        "Disconnected device is not current selected one. Ignore disconnect",
                    )
                }
            }, { e -> Log.e(TAG, "Could not re-establish connection to previous headphone -> $e") })
            .addTo(connectionObservers)
    }

    private fun deviceDisconnectObserver(device: BluetoothDevice) {
        // Same lookup as on connect, but the filter drops mismatches, so Disconnected is posted
        // only when the lost device has the selected headphone's address.
        mMeta.getLatestSelectedHeadphone()
            .filter { connected ->
                if (connected.address == device.address) {
                    Log.v(TAG, "Connection to headphone ${device.name} lost")
                    true
                } else {
                    Log.e(
                        TAG,
                        "BluetoothAddress mismatch of current selected headphone ${connected.name} " +
                            "and just disconnected device ${device.name}",
                    )
                    false
                }
            }
            .subscribe({ postEvent(HomeEvent.Disconnected) }, { e ->
                Log.e(
                    TAG,
                    "Disconnect device handling resulted in error -> $e",
                )
            })
            .addTo(connectionObservers)
    }

    /** MVVM: User Events */
    fun onHeadphoneClicked() {
        postNavigationEvent(HomeNavigationEvent.OpenHeadphoneInformation)
    }

    fun onSoundProfileClicked() {
        postNavigationEvent(HomeNavigationEvent.ShowSoundProfileTab)
    }

    fun onStatisticsClicked() {
        postNavigationEvent(HomeNavigationEvent.ShowStatisticsTab)
    }

    fun onTouchSettingsClicked() {
        postNavigationEvent(HomeNavigationEvent.ShowTouchSettingsTab)
    }

    fun onInformationClicked() {
        postNavigationEvent(HomeNavigationEvent.ShowAppInfoTab)
    }

    fun onShopClicked() {
        postNavigationEvent(HomeNavigationEvent.OpenShop)
    }

    fun onFacebookFanPageClicked() {
        postNavigationEvent(HomeNavigationEvent.OpenFacebookFanPage)
    }

    fun onContactInformationClicked() {
        postNavigationEvent(HomeNavigationEvent.OpenContactInformation)
    }

    fun onFaqClicked() {
        postNavigationEvent(HomeNavigationEvent.OpenFaq)
    }

    fun onPrivacyPolicyClicked() {
        postNavigationEvent(HomeNavigationEvent.OpenPrivacyPolicy)
    }

    fun onImprintClicked() {
        postNavigationEvent(HomeNavigationEvent.OpenImprint)
    }

    fun onDisconnectHeadphoneConfirmed() {
        mDisconnectDisposable?.dispose()
        // The stored headphone is removed first, and navigation waits for that to succeed.
        mDisconnectDisposable = mMeta.removeLatestSelectedHeadphone()
            .subscribe({ headphone ->
                Log.d(
                    TAG,
                    "onDisconnectHeadphoneConfirmed: remove last headphone SUCCESS -> $headphone",
                )
                // Only a successful removal moves the user to pairing; a failure is logged and the
                // user stays on the home screen.
                postNavigationEvent(HomeNavigationEvent.OpenPairing)
            }, { e ->
                Log.d(
                    TAG,
                    "onDisconnectHeadphoneConfirmed: remove last headphone FAILURE -> $e",
                )
            })
    }

    /** MVVM: Update LiveData */
    private fun postName(value: String) {
        // postValue allows the repository streams to emit off the main thread; if several values
        // are posted before the main thread runs, only the last one is delivered.
        mNameSource.postValue(value)
    }

    private fun postNavigationEvent(event: HomeNavigationEvent) {
        // Because of postValue, two clicks in quick succession can collapse into a single
        // delivered navigation event.
        mNavigationEvents.postValue(event)
    }

    private fun postEvent(event: HomeEvent) {
        // A reconnect re-reads battery level and name, and their results come back through the
        // observers set up in init.
        if (event is HomeEvent.Reconnected) {
            refresh()
        }
        Log.d(TAG, "Post HomeEvent ${event.javaClass.simpleName}")
        mEvents.postValue(event)
    }

    companion object {
        internal val TAG: String = HomeViewModel::class.java.simpleName
    }
}
