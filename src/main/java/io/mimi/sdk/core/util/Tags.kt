/*
 * The same simple-class-name tag, as an extension and as Java-callable tagOf.
 */
package io.mimi.sdk.core.util

fun Any.getTAG(): String = javaClass.simpleName

@JvmName("tagOf")
fun getTAG(any: Any): String = any.javaClass.simpleName
