/*
 * Dialog built from the dialog_firmware_update_available layout, with a text view and two buttons.
 * Each button's listener runs its optional action and then dismisses the dialog that create()
 * built.
 */
package com.cyrefen.android.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cyrefen.android.R

class FirmwareUpdateAvailableDialogHelper(context: Context) : BaseDialogHelper() {

    override val dialogView by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.dialog_firmware_update_available, null)
    }

    /**
     * Reading dialogView here inflates the layout during construction, so dialogView must stay
     * declared above this line.
     */
    override val builder = AlertDialog.Builder(context)
        .setView(dialogView)

    val showUpdateHubButton by lazy {
        dialogView.findViewById<Button>(R.id.show_update_hub)
    }

    val gotItButton by lazy {
        dialogView.findViewById<Button>(R.id.close_button)
    }

    /**
     * The view is looked up on first access. It is null if the layout has no R.id.textView.
     */
    val textView by lazy {
        dialogView.findViewById<TextView>(R.id.textView)
    }

    fun showUpdateButtonOnClickListener(func: (() -> Unit)? = null) =
        showUpdateHubButton.setOnClickListener(func)

    fun gotItButtonClickListener(func: (() -> Unit)? = null) = gotItButton.setOnClickListener(func)
}
