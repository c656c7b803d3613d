/*
 * Builds and shows an AlertDialog from a Spec, resolving each Message against the spec's context.
 * The buttons, the cancel listener and the returned Disposable share one flag, so at most one
 * Choice reaches the caller.
 */
package bx.system.ui

import android.content.Context
import androidx.appcompat.app.AlertDialog
import bx.system.Disposable

object Dialogs {

    enum class Choice { POSITIVE, NEGATIVE, DISMISSED }

    sealed class Spec {
        data class Alert(
            val context: Context,
            val message: Message,
            val positiveButton: Message,
            val negativeButton: Message? = null,
            val title: Message? = null
        ) : Spec()
    }

    /**
     * Shows the alert; [onChoice] runs once, with the button pressed or DISMISSED. Disposing
     * dismisses the dialog without a choice.
     */
    fun alert(spec: Spec.Alert, onChoice: (Choice) -> Unit): Disposable {
        // Set by the first choice or by dispose; later presses or cancels are ignored.
        var chosen = false
        fun choose(choice: Choice) {
            if (!chosen) {
                chosen = true
                onChoice(choice)
            }
        }

        val context = spec.context
        // The title and negative button are added only when the spec has them; a cancel, such as
        // back, counts as DISMISSED.
        val dialog = AlertDialog.Builder(context)
            .setMessage(spec.message.text(context))
            .setPositiveButton(spec.positiveButton.text(context)) { _, _ -> choose(Choice.POSITIVE) }
            .apply { spec.title?.let { setTitle(it.text(context)) } }
            .apply { spec.negativeButton?.let { setNegativeButton(it.text(context)) { _, _ -> choose(Choice.NEGATIVE) } } }
            .setOnCancelListener { choose(Choice.DISMISSED) }
            .show()

        return object : Disposable {
            override fun dispose() {
                // Marks the choice as made so that nothing reaches onChoice after disposal.
                chosen = true
                dialog.dismiss()
            }
        }
    }
}
