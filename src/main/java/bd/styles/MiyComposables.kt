/*
 * Shared Compose building blocks for the app's screens: spacers, text styles, dividers, icons,
 * menu rows and loading indicators, most of them wrapping one Material or Lottie widget with
 * preset theme colors, typography and spacing from Spacing, Padding and CornerSize. Overloads
 * taking an Int label resolve the string resource and then draw or delegate, and the
 * label-and-icon MenuItem builds on the slot-based MenuItem. No state is kept between calls.
 */
package bd.styles

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

@Composable
fun RowScope.Pusher() {
    // weight(1f) takes all leftover width in the Row, pushing every child after it to the far end,
    // which is why this is a RowScope extension.
    Spacer(modifier = Modifier.weight(1f))
}

@Composable
fun ContentSpacer() {
    Spacer(modifier = Modifier.size(Spacing.content))
}

@Composable
fun InnerSpacer() {
    Spacer(modifier = Modifier.size(Spacing.inner))
}

@Composable
fun LoadingAnimation(
    context: Context,
    anim: String = "anim/LoaderSettings.json"
) {
    // The factory only creates the view; looping, merge-path rendering, the asset path and
    // playback are set in update, which Compose runs after creation.
    AndroidView(
        factory = { LottieAnimationView(context) },
        modifier = Modifier.paddingContentBig(),
        update = {
            it.repeatCount = LottieDrawable.INFINITE
            it.enableMergePathsForKitKatAndAbove(true)
            it.setAnimation(anim)
            it.playAnimation()
        }
    )
}

@Composable
fun MenuItem(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    outerPadding: PaddingValues = PaddingValues(
        horizontal = Padding.contentH,
        vertical = Padding.contentV
    ),
    innerPadding: PaddingValues = PaddingValues(
        horizontal = Padding.contentBigH,
        vertical = Padding.contentBigV
    ),
    content: @Composable RowScope.() -> Unit
) {
    val shape = RoundedCornerShape(CornerSize.Default)
    // Modifier order matters: outer padding sits outside the clip, so taps and the ripple cover
    // only the rounded background; inner padding then insets the content inside it.
    Row(
        modifier = modifier
            .padding(outerPadding)
            .clip(shape)
            .let {
                // clickable is added only when onClick is given, so rows without an action get no
                // ripple or click semantics.
                if (onClick != null) {
                    it.clickable(onClick = onClick)
                } else {
                    it
                }
            }
            .background(MaterialTheme.colors.background, shape = shape)
            .padding(innerPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}

@Composable
fun MiyIcon(
    iconRes: Int,
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    tint: Color = MaterialTheme.colors.primary,
    onClick: (() -> Unit)? = null
) {
    // A null contentDescription marks the icon as decorative for accessibility services.
    Icon(
        painterResource(id = iconRes),
        contentDescription = null,
        modifier = modifier
            .size(size)
            .let {
                // clickable comes after size, so the tap area equals the icon size, 24dp by
                // default.
                if(onClick != null) {
                    it.clickable(onClick = onClick)
                } else {
                    it
                }
            },
        tint = tint
    )
}

@Composable
fun MenuSpacer() {
    Spacer(modifier = Modifier.size(Spacing.menu))
}

@Composable
fun Caption(label: Int, color: Color = Color.Unspecified) {
    // Only the color is forwarded; modifier and textAlign keep their defaults.
    Caption(stringResource(label), color = color)
}

@Composable
fun Caption(
         label: String,
         modifier: Modifier = Modifier,
         color: Color = Color.Unspecified,
         textAlign: TextAlign = TextAlign.Start
) {
    Text(
        text = label,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        style = MaterialTheme.typography.caption
    )
}

@Composable
fun Overline(label: Int, color: Color = MaterialTheme.colors.onSurface) {
    // This overload always passes a color, defaulting to onSurface, so the onBackground default of
    // the String version applies only to direct callers.
    Overline(stringResource(label), color)
}

@Composable
fun Overline(label: String,
                color: Color = MaterialTheme.colors.onBackground
) {
    Text(
        text = label,
        color = color,
        style = MaterialTheme.typography.overline
    )
}

@Composable
fun TableLabel(
    label: Int,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.onSurface,
    textAlign: TextAlign = TextAlign.Center
) {
    // Kotlin's uppercase() ignores the device locale, so the label is uppercased the same way in
    // every language.
    Text(
        text = stringResource(label).uppercase(),
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        style = MaterialTheme.typography.caption
    )
}

@Composable
fun InnerContent(
    content: @Composable () -> Unit
) {
    // contentColor makes Text inside default to onBackground unless it sets its own color.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .paddingContentBig(),
        color = MaterialTheme.colors.surfaceContentInner,
        contentColor = MaterialTheme.colors.onBackground,
        content = content
    )
}

@Composable
fun MiySectionHeader(label: Int, color: Color = MaterialTheme.colors.sectiontitle) {
    // The large top padding separates sections, while the smaller bottom padding keeps the header
    // close to its content.
    Text(
        text = stringResource(id = label),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = Padding.section,
                bottom = Padding.contentV
            ),
        color = color,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.subtitle1
    )
}

@Composable
fun MiyDivider(
    modifier: Modifier = Modifier
) {
    Divider(
        modifier = modifier,
        color = MaterialTheme.colors.surface
    )
}

/**
 * The 8dp vertical padding lives in the default modifier, so passing any modifier drops it unless
 * the caller adds padding again.
 */
@Composable
fun SpacedDivider(
    modifier: Modifier = Modifier.padding(vertical = 8.dp)
) {
    Divider(
        modifier = modifier,
        color = MaterialTheme.colors.surface
    )
}

@Composable
fun MiyText(label: Int) {
    Text(text = stringResource(label))
}

@Composable
fun SectionTitle(label: Int) {
    Text(
        text = stringResource(label),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.body1
    )
}

@Composable
fun MenuLabel(label: Int) {
    Text(
        text = stringResource(label),
        color = MaterialTheme.colors.menuitem,
        style = MaterialTheme.typography.body2
    )
}
/**
 * Unlike the Int overload, no color is set here, so the text takes the surrounding content color
 * rather than menuitem.
 */
@Composable
fun MenuLabel(label: String) {
    Text(
        text = label,
        style = MaterialTheme.typography.body2
    )
}

@Composable
fun Busy(
    modifier: Modifier = Modifier
) {
    CircularProgressIndicator(
        modifier = modifier
            .size(16.dp)
    )
}

@Composable
fun MenuItem(
    label: Int,
    icon: Int? = null,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Uses the slot MenuItem's default outer and inner padding and always makes the row clickable.
    MenuItem(
        modifier = modifier,
        onClick = onClick
    ) {
        if(icon != null) {
            // Padding is applied inside the 24dp size, so the 8dp end gap is taken from that box,
            // leaving 16dp of width for the drawn icon.
            Icon(
                painterResource(icon), "icon",
                modifier = Modifier
                    .size(24.dp)
                    .padding(end = 8.dp),
                tint = MaterialTheme.colors.primary
            )
        }
        // fillMaxWidth lets the label take the rest of the row after the optional icon.
        Text(
            stringResource(label),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.onBackground
        )
    }
}
