/*
 * Hides every view in keyboardAwareViews while the IME inset is visible and shows them again when
 * it goes away. It does this by listening to window insets on the inflated root.
 */
package io.mimi.sdk.authflow.step

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible

/** A content section whose [keyboardAwareViews] step aside (hide) while the soft keyboard shows. */
abstract class BaseKeyboardAwareContentSection(view: View) : BaseContentSection(view) {
    /**
     * Starts empty, so nothing hides until a subclass adds views.
     */
    val keyboardAwareViews = mutableListOf<View>()

    override fun initializeViews(showCloseButton: Boolean, onCloseTapCallback: () -> Unit) {
        super.initializeViews(showCloseButton, onCloseTapCallback)
        ViewCompat.setOnApplyWindowInsetsListener(rootViewForViewBindings) { _, insets ->
            val keyboardShown = insets.isVisible(WindowInsetsCompat.Type.ime())
            // Visibility is recomputed on every inset pass, so views reappear as soon as the
            // keyboard closes.
            keyboardAwareViews.forEach { it.isVisible = !keyboardShown }
            // Passes the insets on unchanged instead of consuming them.
            insets
        }
    }
}
