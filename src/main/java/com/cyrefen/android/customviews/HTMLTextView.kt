package com.cyrefen.android.customviews

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text given as HTML (a Spanned) whose links can be followed.
 */
class HTMLTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        // Without LinkMovementMethod, taps on URL spans are not followed and the links do nothing.
        movementMethod = LinkMovementMethod.getInstance()
    }
}
