/*
 * Wraps a MutableStateFlow so that state changes are serialized, logged and pushed to observers.
 * Each update holds a mutex while it runs. The lambda given as the StateUpdater sends each
 * transform to doUpdate, which applies it to the current value, calls the optional doOnChange
 * listener and then publishes the result. Observers collect the flow without end, and any
 * exception thrown by an observer's emit is caught and logged.
 */
package io.mimi.sdk.core.common

import io.mimi.sdk.core.util.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * [MimiObservable] is a class that provides a reactive way to interact with the internal state and
 * allows other object to observe.
 */
class MimiObservable<T> private constructor(
    private val _state: MutableStateFlow<T>,
    private val tag: String?,
) {

    constructor(state: T, tag: String?) : this(MutableStateFlow(state), tag)

    private val log: Log by Log
    private val mutex = Mutex()

    private var doOnChange: ((T) -> Unit)? = null

    init {
        logCreate()
    }

    val state: T
        get() = _state.value

    /**
     * This never returns normally, because StateFlow collection ends only by cancellation, which
     * is why the return type is Nothing. A new subscriber first receives the current value.
     */
    suspend fun observe(observer: MimiObserver<T>): Nothing = _state
        .onSubscription { logObserve(observer) }
        .collect { value -> safeEmit(observer, value) }

    /** Observes with a block; [tag] names the observer in logs. */
    suspend fun observe(tag: String, block: suspend T.(T) -> Unit): Nothing = observe(object : MimiObserver<T> {
        // The value is passed as both receiver and argument, so the block can use either this or
        // it.
        override suspend fun emit(value: T) = block(value, value)
        override fun toString() = tag
    })

    suspend fun <R> update(
        reason: String? = null,
        function: suspend (StateUpdater<T>) -> R
    ): R = mutex.withLock {
        // Applies the change, notifies the change listener and publishes the new state
        fun doUpdate(function: T.() -> T) {
            // A null reason is logged as unspecified. The transform reads the current value while
            // the mutex is held.
            val updatedState = evaluate(reason ?: "unspecified", _state.value, function)
            // The listener sees the new value before observers do, because the flow is only set on
            // the next line.
            doOnChange?.invoke(updatedState)
            _state.value = updatedState
        }

        function { doUpdate(it) }
    }

    private fun evaluate(
        reason: String,
        previousState: T,
        function: T.() -> T
    ): T = previousState.function()
        .also { updatedState -> logUpdate(reason, previousState, updatedState) }


    private suspend fun safeEmit(observer: MimiObserver<T>, value: T) = try {
        value.also { logEmit(it, observer) }
            .also { observer.emit(it) }
    } catch (exception: Exception) {
        log.e("Error when emitting, value=$value to observer=$observer", exception)
    }

    private fun logCreate() = logEvent("CREATE", "state=$state")

    private fun logObserve(observer: MimiObserver<T>) =
        logEvent("OBSERVE", "Observer=$observer, observerCount=${_state.subscriptionCount.value}")

    private fun logEmit(value: T, observer: MimiObserver<T>) =
        logEvent("EMIT", "state=$value, Observer=$observer")

    private fun logUpdate(reason: String, oldValue: T, newValue: T) =
        logEvent("UPDATE(reason=$reason)", "Previous: $oldValue -> Updated: $newValue")

    private fun logEvent(prefix: String, message: String) {
        // Uses this instance's hash code when no tag was given.
        fun logTag(): String = "MimiObservable(tag=${tag ?: this.hashCode()}) $prefix -"
        log.d("${logTag()} $message")
    }

    internal fun asFlow(): Flow<T> = _state

    /**
     * Only one listener is kept, and a later call replaces the earlier one. Returns this so calls
     * can be chained.
     */
    internal fun doOnChange(onChange: (T) -> Unit): MimiObservable<T> {
        doOnChange = onChange
        return this
    }

}
