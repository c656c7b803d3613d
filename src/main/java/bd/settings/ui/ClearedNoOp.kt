/*
 * A shared function object that does nothing and returns Unit when invoked.
 */
package bd.settings.ui

internal object ClearedNoOp : () -> Unit {
    override operator fun invoke() = Unit
}
