/*
 * Serializes reads and writes of properties on one Bluetooth device, over either a BLE or an SPP
 * connection. Each read or write becomes a RemoteOperation that is queued and run one at a time:
 * its chain first obtains an established connection, waiting with retries while one is being set
 * up, then branches on the connection's class to a BLE characteristic lookup or an SPP service
 * lookup. Discovered BLE and SPP services are cached in sets and reused by later operations.
 * shutDown waits until no operations are pending and then closes the connection, and the
 * connection type can only be switched while nothing is established or establishing.
 */
package com.cyrefen.android.bluetooth.model

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.util.Log

import com.cyrefen.android.bluetooth.data.property.Property
import com.cyrefen.android.bluetooth.model.ble.BleConnection
import com.cyrefen.android.bluetooth.model.spp.AsyncSppInterface
import com.cyrefen.android.bluetooth.model.spp.SppService

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.Arrays
import java.util.Queue
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * All connection objects are built from mContext and mDevice; mConnection starts as SPP.
 */
class BdBluetoothDeviceControllerImpl(private val mContext: Context, private val mDevice: BluetoothDevice) : BdConnectionOrientedDeviceController {

    /**
     * Holds the subscription of a running establish; establishing is true only while it exists and
     * is not disposed.
     */
    private var establishDisposable: Disposable? = null
    private val establishing: Boolean get() = establishDisposable != null && !establishDisposable!!.isDisposed
    /**
     * Set when the shutdown process is subscribed and cleared in its doFinally; shuttingDown makes
     * actuallyGetOrEstablishConnection fail with ShuttingDownError.
     */
    private var shutDownDisposable: Disposable? = null
    private val shuttingDown: Boolean get() = shutDownDisposable != null && !shutDownDisposable!!.isDisposed
    private var operationDisposable: Disposable? = null

    /**
     * True from the moment workQueue starts an operation until onRemoteOperationFinish clears it,
     * so at most one queued operation runs at a time.
     */
    private val operating = AtomicBoolean(false)
    private var currentOperation: RemoteOperation? = null

    /**
     * Service caches filled on first discovery and reused afterwards; no code here clears them
     * except a discovery error.
     */
    private val mBleServicesClipBoard = HashSet<BluetoothGattService>()
    private val mSppServicesClipBoard = HashSet<SppService>()

    /**
     * Bridge the single shutdown process to every Completable returned by shutDown(), including
     * ones created while a shutdown is already running.
     */
    private val shutDownSuccessSubject: PublishSubject<Any> = PublishSubject.create()
    private val shutDownFailureSubject: PublishSubject<Throwable> = PublishSubject.create()

    private var mConnection: BdBluetoothConnection = asyncSppInterface

    /**
     * Holds only pending operations: workQueue polls the next one out before executing it, so the
     * running operation is not in here.
     */
    internal val remoteOperationQueue: Queue<RemoteOperation> = ConcurrentLinkedQueue()

    override val connectionType: ConnectionType
        get() {
            // Decided by instance check alone, so any connection that is not a BleConnection
            // reports SPP.
            val type = if (mConnection is BleConnection) {
                ConnectionType.BLE
            } else {
                ConnectionType.SPP
            }
            Log.v(TAG, "getConnectionType return: $type")
            return type
        }

    override fun setConnectionType(type: ConnectionType): Boolean {
        val couldSetConnectionType: Boolean
        // Asking for the type already in use succeeds without replacing mConnection.
        if (type == ConnectionType.SPP && mConnection is AsyncSppInterface || type == ConnectionType.BLE && mConnection is BleConnection) {
            Log.d(TAG, "ConnectionType $type already set")
            couldSetConnectionType = true
        } else if (mConnection.isEstablished || establishing) {
            couldSetConnectionType = false
        } else {
            // The getters build a fresh connection object on each access.
            val newConnection = when (type) {
                ConnectionType.BLE -> bleConnection
                else -> asyncSppInterface
            }
            Log.d(TAG, "Setting ConnectionType from ${mConnection.type} to ${newConnection.type}")
            mConnection = newConnection
            couldSetConnectionType = true
        }
        return couldSetConnectionType
    }

