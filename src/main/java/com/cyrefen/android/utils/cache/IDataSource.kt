package com.cyrefen.android.utils.cache

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Asynchronous key/value data source that can be stacked with other layers via [compose].
 */
interface IDataSource<Key, Value> {

    fun get(key: Key): Single<Value>

    fun set(key: Key, value: Value): Completable

    /**
     * Used to build the CacheMiss message, so overrides change what a miss reports.
     */
    fun getKeyString(key: Key): String = key.toString()

    fun getValueString(key: Key, value: Value): String = value.toString()


    /**
     * This layer becomes the upper one; chaining a.compose(b).compose(c) puts c below the pair.
     */
    fun compose(nextLayer: IDataSource<Key, Value>): IDataSource<Key, Value> =
            ComposedDataSource(this, nextLayer)

}
