/*
 * Bridges a MimiObservable to LiveData or a Flow: each function launches a coroutine in the given
 * scope that observes it, forwards each emitted value, and returns the holder immediately.
 */
@file:JvmName("MimiObservableKt")

package io.mimi.sdk.core.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

//<editor-fold desc="Extensions">
fun MimiObservable<*>.asLiveData(coroutineScope: CoroutineScope): LiveData<Any?> {
    // Empty until the first emission; postValue delivers on the main thread, keeping only the
    // latest of rapid posts.
    val data = MutableLiveData<Any?>()
    coroutineScope.launch {
        observe(object : MimiObserver<Any?> {
            override suspend fun emit(value: Any?) {
                data.postValue(value)
            }
        })
    }
    return data
}

fun MimiObservable<*>.valueAsLiveData(coroutineScope: CoroutineScope): LiveData<Any?> {
    val data = MutableLiveData<Any?>()
    coroutineScope.launch {
        observe(object : MimiObserver<Any?> {
            override suspend fun emit(value: Any?) {
                // Unwraps AsyncState so observers get only its value.
                val state = value as AsyncState<*>
                data.postValue(state.value)
            }
        })
    }
    return data
}

fun MimiObservable<*>.asFlow(coroutineScope: CoroutineScope): Flow<Any?> {
    // Seeded with the current state; StateFlow conflates equal consecutive values.
    val flow: MutableStateFlow<Any?> = MutableStateFlow(state)
    coroutineScope.launch {
        observe(object : MimiObserver<Any?> {
            override suspend fun emit(value: Any?) {
                flow.emit(value)
            }
        })
    }
    return flow
}
//</editor-fold>