    override fun read(property: Property): Single<ByteArray> {
        // Nothing runs against the device here: the chain is assembled, wrapped in a
        // RemoteOperation.Read and queued, and its outcome reaches this emitter only through
        // readResultHandler.
        return Single.create { readEmitter ->
            val establishConnection = getEstablishedConnection()
                    .flatMap { connection: BdBluetoothConnection ->
                        when (connection) {
                            is BleConnection -> read(property, connection)
                            is AsyncSppInterface -> read(property, connection)
                            else -> Single.error(Throwable("Unsupported operation (READ) for connection type " + connection.javaClass.simpleName))
                        }
                    }
                    .retry { count, _ ->
                        return@retry if (count < 3) {
                            // RxJava passes 1 for the first failure, so retries follow failures 1
                            // and 2 and the third failure is delivered: at most three attempts,
                            // each resubscribing getEstablishedConnection as well.
                            Log.d(TAG, "READ " + property.toString() + " retry count: " + count)
                            true
                        } else {
                            false
                        }
                    }
            val readResultHandler = object : RemoteOperation.ReadOperationResultCallback<ByteArray> {
                override fun onSuccess(operation: RemoteOperation, result: ByteArray) {
                    // A result arriving after the caller disposed the Single is only logged
                    // instead of being emitted.
                    if (!readEmitter.isDisposed) {
                        readEmitter.onSuccess(result)
                    } else {
                        Log.w(TAG, "readResultHandler -> Emitter disposed; cannot deliver result $result")
                    }
                }

                override fun onError(operation: RemoteOperation, error: Throwable) {
                    if (!readEmitter.isDisposed) {
                        readEmitter.onError(error)
                    } else {
                        Log.w(TAG, "readResultHandler -> Emitter disposed; cannot deliver error $error")
                    }
                }
            }
            // Forwards start and finish to the controller so it can record the running operation
            // and, on finish, start the next queued one.
            val lifecycleListener = object : RemoteOperation.OperationLifecycleListener {
                override fun onStart(operation: RemoteOperation, disposable: Disposable) {
                    onRemoteOperationStart(operation, disposable)
                }

                override fun onFinish(operation: RemoteOperation) {
                    onRemoteOperationFinish(operation)
                }
            }
            // property.toString() serves as the operation's label.
            val readOperation = RemoteOperation.Read(establishConnection, readResultHandler, lifecycleListener, property.toString())
            enqueueOperation(readOperation)
        }
    }

    /**
     * Built like read, but the chain has no retry and the callback emits without checking whether
     * the emitter is disposed.
     */
    override fun write(property: Property, value: ByteArray): Completable {
        return Completable.create { writeEmitter ->
            val establishedConnection = getEstablishedConnection()
                    .flatMapCompletable { connection: BdBluetoothConnection ->
                        when (connection) {
                            is BleConnection -> write(property, value, connection)
                            is AsyncSppInterface -> write(property, value, connection)
                            else -> Completable.error(Throwable("Unsupported operation (WRITE) for connection type " + connection.javaClass.simpleName))
                        }
                    }
            val writeOperationCallback = object : RemoteOperation.WriteOperationResultCallback {
                override fun onSuccess(operation: RemoteOperation) {
                    writeEmitter.onComplete()
                }

                override fun onError(operation: RemoteOperation, error: Throwable) {
                    writeEmitter.onError(error)
                }
            }
            val lifecycleListener = object : RemoteOperation.OperationLifecycleListener {
                override fun onStart(operation: RemoteOperation, disposable: Disposable) {
                    onRemoteOperationStart(operation, disposable)
                }

                override fun onFinish(operation: RemoteOperation) {
                    onRemoteOperationFinish(operation)
                }
            }
            val writeOperation = RemoteOperation.Write(establishedConnection, writeOperationCallback, lifecycleListener, property.toString())
            enqueueOperation(writeOperation)
        }
    }

