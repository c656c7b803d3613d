package io.mimi.sdk.core.internal.api.dns

import io.mimi.sdk.core.internal.api.dns.cache.ExpiringCache
import io.mimi.sdk.core.internal.api.dns.fetch.ApiBaseUrlFetcher
import io.mimi.sdk.core.util.Log
import okhttp3.HttpUrl

internal class ApiBaseUrlRepositoryImpl(
  private val apiBaseUrlFetcher: ApiBaseUrlFetcher,
  private val cache: ExpiringCache,
  private val timeProvider: TimeProvider,
) : ApiBaseUrlRepository {
  private val log by Log()

  /**
   * Returns the cached URL while its expiry is still ahead; otherwise fetches, caches with a fresh
   * expiry, and returns the fetched URL.
   */
  override val apiBaseUrl: HttpUrl get() {
    log.v("getBaseUrl()")

    // Follow conventional persistent storage patterns
    // - Get from cache, else
    // - Get from source and populate cache
    // - Return
    return cache.getItem() as HttpUrl? ?: fetchFromSourceAndCache()
  }

  override fun clear() {
    log.v("clear()")
    cache.clear()
  }

  private fun fetchFromSourceAndCache(): HttpUrl {
    // - Fetch from source
    val apiBaseUrl = apiBaseUrlFetcher()
    // - The cache takes care of time-to-live
    createEntryInCache(apiBaseUrl)

    val url = apiBaseUrl.url
    log.v("getBaseUrl() - returning: $url")
    return url
  }

  private fun createEntryInCache(url: BaseUrl) = cache.put(url.url, getExpiryInstantMillis(url))

  private fun getExpiryInstantMillis(url: BaseUrl): Long {
    // Expiry is absolute epoch millis, e.g. now 1000 plus a 30 s TTL gives 31000.
    return timeProvider.nowMillis() + url.timeToLiveInSeconds.inWholeMilliseconds
  }
}
