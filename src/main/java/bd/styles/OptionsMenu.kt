package bd.styles

/**
 * Entries that a screen adds to the toolbar's overflow menu while it is attached.
 */
interface OptionsMenu {

    /**
     * The label is shown as given, not as a resource id.
     */
    data class Entry(val label: String, val callback: () -> Unit)

    fun entries(): List<Entry>
}
