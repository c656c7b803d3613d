/*
 * Binds the user's year of birth and the date of the last test by combining the user flow with the
 * latest test results flow. It re-renders whenever either emits. A tap opens the auth flow's
 * device connection dialog.
 */
package io.mimi.sdk.profile.onboarding

import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import io.mimi.sdk.authflow.AuthFlow
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiFragmentYourHearingIdCardBinding
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.utils.asFlowV2
import io.mimi.sdk.ux.util.UiUtils.onTap
import kotlinx.coroutines.flow.combine
import java.util.Date

/** Profile card: the user's Hearing ID (year of birth, last test) and connecting it to a device. */
internal class YourHearingIdCardFragment : Fragment(R.layout.mimi_fragment_your_hearing_id_card) {
    private val viewModel by viewModels<YourHearingIdCardViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = MimiFragmentYourHearingIdCardBinding.bind(view)
        viewLifecycleOwner.launchOnLifecycle(Lifecycle.State.STARTED) {
            MimiCore.userController.mimiUser.asFlowV2().combine(MimiCore.testsController.latestTestResults.asFlowV2()) { user, results ->
                user.value?.yearOfBirth to listOfNotNull(results.value?.mt?.timestamp, results.value?.ptt?.timestamp).maxOrNull()
            }.collect { (yearOfBirth, lastTest) ->
                binding.yearOfBirth.text = yearOfBirth?.toString()
                // Both the group and the value hide when there is no year of birth.
                binding.yobGroup.isVisible = yearOfBirth != null
                binding.yearOfBirth.isVisible = yearOfBirth != null
                // Formats the timestamp as milliseconds in the device's date format; null shows
                // the empty-state text.
                binding.lastTestTextView.text = lastTest?.let { DateFormat.getDateFormat(requireContext()).format(Date(it)) }
                    ?: getString(R.string.mimi_profile_state_personalize_card_hearingid_lasttest_empty)
            }
        }
        binding.connectIdToDeviceBtn.onTap {
            // The view model is told first, with this class's simple name.
            viewModel.launchAuthDevice(YourHearingIdCardFragment::class.java.simpleName)
            AuthFlow.showConnectDeviceDialog(requireActivity())
        }
    }
}
