/*
 * Hashes a string's UTF-8 bytes with MD5 or SHA-1 into lowercase hex, two digits per byte.
 */
package io.mimi.sdk.core.util

import java.security.MessageDigest

enum class Algorithm(internal val id: String) { MD5("MD5"), SHA1("SHA-1") }

fun String.toHashHexString(algorithm: Algorithm): String =
    MessageDigest.getInstance(algorithm.id).digest(toByteArray()).joinToString("") { "%02x".format(it) }
