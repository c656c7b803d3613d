/*
 * Hosts the profile's root screen in a child container and swaps it each time the root navigation
 * model emits, while the view is at least started. Requests to start the hearing test arrive two
 * ways: from the shared profile model's flow and from the activity's navigation events. Either one
 * starts the test. The root model is scoped to this fragment, while the shared and navigation
 * models are scoped to the activity, so the child cards and sheets can reach the same instances.
 */
package io.mimi.sdk.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import io.mimi.sdk.profile.MimiProfileRootNavigationViewModel.ProfileRootScreen
import io.mimi.sdk.profile.introduction.IntroductionFragment
import io.mimi.sdk.profile.onboarding.OnboardingFragment
import io.mimi.sdk.profile.personalized.PersonalizedProfileFragment
import io.mimi.sdk.profile.testflow.startTestFlowForVisualization
import io.mimi.sdk.ux.flow.NavigationEvent
import io.mimi.sdk.ux.flow.NavigationEventViewModel

/**
 * The Mimi profile screen: the introduction, onboarding or the personalized profile, as the root
 * navigation model decides from the user's onboarded state; it also starts the hearing test when a
 * card or sheet asks for it.
 */
class MimiProfileFragment : Fragment(R.layout.mimi_fragment_mimi_fullscreen) {
    private val rootNavigationViewModel by viewModels<MimiProfileRootNavigationViewModel> { MimiProfileRootNavigationViewModel.factory }
    private val sharedProfileViewModel by activityViewModels<MimiSharedProfileViewModel>()
    private val navigationEventViewModel by activityViewModels<NavigationEventViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.launchOnLifecycle(Lifecycle.State.STARTED) {
            // Collection stops below STARTED and resumes on return, so a screen emitted while
            // stopped is shown on restart.
            rootNavigationViewModel.profileRootScreenFlow.collect(::show)
        }
        viewLifecycleOwner.launchOnLifecycle(Lifecycle.State.STARTED) {
            // The emitted value carries nothing, and each emission starts the test.
            sharedProfileViewModel.testFlowNavigationEvents.collect { startTestFlowForVisualization {} }
        }
        // Only the TEST_FLOW event starts the test; any other event is taken without action.
        navigationEventViewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
            if (event.contentIfNotHandled == NavigationEvent.TEST_FLOW) startTestFlowForVisualization {}
        }
    }

    private fun show(screen: ProfileRootScreen) {
        val fragment = when (screen) {
            ProfileRootScreen.Introduction -> IntroductionFragment()
            ProfileRootScreen.Onboarding -> OnboardingFragment()
            is ProfileRootScreen.Personalization -> PersonalizedProfileFragment()
        }
        // Popping inclusively clears entries pushed under the introduction's back stack name, so
        // none of them stays above the new root.
        childFragmentManager.popBackStack(IntroductionFragment.INTRO_BACKSTACK_NAME, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // Replace drops the previous root child, so only one root screen is attached at a time.
        childFragmentManager.commit { replace(R.id.mimiFullscreenContainer, fragment) }
    }
}
