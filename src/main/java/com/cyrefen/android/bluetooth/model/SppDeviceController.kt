/*
 * Runs reads and writes of device properties over a serial Bluetooth interface through a queue, so
 * that one remote operation is started at a time. read and write wrap readActually or
 * writeActually in a RemoteOperation with a result callback and a lifecycle listener, then enqueue
 * it. workQueue takes the next operation only while the operating flag is clear, and sets the flag
 * before executing it. The operation reports back through onRemoteOperationStart and
 * onRemoteOperationFinish, and the second of these clears the flag and starts the next queued
 * operation. Services are fetched from the interface once and cached for lookups by property UUID.
 */
package com.cyrefen.android.bluetooth.model

import android.bluetooth.BluetoothDevice
import android.util.Log

import com.cyrefen.android.bluetooth.data.property.BdProperty
import com.cyrefen.android.bluetooth.data.property.Property
import com.cyrefen.android.bluetooth.model.spp.SerialSppInterface
import com.cyrefen.android.bluetooth.model.spp.SppService

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

class SppDeviceController(mDevice: BluetoothDevice) : BdBluetoothDeviceController {

    /**
     * Cache of the interface's services. It is filled on the first lookup that finds it empty and
     * reused after that.
     */
    private val mSppServicesClipBoard: HashSet<SppService> = HashSet()
    private var mInterface: SerialSppInterface
    private val remoteOperationQueue: Queue<RemoteOperation> = ConcurrentLinkedQueue()

    /**
     * True while a dequeued operation is executing. It also serves as the lock shared by workQueue
     * and onRemoteOperationFinish.
     */
    private var operating: AtomicBoolean = AtomicBoolean(false)

    /**
     * Both fields are set by onRemoteOperationStart. The disposable is disposed when any operation
     * finishes.
     */
    private var currentOperation: RemoteOperation? = null
    private var operationDisposable: Disposable? = null

    init {
        mInterface = SerialSppInterface(mDevice)
    }

    /**
     * Nothing is queued until subscription. Enqueueing runs on the single scheduler, and results
     * are delivered on the io scheduler. The retried readActually Single becomes the command that
     * the queued operation runs.
     */
    override fun read(property: Property): Single<ByteArray> =
            Single.create<ByteArray> { readEmitter ->
                val operationCommand = readActually(property)
                        .retry { retryCount, t ->
                            if (retryCount < 3) {
                                // RxJava passes 1 as the count on the first failure. Failures 1
                                // and 2 are retried and the third is passed on as the error, so
                                // there are three attempts in all.
                                Log.d(TAG, "READ $property retry count: $retryCount - failed due to $t")
                                true
                            } else {
                                false
                            }
                        }
                val resultCallback = object : RemoteOperation.ReadOperationResultCallback<ByteArray> {
                    override fun onSuccess(operation: RemoteOperation, result: ByteArray) {
                        // The subscriber may have disposed while the operation waited in the
                        // queue. In that case the result is only logged.
                        if (!readEmitter.isDisposed) {
                            readEmitter.onSuccess(result)
                        } else
                            Log.w(TAG, "readResultHandler -> Emitter disposed; cannot deliver result $result")
                    }

                    override fun onError(operation: RemoteOperation, error: Throwable) {
                        Log.d(TAG, "Read operation $operation onError -> $error")
                        if (!readEmitter.isDisposed) {
                            readEmitter.onError(error)
                        } else
                            Log.w(TAG, "readResultHandler -> Emitter disposed; cannot deliver error $error")
                    }
                }
                val commandCallback = object : RemoteOperation.OperationLifecycleListener {
                    // Routing the lifecycle hooks back into the controller is what records the
                    // running operation and advances the queue.
                    override fun onStart(operation: RemoteOperation, disposable: Disposable) =
                            onRemoteOperationStart(operation, disposable)

                    override fun onFinish(operation: RemoteOperation) =
                            onRemoteOperationFinish(operation)
                }
                val read = RemoteOperation.Read(operationCommand,
                        resultCallback, commandCallback, property.toString())
                // Execution waits until every earlier queued operation has finished.
                enqueueOperation(read)
            }.subscribeOn(Schedulers.single()).observeOn(Schedulers.io())

