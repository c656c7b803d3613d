/*
 * Shows a loading indicator while the activity's shared view model requests the test flow, and
 * switches to failure content with exit and retry buttons when a Failure navigation event arrives.
 * A Failure puts the indicator into its failure state and attaches an animator listener, which
 * tints the Lottie animation and shows the button group once the animation passes halfway. Retry
 * hides that group, resets the indicator to running and requests the flow again, so the same
 * listener can show the group on the next failure.
 */
package io.mimi.sdk.testflow.fragment

import android.animation.ValueAnimator
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestFlowViewModel
import io.mimi.sdk.testflow.activity.model.TestFlowNavigationEvent.Failure
import io.mimi.sdk.testflow.databinding.MimiFragmentTestFlowInitializationBinding
import io.mimi.sdk.ux.R.attr
import io.mimi.sdk.ux.R.raw
import io.mimi.sdk.ux.util.ActivityIndicator
import io.mimi.sdk.ux.util.ActivityIndicator.State.FAILURE
import io.mimi.sdk.ux.util.ActivityIndicator.State.RUNNING
import io.mimi.sdk.ux.util.UiUtils.onTap
import io.mimi.sdk.ux.util.colorForAttribute
import kotlinx.coroutines.launch

/**
 * A fragment that communicates to the user that the test flow is being requested,
 * and offers retry or exit actions when the request fails.
 */
internal class TestFlowInitializationFragment: Fragment(R.layout.mimi_fragment_test_flow_initialization) {

    /**
     * Scoped to the host activity, so requestTestFlow and navigationFlow act on the same instance
     * the activity and its other fragments use.
     */
    private val viewModel: TestFlowViewModel by activityViewModels()
    private val binding: MimiFragmentTestFlowInitializationBinding by viewBinding(MimiFragmentTestFlowInitializationBinding::bind)
    /**
     * Assigned in onViewCreated before setLoadingState first runs; setLoadingState and
     * updateListener both read it, so calling either earlier throws.
     */
    private lateinit var indicatorView: ActivityIndicator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        indicatorView = ActivityIndicator(binding.mimiProgressIndicator, noInternetLOTRawId = raw.mimi_lot_nointernet)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts when the view lifecycle reaches CREATED and is cancelled when the
            // view is destroyed, so no events reach a dead binding.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.navigationFlow.collect {
                    // Only Failure is handled here; every other navigation event is ignored by
                    // this fragment.
                    if (it is Failure) {
                        setLoadingState(FAILURE)
                    }
                }
            }
        }

        initializeContent()
    }

    private fun initializeContent() {
        setLoadingState(RUNNING)

        binding.includeTitleSubtitle.apply {
            titleTextView.setText(R.string.mimi_profile_state_onboarding_error_start_test_title)
            subtitleTextView.setText(R.string.mimi_profile_state_onboarding_error_start_test_message)
        }

        binding.includeBottomButtons.apply {
            compactActionButton.setText(R.string.mimi_flow_complete_failure_action_exit)
            compactActionButton.onTap(::exitTest)
            actionButton.setText(R.string.mimi_generic_action_retry)
            actionButton.onTap(::tryAgain)
        }
    }

    private fun tryAgain() {
        setLoadingState(RUNNING)
        // Hiding the group means updateListener will show it again if this new request also fails.
        binding.mimiIncludesGroup.isGone = true

        viewModel.requestTestFlow()
    }

    private fun exitTest() {
        requireActivity().setResult(Activity.RESULT_CANCELED)
        requireActivity().finish()
    }

    // region Lottie
    private val animKeyPath = KeyPath("**")

    private val updateListener = ValueAnimator.AnimatorUpdateListener {
        // Past halfway, the colour callback is added again on every animation frame, not just
        // once.
        if (it.animatedFraction > 0.5f) {
            indicatorView.imageView.addValueCallback(
                animKeyPath, LottieProperty.COLOR_FILTER
            ) {
                // The colour is resolved from the current theme attribute each time Lottie invokes
                // the callback, and requireContext throws if the fragment is detached.
                SimpleColorFilter(requireContext().colorForAttribute(attr.mimiTertiaryTintColorNormal))
            }

            // failure content is shown once the animation is past its halfway point
            if (binding.mimiIncludesGroup.isGone) {
                showFailureContent()
            }
        }
    }

    private fun showFailureContent() {
        return binding.run {
            // The group is made visible only when it is gone.
            if (mimiIncludesGroup.isGone) mimiIncludesGroup.isVisible = true
        }
    }

    private fun setLoadingState(state: ActivityIndicator.State) {
        indicatorView.apply {
            showAnimation(state = state, animate = false)
            if (state == FAILURE) {
                // The listener is attached only in FAILURE and removed for any other state, so the
                // tint and the button reveal never happen while RUNNING.
                imageView.addAnimatorUpdateListener(updateListener)
            } else {
                imageView.removeUpdateListener(updateListener)
            }
        }
    }
    // endregion Lottie
}
