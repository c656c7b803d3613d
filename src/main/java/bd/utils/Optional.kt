package bd.utils

/**
 * A value that may be absent, e.g. a setting not read from the headphone yet.
 */
data class Optional<out T : Any>(private val value: T?) {

    val hasValue: Boolean get() = value != null

    fun valueOrNull(): T? = value

    companion object {
        private val EMPTY = Optional<Nothing>(null)

        /**
         * Nothing is a subtype of every T and T is covariant, so the shared EMPTY needs no cast.
         */
        fun <T : Any> empty(): Optional<T> = EMPTY
    }
}
