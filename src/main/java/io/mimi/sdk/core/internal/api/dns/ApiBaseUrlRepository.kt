package io.mimi.sdk.core.internal.api.dns

import okhttp3.HttpUrl

/** The API base URL: cached, else fetched from DNS. */
interface ApiBaseUrlRepository {
    val apiBaseUrl: HttpUrl
    fun clear()
}

/**
 * The clock is read through this interface, so expiry checks can be given a fixed time.
 */
interface TimeProvider {
    fun nowMillis(): Long
}

class SystemTimeProvider : TimeProvider {
    override fun nowMillis() = System.currentTimeMillis()
}
