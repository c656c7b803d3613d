/*
 * Registers one lifecycle callback with the application when built and turns each callback into an
 * Event for every attached listener. It also keeps a list of started activities, ordered so that
 * the latest started or resumed is last, which withActivity reads; a stopped activity leaves that
 * list.
 */
package bx.system.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows the lifecycle of every activity of the app and tells the attached listeners.
 */
class Activities(application: Application) {

    /**
     * Events are singletons, so listeners can compare them by identity; toString gives the bare
     * class name, e.g. STARTED.
     */
    sealed class Event {
        object CREATED : Event()
        object STARTED : Event()
        object RESUMED : Event()
        object PAUSED : Event()
        object STOPPED : Event()
        object DESTROYED : Event()

        override fun toString(): String = javaClass.simpleName
    }

    interface Listener {
        fun on(activity: Activity, event: Event) {}
    }

    /**
     * Copy-on-write, so a listener can attach or detach while tell is iterating.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()
    /**
     * Changed only by the lifecycle callbacks below and read by withActivity.
     */
    private val started = mutableListOf<Activity>()

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = tell(activity, Event.CREATED)
            override fun onActivityStarted(activity: Activity) {
                // Removing first keeps each activity once and moves it to the end, e.g. [A, B]
                // becomes [B, A] when A resumes.
                started.remove(activity)
                started += activity
                tell(activity, Event.STARTED)
            }
            override fun onActivityResumed(activity: Activity) {
                started.remove(activity)
                started += activity
                tell(activity, Event.RESUMED)
            }
            override fun onActivityPaused(activity: Activity) = tell(activity, Event.PAUSED)
            // A paused activity stays in the list; only stopping takes it out.
            override fun onActivityStopped(activity: Activity) {
                started.remove(activity)
                tell(activity, Event.STOPPED)
            }
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) = tell(activity, Event.DESTROYED)
        })
    }

    /**
     * Attaching a listener that is already attached does nothing.
     */
    fun attach(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    fun detach(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * Runs [block] on the activity that was started or resumed last and is still started; null
     * when there is none.
     */
    fun <R> withActivity(block: Activity.(Activity) -> R): R? =
        started.lastOrNull { !it.isFinishing }?.let { it.block(it) }

    private fun tell(activity: Activity, event: Event) = listeners.forEach { it.on(activity, event) }
}
