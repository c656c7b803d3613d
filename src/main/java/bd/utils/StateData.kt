package bd.utils

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The state of a view model: a state flow that can also be set in the LiveData way, with
 * [postValue].
 */
class StateData<T>(initial: T) : MutableStateFlow<T> by MutableStateFlow(initial) {

    /**
     * Sets [value]; callable from any thread.
     */
    fun postValue(value: T) {
        // MutableStateFlow accepts writes from any thread; setting an equal value emits nothing.
        this.value = value
    }
}
