package io.mimi.sdk.authflow.step.signup.result

import android.view.View

import androidx.appcompat.app.AlertDialog

import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.databinding.MimiContentSignupResultBinding
import io.mimi.sdk.authflow.databinding.MimiIncludeResultBinding
import io.mimi.sdk.authflow.step.BaseContentSection
import io.mimi.sdk.ux.R as UxR
import io.mimi.sdk.ux.util.ActivityIndicator
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.util.openDefaultEmailApp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Controller for the "Sign Up Result" cards.
 *
 */
internal class SignUpResultContentSection(view: View) : BaseContentSection(view) {

    override val layoutResId = R.layout.mimi_content_signup_result

    private lateinit var binding: MimiContentSignupResultBinding
    private lateinit var resultBinding: MimiIncludeResultBinding

    private lateinit var close: (Any?) -> Unit

    fun initializeViews(tryAgainBtnPressed: () -> Unit, close: (Any?) -> Unit) {
        // The header close action passes null, the same value as the skip button and the confirmed
        // exit dialog.
        super.initializeViews(showCloseButton = false) { close(null) }

        this.close = close

        binding = MimiContentSignupResultBinding.bind(rootViewForViewBindings)
        // The result views are bound from the same root as the card binding.
        resultBinding = MimiIncludeResultBinding.bind(binding.root)

        binding.apply {
            with(UiUtils) {
                exitBtn.onTap { showConfirmationDialog() }
                tryAgainBtn.onTap(tryAgainBtnPressed)
                skipBtn.onTap { close(null) }
                openEmailBtn.onTap { openEmailBtnPressed() }
            }
        }
    }

    /**
     * Displays a confirmation dialog to the user.
     */
    private fun showConfirmationDialog() =
        AlertDialog.Builder(view.context, UxR.style.Dialog_Mimi).apply {
            setTitle(R.string.mimi_signup_complete_action_cancel_confirmation_title)
            setMessage(R.string.mimi_signup_complete_action_cancel_confirmation_message)

            // A null listener lets the negative button just dismiss the dialog and keep the card
            // open.
            setNegativeButton(R.string.mimi_signup_complete_action_cancel_confirmation_cancel, null)
            setPositiveButton(R.string.mimi_signup_complete_action_cancel_confirmation_action) { _, _ ->
                close(null)
            }
        }.show()

    private fun openEmailBtnPressed() {
        view.context.openDefaultEmailApp {
            // Close the card shortly after the email app has been opened
            GlobalScope.launch(Dispatchers.Main) {
                delay(1000)
                close(null)
            }
        }
    }

    /**
     * Lazy so resultBinding, set in initializeViews, exists before first use; calling a show*State
     * method before initializeViews throws.
     */
    private val activityIndicator by lazy {
        ActivityIndicator(
            view = resultBinding.activityIndicatorIv,
            noInternetLOTRawId = UxR.raw.mimi_lot_nointernet
        )
    }

    /**
     * Displays a loading indicator and hides all the UI elements in the card.
     */
    internal fun showLoadingState() {
        // In the loading state the success flag is ignored, since only the shared reset applies.
        updateVisibility(true, false)
        activityIndicator.showAnimation(ActivityIndicator.State.RUNNING, false)
    }

    /**
     * Displays an error message and hides the "Open email" and "Skip" buttons.
     */
    internal fun showErrorState() {
        updateVisibility(false, false)
        // Runs after updateVisibility, which made every listed view visible; titleTv is not in
        // that list, so it is hidden here explicitly.
        resultBinding.titleTv.visibility = View.INVISIBLE
        resultBinding.messageTv.text = view.context.getString(R.string.mimi_signup_complete_prompt_failure)
        activityIndicator.showAnimation(ActivityIndicator.State.FAILURE, false)
    }

    /**
     * Displays success message and hides the "Try again" and "Exit" buttons.
     */
    internal fun showSuccessState() {
        updateVisibility(false, true)
        resultBinding.titleTv.visibility = View.INVISIBLE
        resultBinding.messageTv.text = view.context.getString(R.string.mimi_signup_complete_prompt_success)
        activityIndicator.showAnimation(ActivityIndicator.State.SUCCESS, false)
    }

    /**
     * Hides/show views based on whether the app is waiting for the network response or not.
     *
     * @param waitingForAPIServer `true` when showing the loading spinner animation
     * @param success `true` when showing the "success" state, `false` when showing the "error" state
     */
    private fun updateVisibility(waitingForAPIServer: Boolean, success: Boolean) {
        with(binding) {
            // Every view is first reset to one visibility, so views hidden by a previous state
            // come back before the success/error branch below overrides the four action buttons.
            arrayOf(
                // Disables interactivity (if waiting for an answer form the API server, hide all UI elements)
                resultBinding.messageTv, openEmailBtn, skipBtn, tryAgainBtn, closeGuidesBinding.closeBtn,
                exitBtn
            ).forEach { it.visibility = if (waitingForAPIServer) View.INVISIBLE else View.VISIBLE }

            // Update the UI state (success vs error) based on the value of `success`
            if (!waitingForAPIServer) {
                // Success and error use GONE rather than INVISIBLE so the hidden pair takes no
                // space; the loading state uses INVISIBLE to keep the layout from shifting.
                exitBtn.visibility = if (success) View.GONE else View.VISIBLE
                tryAgainBtn.visibility = if (success) View.GONE else View.VISIBLE

                openEmailBtn.visibility = if (success) View.VISIBLE else View.GONE
                skipBtn.visibility = if (success) View.VISIBLE else View.GONE
            }
        }
    }
}
