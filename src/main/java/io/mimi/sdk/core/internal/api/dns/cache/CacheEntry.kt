/*
 * Holds a cached value and the millisecond instant it expires.
 */
package io.mimi.sdk.core.internal.api.dns.cache

internal data class CacheEntry(
  val value: Any?,
  val expiryInstantMillis: Long,
)