    override fun shutDown(): Completable {
        Log.d(TAG, "shutDown() called")
        // Every call attaches its emitter to both subjects; only a call made while no shutdown is
        // running starts the process.
        return Completable.create { emitter ->
            shutDownSuccessSubject.share().subscribe {
                emitter.onComplete()
            }
            shutDownFailureSubject.share().subscribe {
                emitter.onError(it)
            }
            if (!shuttingDown) {
                // Polls the pending queue every 200 ms on an io thread; once it is empty, the
                // Completable returned by close() for the mConnection current at this call is
                // subscribed.
                shutDownDisposable = Completable.create { completableEmitter ->
                    while (remoteOperationQueue.size > 0) {
                        Thread.sleep(200)
                    }
                    completableEmitter.onComplete()
                }.subscribeOn(Schedulers.io())
                        .doOnSubscribe {
                            // Setting the disposable at subscription makes shuttingDown true
                            // before subscribe() returns, so a second shutDown() in between does
                            // not start another run.
                            shutDownDisposable = it
                        }
                        .andThen(mConnection.close())
                        .doFinally {
                            shutDownDisposable = null
                        }
                        .subscribe({
                            // The value carries no data; any emission means the close completed.
                            shutDownSuccessSubject.onNext(Any())
                        }, {
                            shutDownFailureSubject.onNext(it)
                        })
            } else {
                Log.d(TAG, "Already shutting down... events are listened to but process is not started again")
            }
        }
    }

    /**
     * Adding before workQueue lets an idle controller start this operation at once, while a busy
     * one picks it up from onRemoteOperationFinish.
     */
    internal fun enqueueOperation(remoteOperation: RemoteOperation) {
        remoteOperationQueue.add(remoteOperation)
        workQueue()
    }

    @Synchronized
    private fun workQueue() {
        if (!operating.get()) {
            val nextRemoteOperation = remoteOperationQueue.poll()
            if (nextRemoteOperation != null) {
                // getAndSet returns the previous value; true here would mean two operations marked
                // as running, which is only logged.
                if (operating.getAndSet(true)) {
                    Log.e(TAG, "Starting $nextRemoteOperation although operating is $operating")
                }
                nextRemoteOperation.execute()
            }
        }
    }

    /**
     * Stores the running operation and its disposable so the finish handler can dispose it.
     */
    internal fun onRemoteOperationStart(operation: RemoteOperation, disposable: Disposable) {
        currentOperation = operation
        operationDisposable = disposable
    }

    internal fun onRemoteOperationFinish(operation: RemoteOperation) {
        // Cleared under the same lock workQueue holds, then the stored disposable is disposed and
        // the next pending operation is started.
        synchronized(this) {
            operating.set(false)
        }
        if (operation == currentOperation) {
            currentOperation = null
        }
        operationDisposable?.dispose()
        workQueue()
    }

    private fun logThread(msg: String) {
        // Logs at error level the given text with the current thread's name and id.
        Log.e(TAG, "$msg -> ${Thread.currentThread().name}::${Thread.currentThread().id}")
    }

    internal fun getEstablishedConnection(): Single<BdBluetoothConnection> {
        // Fails while an establish is in progress; createRetryRoutine then waits 1, 2 and 3 s.
        // Example: an establish lasting 2.5 s fails the check at 0 s and at 1 s and passes at 3 s.
        // mConnection.isEstablished is read only once this check completes.
        return Completable.create { emitter ->
            if (establishing) {
                emitter.onError(Throwable("Cannot get established connection while establishing -> establishDisposable=" + establishDisposable.toString()))
            } else {
                emitter.onComplete()
            }
        }
                .subscribeOn(Schedulers.io())
                .retryWhen { createRetryRoutine(it) }
                .toSingle(Callable<Boolean> { mConnection.isEstablished })
                .flatMap(Function<Boolean, Single<out BdBluetoothConnection>> { this.actuallyGetOrEstablishConnection(it) })
    }

    private fun actuallyGetOrEstablishConnection(established: Boolean): Single<BdBluetoothConnection> {
        // Three cases: shutting down gives ShuttingDownError, an established connection is
        // returned as is, otherwise establish() is subscribed.
        return if (shuttingDown) Single.error(ShuttingDownError()) else if (established) Single.just(mConnection) else {
            Log.d(TAG, "Establish new connection")
            // Reset in doOnSubscribe, because the Single may be subscribed later than it is built.
            var startTime = System.currentTimeMillis()
            mConnection.establish()
                    .doOnSubscribe { disposable ->
                        startTime = System.currentTimeMillis()
                        Log.d(TAG, "Start establishing connection (setting disposable)")
                        establishDisposable = disposable
                    }
                    .doFinally {
                        val endTime = System.currentTimeMillis()
                        Log.d(TAG, "Establishing process took " + (endTime - startTime).toFloat() / 1000 + " seconds")
                        Log.d(TAG, "onFinally after connection establish attempt -> establishDisposable = ${if (establishDisposable != null) (if (establishDisposable!!.isDisposed) "disposed" else "not yet disposed") else "null"}")
                        // Disposes only a still-live subscription and nulls it so establishing
                        // turns false; an already disposed one reads as not establishing anyway.
                        if (establishDisposable != null && !establishDisposable!!.isDisposed) {
                            Log.d(TAG, "resetting establishDisposable")
                            if (establishDisposable != null) establishDisposable!!.dispose()
                            establishDisposable = null
                        }
                    }
                    .doOnComplete { Log.d(TAG, "Connection established") }
                    .doOnError { Log.d(TAG, "Connection failed") }
                    .toSingle { mConnection }
        }
    }

