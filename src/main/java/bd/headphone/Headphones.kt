package bd.headphone

import android.content.Context
import android.widget.ImageView
import bd.headphone.bluetooth.Bluetooth
import bx.logging.isOrHasCause
import io.reactivex.rxjava3.core.Observable

/**
 * This matches a SocketClosed anywhere in the cause chain, not only at the top.
 */
fun Throwable.isSocketClosed() = isOrHasCause<Bluetooth.SocketClosed>(this)

/**
 * Whether the selected headphone is connected: now, then on every change; false while none is selected.
 */
fun Bluetooth.connected(meta: MetaDataRepository): Observable<Boolean> = meta.selected.switchMap { selected ->
    selected.valueOrNull()?.address?.let {
        // The current state comes first, then every later event; repeat re-arms each wait after it
        // fires. switchMap drops the old headphone's events when the selection changes.
        isConnected(it).toObservable().concatWith(Observable.merge(
            awaitConnected(it).andThen(Observable.just(true)).repeat(),
            awaitDisconnected(it).andThen(Observable.just(false)).repeat()))
    } ?: Observable.just(false)
}.distinctUntilChanged()

/**
 * The display name of a headphone name: a known model name in its proper case, else the trimmed
 * name; null when blank.
 */
@Suppress("UNUSED_PARAMETER")
fun userFriendlyName(name: String, ctx: Context): String? = name.trim().takeIf { it.isNotEmpty() }
    ?.let { trimmed -> BdHeadphone.NAMES.firstOrNull { it.equals(trimmed, ignoreCase = true) } ?: trimmed }

/**
 * Without this the extension and the function above would have the same JVM signature (String,
 * Context) in one file class.
 */
@JvmName("userFriendlyNameOf")
fun String.userFriendlyName(ctx: Context) = userFriendlyName(this, ctx)

/**
 * The display name with its generation suffix, e.g. "(2nd gen.)", on a line of its own.
 */
fun userFriendlyNameSplit(name: String, ctx: Context) = userFriendlyName(name, ctx)?.replace(" (", "\n(")

fun ImageView.setHeadphoneImage(headphone: BdHeadphone) = setImageResource(headphone.imageRes)
