package bd.earpatron

import bx.sting.Dependencies
import bx.sting.Registry

/**
 * The Ear Patron screen (the daily sound dose): it takes what it needs from the app's registry.
 */
object EarPatronModule {

    private lateinit var dependencies: Dependencies

    /**
     * Must be called before any resolve(), or the lateinit access throws.
     */
    fun init(registry: Registry): Registry = registry.also { dependencies = it }

    internal inline fun <reified T : Any> resolve(): T = dependencies.get(T::class.java)
}
