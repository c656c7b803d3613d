package bd.styles

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

@Composable
fun Fragment.MiyToolbar(
    @StringRes title: Int,
    onNavigationIcon: (Fragment.() -> Unit)? = null,
    onActionIcon: (Fragment.() -> Unit)? = null,
    onActionButton: (Fragment.() -> Unit)? = null,
    @StringRes actionButtonLabel: Int? = null,
    content: @Composable RowScope.() -> Unit = {},
) {
    // Each Fragment-receiver action is wrapped in a plain lambda bound to this fragment; a null
    // action stays null.
    bd.styles.MiyToolbar( // the plain toolbar; unqualified, this call resolved to this extension itself
        title = title,
        onNavigationIcon = onNavigationIcon?.let { action -> { this.action() } },
        onActionIcon = onActionIcon?.let { action -> { this.action() } },
        onActionButton = onActionButton?.let { action -> { this.action() } },
        actionButtonLabel = actionButtonLabel,
        content = content,
    )
}

fun Fragment.updateToolbar(
    @StringRes title: Int,
    onNavigationIcon: (Fragment.() -> Unit)? = null,
    onActionIcon: (Fragment.() -> Unit)? = null,
    onActionButton: (Fragment.() -> Unit)? = null,
    @StringRes actionButtonLabel: Int? = null,
) {
    // Does nothing while the fragment has no view.
    view?.updateToolbar(
        title = title,
        onNavigationIcon = onNavigationIcon?.let { action -> { this.action() } },
        onActionIcon = onActionIcon?.let { action -> { this.action() } },
        onActionButton = onActionButton?.let { action -> { this.action() } },
        actionButtonLabel = actionButtonLabel,
    )
}

/** Returns null while the fragment is not attached to an activity. */
inline fun <reified T : ViewModel> Fragment.activityModel() = activityModel(T::class.java)

fun <T : ViewModel> Fragment.activityModel(type: KClass<T>) = activityModel(type.java)
/**
 * Scoped to the host activity, so fragments of one activity share the same instance.
 */
fun <T : ViewModel> Fragment.activityModel(type: Class<T>) = activity?.let { ViewModelProvider(it).get(type) }

inline fun <reified T : ViewModel> Fragment.model() = model(T::class.java)

fun <T : ViewModel> Fragment.model(type: KClass<T>) = model(type.java)
/**
 * Scoped to this fragment; a new fragment instance gets its own model.
 */
fun <T : ViewModel> Fragment.model(type: Class<T>) = ViewModelProvider(this).get(type)

/**
 * Null when there is no parent fragment.
 */
inline fun <reified T : ViewModel> Fragment.parentModel() = parentFragment?.model<T>()

/**
 * Does nothing if there is no view or it lacks a ComposeView with id compose. Content is wrapped
 * in MiyTheme.
 */
fun Fragment.compose(it: @Composable () -> Unit) {
    view?.findViewById<ComposeView>(R.id.compose)?.apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
        setContent { MiyTheme(content = it) }
    }
}

/**
 * Does nothing while the fragment is detached.
 */
val GO_BACK: Fragment.() -> Unit = {
    activity?.onBackPressed()
}
