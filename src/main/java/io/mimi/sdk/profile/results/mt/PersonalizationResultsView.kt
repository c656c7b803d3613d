/*
 * A custom FrameLayout that inflates the personalization results layout, passes personalization
 * levels to its sound-level bars and optimal-sound line, and reports results appear, disappear and
 * disclaimer events to a view model. The view model is looked up lazily through the view tree's
 * ViewModelStoreOwner. It is first needed in onAttachedToWindow, so the view must sit in a tree
 * that provides an owner. Inflation runs in init, so the binding is ready before any caller uses
 * setPersonalizationLevels.
 */
package io.mimi.sdk.profile.results.mt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import io.mimi.sdk.core.model.personalization.PersonalizationLevelsItem
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiViewPersonalizationResultsBinding
import io.mimi.sdk.profile.results.shared.showDisclaimer
import io.mimi.sdk.ux.util.UiUtils

internal class PersonalizationResultsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Lazy, so the owner lookup waits until first use on attach, when the view is in a tree. If no
     * owner is found, requireNotNull throws IllegalArgumentException with this message.
     */
    private val viewModelProvider: ViewModelProvider by lazy {
        requireNotNull(findViewTreeViewModelStoreOwner()) {
            "ViewModelStoreOwner cannot be null"
        }.let {
            ViewModelProvider(it)
        }
    }

    private val viewmModel: PersonalizationResultsViewModel by lazy {
        viewModelProvider.get(PersonalizationResultsViewModel::class.java)
    }

    private lateinit var binding: MimiViewPersonalizationResultsBinding

    init {
        setupViews()
    }

    private fun setupViews() {
        // Passing this with attachToRoot true makes the layout's children children of this
        // FrameLayout. Every later binding access depends on this assignment.
        binding = MimiViewPersonalizationResultsBinding.inflate(LayoutInflater.from(context), this, true)
        with(UiUtils) {
            binding.disclaimerBtn.onTap { showResultsDisclaimer() }
        }
    }

    internal fun setPersonalizationLevels(levels: List<PersonalizationLevelsItem>) {
        with(binding) {
            // The bars and the line get the same list. The bar animation restarts on each call and
            // runs for 1000 ms.
            soundLevelBars.levels = levels
            soundLevelBars.animateProgress(DEFAULT_SOUND_LEVEL_ANIMATION_DURATION_MS)
            optimalSoundLine.levels = levels
        }
    }

    override fun onAttachedToWindow() {
        // This first access creates the lazy view model, so attaching without a
        // ViewModelStoreOwner fails here.
        viewmModel.trackResultsAppear()
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        viewmModel.trackResultsDisappear()
        super.onDetachedFromWindow()
    }

    private fun showResultsDisclaimer() {
        // Both strings are resolved from this view's context before the disclaimer is shown; the
        // disclaimer event is tracked afterwards.
        context.getString(R.string.mimi_disclaimer_title).let { title ->
            context.getString(R.string.mimi_disclaimer_body).let { body ->
                this.showDisclaimer(title, body)
            }
        }
        viewmModel.trackResultDisclaimerAppear()
    }

    companion object {
        private const val DEFAULT_SOUND_LEVEL_ANIMATION_DURATION_MS = 1000L
    }
}
