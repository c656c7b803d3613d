/*
 * Wraps a connected flag as (true, connected). For example, false becomes (true, false).
 */
package bd.settings

import io.reactivex.rxjava3.functions.Function

private object TruePairMapper : Function<Boolean, Pair<Boolean, Boolean>> {
    override fun apply(connected: Boolean): Pair<Boolean, Boolean> {
        return Pair(first = true, second = connected)
    }
}
