/*
 * Holds one shared lazy-list item lambda that shows the configuration section header.
 */
package bd.settings.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import bd.settings.R
import bd.styles.MiySectionHeader

@Suppress("TestOnly")
object ComposableSingletonsConfigurationKt {
	/**
	 * Because it is an internal var, code in this module may replace it.
	 */
	internal var lambda_1: @Composable LazyItemScope.() -> Unit = { MiySectionHeader(R.string.settings_section_header_configuration) }
}
