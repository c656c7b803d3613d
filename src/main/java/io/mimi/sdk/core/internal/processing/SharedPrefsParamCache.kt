/*
 * Persists processing parameters in SharedPreferences as JSON strings, keyed by the parameter
 * class's simple name. Moshi adapters for the three supported subtypes are built once at
 * construction. get reads the string stored under the class name and decodes it, set encodes by
 * runtime subtype and writes under the same name, and remove deletes that entry.
 */
package io.mimi.sdk.core.internal.processing

import android.content.SharedPreferences

import com.squareup.moshi.JsonAdapter

import io.mimi.sdk.core.change
import io.mimi.sdk.core.moshi
import io.mimi.sdk.core.model.processing.ProcessingParameterV1

import kotlin.reflect.KClass

internal class SharedPrefsParamCache(
    private val prefs: SharedPreferences,
) : ParamCache {

    /**
     * Keyed by exact class, so only IsEnabled, Intensity and Preset have adapters.
     */
    private val adapters: Map<KClass<out ProcessingParameterV1>, JsonAdapter<out ProcessingParameterV1>>

    init {
        adapters = listOf<KClass<out ProcessingParameterV1>>(
            ProcessingParameterV1.IsEnabled::class,
            ProcessingParameterV1.Intensity::class,
            ProcessingParameterV1.Preset::class,
        ).associate { it to moshi.adapter(it.java) }
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun <T : ProcessingParameterV1> get(key: KClass<T>): T? {
        val json = prefs.getString(key.simpleName, null)
        // An absent key yields null rather than a default value.
        return if (json != null) {
            val adapter =
                adapters[key] ?: error("No JSON adapter found for class ${key.qualifiedName}")
            adapter.fromJson(json) as T
        } else {
            null
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun set(value: ProcessingParameterV1) {
        prefs.change {
            val json = when (value) {
                is ProcessingParameterV1.IsEnabled -> {
                    val adapter = adapters[value::class] as JsonAdapter<ProcessingParameterV1.IsEnabled>
                    adapter.toJson(value)
                }
                is ProcessingParameterV1.Intensity -> {
                    val adapter = adapters[value::class] as JsonAdapter<ProcessingParameterV1.Intensity>
                    adapter.toJson(value)
                }
                is ProcessingParameterV1.Preset -> {
                    val adapter = adapters[value::class] as JsonAdapter<ProcessingParameterV1.Preset>
                    adapter.toJson(value)
                }
            } ?: throw IllegalArgumentException("No adapter for $value.")
            // Uses the same key as get and remove, so a value written for Intensity is read back
            // by get(Intensity::class).
            putString(value::class.simpleName, json)
        }
    }

    override fun remove(value: KClass<out ProcessingParameterV1>) =
        prefs.change {
            remove(value.simpleName)
        }
}
