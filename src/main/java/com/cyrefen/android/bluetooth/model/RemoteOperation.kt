/*
 * Models one-shot remote Bluetooth operations, each wrapping an Rx command with start, finish and
 * result callbacks. execute subscribes to the command. The lifecycle listener gets onStart with
 * the Disposable at subscription, then the result callback gets onSuccess or onError, and onFinish
 * follows through doFinally. One subclass handles Singles that yield a value and the other handles
 * Completables.
 */
package com.cyrefen.android.bluetooth.model

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Maintain the state of each bluetooth remote operation requested by connected controller
 */
sealed class RemoteOperation(
        protected val operationLifecycleListener: OperationLifecycleListener,
        private val purpose: String
)
{

    /**
     * Gets the Disposable at start so its owner can cancel the operation; after a cancel, onFinish
     * still runs once but no result callback does.
     */
    interface OperationLifecycleListener {
        fun onStart(operation: RemoteOperation, disposable: Disposable)
        fun onFinish(operation: RemoteOperation)
    }

    /**
     * Start the operation and await a related result where the operation started.
     * Shall be called exactly once for each object.
     */
    abstract fun execute()

    interface ReadOperationResultCallback<T> {
        fun onSuccess(operation: RemoteOperation, result: T)
        fun onError(operation: RemoteOperation, error: Throwable)
    }

    interface WriteOperationResultCallback {
        fun onSuccess(operation: RemoteOperation)
        fun onError(operation: RemoteOperation, error: Throwable)
    }

    class Read<T>(
            private val operationCommand: Single<T>,
            private val operationResultHandler: ReadOperationResultCallback<T>,
            operationLifecycleListener: OperationLifecycleListener,
            purpose: String
    )
        : RemoteOperation(operationLifecycleListener, purpose){

        /**
         * Order for each run: onStart, then onSuccess or onError, then onFinish, because doFinally
         * runs after the downstream terminal event.
         */
        override fun execute() {
            // onStart is called on subscribe, before the command can finish, so even a
            // command that finishes synchronously calls onStart before onFinish.
            operationCommand
                    .doFinally { operationLifecycleListener.onFinish(this) }
                    .doOnSubscribe { operationLifecycleListener.onStart(this, it) }
                    .subscribe(
                            {
                                operationResultHandler.onSuccess(this, it)
                            },
                            {
                                operationResultHandler.onError(this, it)
                            }
                    )
        }
    }

    class Write(
            private val operationCommand: Completable,
            private val operationResultHandler: WriteOperationResultCallback,
            operationLifecycleListener: OperationLifecycleListener,
            purpose: String
    )
        : RemoteOperation(operationLifecycleListener, purpose) {

        /**
         * Same callback order as Read, except that success passes no value.
         */
        override fun execute() {
            operationCommand
                    .doFinally { operationLifecycleListener.onFinish(this) }
                    .doOnSubscribe { operationLifecycleListener.onStart(this, it) }
                    .subscribe(
                            {
                                operationResultHandler.onSuccess(this)
                            },
                            {
                                operationResultHandler.onError(this, it)
                            }
                    )
        }
    }

    /**
     * Strips the outer class prefix from the default name. For example,
     * com.cyrefen.android.bluetooth.model.RemoteOperation$Read@1b2c with purpose scan becomes
     * Read@1b2c::scan.
     */
    override fun toString(): String {
        return "${super.toString().removePrefix(RemoteOperation::class.java.name+"$")}::$purpose"
    }

    companion object {
        val TAG: String = RemoteOperation::class.java.simpleName
    }
}
