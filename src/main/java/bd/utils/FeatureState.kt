package bd.utils

/**
 * What a screen knows about one headphone feature: its last [value], the [error] of the last read
 * or write, and whether a read or write is under way ([loading]).
 *
 * [disabled] marks a feature the headphone reports as unavailable right now; [changing] marks a
 * value chosen by the user and not yet confirmed by the headphone; [enabled] marks a control the
 * user has switched on this screen.
 */
data class FeatureState<T>(
    val value: T? = null,
    val error: Throwable? = null,
    val loading: Boolean = false,
    val disabled: Boolean = false,
    val changing: Boolean = false,
    val enabled: Boolean = false
)
