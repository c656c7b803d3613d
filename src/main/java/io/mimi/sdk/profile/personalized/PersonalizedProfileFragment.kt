/*
 * Builds the personalized profile as a column of card slots: one FrameLayout per card, each with a
 * generated view id, inserted above the list's last child. The ids are kept in a field and in the
 * saved state, so a recreated view gets the same ids. Cards the fragment manager restored then
 * land in their slots instead of duplicates being added. The account slot starts empty and is
 * filled from the user flow: the sign-up card while the user is anonymous or absent, otherwise the
 * account card.
 */
package io.mimi.sdk.profile.personalized

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.cards.ProfileTestIssuesCardFragment
import io.mimi.sdk.profile.cards.PttTestResultsCardFragment
import io.mimi.sdk.profile.cards.RefreshHearingIdCardFragment
import io.mimi.sdk.profile.cards.SoundPersonalizationCardFragment
import io.mimi.sdk.profile.cards.YourPersonalizationCardFragment
import io.mimi.sdk.profile.databinding.MimiFragmentProfilePersonalizedBinding
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.cards.LoginSignupCardFragment
import io.mimi.sdk.profile.onboarding.LogoutCardFragment
import io.mimi.sdk.profile.onboarding.YourAccountCardFragment
import io.mimi.sdk.profile.onboarding.YourHearingIdCardFragment
import io.mimi.sdk.profile.results.shared.showDisclaimer
import io.mimi.sdk.profile.utils.asFlowV2
import io.mimi.sdk.ux.util.UiUtils.onTap
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The personalized profile: the latest test's issues, the sound personalization card, the results
 * cards, the Hearing ID and its renewal, the account (or sign-up while the user is anonymous) and logout, one below the other.
 */
internal class PersonalizedProfileFragment : Fragment(R.layout.mimi_fragment_profile_personalized) {

    /**
     * Lives with the fragment, not the view, so a view rebuilt on the same instance reuses its
     * ids.
     */
    private var slotIds: IntArray? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        slotIds?.let { outState.putIntArray(SLOT_IDS, it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = MimiFragmentProfilePersonalizedBinding.bind(view)
        binding.onboardedCardList.disclaimerBtn.onTap {
            showDisclaimer(getString(R.string.mimi_disclaimer_title), getString(R.string.mimi_disclaimer_body))
        }
        // The field covers a rebuilt view on the same instance; the bundle covers a recreated
        // fragment.
        val restoredIds = slotIds ?: savedInstanceState?.getIntArray(SLOT_IDS)
        val cards = listOf(
            ProfileTestIssuesCardFragment(), SoundPersonalizationCardFragment(), YourPersonalizationCardFragment(), PttTestResultsCardFragment(),
            YourHearingIdCardFragment(), RefreshHearingIdCardFragment(), null, LogoutCardFragment()
        )
        val list: LinearLayout = binding.onboardedCardList.cardsLayout
        var accountSlot = View.NO_ID
        // One id per card, account slot included; restored ids keep their order, so index i maps
        // to the same card.
        val ids = restoredIds ?: IntArray(cards.size) { View.generateViewId() }
        slotIds = ids
        childFragmentManager.commit {
            cards.forEachIndexed { index, card ->
                val slot = FrameLayout(requireContext()).apply { id = ids[index] }
                // Inserting at childCount − 1 keeps the list's last child at the bottom, with
                // cards above it in list order.
                list.addView(slot, list.childCount - 1)
                // Cards are added only on first creation; after a restore, the existing child
                // fragments attach to the matching ids.
                if (card == null) accountSlot = slot.id else if (restoredIds == null) add(slot.id, card)
            }
        }
        viewLifecycleOwner.launchOnLifecycle(Lifecycle.State.STARTED) {
            // Anonymous is true when the user or its anonymous flag is null. distinctUntilChanged
            // skips repeated values.
            MimiCore.userController.mimiUser.asFlowV2().map { it.value?.anonymous != false }.distinctUntilChanged().collect { anonymous ->
                if (childFragmentManager.findFragmentById(accountSlot)?.let { it is LoginSignupCardFragment } != anonymous) childFragmentManager.commit {
                    replace(accountSlot, if (anonymous) LoginSignupCardFragment() else YourAccountCardFragment())
                }
            }
        }
    }

    private companion object {
        /**
         * Bundle key for the slot ids.
         */
        const val SLOT_IDS = "slotIds"
    }
}
