/*
 * Property delegates that keep values as JSON strings in a DataStore through Moshi. The key is the
 * property's Key annotation name, or else the property's own name. PersistentField picks its
 * adapter from the property's declared type on every access. PersistentListField builds a
 * List<item> type once and asks its own Moshi instance for the adapter. Writing null deletes the
 * key.
 */
package io.mimi.sdk.core.util

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.mimi.sdk.core.moshi
import io.mimi.sdk.core.securestore.DataStore
import java.lang.reflect.Type
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.jvm.javaType

/** A property stored as JSON in a [DataStore], under its [Key] name or else its own name. */
class PersistentField<T>(private val store: DataStore, private val default: T? = null) : ReadWriteProperty<Any?, T?> {
    constructor(context: Context, default: T? = null) : this(DataStore.instance(context), default)

    @Target(AnnotationTarget.PROPERTY)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Key(val name: String)

    /**
     * A missing key, or stored JSON that parses to null, yields default.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? =
        store[property.findAnnotation<Key>()?.name ?: property.name]?.let { adapter(property).fromJson(it) } ?: default

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        store[property.findAnnotation<Key>()?.name ?: property.name] = value?.let { adapter(property).toJson(it) }
    }

    private fun adapter(property: KProperty<*>): JsonAdapter<T> = moshi.adapter(property.returnType.javaType)
}

/** A list property stored as JSON in a [DataStore]. */
class PersistentListField<T>(
    private val store: DataStore,
    private val moshi: Moshi,
    itemClass: Class<T>,
) : ReadWriteProperty<Any?, List<T>?> {
    /**
     * For example, itemClass String gives List<String>, so the whole list is one JSON array under
     * one key.
     */
    private val type: Type = Types.newParameterizedType(List::class.java, itemClass)

    /**
     * A separate annotation from PersistentField.Key, so only this Key is looked up on list
     * properties.
     */
    @Target(AnnotationTarget.PROPERTY)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Key(val name: String)

    /**
     * Unlike PersistentField there is no default: a missing key reads as null.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): List<T>? =
        store[property.findAnnotation<Key>()?.name ?: property.name]?.let { moshi.adapter<List<T>>(type).fromJson(it) }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: List<T>?) {
        store[property.findAnnotation<Key>()?.name ?: property.name] = value?.let { moshi.adapter<List<T>>(type).toJson(it) }
    }
}
