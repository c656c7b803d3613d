package io.mimi.sdk.core.common

/** Receives the states of a [MimiObservable]. */
interface MimiObserver<in T> {
    /**
     * A suspend function, so an observer may suspend while it handles a value.
     */
    suspend fun emit(value: T)
}

/** Given to [MimiObservable.update]: call it with a function from the old state to the new one. */
typealias StateUpdater<T> = ((T) -> T) -> Unit

