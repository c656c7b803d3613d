package com.cyrefen.android.bluetooth.model.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.util.Log

import com.cyrefen.android.bluetooth.model.BdBluetoothConnection
import com.cyrefen.android.bluetooth.model.ConnectionType

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.completable.CompletableCreate
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

/**
 * Bluetooth GATT connection
 * Currently designed to handle one Gatt connection
 */
class BleConnection(private val mDevice: BluetoothDevice, private val mContext: Context) : BluetoothGattCallback(), BdBluetoothConnection {

    companion object {
        val TAG: String = BleConnection::class.java.simpleName
    }

    //region GATT

    /**
     * The GATT instance
     */
    private var mGatt: BluetoothGatt? = null

    //endregion

    //region Helpers
    private var mState: GATTConnectionState? = null
        set(value) {
            Log.i(TAG, "Setting state from ${field?.description} to ${value?.description}")
            field = value
        }
    //endregion

    override val type: ConnectionType = ConnectionType.BLE

    /**
     * Reading this property throws NotImplementedError.
     */
    override val status: BdBluetoothConnection.Status
        get() {
            //TODO readStatus
            TODO("not implemented")
        }

    /**
     * Reading this property throws NotImplementedError.
     */
    override val statusChanges: Observable<BdBluetoothConnection.Status>
        get() {
            //TODO readStatus
            TODO("not implemented")
        }

    //region Services
    /**
     * Subject for service data + sink for discover procedure in GATT callbacks
     */
    private val mServicesDataSubject: PublishSubject<BluetoothGattService> = PublishSubject.create()

    /**
     * Subject for service data + sink for discover error in GATT callbacks
     */
    private val mServicesErrorSubject: PublishSubject<GATTStatus> = PublishSubject.create()

    /**
     * Subject for signaling end of service discovery in GATT callbacks
     */
    private val mServicesCompleteSubject: PublishSubject<Any> = PublishSubject.create()

    /**
     * Subject for connection state changes
     */
    private val mStatusDataSubject: PublishSubject<GATTConnectionState> = PublishSubject.create<GATTConnectionState>()

    private fun onStateUpdate(state: GATTConnectionState) {
        // The GATT is closed only on a transition into DISCONNECTED. A repeated DISCONNECTED does
        // not close twice. A null mState counts as "not disconnected", so the first DISCONNECTED
        // after a reset also closes and clears the reference.
        if (mState != GATTConnectionState(BluetoothProfile.STATE_DISCONNECTED) && state == GATTConnectionState(BluetoothProfile.STATE_DISCONNECTED)) {
            // Close old Gatt instance, if any
            mGatt?.close()
            setGatt(null)
        }

        mState = state
    }

    /**
     * This block must stay below the mStatusDataSubject declaration, because Kotlin runs
     * initializers in source order. Every status emitted from onConnectionStateChange passes
     * through onStateUpdate, which keeps mState current.
     */
    init {
        //TODO consider backpressure
        mStatusDataSubject.share().subscribeBy(
                onNext = {
                    onStateUpdate(it)
                }
        )
    }
    //endregion

    //region Characteristics

    /**
     * Subject for characteristic read data + sink for read procedure in GATT callbacks
     */
    private val mCharacteristicsReadDataSubject: PublishSubject<BluetoothGattCharacteristic> = PublishSubject.create()

    /**
     * Subject for characteristic read status + sink for read procedure in GATT callbacks
     */
    private val mCharacteristicsReadErrorSubject: PublishSubject<GATTStatus> = PublishSubject.create()

    /**
     * Subject for characteristic write data + sink for write procedure in GATT callbacks
     */
    private val mCharacteristicsWriteDataSubject: PublishSubject<BluetoothGattCharacteristic> = PublishSubject.create()

    /**
     * Subject for characteristic write status + sink for write procedure in GATT callbacks
     */
    private val mCharacteristicsWriteErrorSubject: PublishSubject<GATTStatus> = PublishSubject.create()
    //endregion

