/*
 * Wraps a one-argument Kotlin lambda over Any as an RxJava Function that forwards each call.
 */
package com.cyrefen.android.screens.headphone

import io.reactivex.functions.Function

class RxFunctionAdapter(private val function: (Any) -> Any) : Function<Any, Any> {
    override fun apply(o: Any) = function.invoke(o)
}
