/*
 * Sets up a ViewPager2 found by id: it installs a new adapter, lets the caller fill it, selects
 * the start page and reports selections. The page-change callback keeps scheduling a 100 ms
 * main-thread timer that calls forceSettle. It drops that timer once the pager is idle, so a page
 * left mid-settle is snapped into place.
 */
package bd.touchsettings.ui

import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import bd.touchsettings.R
import bd.utils.AutoDisposeRx
import bx.extension.on
import bx.logging.Log
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit

inline fun <T: RecyclerView.ViewHolder, A: RecyclerView.Adapter<*>> View.pager(
    @IdRes viewId: Int = R.id.pager,
    crossinline createAdapter: () -> A,
    crossinline updateAdapter: A.() -> Unit,
    selectedItem: Int,
    noinline onSelected: ViewPager2.(Int) -> Unit
): ViewPager2 = on(viewId) {
    adapter = createAdapter()
    // Timers are registered under the key forceSettle, which lets the idle state dispose them by
    // that key.
    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(), AutoDisposeRx by AutoDisposeRx() {
        // Schedules a short delayed nudge so the pager settles on a page
        private fun forceSettle() {
            Completable.timer(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = Log::error,
                    onComplete = { this@on.forceSettle() }
                ).apply { autoDispose("forceSettle") }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            forceSettle()
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            this@on.onSelected(position)
            forceSettle()
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            when (state) {
                ViewPager2.SCROLL_STATE_IDLE -> dispose("forceSettle")
                else -> forceSettle()
            }
        }
    })
    // This cast is unchecked. It holds because adapter was set just above from createAdapter,
    // which returns A.
    @Suppress("UNCHECKED_CAST")
    (adapter as A).updateAdapter()
    // The page is selected last, after the adapter has been filled, so the pager has items to
    // select.
    currentItem = selectedItem
}

/**
 * Ends a page change that stopped half way: a pager still settling is put on its current page.
 */
fun ViewPager2.forceSettle() {
    // Jumping to the same item without animation ends the settle at once. Idle or dragged pagers
    // are left alone.
    if (scrollState == ViewPager2.SCROLL_STATE_SETTLING) setCurrentItem(currentItem, false)
}
