package io.mimi.sdk.ux.util

import android.os.SystemClock
import android.view.View
import java.util.regex.Pattern

/** Lets one tap through per interval, shared by the views that pass it. */
class Throttler(private val intervalMs: Long = 500L) {
    private var last = 0L
    /**
     * Allowed on the first tap or once intervalMs has passed, and a refused tap does not move
     * last. With last 1000 and 500 ms, 1499 is refused and 1500 allowed.
     */
    fun allow(): Boolean = SystemClock.elapsedRealtime().let { now ->
        (last == 0L || now !in last until last + intervalMs).also { if (it) last = now }
    }
}

object UiUtils {
    /** At least one upper-case letter and one digit, eight characters or more. */
    val UPPER_CASE_AND_DIGIT: Pattern = Pattern.compile("^(?=.*[A-Z])(?=.*[0-9]).{8,}$")

    private val defaultThrottler = Throttler()

    fun View.onClick(action: () -> Unit) = setOnClickListener { action() }

    fun View.onTap(action: () -> Unit) = onTap(defaultThrottler, action)

    /**
     * A null throttler lets every tap through.
     */
    fun View.onTap(throttler: Throttler?, action: () -> Unit) =
        setOnClickListener { if (throttler?.allow() != false) action() }

    @JvmName("onTapView")
    fun onTap(view: View, action: (View) -> Unit) = view.setOnClickListener { if (defaultThrottler.allow()) action(it) }
}
