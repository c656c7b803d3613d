/*
 * Shows one remote function's explanation page inside a pager: createInstance stores the function
 * and pager position in the arguments, and lazy properties read them back. Once the activity
 * exists, the fragment injects its factory, fetches the activity-scoped
 * DeviceTouchSettingsViewModel, and observes its scroll state. Title and subtitle come from the
 * function's string resources. Pages whose title is neither play/pause nor start/stop get a faded
 * title and a hidden subtitle. When scrolling turns IDLE, a page with a visible subtitle loads its
 * function's animation into the activity's Lottie view and plays it.
 */
package com.cyrefen.android.screens.touch.explanation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieAnimationView
import com.cyrefen.android.R
import com.cyrefen.android.application.CyrefenApplication
import com.cyrefen.android.screens.touch.DeviceTouchSettingsViewModel
import com.cyrefen.android.screens.touch.RemoteFunction
import javax.inject.Inject

class FunctionExplanationFragment : Fragment() {

    companion object {

        private const val FUNCTION_KEY = "function"
        private const val POSITION_KEY = "position"

        /**
         * Passing data through arguments, not a constructor, lets the system rebuild the fragment
         * with the same function and position.
         */
        fun createInstance(function: RemoteFunction, position: Int): FunctionExplanationFragment {
            val myFragment = FunctionExplanationFragment()

            val args = Bundle()
            args.putSerializable(FUNCTION_KEY, function)
            args.putSerializable(POSITION_KEY, position)

            myFragment.arguments = args

            return myFragment
        }
    }

    private val TAG = FunctionExplanationFragment::class.java.simpleName
    private lateinit var mSharedViewModel: DeviceTouchSettingsViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val positionInViewPager: Int by lazy { arguments!!.getInt(POSITION_KEY) }
    /**
     * Resolved on first use, so arguments must already be set, as createInstance does.
     */
    private val mFunction: RemoteFunction by lazy { arguments?.getSerializable(FUNCTION_KEY) as RemoteFunction }
    /**
     * Resolved on every access through getString, so the fragment must be attached when this is
     * read.
     */
    private val mTitle: String
        get() = getString(mFunction.titleRes)
    private val mSubtitle: String
        get() = getString(mFunction.subtitleRes)

    /**
     * Kept in a field so the same observer instance is registered with the LiveData for this
     * fragment's lifecycle.
     */
    private val mObserver = Observer<TouchExplanationScrollState> { state ->
        onScrollStateChanged(state)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.apply {
            ((application) as CyrefenApplication).appComponent.inject(this@FunctionExplanationFragment)
            // Scoping to the activity hands every page the same view model instance, so all pages
            // share one scroll state.
            mSharedViewModel = ViewModelProviders
                .of(this, viewModelFactory)
                .get(DeviceTouchSettingsViewModel::class.java)

            mSharedViewModel.scrollStateSource.observe(this@FunctionExplanationFragment, mObserver)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_home_touch_explainded,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.touch_explained_text_view)!!.text = mTitle
        requireView().findViewById<TextView>(R.id.touch_explained_subtitle_text_view)!!.text = mSubtitle

        // The check compares resolved text, so pages are matched by their displayed title string.
        if (mTitle != getString(R.string.view_touch_explanation_title_play_pause)
            && mTitle != getString(R.string.view_touch_remote_title_start_stop)
        ) {
            requireView().findViewById<TextView>(R.id.touch_explained_text_view)!!
                .setTextColor(resources.getColor(R.color.colorMiyTouchFadedText, null))
            requireView().findViewById<TextView>(R.id.touch_explained_subtitle_text_view)!!
                .visibility = View.INVISIBLE
        }
    }

    /**
     * Only IDLE has an effect; DRAGGING and SETTLING are ignored.
     */
    private fun onScrollStateChanged(state: TouchExplanationScrollState) {
        when (state) {
            TouchExplanationScrollState.IDLE -> {
                startAnimation()
            }
            TouchExplanationScrollState.DRAGGING -> {
            }
            TouchExplanationScrollState.SETTLING -> {
            }
        }
    }

    private fun startAnimation() {
        val currentTextView = requireView().findViewById<TextView>(R.id.touch_explained_subtitle_text_view)
        // A hidden subtitle marks a page that must not animate, so those pages return early.
        if (currentTextView == null || !(currentTextView.visibility == View.VISIBLE)) {
            return
        }

        // The animation view belongs to the activity layout, so every qualifying page drives that
        // same shared view; safe calls skip it if absent.
        val loadingAnimationView = activity!!.findViewById<LottieAnimationView>(R.id.loadingAnimation)
        loadingAnimationView?.setAnimation(mFunction.animationRes)
        loadingAnimationView?.playAnimation()
    }
}
