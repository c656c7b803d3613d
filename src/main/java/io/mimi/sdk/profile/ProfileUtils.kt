package io.mimi.sdk.profile

import android.app.AlertDialog
import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.profile.onboarding.UserForciblyLoggedOutEvent
import io.mimi.sdk.ux.util.Throttler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** One tap throttle shared by the profile's cards, so two cards can't open their sheets at once. */
object SharedThrottler {
    val throttler = Throttler()
}

/** Runs block in the owner's scope each time its lifecycle reaches minActiveState, cancelled below it. */
fun LifecycleOwner.launchOnLifecycle(minActiveState: Lifecycle.State, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch { repeatOnLifecycle(minActiveState, block) }

/** The flow as a StateFlow of the scope, starting at initialState; a failure is logged and ends it. */
fun <T> Flow<T>.asUiStateFlow(scope: CoroutineScope, initialState: T, logger: Log): StateFlow<T> =
    catch { logger.e("UI state flow failed", it) }.stateIn(scope, SharingStarted.Eagerly, initialState)

/** Runs block for a signed-in user, signing in anonymously first when there is none. */
suspend fun UserController.runAuthenticated(block: suspend () -> Unit) {
    // If the anonymous sign-in throws, block never runs.
    if (mimiUser.state.value == null) authenticate(MimiAuthRoute.Anonymously)
    block()
}

/**
 * A null verified flag counts as not verified.
 */
fun MimiUser.isVerified(): Boolean = verified == true

fun displaySomethingWrongDialog(context: Context, @StringRes message: Int) {
    AlertDialog.Builder(context).setTitle(R.string.mimi_generic_title_something_went_wrong).setMessage(message)
        .setPositiveButton(android.R.string.ok, null).show()
}

/** The snackbar that tells personalization could not be applied; shown by the caller. */
fun personalizationErrorSnack(view: View, indefinite: Boolean): Snackbar =
    Snackbar.make(view, R.string.mimi_sound_personalization_failed, if (indefinite) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG)

/** value's place between min and max, mapped linearly onto from..to (clamped). */
fun normalizeBetweenRange(value: Int, min: Int, max: Int, from: Float, to: Float): Float {
    // A degenerate range (max <= min) returns to, which avoids dividing by zero.
    if (max <= min) return to
    val fraction = ((value - min).toFloat() / (max - min)).coerceIn(0f, 1f)
    // For example, value 5 in 0..10 mapped onto 0f..1f gives 0.5f, and value 15 clamps to 1f.
    return from + (to - from) * fraction
}

/** Shows the forced-logout dialog. */
class ForcedLogOutDialogRenderer(private val context: Context) {
    /**
     * Suspends until the dialog is dismissed; cancelling the caller dismisses it.
     */
    suspend fun show(event: UserForciblyLoggedOutEvent) = suspendCancellableCoroutine<Unit> { cont ->
        val dialog = AlertDialog.Builder(context).setTitle(R.string.mimi_error_auth_forced_logout_user_title)
            .setMessage(if (event.anonymous) R.string.mimi_error_auth_forced_logout_anon_message else R.string.mimi_error_auth_forced_logout_user_message)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { if (cont.isActive) cont.resume(Unit) }
            .show()
        // The isActive check on dismiss prevents a second resume when this dismiss fires the
        // listener.
        cont.invokeOnCancellation { dialog.dismiss() }
    }
}

/** Shows the dialog for each forced-logout event; onShown runs once the user has seen it. */
class ForcedLogoutViewController(
    private val forciblyLoggedEvents: Flow<UserForciblyLoggedOutEvent?>,
    private val dialogRenderer: ForcedLogOutDialogRenderer
) {
    suspend fun showForcedLogoutDialogOnEvent(onShown: () -> Unit) {
        // Null events are skipped. Events are handled one at a time, so the next dialog waits
        // until the previous one is dismissed and onShown has run.
        forciblyLoggedEvents.filterNotNull().collect { dialogRenderer.show(it); onShown() }
    }
}
