/*
 * A LiveData that hands each value once to its single observer and then resets the value to null.
 */
package com.cyrefen.android.screens.soundprofile.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class ActionLiveData<T>: MutableLiveData<T>() {
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // A second observe call throws, even if it comes from a different owner.
        if(hasObservers())
            throw Throwable("Only one observer at a time may subscribe to a ActionLiveData")
        // Delivers each action once, then clears the value
        super.observe(owner, Observer {
            // Skips the null written after delivery, so the reset is never forwarded.
            if(it == null)
                return@Observer
            observer.onChanged(it)
            value = null
        })
    }

    fun sendAction(data: T) {
        value = data
    }

}
