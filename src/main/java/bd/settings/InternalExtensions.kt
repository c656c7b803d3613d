/*
 * Binds settings list items and widgets to model values without reporting programmatic changes
 * back as user input. Each update helper removes its listener, applies the value, then installs a
 * listener that reports only values that differ from the one applied.
 */
package bd.settings

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.appcompat.widget.SwitchCompat
import bd.settings.legacy.SettingsListItem

/**
 * Runs block only when target is an instance of T; otherwise nothing happens.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <reified T> onFacet(target: SettingsListItem, block: (T) -> Unit) {
    (target as? T)?.let(block)
}

@Suppress("NOTHING_TO_INLINE")
inline fun <T> Spinner.update(selected: Int?, list: Array<T>, crossinline select: (T) -> Unit) {
    onItemSelectedListener = null
    selectedItemPosition.also {
        if (selected == null || it != selected) {
            selected?.let(::setSelection)
        }
    }
    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
            // A selection event for the position just set, even one delivered late, equals
            // selected and is dropped; positions beyond the end of list are ignored.
            if (selected != pos) {
                list.getOrNull(pos)?.let(select)
            }
        }
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun SwitchCompat.update(state: Boolean?, crossinline onChange: (Boolean) -> Unit) {
    // A null state disables the switch and shows it unchecked, while true or false enables it.
    this.setOnCheckedChangeListener(null)
    (state != null).also { on -> if (isEnabled != on) isEnabled = on }
    (state == true).also {
        if (isChecked != it) {
            isChecked = it
        }
    }
    setOnCheckedChangeListener { _, isChecked ->
        if (isChecked != state) {
            onChange(isChecked)
        }
    }
}
