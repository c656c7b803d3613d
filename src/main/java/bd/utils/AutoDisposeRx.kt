package bd.utils

import io.reactivex.rxjava3.disposables.Disposable

/**
 * Holds Rx disposables by tag until [dispose]; a new one under a tag disposes the one it replaces.
 */
interface AutoDisposeRx {

    fun Disposable.autoDispose(tag: String)

    /**
     * Disposes the one held under [tag], if any.
     */
    fun dispose(tag: String)

    fun dispose()

    companion object {
        operator fun invoke(): AutoDisposeRx = object : AutoDisposeRx {
            private val disposables = mutableMapOf<String, Disposable>()

            @Synchronized
            override fun Disposable.autoDispose(tag: String) {
                // Registering the same disposable again under its tag does not dispose it.
                disposables.put(tag, this)?.takeIf { it !== this }?.dispose()
            }

            override fun dispose(tag: String) {
                // Removed under the lock, disposed outside it; an unknown tag does nothing.
                synchronized(this) { disposables.remove(tag) }?.dispose()
            }

            override fun dispose() {
                // The disposables are copied and cleared under the lock, then disposed outside it.
                val all = synchronized(this) { disposables.values.toList().also { disposables.clear() } }
                all.forEach { it.dispose() }
            }
        }
    }
}
