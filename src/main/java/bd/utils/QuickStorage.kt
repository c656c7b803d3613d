/*
 * Persists values as JSON text in one file per key under a QuickStorage folder in the app cache
 * directory. Typed calls convert with Gson and go through the string overloads, whose file access
 * runs on Cx.IO.
 */
package bd.utils

import android.content.Context
import bx.logging.Log
import bx.system.Cx
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import kotlin.io.deleteRecursively
import kotlin.io.readText
import kotlin.io.writeText
import kotlinx.coroutines.withContext

class QuickStorage(private val context: Context, private val gson: Gson) : AutoCancelCx by AutoCancelCx(SafeSingleScope("QuickStorage")) {

   /**
    * A getter, so mkdir runs on every access and recreates the folder after clear deletes it.
    */
   private val baseDir: File
      get() = File(context.cacheDir, "QuickStorage").apply { mkdir() }

   fun clear() {
      Log.verbose { "clear" }
      baseDir.deleteRecursively()
   }

   suspend fun store(key: String, data: Any?): Unit = gson.toJson(data).let { store(key, it) }

   suspend fun store(key: String, json: String): Unit = withContext(Cx.IO) {
      Log.verbose { "store $key" }
      File(baseDir, key).writeText(json)
   }

   /**
    * Yields null both when no readable file exists and when parsing fails; parse errors are only
    * logged.
    */
   suspend fun <T> restore(key: String, type: TypeToken<T>): T? = restore(key)
         ?.let { tryCatching { gson.fromJson(it, type) }.onFailure { Log.error(it, "failed parsing $key json") }.valueOrNull() }

   suspend fun <T> restore(key: String, type: Class<T>): T? = restore(key)
         ?.let { tryCatching { gson.fromJson(it, type) }.onFailure { Log.error(it, "failed parsing $key json") }.valueOrNull() }

   suspend fun restore(key: String): String? = withContext(Cx.IO) {
      Log.verbose { "restore $key" }
      val file = File(baseDir, key)
      // Missing or unreadable files give null without logging.
      if (!file.exists() || !file.canRead()) null
      else tryCatching { file.readText() }.onFailure { Log.error(it, "failed reading $key file") }.valueOrNull()
   }
}
