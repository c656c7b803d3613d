/*
 * A shared function object whose every invocation returns null, typed as Nothing?.
 */
package bd.settings.ui

internal object ClearedNull : () -> Nothing? {
    override operator fun invoke() = null
}
