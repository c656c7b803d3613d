/*
 * Starts MimiCore against MimiServer, a local backend the SDK is pointed at before each test, and
 * disposes both afterwards, so every test begins with no signed-in user. The tests cover three
 * cases: anonymous sign-in followed by submitting a hearing test whose result becomes the latest,
 * a refused login that leaves no user, and analytics refused to a client other than the started
 * one.
 */
package io.mimi.sdk.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.model.tests.HearingTest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.mimi.MimiServer

/** MimiCore as SoundProfileModule starts it, against the stand-in Mimi backend on loopback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MimiCoreTest {

    private val server = MimiServer.start()

    @Before
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        server.pointSdkAt(app)
        MimiCore.start(app, "YOUR_MIMI_CLIENT_ID", "YOUR_MIMI_CLIENT_SECRET")
    }

    @After
    fun stop() {
        // The SDK is disposed before its backend stops.
        MimiCore.dispose()
        server.stop()
    }

    @Test
    fun anAnonymousUserSubmitsATestAndGetsItsResults() = runBlocking {
        MimiCore.userController.authenticate(MimiAuthRoute.Anonymously)
        val user = MimiCore.userController.mimiUser.state.value
        assertNotNull(user)
        // The server recorded exactly one account for the anonymous sign-in.
        assertEquals(1, server.users.size)

        // Two frequencies for each of two ears give four audiogram entries, each a map of ear,
        // frequency and threshold.
        val thresholds = listOf(1000 to 45.0, 4000 to 55.0).flatMap { (frequency, threshold) ->
            listOf("left", "right").map { mapOf("ear" to it, "frequency" to frequency, "threshold" to threshold) }
        }
        val response = MimiCore.testsController.submitTestForResult(
            HearingTest(metadata = HearingTest.Metadata("ptt", "blue-byrd-2"), data = mapOf("audiogram" to thresholds))
        )

        // The result's id must match the single test the server stored.
        assertEquals(server.tests.single().id, response.testResult.id)
        // The "ptt" metadata type files the result as the latest ptt result.
        assertEquals(response.testResult.id, MimiCore.testsController.latestTestResults.state.value?.ptt?.id)
    }

    @Test
    fun anUnknownAccountIsRefusedAndNoUserIsSignedIn() = runBlocking {
        // runCatching keeps the failure, so the checks below can inspect it; the message shows the
        // actual error if it is of the wrong type.
        val error = runCatching { MimiCore.userController.authenticate(MimiAuthRoute.Login("nobody@example.org", "pw")) }.exceptionOrNull()
        assertTrue("$error", error is MimiCoreException)
        assertEquals(null, MimiCore.userController.mimiUser.state.value)
    }

    @Test
    fun analyticsStayClosedToOtherClients() {
        // Analytics for any client but the one MimiCore was started with throws
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { MimiCore.analytics("another client") }
    }
}
