/*
 * Keeps one value in a storage broker alongside an expiry instant, and drops it on read once the
 * time provider's clock reaches that instant. Writes and clears both go through the broker, so
 * expiry only takes effect when getItem is called.
 */
package io.mimi.sdk.core.internal.api.dns.cache

import io.mimi.sdk.core.internal.api.dns.TimeProvider
import io.mimi.sdk.core.util.Log

internal class ExpiringCacheImpl(
  private val storageBroker: StorageBroker<CacheEntry>,
  private val timeProvider: TimeProvider,
) : ExpiringCache {
  private val log by Log()
  
  private fun setCachedEntry(entry: CacheEntry?) = storageBroker.setItem(entry)
  private fun getCachedEntry(): CacheEntry? = storageBroker.getItem()

  override fun getItem(): Any? {
    val item = returnOrExpire(getCachedEntry())

    log.v("Cached item: ${if (item == null) "Miss" else "Hit: $item"}, on ${Thread.currentThread().id}")
    return item
  }

  override fun put(value: Any?, expiryInstantMillis: Long) {
    setCachedEntry(CacheEntry(value, expiryInstantMillis))
  }

  override fun clear() {
    setCachedEntry(null)
  }

  private fun returnOrExpire(cacheEntry: CacheEntry?): Any? {
    if (cacheEntry != null) {
      val now = timeProvider.nowMillis()
      val expiryTime = cacheEntry.expiryInstantMillis
      // An entry expiring at 1000 is already gone when now is 1000.
      if (now >= expiryTime) {
        setCachedEntry(null) // Expire the entry
      }
    }
    // Re-reads the broker so that an expired entry yields null.
    return getCachedEntry()?.value
  }
}
