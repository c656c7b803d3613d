package io.mimi.sdk.ux.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/** The SDK's number picker (year of birth). */
open class StyledNumberPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NumberPicker(context, attrs)
