package app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import bd.headphone.BdHeadphone
import bd.headphone.MetaDataRepository
import bx.system.ui.Activities

/** Opens the selected headphone's manual (a PDF under the base URL of the "global" preference [URL]) in the browser. */
class AppOpenManual(private val activities: Activities, private val metaData: MetaDataRepository) {

    /**
     * Blocks until the selected headphone is emitted; with none selected, nothing opens.
     */
    fun openManual(): Unit? = activities.withActivity { activity ->
        metaData.selected.blockingFirst().valueOrNull()?.let { openManual(activity, it) }
    }

    fun openManual(activity: Activity, headphone: BdHeadphone) {
        val base = activity.getSharedPreferences("global", Context.MODE_PRIVATE).getString(URL, null) ?: "https://www.example.com/manuals/"
        // The name is URL-encoded before concatenation, so the base must end with a slash.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(base + Uri.encode(headphone.name) + ".pdf")))
    }

    companion object {
        const val URL = "AppOpenManual.URL"
    }
}
