/*
 * Wraps the Android Bluetooth adapter behind BdBluetoothController, turning system broadcasts into
 * Rx streams and adapter queries into Singles. The object registers itself as a broadcast receiver
 * when it is built, and onReceive maps adapter state changes and ACL connect and disconnect events
 * onto three PublishSubjects. Adapter queries run inside Single.create, so they execute at
 * subscription time and fail with BluetoothNotSupportedException when there is no adapter.
 * Connected A2DP devices take an asynchronous path: a profile proxy request, the service listener
 * callback, onA2dpConnected, and a subject that feeds the waiting Single.
 */
package com.cyrefen.android.bluetooth.model

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

import com.cyrefen.android.application.CyrefenApplication

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

class BdBluetoothControllerImpl @Inject constructor(
        private val mContext: CyrefenApplication
) : BroadcastReceiver(), BdBluetoothController {

    companion object {
        val TAG: String = BdBluetoothControllerImpl::class.java.simpleName

        /**
         * Actions this receiver subscribes to; onReceive decides which of them become events.
         */
        val intentFilter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        }
    }

    init {
        // Registers for the broadcasts in intentFilter on the application context as soon as the
        // object is constructed.
        mContext.registerReceiver(this, intentFilter)
    }

    /**
     * Null when the platform has no Bluetooth adapter; the methods below check it before using it.
     */
    private val mAdapter: BluetoothAdapter? =
            mContext.getSystemService(BluetoothManager::class.java).adapter
    private val mA2dpListener: BluetoothProfile.ServiceListener
    /**
     * Set while the A2DP proxy is connected and cleared when that service disconnects.
     */
    private var mA2dpProxy: BluetoothProfile? = null
    /**
     * Emits the connected A2DP devices once the profile proxy is connected.
     */
    private val mA2dpDevicesSubject: PublishSubject<Set<BluetoothDevice>>
    /**
     * These subjects keep no past value, so a new subscriber sees only later events and never the
     * current state.
     */
    private val mState: PublishSubject<BdBluetoothController.State>
    private val mConnectedDevices: PublishSubject<BluetoothDevice>
    private val mDisconnectedDevices: PublishSubject<BluetoothDevice>

    init {
        // Listener for profile proxy callbacks; any profile other than A2DP is ignored.
        mA2dpListener = object : BluetoothProfile.ServiceListener {
            override fun onServiceDisconnected(profile: Int) {
                if (profile == BluetoothProfile.A2DP) {
                    mA2dpProxy = null
                }
            }

            override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
                if (profile == BluetoothProfile.A2DP) {
                    // Stores the proxy first, because onA2dpConnected reads it from the field
                    // rather than from a parameter.
                    mA2dpProxy = proxy
                    onA2dpConnected()
                }
            }
        }
        mA2dpDevicesSubject = PublishSubject.create()
        mState = PublishSubject.create()
        mConnectedDevices = PublishSubject.create()
        mDisconnectedDevices = PublishSubject.create()
    }

    override fun isSupported(): Boolean {
        return mAdapter != null
    }

    /**
     * Reports false instead of failing when there is no adapter.
     */
    override fun isEnabled(): Boolean {
        return mAdapter?.isEnabled() ?: false
    }

    /**
     * share() gives subscribers one common subscription to the subject; events that happened
     * before subscribing are not replayed.
     */
    override fun getState(): Observable<BdBluetoothController.State> {
        return mState.share()
    }

    override fun getConnectedDevices(): Observable<BluetoothDevice> {
        return mConnectedDevices.share()
    }

    override fun getDisconnectedDevices(): Observable<BluetoothDevice> {
        return mDisconnectedDevices.share()
    }

    override fun getBondedDevices(): Single<Set<BluetoothDevice>> {
        // The adapter is read when the Single is subscribed, not when this method is called.
        return Single.create { singleEmitter ->
            run {
                val adapter = this.mAdapter
                if (adapter != null) {
                    singleEmitter.onSuccess(adapter.getBondedDevices())
                } else {
                    singleEmitter.onError(BluetoothNotSupportedException())
                }
            }
        }
    }

    /**
     * The proxy request starts on subscription, after the subscriber is listening, so the reply
     * cannot come before anyone subscribes.
     */
    override fun getConnectedA2DPDevices(): Single<Set<BluetoothDevice>> {
        var error: Throwable? = null
        // A missing adapter fails at once with a ready error Single, without starting a proxy
        // request.
        if (mAdapter == null) {
            error = BluetoothNotSupportedException()
        }

        return if (error != null) {
            Single.error(error)
        } else {
            // Takes the next set from mA2dpDevicesSubject. If no proxy connects the Single never
            // completes.
            Single.create { singleEmitter ->
                singleEmitter.setDisposable(mA2dpDevicesSubject.share().firstOrError()
                        .subscribe({ singleEmitter.onSuccess(it) }, { singleEmitter.onError(it) }))
                // getProfileProxy returns false when the request cannot start, and the listener
                // then never fires, so the Single is failed here. A true result means the set
                // arrives later through onServiceConnected and onA2dpConnected. Each call makes a
                // new request, and every pending subscriber takes the first set emitted.
                if (this.mAdapter?.getProfileProxy(mContext, mA2dpListener, BluetoothProfile.A2DP) != true) {
                    singleEmitter.onError(Throwable("Cannot read a2dp profile"))
                }
            }
        }
    }

    override fun getDevice(macAddress: String): Single<BluetoothDevice> {
        // An address that is not a valid MAC makes getRemoteDevice throw, and the catch turns that
        // into an error on the Single.
        return Single.create { singleEmitter ->
            run {
                if (mAdapter == null) {
                    singleEmitter.onError(BluetoothNotSupportedException())
                } else {
                    try {
                        val device = mAdapter.getRemoteDevice(macAddress)
                        if (device != null) {
                            singleEmitter.onSuccess(device)
                        } else {
                            singleEmitter.onError(Throwable("No device found for mac address $macAddress"))
                        }
                    } catch (e: Exception) {
                        singleEmitter.onError(e)
                    }
                }
            }
        }
    }

    private fun onA2dpConnected() {
        // Acts only while a proxy is stored; with a null proxy nothing is emitted and waiting
        // Singles stay pending.
        mA2dpProxy?.let {
            // toSet() builds a set from the proxy's device list, dropping any duplicates.
            val connectedDevices: Set<BluetoothDevice>? = it.connectedDevices?.toSet()
            if (connectedDevices != null) {
                mA2dpDevicesSubject.onNext(connectedDevices)
                // Closes the proxy right after emitting, so the next getConnectedA2DPDevices call
                // opens a new one. When the list is null, nothing is emitted and the proxy stays
                // open.
                mAdapter?.closeProfileProxy(BluetoothProfile.A2DP, mA2dpProxy)
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Each branch checks for a null intent and one action; an intent that matches no branch is
        // ignored.
        if (intent != null && intent.getAction() == BluetoothAdapter.ACTION_STATE_CHANGED) {
            Log.v(TAG, intent.getAction())

            // A missing extra falls back to -1, which matches no branch, so nothing is emitted.
            when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {
                BluetoothAdapter.STATE_OFF -> postBluetoothState(BdBluetoothController.State.OFF)
                BluetoothAdapter.STATE_ON -> postBluetoothState(BdBluetoothController.State.ON)
                BluetoothAdapter.STATE_TURNING_OFF -> postBluetoothState(BdBluetoothController.State.TURNING_OFF)
                BluetoothAdapter.STATE_TURNING_ON -> postBluetoothState(BdBluetoothController.State.TURNING_ON)
            }
        } else if (intent != null && intent.getAction() == BluetoothDevice.ACTION_ACL_CONNECTED) {
            Log.v(TAG, intent.getAction())

            // An intent without the device extra is dropped instead of emitting null.
            val device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE) as BluetoothDevice?
            device?.let {
                postConnectedDevice(it)
            }
        } else if (intent != null && intent.getAction() == BluetoothDevice.ACTION_ACL_DISCONNECTED) {
            Log.v(TAG, intent.getAction())

            val device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE) as BluetoothDevice?
            device?.let {
                postDisconnectedDevice(it)
            }
        }
    }

    private fun postDisconnectedDevice(device: BluetoothDevice) {
        mDisconnectedDevices.onNext(device)
    }

    private fun postConnectedDevice(device: BluetoothDevice) {
        mConnectedDevices.onNext(device)
    }

    private fun postBluetoothState(state: BdBluetoothController.State) {
        mState.onNext(state)
    }
}
