/*
 * Info dialog built from the dialog_hearing_profile_description layout, with one button that runs
 * an optional action and then dismisses the dialog.
 */
package com.cyrefen.android.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.cyrefen.android.R

class HearingProfileInfoDialogHelper(context: Context) : BaseDialogHelper() {

    override val dialogView by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.dialog_hearing_profile_description, null)
    }

    /**
     * This reads dialogView, so inflation happens at construction and this line must stay below
     * dialogView's declaration.
     */
    override val builder = AlertDialog.Builder(context).setView(dialogView)

    val gotItButton by lazy {
        dialogView.findViewById<Button>(R.id.got_it_button)
    }

    fun gotItButtonClickListener(func: (() -> Unit)? = null) = gotItButton.setOnClickListener(func)
}
