/*
 * Holds two shared lazy-list item lambdas: one calls LoadingSectionItem, and the other shows the
 * settings section header.
 */
package bd.settings.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import bd.settings.R
import bd.styles.MiySectionHeader

@Suppress("TestOnly")
object ComposableSingletonsSettingsKt {
	/**
	 * It captures no state, so the same object can be reused wherever it is passed.
	 */
	internal var lambda_1: @Composable LazyItemScope.() -> Unit = { LoadingSectionItem() }

	internal var lambda_2: @Composable LazyItemScope.() -> Unit = { MiySectionHeader(R.string.settings_section_header_settings) }
}
