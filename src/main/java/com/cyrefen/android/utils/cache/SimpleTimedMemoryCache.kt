/*
 * Keeps values in memory and serves each one only while its key's time-to-live, from the supplied
 * function, has not run out since the last set. set stores the value with the current time, and
 * get rechecks the time-to-live on every subscription, failing with CacheMiss when the entry is
 * absent, expired or uncacheable. The default function returns NO_CACHE, so nothing is stored.
 */
package com.cyrefen.android.utils.cache

import android.util.Log
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.internal.operators.completable.CompletableCreate
import io.reactivex.internal.operators.single.SingleCreate
import java.util.concurrent.ConcurrentHashMap

/**
 * Simple, thread safe, time based memory cache.
 */
open class SimpleTimedMemoryCache<K, V>(
    private val maxTimeToLive: (K) -> Long = { NO_CACHE }
) : IDataSource<K, V> {

    companion object {
        private val TAG = SimpleTimedMemoryCache::class.java.simpleName
        /**
         * Minus one means an entry never expires, while zero means it is neither stored nor
         * served.
         */
        const val RUNTIME_INFINITE: Long = -1
        const val NO_CACHE: Long = 0
    }

    private val mValues = ConcurrentHashMap<K, V>()
    private val lastModified = ConcurrentHashMap<K, Long >()

    init {
        Log.d(TAG, "init")
    }

    /**
     * (non-Javadoc)
     * @see com.cyrefen.android.utils.cache.IDataSource#get(Object)
     */
    override fun get(key: K): Single<V> {
        // The lookup runs at subscription rather than when get is called, so each resubscription
        // rechecks expiry.
        return SingleCreate(SingleOnSubscribe<V> { singleEmitter: SingleEmitter<V> ->
            val value = getValue(key)
            if ( value != null)
                singleEmitter.onSuccess(value)
            else
                singleEmitter.onError(CacheMiss(getKeyString(key)))
        })
    }

    private fun getValue(key: K): V? {
        val maxTimeToLive = maxTimeToLive(key)
        val cacheValid = maxTimeToLive == RUNTIME_INFINITE
        val noCache = maxTimeToLive == NO_CACHE
        val overridenMaxTimeToLive = lastModified.get(key)
        var isInMaxLifeTime = false
        if ( overridenMaxTimeToLive != null) {
            // With a time-to-live of 5000 and a set at 1000, reading at 4000 gives 3000, a hit,
            // while reading at 6000 gives 5000, a miss.
            val currenttime = System.currentTimeMillis() - overridenMaxTimeToLive
            isInMaxLifeTime = currenttime < maxTimeToLive
        }
        // NO_CACHE wins even over an entry stored earlier under a different time-to-live.
        return if ( noCache ) null else if ( cacheValid || isInMaxLifeTime) mValues.get(key) else null

    }

    /* (non-Javadoc)
     * @see com.cyrefen.android.utils.cache.IDataSource#set(java.lang.Object, java.lang.Object)
     */
    override fun set(key: K, value: V): Completable {

        // Uncacheable keys are skipped, yet the Completable still completes normally.
        return CompletableCreate(CompletableOnSubscribe { completableEmitter: CompletableEmitter ->
            if (maxTimeToLive(key) != NO_CACHE) {
                mValues[key] = value
                lastModified[key] = System.currentTimeMillis()
            }
            completableEmitter.onComplete()
        })
    }

}
