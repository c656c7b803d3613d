/*
 * Registry of components built lazily from registered initializers and looked up here first, then
 * through the parent, then through child registries. find turns an initializer into a component
 * once, under a lock, and get throws ComponentNotFound when every lookup yields null. onCreate
 * runs once per registry: it builds every seeded type, calls onCreate on each Component, runs the
 * processors and then recurses into the children.
 */
package bx.sting

import bx.logging.Log
import java.util.concurrent.ConcurrentHashMap

abstract class StingRegistry internal constructor(
        private val parent: Dependencies?,
        private val name: String
) : Registry {

    private val children = mutableListOf<Registry>()
    private val processors = mutableListOf<Processor>()
    private var created = false

    private val initializers = ConcurrentHashMap<Class<out Any>, (() -> Any)?>()
    private val components = ConcurrentHashMap<Class<out Any>, Any>()


    override fun <T : Any> register(type: Class<T>, lazy: () -> T) {
        // Rejects a type that already has a pending initializer or a built component.
        verifyAvailable(type)
        initializers[type] = lazy
    }

    private fun verifyAvailable(c: Class<*>) {
        if (initializers[c] != null) {
            throw IllegalStateException("initializer already registered for $c")
        }
        if (components[c] != null) {
            throw IllegalStateException("component already registered for $c")
        }
    }

    override fun find(type: Class<out Any>): Any? {
        // Locked, so a second thread waits for the build instead of finding the type missing.
        synchronized(initializers) {
            // Removing the initializer makes it run at most once; if the build throws, it is
            // already gone.
            initializers.remove(type)?.let {
                try {
                    components.put(type, it())
                } catch (error: ComponentNotFound) {
                    // Prefixes this type, so nested misses read as outer -> inner.
                    throw ComponentNotFound(type, error)
                }
            }
        }

        // Example: a type absent here and in the parent comes from the first child that finds it.
        return components[type] ?: parent?.get(type) ?: find(children, type)
    }

    private fun find(children: MutableList<Registry>, c: Class<out Any>): Any? {
        val found = mutableListOf<Any>()
        children.forEach {
            val component = it.find(c)
            if (component != null) {
                found += component
            }
        }
        // Every child is asked, even after a match, and the first non-null result wins.
        return found.firstOrNull()
    }

    override fun onCreate() {
        Log.verbose { "$name: onCreate ($created)" }
        if (created) {
            return
        }
        created = true

        lazySeeds().forEach { get(it) }
        implementations().forEach {
            if (it is Component) {
                it.onCreate()
            }
            // Processors run again for each implementation, not once per registry.
            processors.forEach {
                Log.verbose { "(${it}) process ( $name: ${this@StingRegistry} )" }
                it.process(this@StingRegistry)
            }
        }
        children.forEach { it.onCreate() }
    }

    protected open fun implementations(): Sequence<Any> {
        return components.asSequence().map { it.value }
    }

    protected open fun lazySeeds(): Sequence<Class<out Any>> {
        return initializers.asSequence().map { it.key }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> get(type: Class<T>): T {
        return find(type) as T? ?: throw ComponentNotFound(type.toString())
    }
}
