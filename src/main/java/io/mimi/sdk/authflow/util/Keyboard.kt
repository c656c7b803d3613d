/*
 * Small keyboard and text-field helpers: hiding the soft keyboard, dropping whitespace from a
 * field and clearing a TextInputLayout's error on edit.
 */
package io.mimi.sdk.authflow.util

import android.content.Context
import android.text.InputFilter
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

object Keyboard {
    fun hide(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/** Drops spaces typed or pasted into the field. */
fun EditText.disallowSpaces() {
    // The filter is appended, so any filters already set, such as a length limit, stay in place.
    // It returns null (accept the input as is) when nothing was removed; otherwise it returns the
    // stripped text, so pasting "a b" inserts "ab". Tabs and newlines count as whitespace too.
    filters = filters + InputFilter { source, start, end, _, _, _ ->
        source.subSequence(start, end).filterNot { it.isWhitespace() }.takeIf { it.length != end - start }
    }
}

/** The wrapper's error clears as soon as the user edits the field. */
fun TextInputLayout.attachToClearError(editText: EditText) {
    editText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        // Any text change clears the error, even one that leaves the content invalid.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { error = null }
        override fun afterTextChanged(s: Editable?) {}
    })
}
