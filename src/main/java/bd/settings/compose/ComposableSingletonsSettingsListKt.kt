/*
 * Holds four shared lazy-list item lambdas: three call BlankItem with no arguments, and one shows
 * the test-options hint.
 */
package bd.settings.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import bd.settings.R
import bd.styles.ListItemHint

@Suppress("TestOnly")
object ComposableSingletonsSettingsListKt {
	internal var lambda_1: @Composable LazyItemScope.() -> Unit = { BlankItem() }

	/**
	 * MaterialTheme.colors.secondaryVariant is read at composition time, so the hint color follows
	 * whichever theme is active.
	 */
	internal var lambda_2: @Composable LazyItemScope.() -> Unit = { ListItemHint(R.string.settings_test_options, MaterialTheme.colors.secondaryVariant) }

	internal var lambda_3: @Composable LazyItemScope.() -> Unit = { BlankItem() }

	internal var lambda_4: @Composable LazyItemScope.() -> Unit = { BlankItem() }
}
