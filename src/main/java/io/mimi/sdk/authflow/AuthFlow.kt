/*
 * Shows the login, sign-up or connect-device dialog fragment on the given activity's
 * supportFragmentManager, each under its own fixed tag.
 */
package io.mimi.sdk.authflow

import androidx.fragment.app.FragmentActivity
import io.mimi.sdk.authflow.fragment.ConnectDeviceDialogFragment
import io.mimi.sdk.authflow.fragment.LoginDialogFragment
import io.mimi.sdk.authflow.fragment.SignUpDialogFragment

/**
 * Each call creates and shows a new fragment; nothing checks whether one is already showing under
 * that tag.
 */
object AuthFlow {

    /**
     * When callers omit the email, password and rememberMe values, the login fragment's factory
     * gets null, null and false.
     */
    fun showLoginDialog(
        activity: FragmentActivity,
        email: String? = null,
        password: String? = null,
        rememberMe: Boolean = false
    ) {
        LoginDialogFragment.instance(email, password, rememberMe)
            .show(activity.supportFragmentManager, "auth_flow_login")

    }

    fun showSignUpDialog(activity: FragmentActivity) {
        SignUpDialogFragment.instance()
            .show(activity.supportFragmentManager, "auth_flow_register")
    }

    fun showConnectDeviceDialog(activity: FragmentActivity) {
        ConnectDeviceDialogFragment.instance()
            .show(activity.supportFragmentManager, "auth_flow_connectdevice")
    }

}