    /**
     * Allows three retries with growing delays: the first error waits 1 s, the second 2 s, the
     * third 3 s; on the fourth error that error is passed on and the source fails without a
     * further retry.
     */
    private fun createRetryRoutine(errors: Flowable<Throwable>): Flowable<Long> {
        // Each retryWhen subscription gets its own counter, so separate getEstablishedConnection
        // calls do not share attempts.
        val attempts = AtomicInteger()

        return errors
                .flatMap {
                    // getAndIncrement returns the old count: errors 1 to 3 see 0, 1, 2 and wait
                    // attempts.get() = 1, 2, 3 s; the fourth sees 3 and fails.
                    if (attempts.getAndIncrement() == 3) return@flatMap Flowable.error<Long>(it)
                    Log.d(TAG, "Delay retry by " + attempts.get() + " second(s) due to error " + it)
                    Flowable.timer(attempts.get().toLong(), TimeUnit.SECONDS)
                }
    }

    /**
     * A new BleConnection on every access.
     */
    private val bleConnection: BleConnection
        get() = BleConnection(mDevice, mContext)

    /**
     * Services are fetched on io, the characteristic is searched on computation, then the read and
     * mapping go back to io.
     */
    private fun read(property: Property, connection: BleConnection): Single<ByteArray> {
        return getBleServices(connection)
                .subscribeOn(Schedulers.io())
                .flatMap { bluetoothGattServices ->
                    getBleCharacteristicOfInterest(bluetoothGattServices, property)
                            .subscribeOn(Schedulers.computation())
                            .observeOn(Schedulers.io())
                }
                .flatMap { bluetoothGattCharacteristic -> connection.read(bluetoothGattCharacteristic) }
                .map { bluetoothGattCharacteristic ->
                    val receivedData = bluetoothGattCharacteristic.value
                    Log.w(TAG, "Received BLE read $property:${if (receivedData == null) "null" else Arrays.toString(receivedData)}")
                    // The characteristic's value after the read is what the Single emits.
                    bluetoothGattCharacteristic.value
                }
    }

    private fun write(property: Property, value: ByteArray, connection: BleConnection): Completable {
        return getBleServices(connection)
                .subscribeOn(Schedulers.io())
                .flatMap { bluetoothGattServices ->
                    getBleCharacteristicOfInterest(bluetoothGattServices, property)
                            .subscribeOn(Schedulers.computation())
                            .observeOn(Schedulers.io())
                }
                .flatMapCompletable { bluetoothGattCharacteristic ->
                    bluetoothGattCharacteristic.value = value
                    connection.write(bluetoothGattCharacteristic)
                            .ignoreElement()
                }
    }

    private fun getBleServices(ble: BleConnection): Single<Set<BluetoothGattService>> {
        // The discovered services are collected straight into the cache set, so it fills as
        // services arrive; only this first discovery is followed by a 1 s delay, cached calls
        // return immediately.
        return if (mBleServicesClipBoard.isEmpty()) {
            ble.discoverServices()
                    .collectInto(mBleServicesClipBoard) { set, next -> set.add(next) }
                    .doOnError {
                        Log.e(TAG, "Clearing services temp var due to error $it")
                        mBleServicesClipBoard.clear()
                    }
                    .map { set -> set as Set<BluetoothGattService> }
                    .flatMap { bluetoothGattServices ->
                        Completable.timer(1, TimeUnit.SECONDS)
                                .doOnSubscribe { Log.v(BleConnection.TAG, "Delay next action after over BLE connect for 1 second") }
                                .doOnComplete { Log.v(BleConnection.TAG, "Finished delay after connect over BLE of 1 second") }
                                .toSingle { bluetoothGattServices }
                    }
        } else Single.just(mBleServicesClipBoard)
    }

