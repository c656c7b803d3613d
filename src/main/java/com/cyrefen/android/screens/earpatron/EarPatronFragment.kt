/*
 * Shows a sound-dose percentage on one screen in three ways: a number tinted by ColorHelper, a
 * two-part status sentence whose second half is bold, and an EarPatronView chart built from a list
 * of fractions. onActivityCreated injects the dependencies, gets the activity-scoped view model
 * and subscribes to its LiveData. onResume then asks the view model to reload. Each emitted model
 * passes through handleState into the text and chart views. The two text views stay invisible
 * until a percentage arrives. An info dialog opens from an icon and is kept in a field so
 * onDestroy can close it.
 */
package com.cyrefen.android.screens.earpatron

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.cyrefen.android.R
import com.cyrefen.android.application.CyrefenApplication
import com.cyrefen.android.customviews.HTMLTextView
import com.cyrefen.android.customviews.TitleTextView
import com.cyrefen.android.dialog.EarPatronInfoDialogHelper
import com.cyrefen.android.tracking.TrackingManager
import bd.earpatron.ui.ColorHelper
import bd.earpatron.ui.EarPatronView

import javax.inject.Inject

class EarPatronFragment : Fragment() {

    @Inject
    lateinit var tracker: TrackingManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

	private lateinit var mViewModel: EarPatronViewModel
    /**
     * Holds the most recently created info dialog so onDestroy can close it; each tap on the info
     * icon replaces it.
     */
    private var mInfoDialog: AlertDialog? = null

    private val mEarpatronObserver = Observer<EarPatronViewModel.EarPatronModel> {
        handleState(it)
    }

    companion object {

        val TAG: String = EarPatronFragment::class.java.simpleName

        fun newInstance(): EarPatronFragment {
            return EarPatronFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_earpatron, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // INVISIBLE rather than GONE keeps the space reserved in the layout, so the screen does
        // not shift when updateEarpatronValue later reveals these views.
        view.findViewById<TitleTextView>(R.id.ear_patron_percent_status_text_view).visibility = View.INVISIBLE
        view.findViewById<HTMLTextView>(R.id.ear_patron_status_value_html_text_view).visibility = View.INVISIBLE
        view.findViewById<ImageView>(R.id.view_tab_ear_patron_info).setOnClickListener {
            showInfoDialog()
        }

    }

    override fun onResume() {
        super.onResume()
        // mViewModel is assigned in onActivityCreated, which the lifecycle runs before onResume;
        // every return to the screen requests fresh data, and the result arrives through
        // mEarpatronObserver.
        mViewModel.getEarPatronData()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.let {
            (it.application as CyrefenApplication).appComponent.inject(this)
            // Scoped to the activity, so the same view model instance is returned for as long as
            // that activity lives, including when this fragment is recreated.
            mViewModel =
                    ViewModelProviders.of(it, viewModelFactory)[EarPatronViewModel::class.java]
            // With the fragment as lifecycle owner, updates are delivered only while it is at
            // least started.
            mViewModel.dataSource.observe(this, mEarpatronObserver)
			tracker.trackUiElementView(it, "tab_statistics", TAG)
        }
    }

    /**
     * Closes an info dialog that is still showing so it is not left on screen after the fragment
     * goes away.
     */
    override fun onDestroy() {
        mInfoDialog?.dismiss()

        super.onDestroy()
    }

    /**
     * A null percentage leaves the text views as they were, or still hidden, but the chart is
     * redrawn anyway. Example: full-circle values [0.4, 1.3, 0.9] become [0.4, 1.0, 0.9]; values
     * below zero pass through unchanged.
     */
    private fun handleState(state: EarPatronViewModel.EarPatronModel) {
        state.percentage?.let { updateEarpatronValue(it) }
        // values above 1 are capped at 1
        drawEarpatronFlower(state.getFullCircle().map { if (it > 1) 1F else it }.toFloatArray())
    }

    private fun showInfoDialog() {
        Log.v(TAG, "Show Info dialog")
        context?.let { context ->
            EarPatronInfoDialogHelper(context).apply {
                gotItButtonClickListener {
                    dialog?.dismiss()
                }
                mInfoDialog = create()
                mInfoDialog?.show()
            }
        }
    }

    /**
     * The input is a fraction. For example, 0.423 becomes a percent of 42.3, which selects the
     * 25_to_50 message pair and shows 42.3%. String.format uses the default locale, so the decimal
     * separator can differ between devices.
     */
    private fun updateEarpatronValue(input: Float) {
        val percent = input * 100
        val keyMessage = getFormattedText(percent)
        val percentColor = ColorHelper.getHeatMapColorForValue(percent)

        val valueText = String.format("%.1f", percent) + "%"

        val earPatronStatusHTMLTextView = requireView().findViewById<HTMLTextView>(R.id.ear_patron_status_value_html_text_view)
        earPatronStatusHTMLTextView.text = keyMessage
        earPatronStatusHTMLTextView.visibility = View.VISIBLE
        requireView().findViewById<TitleTextView>(R.id.ear_patron_percent_status_text_view).text = valueText

        requireView().findViewById<TitleTextView>(R.id.ear_patron_percent_status_text_view)
            .setTextColor(percentColor)
        requireView().findViewById<TitleTextView>(R.id.ear_patron_percent_status_text_view).visibility =
            View.VISIBLE
    }

    private fun drawEarpatronFlower(values: FloatArray) {
        val earpatronView = requireView().findViewById<EarPatronView>(R.id.view_statistic_ear_patron_view)
        earpatronView.updateData(values)
    }

    /**
     * Joins the two band texts and wraps the second one in a bold tag, giving a plain lead-in
     * followed by an emphasized phrase.
     */
    private fun getFormattedText(floatValue: Float): Spanned {
        val soundDoseTextFirstFraction = getSoundDosageTextFirstFraction(floatValue)
        val soundDoseTextSecondFraction = getSoundDosageTextSecondFraction(floatValue)

        // The Html.fromHtml overload that takes flags exists from API 24; older devices use the
        // single-argument form.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(soundDoseTextFirstFraction + "<b>" + soundDoseTextSecondFraction + "</b>", Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(soundDoseTextFirstFraction + "<b>" + soundDoseTextSecondFraction + "</b")
        }
    }