    /**
     * This works like read, but the write is tried once, and the callbacks emit without checking
     * whether the emitter was disposed.
     */
    override fun write(property: Property, value: ByteArray): Completable =
            Completable.create { writeEmitter ->
                val writeActuallyCompletable = writeActually(property, value)
                val operationResultHandler = object : RemoteOperation.WriteOperationResultCallback {
                    override fun onSuccess(operation: RemoteOperation) {
                        writeEmitter.onComplete()
                    }

                    override fun onError(operation: RemoteOperation, error: Throwable) {
                        writeEmitter.onError(error)
                    }
                }
                val operationLifecycleListener = object : RemoteOperation.OperationLifecycleListener {
                    override fun onStart(operation: RemoteOperation, disposable: Disposable) =
                            onRemoteOperationStart(operation, disposable)

                    override fun onFinish(operation: RemoteOperation) =
                            onRemoteOperationFinish(operation)
                }
                enqueueOperation(RemoteOperation.Write(writeActuallyCompletable,
                        operationResultHandler, operationLifecycleListener, property.toString()))
            }.subscribeOn(Schedulers.single()).observeOn(Schedulers.io())

    /**
     * Adding first and then calling workQueue means a new operation starts at once only if nothing
     * is running. Otherwise it waits for onRemoteOperationFinish to call workQueue again.
     */
    internal fun enqueueOperation(remoteOperation: RemoteOperation) {
        remoteOperationQueue.add(remoteOperation)
        workQueue()
    }

    @Synchronized
    private fun workQueue() {
        // The check, the poll and the flag set happen under the flag lock, so they cannot
        // interleave with onRemoteOperationFinish clearing the flag. An empty queue makes poll
        // return null and leaves the flag false.
        synchronized(operating) {
            if (!operating.get()) {
                val operation = remoteOperationQueue.poll()
                operation?.let {
                    // getAndSet returns the previous value. Because get() was false under the same
                    // lock, a true value here can only be logged.
                    if (operating.getAndSet(true)) {
                        Log.e(TAG, "Starting $operation although operating is $operating")
                    }
                    it.execute()
                }
            }
        }
    }

    /**
     * Called by an operation's listener when it begins, so the controller can dispose its
     * subscription on finish.
     */
    internal fun onRemoteOperationStart(operation: RemoteOperation, disposable: Disposable) {
        currentOperation = operation
        operationDisposable = disposable;
    }

    internal fun onRemoteOperationFinish(operation: RemoteOperation) {
        // Clears the flag and disposes the finished operation's subscription under the flag lock,
        // then starts the next queued operation.
        synchronized(operating) {
            operating.set(false)
            // currentOperation is cleared only when the finishing operation is the recorded one.
            if (operation == currentOperation) {
                currentOperation = null
            }
            operationDisposable?.dispose()
        }
        // This runs outside the flag lock. Without this call, queued operations would stay idle
        // until the next enqueue.
        workQueue()
    }

    /**
     * Logs the message with the current thread's name and id, at error level.
     */
    private fun logThread(msg: String) {
        Log.e(TAG, "$msg -> ${Thread.currentThread().name}::${Thread.currentThread().id}")
    }

