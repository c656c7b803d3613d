/*
 * Makes a RecyclerView a horizontal list that snaps one card per fling, and sizes each card
 * against its parent.
 */
package io.mimi.sdk.ux.widget.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/** Horizontal card list that snaps one card at a time; a single card takes the full width. */
object SnappingCardLayoutManager {
    fun attachSnap(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        // PagerSnapHelper throws when a fling listener is already set, so a second call keeps the
        // existing one.
        if (recyclerView.onFlingListener == null) PagerSnapHelper().attachToRecyclerView(recyclerView)
    }

    fun adjustCard(view: View, position: Int, count: Int) {
        val parentWidth = (view.parent as? View)?.width ?: 0
        view.layoutParams = view.layoutParams.apply {
            // With a 1000 px wide parent and several cards, each card is 850 px wide; a single
            // card, or a parent not yet measured, fills the width.
            width = if (count <= 1 || parentWidth == 0) ViewGroup.LayoutParams.MATCH_PARENT else (parentWidth * 0.85f).toInt()
        }
    }
}
