/*
 * Two edit modes; an out-of-range index or an unmatched, case-sensitive name resolves to Lock.
 */
package bd.equalizer.data

/**
 * Editing mode - lock or paint
 */
enum class CustomEqEditMode {
    Lock, Paint;

    companion object {
        operator fun invoke(index: Int) = values().getOrElse(index) { Lock }
        operator fun invoke(name: String) = values().find { it.name == name } ?: Lock
    }
}
