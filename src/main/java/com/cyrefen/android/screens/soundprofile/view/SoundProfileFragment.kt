/*
 * Shows a sound-profile screen whose buttons and slider turn user actions into SoundProfileIntent
 * values for a SoundProfileViewModel, and redraws itself from that ViewModel's SoundProfileState.
 * The ViewModel is obtained in onActivityCreated, after onViewCreated has already attached the
 * listeners, so the listeners only reach it once the user acts. Slider movement also starts a
 * background blur of a curve graphic. The blurred drawable reaches the image view through the
 * mBlur LiveData, and a new blur job cancels the one before it.
 */
package com.cyrefen.android.screens.soundprofile.view

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.cyrefen.android.R
import com.cyrefen.android.application.CyrefenApplication
import com.cyrefen.android.customviews.RoundCornerButton
import com.cyrefen.android.dialog.HearingProfileInfoDialogHelper
import com.cyrefen.android.screens.soundprofile.view.SoundProfileIntent.ChangeMixRatio
import com.cyrefen.android.screens.soundprofile.view.SoundProfileIntent.DisableSoundProfile
import com.cyrefen.android.screens.soundprofile.view.SoundProfileIntent.EnableSoundProfile
import com.cyrefen.android.screens.soundprofile.view.SoundProfileIntent.StartHearingTest
import com.cyrefen.android.screens.soundprofile.viewmodel.SoundProfileState
import com.cyrefen.android.screens.soundprofile.viewmodel.SoundProfileViewModel
import com.cyrefen.android.tracking.TrackingManager
import com.cyrefen.android.utils.BlurBuilder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class SoundProfileFragment : Fragment() {

    companion object {

        /**
         * Scale between the ViewModel's mix ratio and slider progress: a ratio of 0.42 is shown as
         * progress 42, and progress 42 is sent back as 0.42.
         */
        const val SEEK_BAR_MAX = 100

        val TAG = SoundProfileFragment::class.java.simpleName

        fun newInstance() = SoundProfileFragment()
    }

    /**
     * Looked up with the host activity as the store, so other callers in the same activity using
     * the same factory receive this same instance.
     */
    private lateinit var mViewModel: SoundProfileViewModel
    /**
     * Holds the last dialog built by onInfoClicked; each tap builds and shows a new one.
     */
    private var mInfoDialog: AlertDialog? = null

    @Inject
    lateinit var tracker : TrackingManager

    @Inject
    lateinit var viewModelFactory : ViewModelProvider.Factory

    // Fields and methods related to blurring of hearing profile graphic view
    private var createBlurDisposable : Disposable? = null
    /**
     * Hands finished drawables from updateBlurImage to imageUpdater; being observed with the
     * fragment as owner, values are only delivered while it is at least started.
     */
    private val mBlur = MutableLiveData<BitmapDrawable>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(TAG, "onCreateView")
        return inflater.inflate(R.layout.fragment_sound_profile_set, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Log.d(TAG, "onActivityCreated")
        super.onActivityCreated(savedInstanceState)

        // Injection has to run before the ViewModel lookup, since viewModelFactory and tracker are
        // lateinit and unset until then; with no activity, nothing here is set up.
        activity?.let {
            (it.application as CyrefenApplication).appComponent.inject(this)
            mViewModel = ViewModelProviders.of(it, viewModelFactory).get(SoundProfileViewModel::class.java)

            initObservers()

            tracker.trackUiElementView(it, "tab_sound_profile", TAG)
        }
    }

    private fun initObservers() {
        // Both handlers call requireView, which throws if a value arrives while the fragment has
        // no view.
        mViewModel.state.observe(this, mixRatioObserver)
        mBlur.observe(this, imageUpdater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Handlers only emit intents; the visible change comes back as a new state through
        // handleState.
        requireView().findViewById<RoundCornerButton>(R.id.enable_profile).setOnClickListener {
            mViewModel.onIntent(EnableSoundProfile)
        }
        requireView().findViewById<RoundCornerButton>(R.id.disable_profile).setOnClickListener {
            mViewModel.onIntent(DisableSoundProfile)
        }
        // onProgressChanged fires for drags and for the progress set in handleState, so the blur
        // follows both; only onStopTrackingTouch reports a ratio.
        requireView().findViewById<SeekBar>(R.id.sound_sensitivity_seek_bar).setOnSeekBarChangeListener(mSeekBarListener)
        requireView().findViewById<Button>(R.id.finish_hearing_test_button).setOnClickListener {
            mViewModel.onIntent(StartHearingTest)
        }
        requireView().findViewById<ImageView>(R.id.show_info_button).setOnClickListener { onInfoClicked() }
    }

    private fun onInfoClicked() {
        context?.let {
            HearingProfileInfoDialogHelper(it).apply {
                gotItButtonClickListener {
                    dialog?.dismiss()
                }
                mInfoDialog = create()
                mInfoDialog?.show()
            }
        }
    }

    private fun updateBlurImage(blur: Float) {
        // Decoded on the calling thread on every call, before the background work begins.
        val graphicCurveBitmap = BitmapFactory.decodeResource(resources, R.drawable.graphic_curve)

        // Disposing the previous job means only the latest slider position delivers an image.
        createBlurDisposable?.dispose()
        createBlurDisposable = SingleCreate<BitmapDrawable> { emitter ->
            val newImage = if (5f < blur && blur <= 25f) {
                context?.let {
                    BlurBuilder.blurWithScale(it, graphicCurveBitmap, blur)
                }
            } else if (0f < blur && blur <= 5f) {
                context?.let {
                    BlurBuilder.blur(it, graphicCurveBitmap, blur * 3)
                }
            } else {
                null
            }
            // A missing context also leaves newImage null, so the plain bitmap is emitted; a job
            // disposed meanwhile emits nothing.
            if (!emitter.isDisposed) {
                emitter.onSuccess(
                    BitmapDrawable(
                        resources, newImage ?: graphicCurveBitmap
                    )
                )
            }
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( Consumer { drawable ->
                mBlur.postValue(drawable)
            }, Consumer {
                // Failures are only logged, and the image view keeps its last drawable.
                Log.e(TAG, it.toString())
            })
    }

    private val imageUpdater = Observer<BitmapDrawable> {
        requireView().findViewById<ImageView>(R.id.graphic_curve_image_view).setImageDrawable(it)
    }

    private val mixRatioObserver = Observer<SoundProfileState> {
        handleState(it)
    }

    /**
     * Null fields leave their widgets untouched, so a state carrying one field updates only that
     * part.
     */
    private fun handleState(state: SoundProfileState) {
        Log.d(TAG, "handleState $state")
        state.mixRatio?.let {
            // toInt truncates, so a ratio of 0.427 becomes progress 42; this assignment also
            // triggers a blur update through mSeekBarListener.
            requireView().findViewById<SeekBar>(R.id.sound_sensitivity_seek_bar).progress = (it * SEEK_BAR_MAX).toInt()
        }
        state.soundProfileEnabled?.let {
            if(it) {
                displayProfileOnState()
            } else {
                displayProfileOffState()
            }
        }
    }

    private val mSeekBarListener = object: SimpleSeekBarChangeListener() {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            seekBar?.let {
                // Maps progress to blur strength: progress 0 gives 20, 60 gives 5, 70 gives 2.5,
                // and 80 or more gives 0 or less, which updateBlurImage treats as no blur.
                updateBlurImage((80f - (it.progress)) / 4)
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            seekBar?.let {
                // Sent only when a drag ends, so intermediate positions and programmatic changes
                // never reach the ViewModel.
                mViewModel.onIntent(ChangeMixRatio(it.progress.toFloat() / SEEK_BAR_MAX))
            }
        }
    }

    /**
     * When the profile is on, the switcher shows the disable button, so the visible button offers
     * the opposite action.
     */
    private fun displayProfileOnState() {
        requireView().findViewById<ViewSwitcher>(R.id.button_switcher).displayedChild = requireView().findViewById<ViewSwitcher>(R.id.button_switcher).indexOfChild(requireView().findViewById<RoundCornerButton>(R.id.disable_profile))
        setAlpha(1f)
        requireView().findViewById<SeekBar>(R.id.sound_sensitivity_seek_bar).isEnabled = true
    }

    private fun displayProfileOffState() {
        requireView().findViewById<ViewSwitcher>(R.id.button_switcher).displayedChild = requireView().findViewById<ViewSwitcher>(R.id.button_switcher).indexOfChild(requireView().findViewById<RoundCornerButton>(R.id.enable_profile))
        requireView().findViewById<SeekBar>(R.id.sound_sensitivity_seek_bar).isEnabled = false
        // Half opacity on the graphic, slider and slow_text_view marks them as inactive while the
        // slider is disabled.
        setAlpha(0.5f)
    }

    private fun setAlpha(alpha : Float) {
        requireView().findViewById<ImageView>(R.id.graphic_curve_image_view).alpha = alpha
        requireView().findViewById<SeekBar>(R.id.sound_sensitivity_seek_bar).alpha = alpha
        requireView().findViewById<TextView>(R.id.slow_text_view).alpha = alpha
    }

}
