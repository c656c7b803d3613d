package app

import android.app.Application
import bx.sting.DynamicRegistry
import java.util.WeakHashMap

/**
 * Weak keys let a finished test's Application, and its registry, be collected.
 */
private val registries = WeakHashMap<Application, DynamicRegistry>()

/** The app's registry, one per Application: one per process on a phone, one per test under Robolectric. */
internal val Application.dependencies: DynamicRegistry
    get() = synchronized(registries) { registries.getOrPut(this) { DynamicRegistry(name = "app") } }
