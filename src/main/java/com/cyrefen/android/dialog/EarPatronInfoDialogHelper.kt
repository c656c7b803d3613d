/*
 * Info dialog built from the dialog_earpatron_description layout, with one button whose listener
 * runs the given action, if any, and then dismisses the dialog.
 */
package com.cyrefen.android.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.cyrefen.android.R

class EarPatronInfoDialogHelper(context: Context) : BaseDialogHelper() {

    override val dialogView by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.dialog_earpatron_description, null)
    }

    /**
     * This must stay below dialogView. Properties initialize in declaration order, and this line
     * reads the lazy delegate.
     */
    override val builder = AlertDialog.Builder(context)
        .setView(dialogView)

    val gotItButton by lazy {
        dialogView.findViewById<Button>(R.id.got_it_button)
    }

    fun gotItButtonClickListener(func: (() -> Unit)? = null) =
        gotItButton.setOnClickListener(func)

}
