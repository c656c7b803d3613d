/*
 * Shows the consent screen with two checkboxes and enables the finish button only while both are
 * ticked. The finish and close taps go to callbacks supplied by the step.
 */
package io.mimi.sdk.authflow.step.signup.terms

import android.view.View
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.databinding.MimiContentSignupTermsBinding
import io.mimi.sdk.authflow.databinding.MimiIncludeConsentItemsBinding
import io.mimi.sdk.authflow.databinding.MimiIncludeHeaderBinding
import io.mimi.sdk.authflow.step.BaseContentSection
import io.mimi.sdk.ux.util.UiUtils.onTap

/** The terms of use and the consent to process hearing data: both must be ticked to finish. */
internal class SignUpTermsContentSection(view: View) : BaseContentSection(view) {
    override val layoutResId = R.layout.mimi_content_signup_terms

    fun initializeViews(finish: () -> Unit, close: () -> Unit) {
        super.initializeViews(showCloseButton = true, onCloseTapCallback = close)
        MimiIncludeHeaderBinding.bind(rootViewForViewBindings).apply {
            titleTv.setText(R.string.mimi_signup_title)
            subtitleTv.setText(R.string.mimi_signup_terms_prompt)
        }
        val binding = MimiContentSignupTermsBinding.bind(rootViewForViewBindings)
        val consent = MimiIncludeConsentItemsBinding.bind(rootViewForViewBindings)
        // Recomputed on each change of either box. For example, terms ticked with consent unticked
        // gives false, and both ticked gives true.
        val update = { binding.signupFinishBtn.isEnabled = consent.termsOfUseCheckBox.isChecked && consent.yourConsentCheckBox.isChecked }
        consent.termsOfUseCheckBox.setOnCheckedChangeListener { _, _ -> update() }
        consent.yourConsentCheckBox.setOnCheckedChangeListener { _, _ -> update() }
        // Runs once up front, so the button matches the boxes' initial state before any change
        // fires.
        update()
        binding.signupFinishBtn.onTap(finish)
    }
}