    //region Establish / Close
    /**
     * Establish a connection.
     * @return A [Completable] that completes when the connection state is `CONNECTED`, or reports an error if any occur.
     */
    override fun establish(): Completable {
        Log.v(TAG, "Called establish()")

        return waitForStatusCode(BluetoothProfile.STATE_CONNECTED)
                .doOnSubscribe {
                    // Reconnect the existing Gatt, or create a new one
                    Log.d(TAG, "Try to connect GATT")
                    if (mGatt != null) {
                        // An existing GATT is reused through connect(). A false return is only
                        // logged, and the Completable keeps waiting for CONNECTED.
                        val retVal = mGatt!!.connect()
                        Log.v(TAG, "mGatt!!.connect() returned $retVal")
                    }
                    else {
                        // autoConnect is true, and transport 2 is BluetoothDevice.TRANSPORT_LE.
                        // This connection is registered as the callback, so all GATT events for it
                        // arrive in this class.
                        setGatt(mDevice.connectGatt(mContext, true, this, 2))
                    }
                }
                .doOnError { e ->
                    Log.v(TAG, "establish() wait for CONNECTED error -> $e")
                    // The reference is dropped without calling close(). The next establish() will
                    // then create a new GATT through connectGatt.
                    setGatt(null)
                }
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        // Callbacks hand over the GATT they belong to, so the local reference follows whatever the
        // stack reports. The status is pushed after that update, so subscribers see the new
        // reference.
        setGatt(gatt)
        mStatusDataSubject.onNext(GATTConnectionState(newState))
    }

    /**
     * Update the local GATT reference, warning when an existing one is replaced by another.
     */
    private fun setGatt(gatt: BluetoothGatt?) {
        // A warning is logged only when both the old and the new object are non-null and differ.
        // Setting to or from null is silent.
        if (mGatt != gatt && listOfNotNull(mGatt, gatt).size == 2) {
            Log.w(TAG, "Replacing local GATT object with a new one")
        }
        mGatt = gatt
    }

    /**
     * Whether the connection is established.
     * @return `true` if the connection is established; otherwise `false`.
     */
    override val isEstablished: Boolean get() {
        // mState is null before the first callback and after close(). In that case the system
        // BluetoothManager is asked for the GATT profile state, and the answer is cached.
        if (mState == null) {
            // Current state unknown - make extra request
            val srv = mContext.getSystemService(BluetoothManager::class.java)
            val state = srv.getConnectionState(mDevice, BluetoothProfile.GATT)
            mState = GATTConnectionState(state)
        }

        // Only STATE_CONNECTED counts. CONNECTING and DISCONNECTING both return false.
        return mState!!.profileStateCode == BluetoothProfile.STATE_CONNECTED
    }

    /**
     * Closes an open connection.
     * @return A completable that can be subscribed to. When subscribing the GATT is disconnected and closed.
     */
    override fun close(): Completable {

        // When already DISCONNECTED, or when no GATT remains, this completes at once and
        // disconnect() is still called in doOnSubscribe.
        return Completable.defer {
                    if (mGatt == null) Completable.complete()
                    else waitForStatusCode(BluetoothProfile.STATE_DISCONNECTED) // Update status
                }
                .doOnSubscribe {
                    Log.d(TAG, "Calling disconnect GATT")

                    mGatt?.disconnect()
                }
                .doFinally {
                    Log.d(TAG, "Calling close GATT and unset reference")

                    // doFinally runs on completion, error or dispose, so the GATT is closed
                    // whichever way the wait ends.
                    mGatt?.close()
                    mGatt = null
                    // The reset makes isEstablished() query the system again instead of trusting a
                    // stale state.
                    mState = null  //Reset. Will be filled with current GATT state from isEstablished
                }
    }
    //endregion

