/*
 * Finds headphones the phone is streaming to and remembers the last selected one in a preferences
 * store. It also hands out one device controller per address. Discovery runs a Bluetooth query and
 * pushes results, errors and completion into three shared subjects. Each subscriber to
 * getAvailableHeadphones relays those subjects into its own stream. The saved-headphone methods
 * wrap synchronous store calls in Singles, so the store is only touched on subscription.
 */
package com.cyrefen.android.bluetooth.repository

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.util.Log

import com.cyrefen.android.bluetooth.data.HeadphoneMetaData
import com.cyrefen.android.bluetooth.data.headphone.Headphone
import com.cyrefen.android.bluetooth.model.BdBluetoothController
import com.cyrefen.android.bluetooth.model.BdBluetoothDeviceControllerImpl
import com.cyrefen.android.bluetooth.model.BdConnectionOrientedDeviceController
import com.cyrefen.android.bluetooth.model.BluetoothNotEnabledException
import com.cyrefen.android.bluetooth.model.BluetoothNotSupportedException

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

class HeadphoneRepositoryImpl @Inject constructor(
    internal val mController: BdBluetoothController,
    private val mLatestStore: LegacyLastConnectedHeadphoneToPreferencesStore,
    private val mContext: Context
) : HeadphoneRepository {

    /**
     * These subjects are shared by every discovery subscriber. A PublishSubject delivers only to
     * observers subscribed at the moment of emission, so the relays must be in place before a
     * query publishes.
     */
    internal val mAvailableHeadphonesDataPublisher: PublishSubject<Headphone> = PublishSubject.create()
    internal val mAvailableHeadphonesErrorPublisher: PublishSubject<Throwable> = PublishSubject.create()
    /**
     * Carries no data: any emitted value means discovery finished.
     */
    internal val mAvailableHeadphonesCompletePublisher: PublishSubject<Any> = PublishSubject.create()

    /**
     * Holds the running Bluetooth query, so that termination or disposal of the stream can dispose
     * it.
     */
    internal val mGetAvailableHeadphonesProcesses = CompositeDisposable()

    /**
     * Controller cache keyed by device address, filled by getDeviceController.
     */
    private val mDeviceControllers = HashMap<String, BdConnectionOrientedDeviceController>()

    override fun getAvailableHeadphones(): Observable<Headphone> {
        // Each subscriber gets its own relay from the three subjects into its emitter. The
        // isDisposed checks stop events reaching an emitter that has already been disposed.
        return ObservableCreate<Headphone> { emitter ->
            val subscriptions = CompositeDisposable()

            mAvailableHeadphonesDataPublisher
                .share()
                .subscribe {
                    if(!emitter.isDisposed) {
                        emitter.onNext(it)
                    }
                }
                .addTo(subscriptions)
            mAvailableHeadphonesErrorPublisher
                .share()
                .subscribe {
                    if(!emitter.isDisposed) {
                        emitter.onError(it)
                    }
                }
                .addTo(subscriptions)
            mAvailableHeadphonesCompletePublisher
                .share()
                .subscribe {
                    if(!emitter.isDisposed) {
                        emitter.onComplete()
                    }
                }
                .addTo(subscriptions)
            // Disposing the returned observable removes this subscriber's three relays from the
            // subjects.
            emitter.setDisposable(subscriptions)

            // Errors go through the subject rather than straight to the emitter. They still reach
            // this subscriber because the relays were subscribed above.
            if (!mController.isSupported()) {
                mAvailableHeadphonesErrorPublisher.onNext(BluetoothNotSupportedException())
            } else if (!mController.isEnabled()) {
                mAvailableHeadphonesErrorPublisher.onNext(BluetoothNotEnabledException())
            } else {
                // Keeps the A2DP result from the first query so the bonded list from the second
                // query can be matched against it.
                var a2dp: Set<BluetoothDevice> = HashSet()

                mController
                    .getConnectedA2DPDevices()
                    .flatMap {
                        a2dp = it
                        mController.getBondedDevices()
                    }
                    .subscribe(
                        { bonded ->
                            // Report only devices that are both bonded and connected via A2DP
                            for (bondedDevice in bonded) {
                                // Devices are matched by address. For example, bonded {A, B} and
                                // A2DP {B, C} emit only B.
                                for (a2dpDevice in a2dp) {
                                    if(a2dpDevice.address == bondedDevice.address) {
                                        mAvailableHeadphonesDataPublisher.onNext(object: Headphone() {
                                            override val address: String = a2dpDevice.address
                                            override val name: String? = a2dpDevice.name
                                        })
                                    }
                                }
                            }
                            // Published after the loops, even when nothing matched, so a run with
                            // no headphones still completes with an empty stream.
                            mAvailableHeadphonesCompletePublisher.onNext(Any())
                        },
                        { error ->
                            Log.e(TAG, "Error getting A2DP -> $error")
                            mAvailableHeadphonesErrorPublisher.onNext(error)
                        }
                    )
                    .addTo(mGetAvailableHeadphonesProcesses)
            }
        }
            .doFinally {
                // Runs on completion, error or disposal, and disposes the pending A2DP/bonded
                // query.
                mGetAvailableHeadphonesProcesses.clear()
            }
    }

    override fun getLatestSelectedHeadphone(): Single<Headphone> {
        return SingleCreate<Headphone> { emitter ->
                mLatestStore.loadHeadphone()?.let {
                    emitter.onSuccess(it)
                } ?: emitter.onError(Throwable("No headphone saved"))
            }
    }

    override fun saveLatestSelectedHeadphone(headphone: Headphone): Single<Headphone> {
        return SingleCreate<Headphone> { emitter ->
                if (mLatestStore.saveHeadphone(headphone)) {
                    emitter.onSuccess(headphone)
                } else {
                    emitter.onError(Throwable("Could not save"))
                }
            }
    }

    override fun removeLatestSelectedHeadphone(): Single<Headphone> {
        return SingleCreate<Headphone> { emitter ->
                mLatestStore.loadHeadphone()?.let {
                    if (mLatestStore.deleteHeadphone()) {
                        emitter.onSuccess(it)
                    } else {
                        emitter.onError(Throwable("Could not delete"))
                    }
                } ?: emitter.onError(Throwable("Could not delete"))
            }
    }

    override fun getDeviceController(headphone: Headphone): Single<BdConnectionOrientedDeviceController> {
        // A cached controller is returned without any Bluetooth lookup.
        return if (mDeviceControllers[headphone.address] != null) {
            Single.just(mDeviceControllers[headphone.address])
        } else {
            // A new controller is built from the looked-up device and cached only when this Single
            // is subscribed and succeeds.
            mController
                .getDevice(headphone.address)
                .map {
                    BdBluetoothDeviceControllerImpl(mContext, it)
                }
                .map {
                    mDeviceControllers[headphone.address] = it
                    it
                }
        }
    }

    override fun getHeadphoneMetaData(headphone: Headphone): Single<HeadphoneMetaData> {
        TODO("not implemented")
    }

    override fun saveHeadphoneMetaData(metaData: HeadphoneMetaData): Single<HeadphoneMetaData> {
        TODO("not implemented")
    }

    companion object {
        /**
         * Log tag, used for the discovery error message.
         */
        val TAG: String = HeadphoneRepositoryImpl::class.java.simpleName
    }
}
