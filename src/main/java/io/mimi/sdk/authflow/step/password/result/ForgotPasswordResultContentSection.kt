/*
 * Builds the confirmation screen shown after a password reset request by binding a shared result
 * include and this screen's own layout to the same root view. Both the close button and the
 * go-to-login button run the one callback passed to initializeViews.
 */
package io.mimi.sdk.authflow.step.password.result

import android.view.View

import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.databinding.MimiContentForgotPasswordResultBinding
import io.mimi.sdk.authflow.databinding.MimiIncludeResultBinding
import io.mimi.sdk.authflow.step.BaseContentSection
import io.mimi.sdk.ux.util.ActivityIndicator
import io.mimi.sdk.ux.util.UiUtils.onClick

internal class ForgotPasswordResultContentSection(
    view: View,
) : BaseContentSection(view) {

    override val layoutResId = R.layout.mimi_content_forgot_password_result

    /**
     * Lazy because resultBinding is only set in initializeViews, so showSuccess must come after
     * that call or reading the lateinit binding throws.
     */
    private val activityIndicator by lazy {
        val activityIndicatorIv = resultBinding.activityIndicatorIv
        ActivityIndicator(activityIndicatorIv)
    }

    private lateinit var forgotPasswordResultBinding: MimiContentForgotPasswordResultBinding
    private lateinit var resultBinding: MimiIncludeResultBinding

    fun initializeViews(
        close: () -> Unit,
    ) {
        super.initializeViews(showCloseButton = true, onCloseTapCallback = close)
        resultBinding = MimiIncludeResultBinding.bind(rootViewForViewBindings)
        // INVISIBLE rather than GONE keeps the title's space in the layout while hiding its text.
        resultBinding.titleTv.visibility = View.INVISIBLE
        resultBinding.messageTv.setText(R.string.mimi_reset_confirmation_tag)

        forgotPasswordResultBinding = MimiContentForgotPasswordResultBinding.bind(rootViewForViewBindings)
        forgotPasswordResultBinding.gotoLoginButton.onClick(close)
    }

    fun showSuccess() {
        activityIndicator.showAnimation(ActivityIndicator.State.SUCCESS, animate = false)
    }
}
