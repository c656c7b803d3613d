package bd.styles

import android.app.Dialog

import androidx.fragment.app.Fragment

import bd.utils.AutoDisposeBx

import bx.system.Disposable

/**
 * A {@code Fragment} that disposes its registered disposables when its view is destroyed.
 */
public open class BdFragment(layout: Int): Fragment(layout), AutoDisposeBx by AutoDisposeBx.invoke() {
    /**
     * The dialog is wrapped as a Disposable, so it is dismissed together with the other
     * registrations when the view is destroyed.
     */
    public fun <R: Dialog> R.autoDispose(tag: String) {
        object : Disposable {
            override fun dispose() {
                this@autoDispose.dismiss()
            }
        }.autoDispose(tag)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        dispose()
    }
}
