package bx.extension

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import bx.logging.Log

/**
 * The descendant (or this view) with the id; throws when there is none.
 */
fun View.on(@IdRes id: Int): View = on<View>(id)

/**
 * The [index]th view with the id below this one (this view included), in layout order; [block]
 * runs on it. Throws when there is none.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> View.on(@IdRes id: Int, index: Int = 0, block: T.() -> Unit = {}): T {
    // Collects every match before choosing, so [index] counts matches depth first, this view
    // first.
    val found = mutableListOf<View>()
    fun collect(view: View) {
        if (view.id == id) found += view
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
    }
    collect(this)
    // getOrNull gives null for an index past the matches or a negative one; both throw below.
    val view = found.getOrNull(index)
        ?: throw IllegalArgumentException("no view #$index with id ${resources.getResourceName(id)}")
    // T is erased, so a wrong type is not caught here but where the caller uses the result.
    return (view as T).apply(block)
}

var View.enabled: Boolean
    get() = isEnabled
    set(value) {
        isEnabled = value
    }

/**
 * VISIBLE when true, GONE when false.
 */
var View.showing: Boolean
    /**
     * JVM names are set by hand because the default accessor names equal those of setShowing and
     * the isShowing property below.
     */
    @JvmName("isShowingProperty") get() = visibility == View.VISIBLE
    @JvmName("setShowingProperty") set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

/**
 * Same as [showing]: VISIBLE when true, GONE when false.
 */
var View.isShowing: Boolean
    @JvmName("isShowingAlias") get() = showing
    @JvmName("setShowingAlias") set(value) {
        showing = value
    }

/**
 * VISIBLE when true, INVISIBLE (keeping its room) when false.
 */
var View.isVisible: Boolean
    /**
     * Renamed on the JVM so the setter does not clash with setVisible below.
     */
    @JvmName("isVisibleProperty") get() = visibility == View.VISIBLE
    @JvmName("setVisibleProperty") set(value) {
        visibility = if (value) View.VISIBLE else View.INVISIBLE
    }

fun View.setShowing(showing: Boolean) {
    this.showing = showing
}

fun View.setVisible(visible: Boolean) {
    isVisible = visible
}

/**
 * The inverse of [setShowing]: true means GONE.
 */
fun View.setGone(gone: Boolean) {
    showing = !gone
}

fun View.getString(@StringRes id: Int, vararg args: Any?): String = context.getString(id, *args)

fun ViewGroup.inflate(@LayoutRes layout: Int, attach: Boolean = false): View =
    LayoutInflater.from(context).inflate(layout, this, attach)

/**
 * Sets the image; a resource that fails to load is logged with [name] and leaves the image empty.
 */
fun ImageView.setImageResourceSafely(@DrawableRes res: Int, name: String?) {
    try {
        setImageResource(res)
    } catch (error: Exception) {
        Log.error(error, "failed setting image for $name")
        // Clears any earlier image so that it is not left showing after a failed load.
        setImageDrawable(null)
    }
}
