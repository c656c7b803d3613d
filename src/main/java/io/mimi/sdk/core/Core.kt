/*
 * Shared core helpers: swappable coroutine dispatchers, the SDK's single Moshi instance, a launch
 * that logs failures and a SharedPreferences edit shortcut. Moshi consults adapters in the order
 * they are added. So the Date adapter and the test-result factory take precedence over
 * KotlinJsonAdapterFactory's reflection.
 */
package io.mimi.sdk.core

import android.content.SharedPreferences
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.mimi.sdk.core.model.tests.response.MimiMtTestResultResponse
import io.mimi.sdk.core.model.tests.response.MimiPttTestResultResponse
import io.mimi.sdk.core.model.tests.response.MimiTestResultResponse
import io.mimi.sdk.core.util.MimiLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.time.Instant
import java.util.Date

/**
 * Holds the IO and Default dispatchers so that callers can be given others.
 */
class DispatcherProvider(
    val IO: CoroutineDispatcher = Dispatchers.IO,
    val default: CoroutineDispatcher = Dispatchers.Default,
)

/** Dates as ISO-8601 instants; test results by their "testType" ("mt" or "ptt"). */
val moshi: Moshi = Moshi.Builder()
    .add(object {
        /**
         * Example: a Date 1.5 seconds after the epoch is written as "1970-01-01T00:00:01.500Z".
         */
        @ToJson fun toJson(date: Date): String = date.toInstant().toString()
        @FromJson fun fromJson(value: String): Date = Date.from(Instant.parse(value))
    })
    .add { type, _, moshi ->
        if (type != MimiTestResultResponse::class.java) null else object : JsonAdapter<MimiTestResultResponse>() {
            override fun fromJson(reader: JsonReader): MimiTestResultResponse? {
                // peekJson reads a copy, so the reader stays at the object's start for the
                // concrete adapter. Any testType other than "ptt", including a missing one, is
                // read as MT.
                val testType = (reader.peekJson().readJsonValue() as? Map<*, *>)?.get("testType")
                val cls = if (testType == "ptt") MimiPttTestResultResponse::class.java else MimiMtTestResultResponse::class.java
                return moshi.adapter<MimiTestResultResponse>(cls).fromJson(reader)
            }

            override fun toJson(writer: com.squareup.moshi.JsonWriter, value: MimiTestResultResponse?) {
                // Writes with the runtime class's adapter, so a ptt result keeps its subclass
                // fields.
                moshi.adapter<Any>(value?.javaClass ?: Any::class.java).toJson(writer, value)
            }
        }
    }
    .add(KotlinJsonAdapterFactory())
    .build()

/** Launches [block], logging instead of crashing on failure. */
fun CoroutineScope.launchHandled(block: suspend CoroutineScope.() -> Unit) = launch {
    try {
        block()
    } catch (e: Exception) {
        // Only Exception is caught; Errors such as OutOfMemoryError still propagate.
        MimiLog.log.e("Unhandled exception in launched block", e)
    }
}

fun doNothing() = Unit

/**
 * Applies block to a single editor and commits it asynchronously through apply().
 */
fun SharedPreferences.change(block: SharedPreferences.Editor.() -> Unit) = edit().apply(block).apply()
