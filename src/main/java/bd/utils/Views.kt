package bd.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes

/**
 * Inflates [layout] without a parent.
 */
fun Context.inflate(@LayoutRes layout: Int): View = LayoutInflater.from(this).inflate(layout, null, false)
