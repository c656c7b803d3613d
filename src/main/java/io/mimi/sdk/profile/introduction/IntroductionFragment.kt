/*
 * Shows the introduction screen and moves to onboarding when its button is pressed, placing the
 * onboarding screen on the parent's back stack so Back returns here. While the view is resumed, it
 * shows a forced logout dialog for each event from the activity-wide logout view model, then calls
 * resolve on that model. Each time the fragment resumes, it asks its own view model to track that
 * onboarding started.
 */
package io.mimi.sdk.profile.introduction

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.mimi.sdk.profile.ForcedLogOutDialogRenderer
import io.mimi.sdk.profile.ForcedLogoutViewController
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiFragmentIntroductionBinding
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.onboarding.OnboardingFragment
import io.mimi.sdk.profile.onboarding.UserForcedLogOutViewModel

class IntroductionFragment : Fragment(R.layout.mimi_fragment_introduction) {
    private val binding by viewBinding(MimiFragmentIntroductionBinding::bind)

    private val viewModel: IntroductionViewModel by viewModels()

    /**
     * Scoped to the activity, so the same logout events and their resolution are shared with other
     * screens in that activity.
     */
    private val userForcedLogOutViewModel: UserForcedLogOutViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.getStartedBtn.setOnClickListener {
            parentFragmentManager.commit {
                setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                replace(R.id.mimiFullscreenContainer, OnboardingFragment())
                    .addToBackStack(INTRO_BACKSTACK_NAME)
            }
        }

        // Show the forced logout dialog for forced logout events while the screen is resumed.
        val forcedLogoutViewController = ForcedLogoutViewController(
            forciblyLoggedEvents = userForcedLogOutViewModel.forciblyLoggedEvents,
            dialogRenderer = ForcedLogOutDialogRenderer(requireContext())
        )
        // Tied to viewLifecycleOwner rather than the fragment because the view is rebuilt when the
        // fragment returns from the back stack.
        viewLifecycleOwner.launchOnLifecycle(Lifecycle.State.RESUMED) {
            forcedLogoutViewController.showForcedLogoutDialogOnEvent {
                userForcedLogOutViewModel.resolve()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the return from onboarding, so the tracking request
        // can repeat.
        viewModel.requestTrackOnboardingStarted()
    }

    companion object {
        /**
         * The fully qualified class name, which is unique to this class.
         */
        val INTRO_BACKSTACK_NAME: String = IntroductionFragment::class.java.name
    }
}
