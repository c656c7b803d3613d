/*
 * Holds fixed composable item bodies for a lazy list as object fields, so each one is a single
 * instance reused on every access.
 */
package bd.touchsettings.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import bd.styles.LoadingAnimation
import bd.styles.MenuSpacer

// Static list items used by the touch settings screen.
object ComposableSingletonsTouchSettingsFragmentKt {

    /**
     * Reads LocalContext.current when the item composes, not when this object is created.
     */
    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        LoadingAnimation(LocalContext.current)
    }

    /**
     * This field and the next four each render a MenuSpacer and differ only as separate instances.
     */
    internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
        MenuSpacer()
    }

    internal val `lambda-3`: @Composable LazyItemScope.() -> Unit = {
        MenuSpacer()
    }

    internal val `lambda-4`: @Composable LazyItemScope.() -> Unit = {
        MenuSpacer()
    }

    internal val `lambda-5`: @Composable LazyItemScope.() -> Unit = {
        MenuSpacer()
    }

    internal val `lambda-6`: @Composable LazyItemScope.() -> Unit = {
        MenuSpacer()
    }
}
