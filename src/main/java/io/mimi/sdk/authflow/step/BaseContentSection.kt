package io.mimi.sdk.authflow.step

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import io.mimi.sdk.authflow.databinding.MimiIncludeCloseBtnGuidesBinding
import io.mimi.sdk.authflow.databinding.MimiIncludeHeaderBinding
import io.mimi.sdk.ux.flow.view.Section
import io.mimi.sdk.ux.util.UiUtils.onTap

/**
 * The content of an auth step: its layout ([layoutResId]) inflated into the step's content
 * container, with the close button of the close-guides include and the header's error card.
 */
abstract class BaseContentSection(view: View) : Section(view) {
    /**
     * Read once, on first access to rootViewForViewBindings, because that property is lazy.
     */
    @get:LayoutRes
    abstract val layoutResId: Int

    /** The inflated layout's root, which the step's bindings bind to. */
    val rootViewForViewBindings: View by lazy {
        // Inflated with attachToRoot false so the layout's root is returned, then added by hand.
        // The section's view must be a ViewGroup or this cast throws.
        LayoutInflater.from(view.context).inflate(layoutResId, view as ViewGroup, false).also { view.addView(it) }
    }

    /**
     * Binds against the inflated root, so every step layout must include the close-guides include
     * or binding fails.
     */
    val closeGuidesBinding: MimiIncludeCloseBtnGuidesBinding by lazy { MimiIncludeCloseBtnGuidesBinding.bind(rootViewForViewBindings) }

    private val headerBinding by lazy { MimiIncludeHeaderBinding.bind(rootViewForViewBindings) }

    /**
     * Overrides must call super, or the close button keeps its layout visibility and gets no tap
     * handler.
     */
    open fun initializeViews(showCloseButton: Boolean, onCloseTapCallback: () -> Unit) {
        closeGuidesBinding.closeBtn.isVisible = showCloseButton
        closeGuidesBinding.closeBtn.onTap(onCloseTapCallback)
    }

    /**
     * The text is set before the card is shown, so the card never shows the previous message.
     */
    fun showErrorView(@StringRes message: Int) {
        headerBinding.errorInclude.headerErrorTv.setText(message)
        headerBinding.errorInclude.errorView.isVisible = true
    }

    /**
     * Only hides the card; the last message stays until the next showErrorView.
     */
    fun hideErrorView() {
        headerBinding.errorInclude.errorView.isVisible = false
    }
}
