/*
 * Turns a TextWatcher into a single string callback: every text change calls callback with
 * grabText's result, ignoring the edit arguments.
 */
package bd.styles

import android.text.Editable
import android.text.TextWatcher

typealias OnChange<T> = (T) -> Unit

internal class OnChangeDelegate(private val grabText: () -> String) : TextWatcher {
	/**
	 * Does nothing until a caller replaces it.
	 */
	var callback: OnChange<String> = {}
	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = callback(grabText())
	override fun afterTextChanged(s: Editable?) = Unit
	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
}
