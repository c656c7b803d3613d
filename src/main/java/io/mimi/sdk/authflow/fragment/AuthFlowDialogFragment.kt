/*
 * Hosts one step flow in a full-screen dialog: subclasses supply the flow, which is started on the
 * empty FrameLayout root once the view exists, and the flow's completion callback closes the
 * dialog.
 */
package io.mimi.sdk.authflow.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import io.mimi.sdk.ux.flow.Flow

/** A full-screen dialog that runs one auth flow and closes when the flow ends. */
abstract class AuthFlowDialogFragment : DialogFragment() {
    protected abstract fun createFlow(): Flow

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new flow is built on every view creation. The isAdded check skips dismissal once the
        // fragment is detached, and state-loss dismissal lets the flow end after the state is
        // saved.
        createFlow().start(requireActivity(), view as ViewGroup) { if (isAdded) dismissAllowingStateLoss() }
    }
}
