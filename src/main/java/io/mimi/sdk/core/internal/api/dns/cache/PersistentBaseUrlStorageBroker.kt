/*
 * Persists a single cache entry in a DataStore under one fixed key. On write it converts the
 * HttpUrl value to a string DTO, and on read it parses the string back. A null entry stores null,
 * which is how clears reach storage.
 */
package io.mimi.sdk.core.internal.api.dns.cache

import androidx.annotation.Keep
import io.mimi.sdk.core.securestore.DataStore
import io.mimi.sdk.core.util.PersistentField
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

@Keep
internal class PersistentBaseUrlStorageBroker(
  store: DataStore,
) : StorageBroker<CacheEntry> {
  @PersistentField.Key(name = KEY_API_BASE_URL)
  private var _baseUrl: BaseUrlPersistentDto? by PersistentField(store)

  override fun setItem(value: CacheEntry?) {
    _baseUrl = value?.let { toPersistentDto(it) }
  }

  override fun getItem(): CacheEntry? {
    return _baseUrl?.let { toCacheEntry(it) }
  }

  fun clear() {
    _baseUrl = null
  }

  private fun toPersistentDto(cacheEntry: CacheEntry): BaseUrlPersistentDto {
    // Only HttpUrl values can be stored here, because the cast rejects any other type.
    return BaseUrlPersistentDto(
      baseUrl = (cacheEntry.value as HttpUrl).toString(),
      expiryInstantMillis = cacheEntry.expiryInstantMillis,
    )
  }

  private fun toCacheEntry(baseUrl: BaseUrlPersistentDto): CacheEntry {
    // toHttpUrl throws if the stored string is not a valid HTTP or HTTPS URL.
    return CacheEntry(
      value = baseUrl.baseUrl.toHttpUrl(),
      expiryInstantMillis = baseUrl.expiryInstantMillis,
    )
  }

  @Keep
  internal data class BaseUrlPersistentDto(
    val baseUrl: String,
    val expiryInstantMillis: Long,
  )

  companion object {
    private const val KEY_API_BASE_URL = "API_BASE_URL"
  }
}
