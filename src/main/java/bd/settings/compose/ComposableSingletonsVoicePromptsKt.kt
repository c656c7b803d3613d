/*
 * Holds one shared lambda that runs in RowScope rather than as a lazy item, showing the change
 * label as a ListItemValue.
 */
package bd.settings.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import bd.settings.R
import bd.styles.ListItemValue

@Suppress("TestOnly")
object ComposableSingletonsVoicePromptsKt {
	internal var lambda_1: @Composable RowScope.() -> Unit = { ListItemValue(R.string.settings_label_change) }
}
