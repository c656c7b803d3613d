/*
 * Shows a five-star rating dialog that reports the user's choice through a callback, plus a test
 * dialog that edits stored tracking preferences. In the rating dialog, a star tap stores the count
 * in a local variable, enables the positive button and toggles the contact or store text. Each of
 * the three buttons passes a Result and then dismisses. The test dialog's handlers remove or
 * overwrite keys with the AppRateApp prefix, or ask AppRateAppModule to show the prompt.
 */
package bd.apprateapp

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import bd.styles.button
import bd.styles.text
import bx.extension.enabled
import bx.extension.on
import bx.extension.setShowing
import bx.system.Clock
import bx.system.Preferences

class AppRateAppPrompt(
    private val prefs: Preferences,
    val clock: Clock
) {
    fun show(activity: Activity, it: (AppRateApp.Result) -> Unit) {
        // Last tapped star count, from 1 to 5. It stays null until a tap, and OK then reports 0.
        var stars: Int? = null

        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_rate_app, null)
        // Not cancelable, so back and outside taps do not close it; only the three buttons end the
        // dialog and send a result.
        val dialog = AlertDialog.Builder(activity)
            .setCancelable(false)
            .setView(view)
            .create()

        view.button(R.id.button_negative) {
            it(AppRateApp.Result.Never)
            dialog.dismiss()
        }

        view.button(R.id.button_neutral) {
            it(AppRateApp.Result.NotNow)
            dialog.dismiss()
        }

        view.button(R.id.button_positive) {
            it(AppRateApp.Result.OK(stars ?: 0))
            dialog.dismiss()
        }

        val contactView = view.text(R.id.rate_app_contact)
        contactView.setShowing(false)

        val storeView = view.text(R.id.rate_app_store)
        storeView.setShowing(false)

        val okButton = view.button(R.id.button_positive)
        okButton.enabled = false

        val rateStars = view.on(R.id.rate_app_stars) as ViewGroup
        // Repaints all five stars on every tap, so a lower rating clears stars a higher one
        // filled. For example, i=3 fills stars 0–2 and outlines 3–4. Ratings 1–3 show the contact
        // text and 4–5 show the store text.
        fun rateStars(i: Int) {
            stars = i
            okButton.enabled = true

            fun rateStar(s: Int) {
                rateStars.starAt(s).setImageResource(starDrawable(s, stars = i))
            }

            rateStar(0)
            rateStar(1)
            rateStar(2)
            rateStar(3)
            rateStar(4)

            // Low ratings offer the contact option, high ratings the store
            contactView.setShowing(i <= 3)
            storeView.setShowing(i > 3)
        }
        // Child n passes rating n+1. The group needs at least five children, and starAt casts each
        // one to ImageView.
        rateStars.getChildAt(0).setOnClickListener { rateStars(1) }
        rateStars.getChildAt(1).setOnClickListener { rateStars(2) }
        rateStars.getChildAt(2).setOnClickListener { rateStars(3) }
        rateStars.getChildAt(3).setOnClickListener { rateStars(4) }
        rateStars.getChildAt(4).setOnClickListener { rateStars(5) }

        dialog.show()
    }

    private fun ViewGroup.starAt(s: Int): ImageView {
        return getChildAt(s) as ImageView
    }

    fun showTestOptions(activity: Activity) {
        val dialog = AlertDialog.Builder(activity)
            .setCancelable(true)
            .setView(R.layout.dialog_rate_app_test)
            .show()

        linkTestOptions(dialog)
    }

    private fun linkTestOptions(dialog: AlertDialog) {
        dialog.findViewById<View>(R.id.rate_app_test_now)?.setOnClickListener {
            AppRateAppModule.onShowRatingPrompt { }
            dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.rate_app_test_reset)?.setOnClickListener {
            // Removes all three tracking keys so tracking state starts empty.
            prefs.remove("AppRateApp.DONE_TRACKING")
            prefs.remove("AppRateApp.START_DATE")
            prefs.remove("AppRateApp.TRACKED_DAYS")
            dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.rate_app_test_5)?.setOnClickListener {
            // Stores the dates one to four days before today, comma-separated; today itself is not
            // included.
            prefs["AppRateApp.TRACKED_DAYS"] = (1 until 5).joinToString(",") {
                clock.date().minusDays(it.toLong()).toString()
            }
            dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.rate_app_test_10)?.setOnClickListener {
            // Stores the dates one to nine days before today.
            prefs["AppRateApp.TRACKED_DAYS"] = (1 until 10).joinToString(",") {
                clock.date().minusDays(it.toLong()).toString()
            }
            dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.rate_app_test_180)?.setOnClickListener {
            // Simulates tracked days starting 200 days ago
            val startDate = clock.date().minusDays(200)
            // Builds eleven consecutive dates, from 200 down to 190 days ago. START_DATE takes the
            // last, the date 190 days ago.
            val testDates = (0 until 11).joinToString(",") {
                startDate.plusDays(it.toLong()).toString()
            }
            prefs["AppRateApp.TRACKED_DAYS"] = testDates
            prefs["AppRateApp.START_DATE"] = testDates.split(",").last()
            dialog.dismiss()
        }
    }

    private fun starDrawable(s: Int, stars: Int): Int {
        // s is 0-based, so star s is filled when s < stars. For example, stars=2 fills indices 0
        // and 1.
        return if (s + 1 <= stars) R.drawable.ic_star else R.drawable.ic_star_outline
    }
}
