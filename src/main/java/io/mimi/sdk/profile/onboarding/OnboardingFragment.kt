/*
 * Shows two onboarding cards inside a scroll view and, when the content is taller than the
 * viewport, fades them and turns their controls on or off as the user scrolls. Setup waits for a
 * completed layout, because the choice between scroll-driven and static appearance depends on
 * measured heights. A login link is shown only when the view model allows it, and tapping it
 * tracks the tap, starts the auth login and opens the login dialog. Forced-logout events from an
 * activity-scoped view model are shown as a dialog, and onResume sends two onboarding tracking
 * requests.
 */
package io.mimi.sdk.profile.onboarding

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.mimi.sdk.authflow.AuthFlow
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.profile.ForcedLogOutDialogRenderer
import io.mimi.sdk.profile.ForcedLogoutViewController
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiFragmentOnboardingBinding
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.normalizeBetweenRange
import io.mimi.sdk.ux.widget.StyledNumberPicker

internal class OnboardingFragment : Fragment(R.layout.mimi_fragment_onboarding) {

    private val viewModel by viewModels<OnboardingViewModel>()
    /**
     * Scoped to the host activity, so the same instance is shared with anything else in that
     * activity that requests it.
     */
    internal val userForcedLogOutViewModel by activityViewModels<UserForcedLogOutViewModel>()
    private val binding by viewBinding(MimiFragmentOnboardingBinding::bind)

    private val log by Log

    private lateinit var createHearingIdCard: CardView
    private lateinit var estimateHearingCard: CardView

    private lateinit var testEarsBtn: Button
    private lateinit var numberPicker: StyledNumberPicker
    private lateinit var saveEstimateQuickly: Button

    /**
     * Attached only in scrollable mode, by setupScrollableAppearance.
     */
    private val cardInteractabilityScrollListener =
        NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            val containerHeight = (createHearingIdCard.parent as ViewGroup).height
            val scrollViewHeight = v.height

            // Scroll offset at which the second card counts as fully reached; with a container of
            // 1200, login text of 100 and a viewport of 900 it is 200.
            val heightDiff = containerHeight
                .minus(binding.loginTv.height)
                .minus(scrollViewHeight)

            if (scrollY <= heightDiff) {
                // Maps scrollY 0..heightDiff to 0.3..1. The second card gets this value and the
                // first gets 1.3 minus it, so one brightens as the other dims. With heightDiff
                // 200 and scrollY 100, the alphas are 0.65 and 0.65.
                val normalizedAlpha = normalizeBetweenRange(scrollY, 0, heightDiff, 0.3F, 1F)

                createHearingIdCard.alpha = 1 + 0.3f - normalizedAlpha
                estimateHearingCard.alpha = normalizedAlpha
            } else {
                createHearingIdCard.alpha = 0.3F
                estimateHearingCard.alpha = 1F
            }

            // Test-ears button works only at the very top, while the picker and save button work
            // only from heightDiff on; with heightDiff 200, scrollY 150 leaves all three inactive.
            testEarsBtn.isClickable = scrollY == 0
            numberPicker.isEnabled = scrollY >= heightDiff

            saveEstimateQuickly.isClickable = scrollY >= heightDiff
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireViewById throws if the id is absent, so a layout mismatch fails here rather than
        // later.
        createHearingIdCard = view.requireViewById(R.id.createHearingIdCard)
        estimateHearingCard = view.requireViewById(R.id.estimateHearingCard)

        testEarsBtn = createHearingIdCard.requireViewById(R.id.testEarsBtn)
        numberPicker = estimateHearingCard.requireViewById(R.id.numberPicker)
        saveEstimateQuickly = estimateHearingCard.requireViewById(R.id.saveEstimateQuickly)

        // Must follow the view lookups above, because applyScrollBehavior may run at once and
        // reads those lateinit fields.
        setupScrollHandling()

        binding.loginTv.apply {
            isVisible = viewModel.isLoginAllowed()

            // The click listener is attached only when login is allowed.
            if (isVisible) {
                setOnClickListener {
                    viewModel.trackLogin()

                    val source = OnboardingFragment::class.java.simpleName
                    viewModel.launchAuthLogin(source)

                    AuthFlow.showLoginDialog(requireActivity())
                }
            }
        }

        val viewState = ForcedLogoutViewController(
            userForcedLogOutViewModel.forciblyLoggedEvents,
            ForcedLogOutDialogRenderer(requireContext()),
        )
        // Dialog display runs inside a block started for the RESUMED state, and the callback
        // resolves the pending forced-logout state.
        launchOnLifecycle(Lifecycle.State.RESUMED) {
            viewState.showForcedLogoutDialogOnEvent {
                userForcedLogOutViewModel.resolve()
            }
        }
    }

    private fun setupScrollHandling() {
        val root = requireView()

        // Heights read before layout are zero, so a pending or missing layout defers the decision
        // to the next layout pass.
        if (ViewCompat.isLaidOut(root) && !root.isLayoutRequested) {
            applyScrollBehavior()
        } else {
            root.doOnLayout {
                applyScrollBehavior()
            }
        }
    }

    // Content taller than the scroll view switches the cards to the scroll-driven appearance
    private fun applyScrollBehavior() {
        val useScrollableBehavior = binding.onboardingScrollView.run {
            // NestedScrollView holds at most one direct child, whose height is the full content
            // height.
            val contentHeight = getChildAt(0).height
            val scrollViewHeight = height
            contentHeight > scrollViewHeight
        }

        log.d("OnboardingFragment: useScrollableBehavior: $useScrollableBehavior")

        if (useScrollableBehavior) {
            setupScrollableAppearance()
        } else {
            setupNonScrollableAppearance()
        }
    }

    /**
     * Everything fits on screen, so both cards stay fully opaque and every control stays active.
     */
    private fun setupNonScrollableAppearance() {
        createHearingIdCard.alpha = 1F
        estimateHearingCard.alpha = 1F

        testEarsBtn.isClickable = true
        numberPicker.isEnabled = true
        saveEstimateQuickly.isClickable = true
    }

    /**
     * Matches the scrollY 0 state: first card bright, second dimmed, number picker disabled until
     * scrolling reaches heightDiff.
     */
    private fun setupScrollableAppearance() {
        createHearingIdCard.alpha = 1F
        estimateHearingCard.alpha = 0.3F

        numberPicker.isEnabled = false

        binding
            .onboardingScrollView
            .setOnScrollChangeListener(cardInteractabilityScrollListener)
    }

    /**
     * Runs on every resume, so returning to this fragment sends both tracking requests again.
     */
    override fun onResume() {
        super.onResume()
        viewModel.requestTrackUserOnboardingStarted()
        viewModel.requestTrackUserOnboardingCreate()
    }

    companion object
}
