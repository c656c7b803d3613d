package com.cyrefen.android.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * This class reports on bluetooth related broadcasts, so that we can have RxJava Observables on
 *
 * - bluetooth connected devices
 * - bluetooth disconnected devices
 * - bluetooth state
 *
 * This class doesn't do registration of itself on the context, but provides a [BroadcastReceiver]
 * and an [IntentFilter] for registering it.
 */
internal class BluetoothReceiver: BroadcastReceiver() {

    /**
     * Each getter shares the subject, so every subscriber sees only events broadcast after it
     * subscribes, with no replay of the current state.
     */
    private val mState = PublishSubject.create<State>()
    val state: Observable<State>
        get() = mState.share()
    private val mConnectedDevices = PublishSubject.create<BluetoothDevice>()
    val connectedDevices: Observable<BluetoothDevice>
        get() = mConnectedDevices.share()
    private val mDisconnectedDevices = PublishSubject.create<BluetoothDevice>()
    val disconnectedDevices: Observable<BluetoothDevice>
        get() = mDisconnectedDevices.share()

    override fun onReceive(context: Context?, intent: Intent?) {
        // The intent may be null, so action is null then and no branch matches.
        val action = intent?.action

        // We have to check actions and process them here.
        if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
            Log.v(TAG, action)

            // Bluetooth adapter state changed (on/off)
            val state = intent!!.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
            when (state) {
                BluetoothAdapter.STATE_OFF -> postBluetoothState(State.OFF)
                BluetoothAdapter.STATE_TURNING_OFF -> postBluetoothState(State.TURNING_OFF)
                BluetoothAdapter.STATE_ON -> postBluetoothState(State.ON)
                BluetoothAdapter.STATE_TURNING_ON -> postBluetoothState(State.TURNING_ON)
            }

        } else if (action == BluetoothDevice.ACTION_ACL_CONNECTED) {
            Log.v(TAG, action)

            // Bluetooth device connected.
            val device = intent!!.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            if (device != null) {
                postConnectedDevice(device)
            }

        } else if (action == BluetoothDevice.ACTION_ACL_DISCONNECTED) {
            Log.v(TAG, action)

            // Bluetooth device disconnected.
            val device = intent!!.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            if (device != null) {
                postDisconnectedDevice(device)
            }
        }
    }

    private fun postDisconnectedDevice(device: BluetoothDevice) {
        Log.d(TAG, "Disconnected device " + device.address)
        mDisconnectedDevices.onNext(device)
    }

    private fun postConnectedDevice(device: BluetoothDevice) {
        Log.d(TAG, "Connected device " + device.address)
        mConnectedDevices.onNext(device)
    }

    private fun postBluetoothState(state: State) {
        Log.d(TAG, "Received state " + state)
        mState.onNext(state)
    }

    /**
     * Different states of the bluetooth adapter.
     */
    enum class State {
        OFF,
        TURNING_OFF,
        ON,
        TURNING_ON
    }

    companion object {
        val TAG = BluetoothReceiver::class.java.simpleName

        // Filter for the actions this receiver handles.
        val intentFilter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        }
    }
}
