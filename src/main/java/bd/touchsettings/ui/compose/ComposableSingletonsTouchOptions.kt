package bd.touchsettings.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import bd.styles.MenuLabel
import bd.styles.Pusher
import bd.touchsettings.R

/** Top level composable which is instanced only once and can be reused. */
internal object `ComposableSingletons$TouchOptionsKt` {
    /**
     * Row content holding only the default controls label; Pusher after it takes the rest of the
     * row.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        MenuLabel(R.string.touch_settings_default_controls)
        Pusher()
    }
}
