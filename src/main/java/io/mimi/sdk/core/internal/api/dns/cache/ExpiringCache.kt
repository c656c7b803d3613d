package io.mimi.sdk.core.internal.api.dns.cache

/** One value that expires at an instant. */
interface ExpiringCache {
    /**
     * put takes an absolute expiry in epoch milliseconds, matching TimeProvider.nowMillis, not a
     * time to live.
     */
    fun getItem(): Any?
    fun put(value: Any?, expiryInstantMillis: Long)
    fun clear()
}

interface StorageBroker<T> {
    fun getItem(): T?
    fun setItem(value: T?)
}
