/*
 * Dialog built from the dialog_firmware_update_required layout, with one button that runs an
 * optional action and then closes the dialog.
 */
package com.cyrefen.android.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.cyrefen.android.R

class FirmwareUpdateDialogHelper(context: Context) : BaseDialogHelper() {

    override val dialogView by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.dialog_firmware_update_required, null)
    }

    override val builder = AlertDialog.Builder(context)
        .setView(dialogView)

    val gotItButton by lazy {
        dialogView.findViewById<Button>(R.id.got_it_button)
    }

    /**
     * With no argument, the button only dismisses the dialog.
     */
    fun gotItButtonClickListener(func: (() -> Unit)? = null) = gotItButton.setOnClickListener(func)
}
