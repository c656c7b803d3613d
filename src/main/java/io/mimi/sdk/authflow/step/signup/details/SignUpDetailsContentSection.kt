/*
 * Shows the sign-up screen's name and email fields under a header, and passes both typed values to
 * a callback from the caller when the next button is tapped. initializeViews must run first,
 * because it binds the views and stores the callback that onNext and showEmailError depend on. The
 * owning step reports validation problems back through showEmailError.
 */
package io.mimi.sdk.authflow.step.signup.details

import android.view.View
import androidx.annotation.StringRes
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.databinding.MimiContentSignupNameEmailBinding
import io.mimi.sdk.authflow.databinding.MimiIncludeHeaderBinding
import io.mimi.sdk.authflow.step.BaseKeyboardAwareContentSection
import io.mimi.sdk.authflow.util.disallowSpaces
import io.mimi.sdk.ux.util.UiUtils

internal class SignUpDetailsContentSection(view: View) :
  BaseKeyboardAwareContentSection(view) {

  override val layoutResId = R.layout.mimi_content_signup_name_email

  private lateinit var binding: MimiContentSignupNameEmailBinding
  private lateinit var headerBinding: MimiIncludeHeaderBinding
  /**
   * Set only in initializeViews, so a tap handled before that would throw Kotlin's
   * uninitialized-property error.
   */
  private lateinit var nextBtn: (String, String) -> Unit

  fun initializeViews(nextBtnPressed: (String, String) -> Unit, close: () -> Unit) {
    super.initializeViews(showCloseButton = true, onCloseTapCallback = close)

    nextBtn = nextBtnPressed

    headerBinding = MimiIncludeHeaderBinding.bind(rootViewForViewBindings)
    headerBinding.titleTv.setText(R.string.mimi_signup_title)
    headerBinding.subtitleTv.setText(R.string.mimi_signup_detail_input_prompt)

    binding = MimiContentSignupNameEmailBinding.bind(rootViewForViewBindings)
    // The tap goes through OnNext to onNext, which reads both fields at tap time, not at setup.
    UiUtils.onTap(binding.signupDetailsNextBtn, OnNext(this))

    binding.signupEmail.disallowSpaces()
  }

  private fun onNext() {
    // Clears an earlier email error first, so a stale message doesn't stay up once a later entry
    // passes validation.
    binding.signupEmailWrapper.error = ""

    val name = binding.signupName.text.toString()
    val email = binding.signupEmail.text.toString()
    nextBtn.invoke(name, email)
  }

  fun showEmailError(@StringRes errorStringId: Int) {
    binding.signupEmailWrapper.error = view.context.getString(errorStringId)
  }

  private class OnNext(private val contentSection: SignUpDetailsContentSection) :
    (View) -> Unit {

    override fun invoke(view: View) {
      contentSection.onNext()
    }
  }
}
