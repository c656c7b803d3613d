/*
 * Shows a headphone's touch settings: a sensitivity seek bar tied to an activity-scoped view
 * model, a wireframe image, an optional description and a carousel of function explanations.
 * newInstance stores the headphone in the arguments, and the layout, image, description and
 * function list are all picked from its type, so a missing or unknown headphone throws on first
 * use. Dragging the seek bar sends its progress times ten to the view model, and the observed
 * value comes back divided by ten. Pager events flow through the inner adapter, which reports
 * scroll states to the view model and schedules the next automatic advance each time scrolling
 * settles.
 */
package com.cyrefen.android.screens.touch

import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.cyrefen.android.R
import com.cyrefen.android.application.CyrefenApplication
import com.cyrefen.android.bluetooth.data.headphone.BdHeadphone
import com.cyrefen.android.screens.touch.explanation.FunctionExplanationFragment
import com.cyrefen.android.screens.touch.explanation.TouchExplanationScrollState
import com.cyrefen.android.tracking.TrackingManager

import javax.inject.Inject

/**
 * Meant to be built through newInstance, since every headphone-dependent value reads the argument
 * it writes.
 */
class DeviceTouchSettingsFragment : Fragment() {

    companion object {
        private val TAG = DeviceTouchSettingsFragment::class.java.simpleName
        /**
         * Delay before the carousel advances on its own, counted again from each point where the
         * pager becomes idle.
         */
        private var SCROLL_AFTER_MS: Long = 5000
        private const val SCROLL_SPEED = 900
        /**
         * Lives in the companion, so the carousel position is shared by every instance of this
         * fragment and outlives view recreation; the page listener and the adapter both write it,
         * and autoNext advances from it.
         */
        var currentPosition = 0
        const val HEADPHONE_KEY = "headphone"

        /**
         * The headphone goes in as a Parcelable under HEADPHONE_KEY, so it comes back with the
         * arguments when the system recreates the fragment.
         */
        fun newInstance(headphone: BdHeadphone): DeviceTouchSettingsFragment {
            return DeviceTouchSettingsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(HEADPHONE_KEY, headphone)
                }
            }
        }
    }

    private lateinit var mViewModel: DeviceTouchSettingsViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var mTracker: TrackingManager

    /**
     * Looked up on every access; it yields null when there is no view or the inflated layout has
     * no view with this id, so callers use safe calls.
     */
    private val seekBar: SeekBar?
        get() = view?.findViewById<SeekBar>(R.id.sensitivity_seek_bar)
    /**
     * Unlike seekBar, this and wireFrame force the view and throw if read before onCreateView
     * returns or after the view is destroyed.
     */
    private val touchExplanationViewPager: ViewPager
        get() = view!!.findViewById<ViewPager>(R.id.touch_explained_view_pager)
    private val wireFrame: ImageView
        get() = view!!.findViewById<ImageView>(R.id.headphone_wireframe_image_view)
    /**
     * Null when the fragment was created without arguments; the type checks below then fall to
     * their else branches.
     */
    internal val headphone: BdHeadphone? by lazy {
        arguments?.getParcelable<BdHeadphone>(HEADPHONE_KEY)
    }
    /**
     * Built once per fragment instance and kept across view recreation; it creates its pages
     * through the child fragment manager.
     */
    private val mPageAdapter: TouchExplanationFragmentPagerAdapter by lazy {
        Log.i(TAG, "creating new page adapter")
        TouchExplanationFragmentPagerAdapter()
    }

    private val mObserver = Observer<Int> { integer ->
        updateSensitivityValueViews(integer)
    }

    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // Seek bar steps are tenths of the stored value, so progress 7 is sent as 70. Only the
            // final position on release is sent, not each intermediate change.
            mViewModel.onChangeSensitivityValue(seekBar.progress * 10)
        }
    }

    /**
     * First read by onCreateView; a null headphone or any other subtype throws there, before any
     * view exists.
     */
    private val layoutRes: Int by lazy {
        when (headphone) {
            is BdHeadphone.LagoonAnc,
            is BdHeadphone.Amiron,
            is BdHeadphone.Aventho -> R.layout.fragment_home_touch_settings
            is BdHeadphone.Xelento,
            is BdHeadphone.BlueByrd,
            is BdHeadphone.BlueByrdAnc -> R.layout.fragment_home_touch_settings_remote
            else -> throw Throwable("No Headphone")
        }
    }

    private val wireFrameImageRes: Int by lazy {
        when (headphone) {
            is BdHeadphone.LagoonAnc -> R.mipmap.touch_lagoon
            is BdHeadphone.BlueByrdAnc -> R.mipmap.touch_blue_byrd_anc
            is BdHeadphone.BlueByrd -> R.mipmap.touch_xelento
            is BdHeadphone.Xelento -> R.mipmap.touch_xelento
            is BdHeadphone.Amiron -> R.mipmap.touch_amiron
            is BdHeadphone.Aventho -> R.mipmap.touch_aventho
            else -> throw Throwable("No Headphone")
        }
    }

    /**
     * In the fragment lifecycle this runs after onViewCreated, so the view lifecycle owner already
     * exists here, and it runs well before the first automatic scroll reports to the view model.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Injection has to come first, because mTracker and viewModelFactory are unset until it
        // runs. Without an activity nothing is injected and mViewModel stays uninitialized.
        activity?.let { activity ->
            (activity.application as CyrefenApplication)
                    .appComponent
                    .inject(this)

            mTracker.trackUiElementView(activity, "tab_touch", TAG)

            mViewModel = ViewModelProviders.of(activity, viewModelFactory)
                    .get(DeviceTouchSettingsViewModel::class.java)
            // The view model is scoped to the activity, so sibling fragments share it. The
            // observer is tied to the view's lifecycle, so a recreated view gets the latest value.
            mViewModel.dataSource.observe(viewLifecycleOwner, mObserver)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The seek bar is looked up through the current view, so this has to run after onCreateView
        // has returned the view. A layout without the bar just leaves the listener unset.
        seekBar?.setOnSeekBarChangeListener(seekBarListener)
        initTouchExplanationView()
        wireFrame.setImageResource(wireFrameImageRes)

        // Only the three models that use the remote layout get a description; for the rest the
        // text view keeps whatever the layout sets.
        val headphoneDescriptionText: String? = when (headphone) {
            is BdHeadphone.Xelento -> getString(R.string.view_touch_description_xelento)
            is BdHeadphone.BlueByrd -> getString(R.string.view_touch_description_bluebyrd)
            is BdHeadphone.BlueByrdAnc -> getString(R.string.view_touch_description_bluebyrd_anc)
            else -> null
        }
        headphoneDescriptionText?.let { text -> view!!.findViewById<TextView>(R.id.touch_detailed_text_view).text = text }
    }

    /**
     * The listener is added before the adapter, so selection changes are forwarded from the start,
     * and autoNext is scheduled only once the adapter is attached.
     */
    private fun initTouchExplanationView() {
        view!!.findViewById<ViewPager>(R.id.touch_explained_view_pager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    mPageAdapter.pageScrollStateChanged(state)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    mPageAdapter.pageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    mPageAdapter.pageSelected(position)
                    currentPosition = position
                    updateSwipeIndicatorViews(position)
                }
            })
        touchExplanationViewPager.adapter = mPageAdapter
        // For any positive count this evaluates to 0: with 12 functions it is 6 - (6 % 12) = 0, so
        // the carousel starts on its first page.
        touchExplanationViewPager.setCurrentItem(
            (mPageAdapter.count / 2) - ((mPageAdapter.count / 2) % mPageAdapter.count)
        )
        // Starts the auto-scroll loop: each delayed advance ends in an idle state, which schedules
        // the next one.
        mPageAdapter.autoNext()

        val point = Point()
        // Fills point with the screen size in pixels; without an activity, point stays at 0,0 and
        // the padding becomes 0.
        activity?.windowManager?.defaultDisplay?.getSize(point)

        // A quarter of the width on each side leaves the middle half for the current page and lets
        // its neighbours show: on a 1080 px screen, 270 px padding per side and a 540 px page.
        val pixelOffset = (point.x * .25f).toInt()
        // Without this the padding area would clip the neighbouring pages instead of showing them.
        touchExplanationViewPager.clipToPadding = false
        touchExplanationViewPager.setPadding(pixelOffset, 0, pixelOffset, 0)
        touchExplanationViewPager.pageMargin = 10
    }

    private fun updateSensitivityValueViews(sensitivityValue: Int) {
        // Integer division maps the stored value back to a seek bar step: 75 and 70 both show as
        // 7.
        seekBar?.progress = sensitivityValue / 10
    }

    /**
     * Dims the title and hides the swipe indicator on every other page, then highlights the
     * selected one.
     */
    private fun updateSwipeIndicatorViews(position: Int) {
        val count = mPageAdapter.count
        for (i in 0..count) {
            if (position != i) {
                updateAnimationVisibility(i, View.INVISIBLE)
            }
        }
        updateAnimationVisibility(position, View.VISIBLE)
    }

    private fun updateAnimationVisibility(position: Int, visibility: Int) {
        // instantiateItem hands back the page fragment the child fragment manager already holds,
        // or builds one through getItem.
        val fragment = mPageAdapter.instantiateItem(touchExplanationViewPager, position) as Fragment
        // Pages whose views are not created yet are skipped and keep their layout styling.
        if (fragment.view == null) return
        val title = fragment.view!!.findViewById<TextView>(R.id.explanation_fragment_tap_title)
        val indicator = fragment.view!!.findViewById<TextView>(R.id.explanation_fragment_swipe_indicator)

        if (visibility == View.INVISIBLE) {
            // Passing null as the theme resolves the color from the resources alone.
            title.setTextColor(resources.getColor(R.color.colorMiyTouchFadedText, null))
            indicator.visibility = View.INVISIBLE
        } else {
            title.setTextColor(resources.getColor(R.color.colorMiyBlack, null))
            indicator.visibility = View.VISIBLE
        }
    }

    /**
     * Internal so the inner adapter can report pager state; it needs mViewModel, which
     * onActivityCreated sets.
     */
    internal fun fireScrollStateChanged(state: TouchExplanationScrollState) {
        mViewModel.onScrollStateChange(state)
    }

    inner class TouchExplanationFragmentPagerAdapter : FragmentPagerAdapter(childFragmentManager) {

        /**
         * Handler() binds to the looper of the thread that creates it, here the main thread during
         * view setup, so posted advances run there.
         */
        private var autoScrollHandler = Handler()

        /**
         * The order of each list is the order of pages in the carousel. Every supported model maps
         * to its own set, and a null or unknown headphone throws on first access.
         */
        private val mFunctions: List<RemoteFunction> by lazy {
            when(headphone) {
                is BdHeadphone.Amiron,
                is BdHeadphone.Aventho -> listOf(
                        RemoteFunction.StartStopMusic, RemoteFunction.NextTitle,
                        RemoteFunction.PreTitle, RemoteFunction.FastForward, RemoteFunction.Rewind,
                        RemoteFunction.VolumeUp, RemoteFunction.VolumeDown, RemoteFunction.AnswerStopCall,
                        RemoteFunction.RejectCall, RemoteFunction.CallVolumeUp, RemoteFunction.CallVolumeDown,
                        RemoteFunction.OpenAssistant
                )
                is BdHeadphone.BlueByrdAnc -> listOf(
                        RemoteFunction.StartStopMusicRemote, RemoteFunction.NextTitleRemote,
                        RemoteFunction.PreTitleRemote, RemoteFunction.FastForwardRemote,
                        RemoteFunction.RewindRemote, RemoteFunction.VolumeUpRemote,
                        RemoteFunction.VolumeDownRemote, RemoteFunction.OpenAssistantRemote,
                        RemoteFunction.AnswerStopCallRemote, RemoteFunction.RejectCallRemote,
                        RemoteFunction.CallVolumeUpRemote, RemoteFunction.CallVolumeDownRemote,
                        RemoteFunction.StartStopANCRemote, RemoteFunction.ANCVolumeUpRemote,
                        RemoteFunction.ANCVolumeDownRemote,
                        RemoteFunction.ANCCallVolumeUpRemote, RemoteFunction.ANCCallVolumeDownRemote
                )
                is BdHeadphone.BlueByrd -> listOf(
                        RemoteFunction.StartStopMusicRemote, RemoteFunction.NextTitleRemote,
                        RemoteFunction.PreTitleRemote, RemoteFunction.FastForwardRemote,
                        RemoteFunction.RewindRemote, RemoteFunction.VolumeUpRemote,
                        RemoteFunction.VolumeDownRemote, RemoteFunction.AnswerStopCallRemote,
                        RemoteFunction.RejectCallRemote, RemoteFunction.CallVolumeUpRemote,
                        RemoteFunction.CallVolumeDownRemote, RemoteFunction.OpenAssistantRemote
                )
                is BdHeadphone.Xelento -> listOf(
                        RemoteFunction.StartStopMusicRemote, RemoteFunction.NextTitleRemote,
                        RemoteFunction.PreTitleRemote, RemoteFunction.FastForwardRemote,
                        RemoteFunction.RewindRemote, RemoteFunction.VolumeUpRemote,
                        RemoteFunction.VolumeDownRemote, RemoteFunction.AnswerStopCallRemote,
                        RemoteFunction.RejectCallRemote, RemoteFunction.CallVolumeUpRemote,
                        RemoteFunction.CallVolumeDownRemote, RemoteFunction.OpenAssistantRemote
                )
                is BdHeadphone.LagoonAnc -> listOf(
                        RemoteFunction.StartStopMusic, RemoteFunction.NextTitle,
                        RemoteFunction.PreTitle, RemoteFunction.FastForward, RemoteFunction.Rewind,
                        RemoteFunction.VolumeUp, RemoteFunction.VolumeDown, RemoteFunction.AnswerStopCall,
                        RemoteFunction.RejectCall, RemoteFunction.CallVolumeUp, RemoteFunction.CallVolumeDown,
                        RemoteFunction.OpenAssistant
                )
                else -> throw Throwable("No headphone")
            }
        }

        /**
         * position % count wraps positions at or beyond the list size back onto it, so with 12
         * functions position 12 shows the first function; the raw position is passed along too.
         */
        override fun getItem(position: Int): Fragment = FunctionExplanationFragment.createInstance(
            mFunctions[position % count],
            position
        )

        /**
         * Equals the number of functions for this headphone; it is never zero, since the list
         * builder throws instead of returning an empty list.
         */
        override fun getCount(): Int = mFunctions.size

        /**
         * Schedules one advance after SCROLL_AFTER_MS. When it fires with the view gone it does
         * nothing; otherwise it bumps the shared position, reports DRAGGING, and smooth-scrolls
         * the pager to that position.
         */
        fun autoNext() {
            autoScrollHandler = Handler()
            autoScrollHandler.postDelayed({
                view?.let {
                    currentPosition++
                    fireScrollStateChanged(TouchExplanationScrollState.DRAGGING)
                    view!!.findViewById<ViewPager>(R.id.touch_explained_view_pager)
                        .setCurrentItem(currentPosition, true)
                }
            }, SCROLL_AFTER_MS)
        }

        /**
         * Maps ViewPager scroll states onto TouchExplanationScrollState values for the view model.
         */
        fun pageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager.SCROLL_STATE_IDLE -> {
                    fireScrollStateChanged(TouchExplanationScrollState.IDLE)
                    // Every settled scroll, by hand or automatic, starts the countdown to the next
                    // advance.
                    autoNext()
                }
                ViewPager.SCROLL_STATE_DRAGGING -> {
                    fireScrollStateChanged(TouchExplanationScrollState.DRAGGING)
                    // Runnables posted with postDelayed carry message code 0, so this drops the
                    // pending advance on the current handler while the user drags.
                    autoScrollHandler.removeMessages(0)
                }
                ViewPager.SCROLL_STATE_SETTLING -> {
                    fireScrollStateChanged(TouchExplanationScrollState.SETTLING)
                }
            }
        }

        /**
         * The scroll offsets are received but not used.
         */
        fun pageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        /**
         * Keeps the shared position in step with manual swipes, so the next automatic advance
         * continues from the page the user chose.
         */
        fun pageSelected(position: Int) {
            currentPosition = position
        }
    }
}
