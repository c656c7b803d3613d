package bd.styles

import android.app.Dialog

import androidx.appcompat.app.AppCompatActivity

import bd.utils.AutoDisposeBx

import bx.system.Disposable

/**
 * An {@code AppCompatActivity} that disposes its registered disposables and
 * dismisses its registered dialogs when stopped.
 */
public open class BdActivity(layout: Int): AppCompatActivity(layout), AutoDisposeBx by AutoDisposeBx.invoke(), AutoDismiss by AutoDismiss.invoke() {
    /**
     * The dialog is wrapped as a Disposable, so dispose() in onStop dismisses it under its tag.
     */
    public fun <R: Dialog> R.autoDispose(tag: String) {
        object: Disposable {
            override fun dispose() {
                this@autoDispose.dismiss()
            }
        }.autoDispose(tag)
    }

    override fun onStop() {
        super.onStop()

        // Both run on every stop, so registrations do not outlive the visible activity.
        dispose()
        dismiss()
    }
}