    /**
     * When subscribed, this looks up the service for the property and reads from the interface
     * synchronously inside the Single. Any throwable, including ReadNotSupported from the lookup,
     * becomes the Single's error.
     */
    internal fun readActually(property: Property): Single<ByteArray> =
            Single.create<ByteArray> { emitter ->
                var service: SppService? = null
                try {
                    service = getSppServiceOfInterest(getSppServices(), property)
                    // A service without the read flag makes takeIf return null, which leads to the
                    // "Service not readable" throwable.
                    service.takeIf {
                        it.read
                    }?.let {
                        val readService = mInterface.readService(it)
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(readService)
                        } else
                            Log.e(TAG, "Undeliverable read result event for $property")
                    } ?: throw Throwable("Service not readable: $service")
                } catch (t: Throwable) {
                    if (!emitter.isDisposed) emitter.onError(t)
                    else Log.e(TAG, "Cannot deliver error $t while reading $property")
                }
            }

    /**
     * The log description is built at call time, but the actual write happens only when the
     * returned Completable is subscribed.
     */
    internal fun writeActually(property: Property, value: ByteArray): Completable {
        // Builds a readable description of generic write commands for the error log
        var logMessage = property.toString()
        // For GenericWrite, the first two bytes are matched against the listed sub-property IDs.
        // For example, a value whose first two bytes equal LEDState's ID, followed by the byte 1,
        // is logged as the property name, then ":LEDState", then "[1]".
        if (property == BdProperty.GenericWrite) {
            // A value shorter than two bytes logs only the property name.
            if (value.size >= 2) {
                commands@ for (possibleCmd in listOf(
                        BdProperty.SubProperty.Read,
                        BdProperty.SubProperty.LEDState,
                        BdProperty.SubProperty.VoicePromptsState,
                        BdProperty.SubProperty.VoicePromptsLanguageSetting,
                        BdProperty.SubProperty.SoftwareReset,
                        BdProperty.SubProperty.LEDBrightness,
                        BdProperty.SubProperty.LightGuideSystemColor,
                        BdProperty.SubProperty.AssistantState,
                        BdProperty.SubProperty.GyroSensorState
                )) {
                    if (possibleCmd.ID.contentEquals(value.copyOfRange(0, 2))) {
                        logMessage += ":$possibleCmd"
                        // When the command is Read and there are at least four bytes, bytes 2 and
                        // 3 name the sub-property being read. A match appends its name and skips
                        // the raw-byte suffix through continue@commands. With no match, the code
                        // falls through and appends the bytes from index 2 on.
                        if (possibleCmd == BdProperty.SubProperty.Read && value.size >= 4) {
                            for (possibleSubCmd in listOf(
                                    BdProperty.SubProperty.Read,
                                    BdProperty.SubProperty.LEDState,
                                    BdProperty.SubProperty.VoicePromptsState,
                                    BdProperty.SubProperty.VoicePromptsLanguageSetting,
                                    BdProperty.SubProperty.SoftwareReset,
                                    BdProperty.SubProperty.LEDBrightness,
                                    BdProperty.SubProperty.LightGuideSystemColor,
                                    BdProperty.SubProperty.AssistantState,
                                    BdProperty.SubProperty.GyroSensorState
                            )) {
                                if (possibleSubCmd.ID.contentEquals(value.copyOfRange(2, 4))) {
                                    logMessage += ":$possibleSubCmd"
                                    continue@commands
                                }
                            }
                        }
                        logMessage += value.copyOfRange(2, value.size).contentToString()
                    }
                }
            }
        } else {
            // For any other property, the whole value is appended in array form.
            logMessage += value.contentToString()
        }


        // This looks up a service that supports writing and sends the value through the interface.
        // The doOnError logs the description built above whenever the write fails.
        return Completable.create { emitter ->
            try {
                val service = getSppServiceOfInterest(getSppServices(), property, write = true)
                if (service.write) {
                    mInterface.writeService(service, value)
                    if (!emitter.isDisposed) {
                        emitter.onComplete()
                    } else {
                        Log.e(TAG, "Undeliverable write completed event for $property")
                    }
                } else throw Throwable("Service not writable: $service")
            } catch (t: Throwable) {
                if (!emitter.isDisposed) {
                    emitter.onError(t)
                } else Log.e(TAG, "Cannot deliver error $t while writing $property")
            }
        }.doOnError { Log.d(TAG, "failed to write $logMessage due to $it") }
    }

    /**
     * The interface is asked for services only while the cache is empty. An empty fetch result
     * therefore leads to another fetch on the next call.
     */
    private fun getSppServices(): Set<SppService> {
        if (mSppServicesClipBoard.isEmpty()) {
            for (service in mInterface.fetchServices()) {
                mSppServicesClipBoard.add(service)
            }
        }
        return mSppServicesClipBoard
    }

    /**
     * A service matches when its bleId string equals the lowercased property UUID, compared
     * case-sensitively. Among matches, the mode flags decide which service is returned or which
     * exception is thrown.
     */
    private fun getSppServiceOfInterest(sppServices: Set<SppService>, property: Property, write: Boolean = false) : SppService {
        var foundService: SppService? = null
        var foundReadService = false
        var foundWriteService = false
        sppServices.filter { it.bleId.toString().equals(property.uuid.lowercase(), ignoreCase = false) }.forEach {
            if (it.read) {
                foundReadService = true
            }
            if (it.write) {
                foundWriteService = true
            }
            // Keeps the last service that supports the requested mode; with several
            // matches, later ones win.
            if (if (write) it.write else it.read) {
                foundService = it
            }
        }
        // With no matching services at all, both flags stay false, so the mode-specific exception
        // is thrown here as well.
        if (write && !foundWriteService) {
            throw WriteNotSupported("Trying to write non writable service for property $property")
        } else if (!write && !foundReadService) {
            throw ReadNotSupported("Trying to read non readable service for property $property")
        }
        // Not reached: a capable service found above is also the one kept for the requested
        // mode.
        return foundService ?: throw Throwable("SPP Service for property ${getName(property)} not found")
    }

    /**
     * Combines the property's class simple name and its UUID, for use in error messages.
     */
    private fun getName(property : Property): String {
        return "${property.javaClass.simpleName}:${property.uuid}"
    }

    /**
     * TAG is the class's simple name. It is exposed as a field for use by other code in the
     * module.
     */
    companion object {
        @JvmField
        internal val TAG: String = SppDeviceController::class.java.simpleName
    }
}
