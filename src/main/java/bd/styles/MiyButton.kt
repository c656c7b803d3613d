/*
 * Wraps Material Compose buttons in app-styled composables: a flat solid button, two text buttons
 * and an outlined button with a primary-colored border. Each overload that takes a @StringRes id
 * resolves it with stringResource during composition and forwards to the String overload, so the
 * look of a solid or outlined button is set in one place.
 */
package bd.styles

import androidx.annotation.StringRes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun MiySolidButton(
    @StringRes label: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    maxLines: Int = 1,
    onClick: () -> Unit = { },
) {
    // Every other argument is passed through unchanged.
    MiySolidButton(
        label = stringResource(label),
        modifier = modifier,
        enabled = enabled,
        maxLines = maxLines,
        onClick = onClick
    )
}

@Composable
fun MiySolidButton(
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    maxLines: Int = 1,
    onClick: () -> Unit = { },
) {
    // Elevation is fixed at 0 dp, so the solid button draws flat and shows no shadow in any state;
    // corners come from CornerSize.Default.
    Button(
        modifier = modifier,
        enabled = enabled,
        elevation = ButtonDefaults.elevation(0.dp),
        shape = RoundedCornerShape(CornerSize.Default),
        onClick = { onClick() }
    ) {
        // Labels longer than maxLines lines (one by default) are cut off with an ellipsis rather
        // than growing the button.
        Text(
            text = label,
            maxLines = maxLines,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
fun MiyTextButton(
    @StringRes label: Int,
    enabled: Boolean = true,
    primary: Boolean = true,
    onClick: () -> Unit,
) {
    TextButton(onClick = onClick, enabled = enabled) {
        // enabled wins over primary: primary and enabled gives the primary color, non-primary and
        // enabled gives onBackground, and any disabled button gives secondaryVariant whatever
        // primary is.
        val color =
            if (primary && enabled)
                MaterialTheme.colors.primary
            else
                if (enabled)
                    MaterialTheme.colors.onBackground
                else
                    MaterialTheme.colors.secondaryVariant
        Text(text = stringResource(label), color = color)
    }
}

/**
 * A call passing only label and onClick resolves to this overload, since Kotlin prefers the
 * candidate that needs no default values; it is always enabled and styles text through typography
 * rather than a color.
 */
@Composable
fun MiyTextButton(
    @StringRes label: Int,
    onClick: () -> Unit,
) {
    TextButton(onClick = onClick) {
        Text(
            text = stringResource(label),
            style = MaterialTheme.typography.buttonBorderless
        )
    }
}

@Composable
fun MiyOutlinedButton(
    label: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Copies the default outlined border and swaps only its brush for the theme's primary color,
    // so the width stays the default.
    OutlinedButton(
        modifier = modifier,
        onClick = onClick,
        border = ButtonDefaults.outlinedBorder
            .copy(brush = SolidColor(MaterialTheme.colors.primary))
    ) {
        Text(label)
    }
}

@Composable
fun MiyOutlinedButton(
    @StringRes label: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    MiyOutlinedButton(
        label = stringResource(label),
        modifier = modifier,
        onClick = onClick
    )
}
