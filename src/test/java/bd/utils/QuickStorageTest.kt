/*
 * Checks QuickStorage, which saves values under a key using the given Gson (lenient,
 * pretty-printing) and restores them with either a TypeToken or a Class. Data that does not parse
 * as the asked type, and a key removed by clear(), both read back as null instead of throwing.
 */
package bd.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuickStorageTest {

    data class Preset(val name: String, val gains: List<Int>)

    private val storage = QuickStorage(ApplicationProvider.getApplicationContext(), GsonBuilder().setPrettyPrinting().setLenient().create())

    @Test
    fun storedDataIsRestoredAndCorruptOrMissingDataReadsAsNone() = runBlocking {
        val presets = listOf(Preset("custom", listOf(1, -2, 3)))
        storage.store("presets", presets)
        /**
         * A TypeToken is needed for List<Preset>; a plain Class would lose the element type to
         * erasure.
         */
        assertEquals(presets, storage.restore("presets", object : TypeToken<List<Preset>>() {}))

        /**
         * Overwrites the key with a string that cannot be read as a Preset.
         */
        storage.store("presets", "{ not json")
        assertNull(storage.restore("presets", Preset::class.java))

        storage.clear()
        /**
         * Asked with no type at all, a cleared key still gives null.
         */
        assertNull(storage.restore("presets"))
    }
}
