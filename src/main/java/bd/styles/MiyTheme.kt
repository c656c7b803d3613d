/*
 * Supplies the app's Compose Material theme and small styling helpers. MiyTheme builds dark and
 * light palettes from color resources and a typography from one font family, turns off the
 * elevation overlay, then hands one palette and the typography to MaterialTheme. The extension
 * properties give named colors and text styles for lists, menus, sections and borderless buttons,
 * and the Modifier helpers apply the shared padding constants.
 */
package bd.styles

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Colors
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import bx.logging.Log

/**
 * remember caches the style at each call site, so the copy and the info log run once when that
 * site enters composition, not on every recomposition; the result is the button style at caption
 * font size.
 */
val Typography.buttonBorderless: TextStyle
	@Composable get() = remember { Log.info { "make buttonBorderless TextStyle" }; button.copy(fontSize = caption.fontSize) }

/**
 * Both helpers take their insets from the Padding constants, so changing those values changes
 * every caller.
 */
fun Modifier.paddingContent() = padding(horizontal = Padding.contentH, vertical = Padding.contentV)
fun Modifier.paddingContentBig() = padding(horizontal = Padding.contentBigH, vertical = Padding.contentBigV)

/**
 * Always transparent whatever the palette, so inner content shows the surface beneath it.
 */
val Colors.surfaceContentInner: Color get() = Color.Transparent

// These read the colors of the current theme rather than the receiver.
@get:Composable val Colors.listitem get() = MaterialTheme.colors.secondaryVariant
@get:Composable val Colors.listtitle get() = MaterialTheme.colors.secondaryVariant
@get:Composable val Colors.menuitem get() = MaterialTheme.colors.secondaryVariant
@get:Composable val Colors.sectiontitle get() = MaterialTheme.colors.onBackground

/**
 * Keeps the receiver's subtitle1 family and line height and changes only the size to 15sp.
 */
@get:Composable val Typography.listtitle get() = subtitle1.copy(fontSize = 15.sp)

@Composable fun MiyTheme(
	darkTheme: Boolean = isSystemInDarkTheme(),
	content: @Composable () -> Unit
) {
	Log.verbose { "make MiyTheme" }
	// Both palettes are built on every composition and only one is passed on; secondaryVariant is
	// the same gray in both, so the list and menu colors above match across themes.
	val darkColors = darkColors(
		primary = colorResource(R.color.miy_orange),
		primaryVariant = colorResource(R.color.miy_orange),
		secondary = colorResource(R.color.miy_black),
		secondaryVariant = colorResource(R.color.miy_gray_8A),
		background = colorResource(R.color.miy_gray_24),
		surface = colorResource(R.color.miy_gray_30),
		error = colorResource(R.color.miy_orange),
		onPrimary = colorResource(R.color.miy_white),
		onSecondary = colorResource(R.color.miy_gray_8A),
		onBackground = colorResource(R.color.miy_white),
		onSurface = colorResource(R.color.miy_gray_8A),
		onError = colorResource(R.color.miy_white),
	)
	val lightColors = lightColors(
		primary = colorResource(R.color.miy_orange),
		primaryVariant = colorResource(R.color.miy_orange),
		secondary = colorResource(R.color.miy_gray_30),
		secondaryVariant = colorResource(R.color.miy_gray_8A),
		background = colorResource(R.color.miy_white),
		surface = colorResource(R.color.miy_gray_F0),
		error = colorResource(R.color.miy_orange),
		onPrimary = colorResource(R.color.miy_white),
		onSecondary = colorResource(R.color.miy_gray_8A),
		onBackground = colorResource(R.color.miy_gray_24),
		onSurface = colorResource(R.color.miy_gray_24),
		onError = colorResource(R.color.miy_white),
	)

	// The regular face has the default Normal weight; other requested weights, such as Medium, are
	// matched by Compose to one of these four faces.
	val fonts = listOf(
		Font(R.font.mont_regular),
		Font(R.font.mont_black, FontWeight.Black),
		Font(R.font.mont_bold, FontWeight.Bold),
		Font(R.font.mont_book, FontWeight.Light)
	)

	val fontFamily = FontFamily(*fonts.toTypedArray())
	val defaultTypography = Typography(defaultFontFamily = fontFamily)

	//50-100-200   300-400   500 600 700   800 900
//   Light ------- Regular   Medium SemiBold Bold Black
	val MiyTypography1 = defaultTypography.copy(
		subtitle1 = defaultTypography.subtitle1.copy(lineHeight = 18.sp),
		subtitle2 = defaultTypography.subtitle2.copy(lineHeight = 18.sp),
		body1 = defaultTypography.body1.copy(lineHeight = 20.sp),
		body2 = defaultTypography.body2.copy(lineHeight = 18.sp),
		caption = defaultTypography.caption.copy(lineHeight = 16.sp)
	)

	// With no elevation overlay, dark-theme surfaces keep their exact surface color instead of
	// lightening as elevation rises.
	CompositionLocalProvider(
		LocalElevationOverlay provides null,
	) {
		MaterialTheme(
			colors = if (darkTheme) darkColors else lightColors,
			typography = MiyTypography1,
			content = content
		)
	}
}
