package com.cyrefen.android.utils.cache

import io.reactivex.Completable
import io.reactivex.Single

/**
 * A composed IDataSource (Cache) with two layers
 *
 * When setting a new entry, it sets the lower layer first,
 * then updates the upper layer, which makes it safe for the upper layer to always contain a value:
 * When it has a value for a given key, the lower layer really has that same value for that same key.
 *
 * (Of course, the upper layer can drop an entry anytime, so you should always check the return value
 * of a get call, as there could still be a miss for the upper layer)
 *
 * A call to get first asks the upper layer for a value. If that yields a miss, it tries the lower layer,
 * then does a set call in the upper layer (so that the next get for same key will have a hit.)
 */
class ComposedDataSource<Key, Value>(
    private val upperLayer: IDataSource<Key, Value>,
    private val lowerLayer: IDataSource<Key, Value>) : IDataSource<Key, Value> {

    /**
     * Any error from the upper layer, not only a CacheMiss, falls through to the lower layer, and
     * the lower layer's error reaches the caller unchanged.
     */
    override fun get(key: Key): Single<Value> {
        return upperLayer.get(key).
                onErrorResumeNext(lowerLayer.get(key).
                flatMap {

                    val currentKey = key
                    val currentValue = it

                    // The value is written back and read again from the upper layer; if that write
                    // or read fails, the value from the lower layer is still returned.
                    upperLayer.set(key, it).andThen(upperLayer.get(currentKey)).
                        onErrorReturn { currentValue }
                })

    }

    override fun set(key: Key, value: Value): Completable {
        // Lower layer first: if its write fails, the upper layer is never set, so it never holds a
        // value the lower layer lacks.
        return lowerLayer.set(key, value).andThen(upperLayer.set(key, value))
    }

    companion object {
        val TAG = ComposedDataSource::class.java.simpleName
    }

}
