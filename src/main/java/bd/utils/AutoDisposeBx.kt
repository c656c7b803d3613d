package bd.utils

import bx.system.Disposable

/**
 * Holds bx disposables by tag until [dispose]; a new one under a tag disposes the one it replaces.
 */
interface AutoDisposeBx {

    fun Disposable.autoDispose(tag: String)

    fun dispose()

    companion object {
        operator fun invoke(): AutoDisposeBx = object : AutoDisposeBx {
            private val disposables = mutableMapOf<String, Disposable>()

            @Synchronized
            override fun Disposable.autoDispose(tag: String) {
                // Registering the same disposable again under its tag does not dispose it.
                disposables.put(tag, this)?.takeIf { it !== this }?.dispose()
            }

            override fun dispose() {
                // The disposables are copied and cleared under the lock, then disposed outside it,
                // so a dispose that registers again cannot run while the lock is held.
                val all = synchronized(this) { disposables.values.toList().also { disposables.clear() } }
                all.forEach { it.dispose() }
            }
        }
    }
}
