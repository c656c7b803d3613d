package app

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import stubs.appupdate.ManualUpdateServer
import stubs.headphone.StandInHeadphone
import stubs.mimi.MimiServer
import stubs.update.FirmwareServer
import java.io.File
import java.time.Duration

/**
 * The start (README): the app as a phone starts it, under Robolectric, with the stand-ins. The phone
 * holds them before the app starts: [StandInPhone], registered for the start only, runs as AppMain's
 * onCreate and sets up a bonded, connected stand-in headphone on an enabled Bluetooth adapter and the
 * Mimi, firmware and manual-update servers on loopback with the settings that point the app at them,
 * then runs AppMain's own onCreate. Then the launcher activity starts, and its texts are printed and
 * its screenshot written to target/start.png. Not a test: run by name (`mvn -B test -Dtest=AppStart`).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [StandInPhone::class])
class AppStart {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Follows whichever activity the manifest declares as launcher.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launcher.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, Intent(launcher)).setup().get()
        // Gives 5 s of main-looper time in 50 ms steps, with real sleeps so the servers and
        // Bluetooth threads can answer.
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }

        println("screen ${type.name}:")
        texts(activity.window.decorView).forEach { println("  $it") }
        val root = activity.window.decorView
        // The decor view has its size from setup's layout; a zero width or height makes
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // A relative path, resolved against the working directory of the run.
        val file = File("target/start.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot ${file.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        // An invisible view hides its whole subtree, so its children's texts are skipped too.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/**
 * The phone before the app starts, for the start only: AppMain's onCreate first sets up the stand-ins
 * and writes the settings that point the app at the servers, then runs AppMain's own onCreate.
 */
@Implements(AppMain::class)
class StandInPhone : ShadowApplication() {

    @RealObject
    private lateinit var app: AppMain

    @Implementation
    protected fun onCreate() {
        // The servers start and the settings point at them before the real onCreate, so the app
        // reads them at its start.
        mimi = MimiServer.start().apply { pointSdkAt(app) }
        firmware = FirmwareServer.start().apply { pointAppAt(app) }
        manualUpdate = ManualUpdateServer.start().apply { pointAppAt(app) }
        headphone = StandInHeadphone("00:22:BB:00:00:01")
        // The permission is granted before the adapter is read.
        grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        shadowOf(adapter).setBondedDevices(setOf(adapter.getRemoteDevice(headphone.address)))
        // @Direct runs AppMain's real onCreate rather than this shadow again, which would recurse.
        reflector(Original::class.java, app).onCreate()
    }

    @ForType(AppMain::class)
    interface Original {
        @Direct
        fun onCreate()
    }

    /** The stand-ins, for a run that goes on from the start to read. */
    companion object {
        /**
         * Assigned on each start; reading one before a start throws.
         */
        lateinit var mimi: MimiServer
        lateinit var firmware: FirmwareServer
        lateinit var manualUpdate: ManualUpdateServer
        lateinit var headphone: StandInHeadphone
    }
}
