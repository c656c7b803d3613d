/*
 * Reads and writes headphone properties as raw bytes through a controller found by the headphone's
 * address and wrapped as an SppDeviceController. Both get and set first go through the
 * deviceController property, which supplies that controller, then hand the key (and value) to it.
 * getValueString turns stored bytes into text for display.
 */
package com.cyrefen.android.bluetooth.repository

import com.cyrefen.android.bluetooth.data.headphone.Headphone
import com.cyrefen.android.bluetooth.data.property.BdProperty
import com.cyrefen.android.bluetooth.data.property.Property
import com.cyrefen.android.bluetooth.model.BdBluetoothController
import com.cyrefen.android.bluetooth.model.BdBluetoothDeviceController
import com.cyrefen.android.bluetooth.model.SppDeviceController
import com.cyrefen.android.utils.cache.IDataSource

import io.reactivex.Completable
import io.reactivex.Single

import java.util.Arrays

open class BluetoothRemoteDataSource(
    private val mBluetoothController: BdBluetoothController,
    private val mHeadphone: Headphone
) : IDataSource<Property, ByteArray> {

    companion object {
        val TAG: String = BluetoothRemoteDataSource::class.java.simpleName
    }

    private var mDeviceController: BdBluetoothDeviceController? = null

    /**
     * The check runs when get or set is called: once a lookup succeeds, its controller is stored
     * and reused. A failed lookup stores nothing, so the next call looks up again.
     */
    private val deviceController: Single<BdBluetoothDeviceController>
        get() {
            val deviceController = mDeviceController

            return if (deviceController != null) {
                Single.just(deviceController)
            } else {
                createDeviceController().doOnSuccess {
                    mDeviceController = it
                }
            }
        }

    /**
     * Maps the device found for mHeadphone.address into an SPP controller; it does not store the
     * result itself.
     */
    private fun createDeviceController(): Single<BdBluetoothDeviceController> {
        return mBluetoothController.getDevice(mHeadphone.address).map {
            return@map SppDeviceController(it)
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // IDataSource
    ///////////////////////////////////////////////////////////////////////

    override fun get(key: Property): Single<ByteArray> {
        return deviceController.flatMap {
            return@flatMap it.read(key)
        }
    }

    override fun set(key: Property, value: ByteArray): Completable {
        return deviceController.flatMapCompletable {
            return@flatMapCompletable it.write(key, value)
        }

    }

    /**
     * A BdProperty whose parseToString gives non-null text wins; otherwise bytes 1 and 2, for
     * example, become "[1, 2]".
     */
    override fun getValueString(key: Property, value: ByteArray): String {
        (key as? BdProperty<*>)?.parseToString(value)?.let {
            return it
        }

        return Arrays.toString(value)
    }
}
