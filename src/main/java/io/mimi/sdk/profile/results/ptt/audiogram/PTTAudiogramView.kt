/*
 * Configures the shared audiogram view for pure-tone threshold results. It supplies fixed axis
 * ticks and localized axis labels. Each create method wraps one ear's current data point list and
 * the given transformer in a PttPlotter. Assigning leftEarData or rightEarData stores the list and
 * then triggers that ear's plot update.
 */
package io.mimi.sdk.profile.results.ptt.audiogram

import android.content.Context
import android.util.AttributeSet
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.results.ptt.audiogram.plotter.PttPlotter

internal class PTTAudiogramView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0,
                                                 defStyleRes: Int = 0
) : BaseAudiogramView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The ticks run from 80 down to 0, so the y axis in PlotBoundsTransformer treats its values as
     * inverted. Only the first and last ticks set the axis range.
     */
    override val yTicks: List<Tick> = listOf(
            Tick(80, highlightLine = false, displayPosition = false),
            Tick(60),
            Tick(40),
            Tick(20),
            Tick(0)
    )

    /**
     * Only 250 and 8000 bound the log-scaled x axis; 1500 is placed between them by the same
     * mapping.
     */
    override val xTicks: List<Tick> = context.run {
        listOf(
                Tick(250f, getString(R.string.mimi_flow_results_ptt_chart_Xaxis_label_1)),
                Tick(1500f, getString(R.string.mimi_flow_results_ptt_chart_Xaxis_label_2)),
                Tick(8000f, getString(R.string.mimi_flow_results_ptt_chart_Xaxis_label_3))
        )
    }

    override val fieldLabels = emptyList<Nothing>()
    override val xAxisLabel = context.getString(R.string.mimi_flow_results_ptt_chart_Xaxis_key)
    override val yAxisLabel = context.getString(R.string.mimi_flow_results_ptt_chart_Yaxis_key)

    override fun createLeftEarPlottable(transformer: PlotBoundsTransformer): Plottable = context.run {
        PttPlotter(transformer, leftEarData, getString(R.string.mimi_ear_label_left), leftEarStyle)
    }

    override fun createRightEarPlottable(transformer: PlotBoundsTransformer): Plottable = context.run {
        PttPlotter(transformer, rightEarData, getString(R.string.mimi_ear_label_right), rightEarStyle)
    }

    internal var leftEarData: List<MimiTestResults.PTTDataPoint> = emptyList()
        set(value) {
            // The field is stored before the update call because the plottable built for this ear
            // reads leftEarData.
            field = value
            updateLeftEarPlot()
        }

    internal var rightEarData: List<MimiTestResults.PTTDataPoint> = emptyList()
        set(value) {
            field = value
            updateRightEarPlot()
        }
}
