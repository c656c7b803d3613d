/*
 * Holds a string resource id or literal text, both private, so callers build one through res or
 * text and read it only through text(context).
 */
package bx.system.ui

import android.content.Context
import androidx.annotation.StringRes

/**
 * A text for the user, resolved against a context when shown.
 */
sealed class Message {

    abstract fun text(context: Context): CharSequence

    /**
     * getText keeps any styling in the resource string.
     */
    private class Resource(@StringRes private val id: Int) : Message() {
        override fun text(context: Context): CharSequence = context.getText(id)
    }

    private class Plain(private val text: CharSequence) : Message() {
        override fun text(context: Context): CharSequence = text
    }

    companion object {
        fun res(@StringRes id: Int): Message = Resource(id)

        fun text(text: CharSequence): Message = Plain(text)
    }
}
