package io.mimi.sdk.ux.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/** The colour the context's theme gives the attribute. */
@ColorInt
fun colorForAttribute(context: Context, @AttrRes attr: Int): Int = TypedValue().let {
    // With resolveRefs true, a reference is followed to its final value.
    context.theme.resolveAttribute(attr, it, true)
    // A colour resource gives a resourceId to load; a literal colour sits in data with resourceId
    // 0.
    if (it.resourceId != 0) context.getColor(it.resourceId) else it.data
}

@JvmName("colorForAttributeExt")
@ColorInt
fun Context.colorForAttribute(@AttrRes attr: Int): Int = colorForAttribute(this, attr)

/** dp to pixels on this device. */
fun getPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

/** Opens the user's email app (inbox); onOpened runs when one was started. */
fun Context.openDefaultEmailApp(onOpened: () -> Unit) {
    // NEW_TASK lets a non-activity context start it.
    val intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        // onOpened runs only after startActivity returned. With no email app, the exception is
        // swallowed and nothing runs.
        startActivity(intent); onOpened()
    } catch (e: ActivityNotFoundException) {
    }
}
