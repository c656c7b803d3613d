/*
 * Gives the receiver's runtime class simple name as a tag.
 */
package io.mimi.sdk.core.util

val Any.TAG: String get() = javaClass.simpleName