    //region Discover Services
    /**
     * Discover the device's services
     * @return An observable that is passed every service as it is discovered
     */
    fun discoverServices(): Observable<BluetoothGattService> {
        Log.v(TAG, "Called discoverServices()")

        val compDisposable = CompositeDisposable() // Tie the Rx subscribers to the Rx-observable's dispose cycle

        val retval = ObservableCreate<BluetoothGattService>(
                {
                    // If discovery cannot start, the error is emitted before any subject
                    // subscription is made. A null GATT is treated the same way.
                    if (mGatt?.discoverServices() != true) {
                        // Cannot discover
                        it.onError(Throwable("Cannot discover"))
                        return@ObservableCreate
                    }

                    // All three subscriptions are collected in compDisposable and released
                    // together in doFinally when the Observable terminates or is disposed.
                    mServicesDataSubject.share().subscribe(
                            { result ->
                                if (!it.isDisposed) {
                                    it.onNext(result)
                                }
                            }
                    ).addTo(compDisposable)

                    mServicesErrorSubject.share().subscribe(
                            { error ->
                                if (!it.isDisposed) {
                                    it.onError(error)
                                }
                            }
                    ).addTo(compDisposable)

                    mServicesCompleteSubject.share().subscribe(
                            { _ ->
                                if (!it.isDisposed) {
                                    it.onComplete()
                                }
                            }
                    ).addTo(compDisposable)
                }
        ).doFinally { compDisposable.dispose() }

        return retval
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        Log.v(TAG, "Called onServicesDiscovered()")
        setGatt(gatt) // Update GATT

        // A status of 0 is BluetoothGatt.GATT_SUCCESS. Any other value is forwarded as a
        // GATTStatus error and no services are pushed.
        if (status != 0) {
            //TODO do simpler error handling
            mServicesErrorSubject.onNext(GATTStatus(status))
        } else {
            // Push service data
            for (service in mGatt?.services ?: listOf()) {
                // Services are pushed one by one, before the complete signal. A null GATT yields
                // an empty list, so subscribers get only completion.
                mServicesDataSubject.onNext(service)
            }

            // Push discovery complete code
            mServicesCompleteSubject.onNext(Object())
        }
    }
    //endregion

    //region Read Characteristics
    /**
     * Read a single characteristic
     * @param char The characteristic to read.
     * @return The read Characteristic.
     */
    fun read(char: BluetoothGattCharacteristic): Single<BluetoothGattCharacteristic> {
        return actuallyGet(char)
    }

    /**
     * Encapsulation for actual read characteristic call
     */
    private fun actuallyGet(key: BluetoothGattCharacteristic): Single<BluetoothGattCharacteristic> {
        // The subscriptions to the result subjects are made before the read is started, so a
        // callback that arrives right after readCharacteristic is not missed.
        val comp = CompositeDisposable()
        return SingleCreate<BluetoothGattCharacteristic>(
                {
                    // Post to read...

                    mCharacteristicsReadDataSubject.share().subscribe(
                            { result ->
                                // Result ready, return and unsubscribe
                                if (!it.isDisposed) {
                                    it.onSuccess(result)
                                } else {
                                    Log.w(TAG, "actuallyGet -> Emitter disposed; cannot deliver result $result")
                                }
                            }
                    ).addTo(comp)

                    mCharacteristicsReadErrorSubject.share().subscribe(
                            { error ->
                                // Error, return and unsubscribe
                                if (!it.isDisposed) {
                                    it.onError(error)
                                } else {
                                    Log.w(TAG, "actuallyGet -> Emitter disposed; cannot deliver error $error")
                                }
                            }
                    ).addTo(comp)

                    val readResult = mGatt?.readCharacteristic(key)
                    Log.v(TAG, "Read characteristic started? $readResult")

                    // A null GATT and a refused read both end as a single error naming the UUID.
                    if (mGatt==null || readResult != true) {
                        val e = Throwable("Cannot read ${key.uuid}")
                        if (!it.isDisposed) {
                            it.onError(e)
                        } else {
                            Log.w(TAG, "actuallyGet -> Emitter disposed; cannot deliver error $e")
                        }
                    }
                }
        ).doFinally { comp.dispose() }
    }

    override fun onCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
        val gattStatus = GATTStatus(status)
        setGatt(gatt) // Update GATT

