/*
 * Plugs the sound profile feature into the host's component lifecycle. onCreate starts MimiCore,
 * launch opens the screen, and onDestroy disposes MimiCore.
 */
package bd.soundprofile

import android.app.Activity
import android.content.Context
import android.content.Intent

import bd.soundprofile.ui.SoundProfileActivity

import bx.sting.Component

import io.mimi.sdk.core.MimiCore

object SoundProfileModule : Component {
  /**
   * Must be assigned before onCreate or resolve runs, because reading an unassigned lateinit
   * throws.
   */
  lateinit var onResolve: (Class<*>) -> Any?
  lateinit var onTrack: ((String) -> Unit?)
  lateinit var onCrashlyticsKey: ((String, Any) -> Unit?)

  /**
   * The reified cast throws if onResolve returns a value of another type.
   */
  internal inline fun <reified T> resolve(): T = onResolve(T::class.java) as T

  override fun onCreate() {
    val application = resolve<Context>()

    MimiCore.start(application, "YOUR_MIMI_CLIENT_ID", "YOUR_MIMI_CLIENT_SECRET")
    MimiCore.testsController.connectedHeadphoneProvider = resolve<SoundProfile>().connectedHeadphone
  }

  fun launch(context: Activity) {
    context.startActivity(
      Intent(context, SoundProfileActivity::class.java)
    )
  }

  override fun onDestroy() {
    MimiCore.dispose()
  }
}
