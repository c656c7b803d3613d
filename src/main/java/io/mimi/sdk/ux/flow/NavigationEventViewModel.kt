package io.mimi.sdk.ux.flow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Shared by an activity's screens: one screen launches a destination, the host observes and opens it once. */
class NavigationEventViewModel : ViewModel() {
    private val events = MutableLiveData<Event>()
    val navigationEvents: LiveData<Event> get() = events

    /**
     * setValue may only be called on the main thread; LiveData throws otherwise.
     */
    fun launch(destination: NavigationEvent) { events.value = Event(destination) }
}
