/*
 * Keeps dialogs in a map keyed by tag so they can be dismissed later, one tag at a time or all
 * together. Every operation calls concurrency.ensureMainThread before touching the map, which has
 * no locking of its own.
 */
package bd.styles

import android.app.Dialog

import bx.logging.Log
import bx.system.Concurrency

public interface AutoDismiss {
    public fun Dialog.autoDismiss(tag: String)
    public fun dismiss()
    public fun dismiss(tag: String)

    public companion object {
        public operator fun invoke(concurrency: Concurrency = Concurrency()): AutoDismiss =
                object : AutoDismiss {
                    private val dismissables = mutableMapOf<String, Dialog>()

                    override fun Dialog.autoDismiss(tag: String) {
                        concurrency.ensureMainThread()

                        Log.verbose {"autoDismiss $tag | $dismissables"}

                        // a dialog registered under the same tag is replaced and dismissed
                        dismissables[tag]?.dismiss()
                        dismissables[tag] = this
                    }

                    override fun dismiss(tag: String) {
                        concurrency.ensureMainThread()

                        Log.verbose {"dismiss $tag | $dismissables"}

                        // remove returns null for an unknown tag, so dismissing an unregistered or
                        // already dismissed tag does nothing.
                        dismissables.remove(tag)?.dismiss()
                    }

                    override fun dismiss() {
                        concurrency.ensureMainThread()

                        Log.verbose {"dismiss $dismissables"}

                        dismissables.values.forEach {it.dismiss()}
                        // Cleared after the loop because removing entries while iterating the
                        // values would fail.
                        dismissables.clear()
                    }
                }
    }

}
