package io.mimi.sdk.ux.flow.view

import android.view.View

/** One part (header, content or footer) of a step's screen, built by the flow over its container view. */
open class Section(val view: View)
