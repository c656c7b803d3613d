/*
 * Shows a title and body text in a bottom sheet dialog built from the info layout, whose action
 * button dismisses it.
 */
package io.mimi.sdk.profile.results.shared

import android.content.Context
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.mimi.sdk.profile.R
import io.mimi.sdk.ux.util.UiUtils

internal class InfoDialogManager(
    private val context: Context
) {
    fun show(title: String, body: String) {
        val dialog = BottomSheetDialog(context)
        // The lookups use !!, so the layout must contain titleTv, bodyTv and actionBtn, or show
        // throws before the dialog appears.
        dialog.setContentView(
            dialog.layoutInflater.inflate(io.mimi.sdk.testflow.R.layout.mimi_dialog_info, null).apply {
                findViewById<TextView>(R.id.titleTv)!!.text = title
                findViewById<TextView>(io.mimi.sdk.testflow.R.id.bodyTv)!!.text = body
                UiUtils.onTap(findViewById<TextView>(R.id.actionBtn)!!) { dialog.dismiss() }
            }
        )
        dialog.show()
    }
}
