package bd.utils

/**
 * Set membership as an index operator: `set[element]`.
 */
operator fun <T> Set<T>.get(element: T): Boolean = contains(element)

/**
 * [transform] of this list, or this list itself when it is empty.
 */
inline fun <R, T : R> List<T>.ifNotEmpty(transform: (List<T>) -> List<R>): List<R> =
    if (isEmpty()) this else transform(this)

/**
 * A new list with [element] first, followed by this one.
 */
fun <T> List<T>.prepend(element: T): List<T> = listOf(element) + this
