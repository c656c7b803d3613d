package app

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import bd.headphone.HeadphoneData
import bd.settings.SettingsModule
import bd.styles.InMemoryLogSink
import bx.sting.get
import com.google.firebase.messaging.FirebaseMessaging
import io.mimi.sdk.core.MimiCore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** AppMain as the host starts it: the registry built, the hooks linked, each component started once. */
@RunWith(RobolectricTestRunner::class)
class AppMainTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Disposes the SDK so each test starts it afresh.
     */
    @After
    fun stop() = MimiCore.dispose()

    @Test
    fun appMainStartsEveryRegisteredComponentOnce() {
        val registry = app.dependencies
        assertTrue(app is AppMain)
        MimiCore.userController // throws unless SoundProfileModule started the SDK
        assertTrue(BuildConfig.BUILD_TYPE in FirebaseMessaging.getInstance().topics)
        // The instance SettingsModule resolves must be the registry's own, which shows the hook is
        // linked.
        assertSame(registry.get<HeadphoneData>(), SettingsModule.onResolve(HeadphoneData::class.java))

        fun started() = InMemoryLogSink.entries.count { it == "I push topic ${BuildConfig.BUILD_TYPE}" }
        val once = started()
        assertTrue(once >= 1) // the log holds earlier tests' starts too
        // A second onCreate must not start components again: the push-topic log count stays
        // unchanged.
        registry.onCreate()
        assertEquals(once, started())
    }
}