    /**
     * toInt truncates toward zero, so 24.9 counts as 24. Each nested level takes its outer branch
     * when the value lies outside one band and falls to else when it lies inside: 30 gives
     * 25_to_50, 60 gives 50_to_75, 80 gives 75_to_95, 97 gives 95_to_100, 100 and above gives
     * 100_to_max, and anything below 25, negatives included, gives 0_to_25.
     */
    private fun getSoundDosageTextFirstFraction(value: Float): String {
        val intValue = value.toInt()

        val resourceId = when {
            25 > intValue || 50 <= intValue -> when {
                50 > intValue || 75 <= intValue -> when {
                    75 > intValue || 95 <= intValue -> when {
                        95 > intValue || 100 <= intValue -> when {
                            100 > intValue || Int.MAX_VALUE <= intValue -> {
                                R.string.home_screen_earpatron_text_0_to_25
                            }
                            else -> R.string.home_screen_earpatron_text_100_to_max
                        }
                        else -> R.string.home_screen_earpatron_text_95_to_100
                    }
                    else -> R.string.home_screen_earpatron_text_75_to_95
                }
                else -> R.string.home_screen_earpatron_text_50_to_75
            }
            else -> R.string.home_screen_earpatron_text_25_to_50
        }
        return getString(resourceId)
    }

    /**
     * Uses exactly the same band selection as getSoundDosageTextFirstFraction but returns the bold
     * strings, so both halves of the sentence always come from the same band.
     */
    private fun getSoundDosageTextSecondFraction(value: Float): String {
        val intValue = value.toInt()

        val resourceId = when {
            25 > intValue || 50 <= intValue -> when {
                50 > intValue || 75 <= intValue -> when {
                    75 > intValue || 95 <= intValue -> when {
                        95 > intValue || 100 <= intValue -> when {
                            100 > intValue || Int.MAX_VALUE <= intValue -> {
                                R.string.home_screen_earpatron_text_0_to_25_bold
                            }
                            else -> R.string.home_screen_earpatron_text_100_to_max_bold
                        }
                        else -> R.string.home_screen_earpatron_text_95_to_100_bold
                    }
                    else -> R.string.home_screen_earpatron_text_75_to_95_bold
                }
                else -> R.string.home_screen_earpatron_text_50_to_75_bold
            }
            else -> R.string.home_screen_earpatron_text_25_to_50_bold
        }
        return getString(resourceId)
    }
}
