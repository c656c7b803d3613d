package bd.touchsettings.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import bd.styles.IconSize
import bd.styles.ListItemTitle
import bd.styles.MiyIcon
import bd.styles.Pusher
import bd.touchsettings.R

/** Top level composable which is instanced only once and can be reused. */
internal object ComposableSingletonsHelpKt {
    /**
     * Row content for the manual entry: title, then Pusher fills the gap so the manual icon sits
     * at the end.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        ListItemTitle(R.string.touch_settings_open_manual)
        Pusher()
        MiyIcon(iconRes = R.drawable.ic_manual, size = IconSize.Normal)
    }
}
