/*
 * Default border width: one dp, created lazily on first use.
 */
package bd.styles

import androidx.compose.ui.unit.Dp

public object BorderWidth {
    public val Default: Dp by lazy { Dp(1f) }
}
