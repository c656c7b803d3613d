/*
 * Holds the SDK's persistent stores and caches for one Context. Each is created lazily on first
 * read, kept afterwards, and logged at debug level with its identity hash code. Four of the stores
 * wrap the single dataStore, so touching any of them first builds that store. The parameter cache
 * instead sits on its own SharedPreferences file.
 */
package io.mimi.sdk.core.internal.graph

import android.content.Context
import android.content.SharedPreferences
import io.mimi.sdk.core.internal.api.dns.cache.PersistentBaseUrlStorageBroker
import io.mimi.sdk.core.internal.processing.ParamCache
import io.mimi.sdk.core.internal.processing.SharedPrefsParamCache
import io.mimi.sdk.core.moshi
import io.mimi.sdk.core.securestore.AuthStore
import io.mimi.sdk.core.securestore.DataStore
import io.mimi.sdk.core.securestore.GroupStore
import io.mimi.sdk.core.securestore.PersistentAuthStore
import io.mimi.sdk.core.securestore.UpDownPresetStore
import io.mimi.sdk.core.securestore.UpDownPresetStoreImpl
import io.mimi.sdk.core.util.MimiLog

/**
 * Provides the persistent stores and caches, each created lazily on first access.
 */
internal class DataModule(private val context: Context) {

    private val log = MimiLog.log

    /**
     * Obtained through DataStore.instance rather than a constructor. authStore, groupStore,
     * upDownPresetStore and baseUrlCacheStore all wrap this one object.
     */
    internal val dataStore by lazy {
        DataStore.instance(context)
            .also { log.d("Instance created: ${DataStore::class.java.simpleName} (tag=${it.hashCode()})") }
    }

    val authStore: AuthStore by lazy {
        PersistentAuthStore(dataStore)
            .also { log.d("Instance created: ${PersistentAuthStore::class.java.simpleName} (tag=${it.hashCode()})") }
    }

    /**
     * Besides dataStore, it also receives the package-level moshi instance.
     */
    val groupStore by lazy {
        GroupStore(dataStore, moshi)
            .also { log.d("Instance created: ${GroupStore::class.java.simpleName} (tag=${it.hashCode()})") }
    }

    val upDownPresetStore: UpDownPresetStore by lazy {
        UpDownPresetStoreImpl(dataStore)
            .also { log.d("Instance created: ${UpDownPresetStoreImpl::class.java.simpleName} (tag=${it.hashCode()})") }
    }

    /**
     * Gets its preferences through provideCacheBackingPreferences, so an exception thrown there
     * surfaces at the first read of this property.
     */
    val paramCache: ParamCache by lazy {
        SharedPrefsParamCache(provideCacheBackingPreferences())
            .also { log.d("Instance created: ${SharedPrefsParamCache::class.java.simpleName} (tag=${it.hashCode()})") }
    }

    val baseUrlCacheStore: PersistentBaseUrlStorageBroker by lazy {
        PersistentBaseUrlStorageBroker(dataStore)
            .also { log.d("Instance created: ${PersistentBaseUrlStorageBroker::class.java.simpleName} (tag=${it.hashCode()})") }
    }

    /**
     * Opens the private preferences file mimi_processing_cache. The elvis throw fires only if
     * getSharedPreferences returns null.
     */
    internal fun provideCacheBackingPreferences(): SharedPreferences {
        return context.getSharedPreferences(
            "mimi_processing_cache",
            Context.MODE_PRIVATE
        ) ?: throw IllegalStateException("PreferencesFactory not yet set up")
    }
}
