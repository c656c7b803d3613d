package bd.styles

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Returns null when the id is missing; the helpers below throw IllegalArgumentException instead.
 */
fun <T : View> View.view(@IdRes id: Int): T? = findViewById<T>(id)

fun View.text(@IdRes id: Int): TextView = ViewCompat.requireViewById(this, id)

fun View.text(@IdRes id: Int, @StringRes text: Int): TextView = text(id).apply { setText(text) }

/**
 * The button with the id; [onClick], when given, runs on each tap.
 */
fun View.button(@IdRes id: Int, onClick: (() -> Unit)? = null): Button =
    ViewCompat.requireViewById<Button>(this, id).apply { if (onClick != null) setOnClickListener { onClick() } }

/**
 * The image with the id; [onClick], when given, runs on each tap.
 */
fun View.image(@IdRes id: Int, onClick: (() -> Unit)? = null): ImageView =
    ViewCompat.requireViewById<ImageView>(this, id).apply { if (onClick != null) setOnClickListener { onClick() } }

fun View.image(@IdRes id: Int, @DrawableRes image: Int): ImageView = image(id).apply { setImageResource(image) }

/**
 * This view, or the first image below it, set up by [block].
 */
fun View.image(block: ImageView.() -> Unit): ImageView = first(ImageView::class.java).apply(block)

fun View.icon(@IdRes id: Int = R.id.icon, @DrawableRes icon: Int): ImageView = image(id, icon)

/**
 * This view, or the first seek bar below it, set to [progress]; [onChange] gets each progress the
 * user picks.
 */
fun View.seek(progress: Int, onChange: (Int) -> Unit): SeekBar = first(SeekBar::class.java).apply {
    // Detaches the old listener first so setting progress never reaches a previous onChange.
    setOnSeekBarChangeListener(null)
    this.progress = progress
    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Only user drags reach onChange.
            if (fromUser) onChange(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    })
}

/**
 * Searches depth first, this view before its children, and throws IllegalArgumentException when
 * nothing matches.
 */
private fun <T : View> View.first(type: Class<T>): T {
    fun find(view: View): T? = type.takeIf { it.isInstance(view) }?.cast(view)
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
    return find(this) ?: throw IllegalArgumentException("no ${type.simpleName} in $this")
}

/**
 * Shows the title and actions in the [ComposeToolbar] of this view (a screen's own, found even before
 * the view is attached, while the screen it replaces still shows its toolbar), else the activity's;
 * does nothing when there is none.
 */
fun View.updateToolbar(
    @StringRes title: Int,
    onNavigationIcon: (() -> Unit)? = null,
    onActionIcon: (() -> Unit)? = null,
    onActionButton: (() -> Unit)? = null,
    @StringRes actionButtonLabel: Int? = null,
) {
    var context = context
    // Unwraps ContextWrapper layers such as theme wrappers until an Activity or a plain context is
    // reached.
    while (context !is Activity && context is ContextWrapper) context = context.baseContext
    // The view's own toolbar wins over the activity's.
    val toolbar = findViewById<ComposeToolbar>(R.id.toolbar) ?: (context as? Activity)?.findViewById(R.id.toolbar)
    toolbar?.update(title, onNavigationIcon, onActionIcon, onActionButton, actionButtonLabel)
}

/**
 * The fragment shown last that is still visible.
 */
val FragmentActivity.currentFragment: Fragment?
    get() = supportFragmentManager.fragments.lastOrNull { it.isVisible }
