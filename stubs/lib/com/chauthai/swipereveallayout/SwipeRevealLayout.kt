// Stand-in for com.chauthai.swipereveallayout (JCenter, not served by the registry): a layout whose
// last child (the main view) covers the first (the actions) until open() or a swipe reveals them.
package com.chauthai.swipereveallayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import kotlin.math.abs

open class SwipeRevealLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var downX = 0f
    var isOpened = false
        private set
    private var lockDrag = false

    private val mainView get() = getChildAt(childCount - 1)
    private val secondaryView get() = getChildAt(0)

    /**
     * Both ignore animation and jump at once, where the library slides the view when it is true.
     */
    fun open(animation: Boolean) = moveTo(true)
    fun close(animation: Boolean) = moveTo(false)
    fun isClosed() = !isOpened
    fun setLockDrag(lock: Boolean) { lockDrag = lock }

    private fun moveTo(open: Boolean) {
        isOpened = open
        mainView?.translationX = if (open) -(secondaryView?.width ?: 0).toFloat() else 0f
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) downX = ev.x
        return !lockDrag && ev.action == MotionEvent.ACTION_MOVE && abs(ev.x - downX) > 24
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP && !lockDrag) moveTo(ev.x < downX)
        return true
    }
}
