package bd.earpatron.ui

import bd.earpatron.EarPatronModule
import bd.headphone.HeadphoneData
import bd.headphone.property.BdProperty
import bd.utils.BdViewModel
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/**
 * The share of the daily sound dose the headphone reports (EarPatronPercentage, a fraction), asked
 * right away and then every 10 seconds while the model lives. The headphone layer has no
 * per-quarter-hour values, so the dial gets none.
 */
class EarPatronFragmentModel(
    private val headphone: HeadphoneData = EarPatronModule.resolve(),
) : BdViewModel<EarPatronFragmentModel.EarPatronModel>(EarPatronModel()) {

    data class EarPatronModel(val percentage: Float? = null) {
        val fullCircle: FloatArray get() = FloatArray(96)
    }

    init {
        // Errors are dropped per tick, so one failed read doesn't end the polling; concatMap keeps
        // reads in order and never overlapping.
        autoUpdate(Observable.interval(0, 10, TimeUnit.SECONDS).concatMapMaybe { read().toMaybe().onErrorComplete() }, "EarPatronPercentage") {
            copy(percentage = it)
        }
    }

    fun getEarPatronData() {
        read().autoSubscribe("EarPatronPercentage once") { v -> update { copy(percentage = v) } }
    }

    /**
     * The property value must be a Float, or the cast fails the read.
     */
    private fun read() = headphone.first(BdProperty.EarPatronPercentage).map { it as Float }
}