    /**
     * Scans every characteristic of every service, comparing the UUID string with property.uuid
     * exactly; only the first match is emitted, later onSuccess calls are ignored by the emitter.
     */
    private fun getBleCharacteristicOfInterest(services: Set<BluetoothGattService>, property: Property): Single<BluetoothGattCharacteristic> {
        return Single.create { emitter ->
            for (gattService in services) {
                for (gattCharacteristic in gattService.characteristics) {
                    if (gattCharacteristic.uuid.toString() == property.uuid) {
                        emitter.onSuccess(gattCharacteristic)
                    }
                }
            }
            // After a successful emit the emitter counts as disposed, so the error is raised only
            // when nothing matched, including for an empty set.
            if (!emitter.isDisposed) emitter.onError(Throwable("BLE Characteristic for " + property.getName() + " not found"))
        }
    }

    /**
     * A new AsyncSppInterface on every access.
     */
    private val asyncSppInterface: AsyncSppInterface
        get() = AsyncSppInterface(mDevice)

    /**
     * Finds the service for the property among readable ones, then checks read again before
     * reading it.
     */
    private fun read(property: Property, connection: AsyncSppInterface): Single<ByteArray> {
        return getSppServices(connection)
                .flatMap { sppServices -> getSppServiceOfInterest(sppServices, property) }
                .flatMap { sppService: SppService ->
                    return@flatMap if (sppService.read) {
                        readSppService(sppService, connection)
                    } else {
                        Single.error(Throwable("Service not readable: $sppService"))
                    }
                }
    }

    private fun readSppService(sppService: SppService, connection: AsyncSppInterface): Single<ByteArray> {
        return connection.readService(sppService)
    }

    /**
     * Passes write = true, so the lookup only considers writable services.
     */
    private fun write(property: Property, value: ByteArray, connection: AsyncSppInterface): Completable {
        return getSppServices(connection)
                .flatMap { sppServices -> getSppServiceOfInterest(sppServices, property, true) }
                .flatMapCompletable { sppService ->
                    if (sppService.write) {
                        writeSppService(sppService, value, connection)
                    } else {
                        Completable.error(Throwable("Service not writable: $sppService"))
                    }
                }
    }

    private fun writeSppService(service: SppService, value: ByteArray, connection: AsyncSppInterface): Completable {
        return connection.writeService(service, value)
    }

    private fun getSppServices(connection: AsyncSppInterface): Single<Set<SppService>> {
        // Same caching as for BLE, collecting into the shared set, but without the delay after
        // discovery.
        return if (mSppServicesClipBoard.isEmpty()) {
            connection.fetchServices()
                    .collectInto(mSppServicesClipBoard) { set, next -> set.add(next) }
                    .doOnError { mSppServicesClipBoard.clear() }
                    .map { hashSet -> hashSet as Set<SppService> }
        } else {
            Single.just(mSppServicesClipBoard)
        }
    }

    private fun getSppServiceOfInterest(set: Set<SppService>, property: Property, write: Boolean = false): Single<SppService> {
        return Single.create { emitter ->
            for (sppService in set) {
                // UUIDs are compared ignoring case; a write looks only for writable services and a
                // read only for readable ones.
                if (sppService.bleId.toString().lowercase() == property.uuid.lowercase()
                        && (if (write) sppService.write else sppService.read)) {
                    emitter.onSuccess(sppService)
                    // Stops at the first service that matches.
                    break
                }
            }
            // Reached with a live emitter only when no service matched.
            if (!emitter.isDisposed) {
                emitter.onError(Throwable("SPP Service for property " + property.getName()))
            }
        }
    }

    private fun Property.getName(): String {
        // Formats as the property's class name and UUID, e.g. "X:1234" for a property class X with
        // uuid "1234".
        return "${this.javaClass.simpleName}:${this.uuid}"
    }

    companion object {
        /**
         * Log tag is the class's simple name.
         */
        internal val TAG = BdBluetoothDeviceControllerImpl::class.java.simpleName
    }
}
