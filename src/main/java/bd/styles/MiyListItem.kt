/*
 * Compose building blocks for list rows. MiyListItem draws a full-width Surface with an optional
 * click handler and passes its content a RowScope, where ListItemValue and ListItemData use
 * weight(1f) to share the width left by unweighted siblings and show end-aligned, ellipsized text.
 * ListItemHint centres an inline icon and a caption in a Row, and ListItemTitle uses the listtitle
 * style. Each @StringRes overload resolves its text with stringResource and hands it to the String
 * overload, so the styling is defined only once.
 */
package bd.styles

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable fun ListItemHint(@StringRes label: Int, textColor: Color = MaterialTheme.colors.primary) {
	val string = stringResource( label )
	ListItemHint( string, textColor)
}

@Composable fun ListItemHint(label: String, textColor: Color = MaterialTheme.colors.primary) {
	Row(horizontalArrangement = Arrangement.SpaceAround,
		verticalAlignment = Alignment.CenterVertically ) {
		Pusher()
		MiyIcon(iconRes = R.drawable.icon_exclamation_mark_small, size = IconSize.Inline)
		InnerSpacer()
		Caption(label = label, color = textColor)
		Pusher()
	}
}

/**
 * Full-width list item: a [Surface] with a border that lays out [content] in a [Row].
 * @param modifier
 * @param fixedHeight
 * @param contentColor
 * @param backgroundColor
 * @param borderColor
 * @param onClick
 * @param content
 */
@SuppressLint("ModifierParameter")
@Composable fun MiyListItem(
	modifier : Modifier = Modifier,
	fixedHeight : Dp? = null,
	contentColor : Color = MaterialTheme.colors.onBackground,
	backgroundColor : Color = Color.Transparent,
	borderColor : Color = Color.Transparent,// == no border
	onClick : (() -> Unit)? = null,
	content : @Composable RowScope.() -> Unit // placed inside a Row
)
{
	// Modifiers run in order: width, then the optional height, then the click. For a fixed height,
	// heightIn bounds the later height call, so fixedHeight 200.dp ends up at 128.dp and a value
	// below Height.ListItem is raised to it. With null, the height follows the content.
	val modifier = modifier
		.fillMaxWidth()
		.let {
			if (fixedHeight == null) it else it
				.heightIn( min = Height.ListItem, max = 128.dp )
				.height( fixedHeight )
		}
		.let {
			// The click handler comes after the size modifiers, so the whole sized area responds
			// to taps. When onClick is null, no click handling is added.
			if (onClick == null) it else it
				.clickable( onClick = onClick )
		}

	Surface(
		modifier.border(
			width = BorderWidth.Default,
			color = borderColor,
			shape = MaterialTheme.shapes.small
		),
		color = backgroundColor,
		contentColor = contentColor,
		elevation = 0.dp // no shadow
	) {
		// Because the padding is inside the Surface, the padded margin is still part of the
		// clickable area.
		Row(
			modifier = Modifier.padding(
				horizontal = Padding.contentBigH,
				vertical = Padding.contentBigV
			),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically
		) {
			content()
		}
	}
}

@Composable
fun RowScope.ListItemValue(label: String, modifier: Modifier = Modifier) {
	// The text stays on one line and is cut with an ellipsis. Its weight makes it push toward the
	// row's end.
	Text(
		label, modifier.weight(1f),
		color = MaterialTheme.colors.primary, // TODO Better ListItemValue color!
		textAlign = TextAlign.End, overflow = TextOverflow.Ellipsis,
		maxLines = 1
	)
}

@Composable
fun RowScope.ListItemValue(@StringRes label : Int, modifier : Modifier = Modifier) {
	ListItemValue( stringResource( label ), modifier )
}

@Composable
fun RowScope.ListItemData(label: String, modifier: Modifier = Modifier, color: Color = MaterialTheme.colors.primary, style : TextStyle = LocalTextStyle.current ) {
	// Works like ListItemValue, but allows two lines and lets the caller set the color and style.
	Text(
		text = label,
		modifier = modifier.weight(1f),
		color = color,
		textAlign = TextAlign.End,
		overflow = TextOverflow.Ellipsis,
		maxLines = 2,
		style = style
	)
}

@Composable fun ListItemTitle(
	@StringRes label : Int,
	color : Color = MaterialTheme.colors.listtitle
) {
	ListItemTitle( stringResource( label ), color )
}

/**
 * Uses the listtitle entries from the theme's colors and typography.
 */
@Composable fun ListItemTitle(label: String, color: Color = MaterialTheme.colors.listtitle) {
	Text(
		text = label, color = color,
		style = MaterialTheme.typography.listtitle
	)
}