        // Return read data now
        if (characteristic == null || status != 0) {
            mCharacteristicsReadErrorSubject.onNext(gattStatus)
        } else {
            mCharacteristicsReadDataSubject.onNext(characteristic)
        }
    }
    //endregion

    //region Write Characteristics

    /**
     * Write a characteristic
     * @param char The characteristic to write.
     * @return The written characteristic once the write has been confirmed.
     */
    fun write(char: BluetoothGattCharacteristic): Single<BluetoothGattCharacteristic> {
        Log.v(TAG, "Called write($char)")

        return actuallySet(char)
                .toSingle {
                    // Success emits the characteristic object passed in, not the instance
                    // delivered by the write callback.
                    char
                }
    }

    /**
     * Encapsulation for actual write characteristic call
     */
    private fun actuallySet(value: BluetoothGattCharacteristic): Completable {
        val comp = CompositeDisposable()
        // Built as a Single so the result and error subjects can share the emitter. It is then
        // reduced to a Completable.
        return SingleCreate<BluetoothGattCharacteristic>(
                {
                    // Post to write...
                    mCharacteristicsWriteDataSubject.share().subscribe(
                            { result ->
                                if (!it.isDisposed) {
                                    it.onSuccess(result)
                                }
                            }
                    ).addTo(comp)

                    mCharacteristicsWriteErrorSubject.share().subscribe(
                            { error ->
                                if (!it.isDisposed) {
                                    it.onError(error)
                                }
                            }
                    ).addTo(comp)

                    // A null GATT or a false return fails at once. Otherwise the result comes only
                    // from onCharacteristicWrite.
                    if (mGatt?.writeCharacteristic(value) != true) {
                        // Error occurred
                        it.onError(Throwable("Cannot write ${value.uuid}"))
                        return@SingleCreate
                    }

                    // Nothing else - success is returned from the callback
                }
        ).doFinally { comp.dispose() }
                .ignoreElement() // Return completable to unify the logic
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
        val gattStatus = GATTStatus(status)
        Log.v(TAG, "Called onCharacteristicWrite($characteristic) -> $gattStatus")
        setGatt(gatt) // Update GATT

        // Return write result now
        if (characteristic == null || status != 0) {
            mCharacteristicsWriteErrorSubject.onNext(gattStatus)
        } else {
            mCharacteristicsWriteDataSubject.onNext(characteristic)
        }
    }
    //endregion

    //region Helper functions

    /**
     * Method for Observable chains which returns a completable that subsequently runs after a certain IConnectionStatus code has occurred.
     */
    private fun waitForStatusCode(codeOfInterest: Int): Completable {
        //observer, which listens for ConnectionStatus changes and waits with it's return after the given codeOfInterest has reappeared

        val codeString = GATTHelper.getGATTConnectionStatusCodeDescription(codeOfInterest)

        return CompletableCreate { emitter ->
            Log.d(TAG, "waitForStatusCode($codeString). Current State: ${mState?.description}")

            // Compares the requested code with the last known state through GATTConnectionState
            // equality. If they match, the Completable finishes at once and no status subscription
            // is made. A null mState never matches, so the method always waits in that case.
            if (GATTConnectionState(codeOfInterest) == mState) {
                // Already in state; return right now
                if (!emitter.isDisposed) {
                    emitter.onComplete()
                }
            } else {
                val observable = mStatusDataSubject.share()

                emitter.setDisposable(observable.subscribeBy(
                        onComplete = {
                            // Status stream ended before the code of interest was received
                            if (!emitter.isDisposed) {
                                // The Completable errors only if the status stream completes.
                                // States other than the requested one are ignored, so there is no
                                // time limit here.
                                emitter.onError(Throwable("Timeout while waiting for Status Code $codeString"))
                            }
                        },
                        onNext = {
                            Log.d(TAG, "Received code $codeString")
                            if (it.profileStateCode == codeOfInterest) {
                                if (!emitter.isDisposed) {
                                    emitter.onComplete()
                                }
                            }
                        }
                ))
            }
        }
    }

    //endregion
}
