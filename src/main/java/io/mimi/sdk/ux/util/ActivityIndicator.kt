/*
 * Switches a Lottie view between a looping progress animation and a one-shot failure or success
 * state, swapping in the no-internet animation on failure when one is given.
 */
package io.mimi.sdk.ux.util

import android.view.View
import androidx.annotation.RawRes
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable

/** Shows progress, failure (the no-internet animation when given) or success on a Lottie view. */
class ActivityIndicator(private val view: LottieAnimationView, @RawRes private val noInternetLOTRawId: Int? = null) {
    enum class State { RUNNING, FAILURE, SUCCESS }

    val imageView: LottieAnimationView get() = view

    private var originalComposition: LottieComposition? = null
    private var showingNoInternet = false

    fun showAnimation(state: State, animate: Boolean) {
        view.visibility = View.VISIBLE
        if (state == State.FAILURE && noInternetLOTRawId != null) {
            // The original composition is saved only on entering the no-internet state, so two
            // failures in a row do not overwrite it; any later non-failure state restores it.
            if (!showingNoInternet) originalComposition = view.composition
            showingNoInternet = true
            view.setAnimation(noInternetLOTRawId)
        } else if (showingNoInternet) {
            showingNoInternet = false
            originalComposition?.let { view.setComposition(it) }
        }
        view.repeatCount = if (state == State.RUNNING) LottieDrawable.INFINITE else 0
        // RUNNING always plays; the other states play once when animate is set, and otherwise, or
        // when no composition is loaded, jump to the last frame.
        if ((animate || state == State.RUNNING) && view.composition != null) view.playAnimation() else view.progress = 1f
    }
}
