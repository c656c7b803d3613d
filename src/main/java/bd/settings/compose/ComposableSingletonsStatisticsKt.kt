/*
 * Holds one shared lazy-list item lambda that shows a section header using the statistics label
 * string.
 */
package bd.settings.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import bd.settings.R
import bd.styles.MiySectionHeader

@Suppress("TestOnly")
object ComposableSingletonsStatisticsKt {
	internal var lambda_1: @Composable LazyItemScope.() -> Unit = { MiySectionHeader(R.string.settings_label_statistics) }
}
