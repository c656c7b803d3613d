/*
 * Wraps a two-argument Kotlin lambda over Any as an RxJava BiFunction and forwards both arguments
 * in order.
 */
package com.cyrefen.android.screens.headphone

import io.reactivex.functions.BiFunction

class RxBiFunctionAdapter(private val function: (Any, Any) -> Any) : BiFunction<Any, Any, Any> {
    override fun apply(o: Any, o1: Any) = function.invoke(o, o1)
}
