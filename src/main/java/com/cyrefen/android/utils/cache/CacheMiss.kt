package com.cyrefen.android.utils.cache

/**
 * Just to provide more information if something was miss in the cache
 */
class CacheMiss(key: String) : Throwable(key)
