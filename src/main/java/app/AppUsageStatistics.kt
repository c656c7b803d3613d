package app

import bd.headphone.gaia.GaiaData
import com.google.gson.Gson

/** Statistics builds only: the headphone's usage statistics, as the settings screen reads them, to Slack. */
class AppUsageStatistics(private val slack: AppSlackActions, private val gson: Gson) {
    /**
     * The whole list is posted as one JSON array text.
     */
    fun report(statistics: List<GaiaData.Statistics>) = slack.post(gson.toJson(statistics))
}
