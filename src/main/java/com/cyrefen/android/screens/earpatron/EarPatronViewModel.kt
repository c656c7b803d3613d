/*
 * Keeps one EarPatronModel per screen by folding headphone readings into it and publishing each
 * new snapshot to observers through LiveData. Construction starts two Rx chains: a merged
 * subscription to the repository's percentage and fraction streams, and a 10-second timer that
 * asks the repository for a new percentage reading. reduce() turns each stream item into a fresh
 * copy of the model, with errors ignored, and the result goes through a PublishSubject into
 * LiveData. getFullCircle() lays the eleven slices out as a 96-slot array and turns it into
 * differences between neighbouring slots. onCleared() disposes the subscriptions.
 */
package com.cyrefen.android.screens.earpatron

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyrefen.android.bluetooth.data.property.EarPatronFraction
import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2
import com.crashlytics.android.Crashlytics
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class EarPatronViewModel @Inject constructor(
    private val mHeadphoneRepository: HeadphoneRepositoryV2
) : ViewModel() {

    /**
     * Hot stream of accumulated models; as a PublishSubject it only delivers to observers already
     * subscribed when a model is pushed.
     */
    internal val mSubject = PublishSubject.create<EarPatronModel>()
    /**
     * Receives values through postValue because the scanner chain runs on an io thread, not the
     * main thread.
     */
    internal val mDataSource = MutableLiveData<EarPatronModel>()

    val dataSource: LiveData<EarPatronModel>
        get() = mDataSource

    /**
     * Disposables kept so the chains can be stopped in onCleared; the two readers are filled by
     * doOnSubscribe rather than by assignment.
     */
    private var scanner: Disposable? = null
    private var updateLoop: Disposable? = null
    private var valuesUpdate: Disposable? = null
    private var valueReader: Disposable? = null
    private var percentageReader: Disposable? = null

    /**
     * The order matters only in that the scanner subscribes to the streams before the first timer
     * tick requests a reading.
     */
    init {
        startStateScanner()
        startPercentageUpdateLoop()
    }

    override fun onCleared() {
        updateLoop?.let {
            Log.d(TAG, "Stopping EarPatronPercentage update loop")
            it.dispose()
        }
        percentageReader?.dispose()
        valueReader?.dispose()
        scanner?.dispose()
        super.onCleared()
    }

    private fun startStateScanner() {

        // An item whose value is null becomes an error state, so the merged stream carries four
        // kinds of PartialState.
        val tone = mHeadphoneRepository.getEarPatronPercentageValue()
            .doOnSubscribe { disposable -> percentageReader = disposable }
            .map { it.value?.let { PartialState.Percentage(it)  } ?: PartialState.PercentageError(it.error!!)}

        val dumper = mHeadphoneRepository.getEarPatronValues()
            .doOnSubscribe { disposable -> valueReader = disposable }
            .map { it.value?.let { PartialState.IndexedValue(it)  } ?: PartialState.IndexedValueError(it.error!!)}

        val scanner = tone
            .mergeWith(dumper)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // Attached from doOnSubscribe so the LiveData bridge exists before scan pushes its
                // first model, which the subject would otherwise drop.
                mSubject
                    .share()
                    .subscribe { mDataSource.postValue(it) }
            }

        // Seed for scan: every field is null, and scan emits this empty model first.
        val state = EarPatronModel()

        // Each reduced model is recorded as a Crashlytics key named after TAG plus ".State" and
        // then handed to the subject.
        this.scanner = scanner
            .scan(state) { acc, newState -> reduce(acc, newState) }
            .doOnNext { Crashlytics.setString(TAG + ".State", it.toString()) }
            .subscribe { mSubject.onNext(it) }
    }

    private fun reduce(model: EarPatronModel, change: PartialState): EarPatronModel =
        when (change) {
            is PartialState.Percentage -> {
                model.copy(
                    percentage = change.percentage
                )
            }
            is PartialState.PercentageError -> {
                // errors are ignored
                model
            }
            is PartialState.IndexedValue -> {
                // Fractions are identified by their start index, a multiple of 9 from 0 to 90; for
                // example index 27 fills twentySevenToThirtyFive and leaves the other ten slices
                // as they were.
                when (change.fraction.index) {
                    0 -> model.copy(
                            zeroToEight = change.fraction.values
                    )
                    9 -> model.copy(
                            nineToSeventeen = change.fraction.values
                    )
                    18 -> model.copy(
                            eighteenToTwentySix = change.fraction.values
                    )
                    27 -> model.copy(
                            twentySevenToThirtyFive = change.fraction.values
                    )
                    36 -> model.copy(
                            thirtySixToFortyFour = change.fraction.values
                    )
                    45 -> model.copy(
                            fortyFiveToFiftyThree = change.fraction.values
                    )
                    54 -> model.copy(
                            fiftyFourToSixtyTwo = change.fraction.values
                    )
                    63 -> model.copy(
                            sixtyThreeToSeventyOne = change.fraction.values
                    )
                    72 -> model.copy(
                            seventyTwoToEighty = change.fraction.values
                    )
                    81 -> model.copy(
                            eightyOneToEightyNine = change.fraction.values
                    )
                    90 -> model.copy(
                            ninetyToNinetySix = change.fraction.values
                    )
                    else -> {
                        // Any other index is logged and the model returned unchanged, so stray
                        // data cannot shift the slice layout.
                        Log.e(TAG, "Wrong index of EarPatronFraction -> ${change.fraction}")
                        model
                    }
                }
            }
            is PartialState.IndexedValueError -> {
                // errors are ignored
                model
            }
        }


    private fun startPercentageUpdateLoop() {
        updateLoop?.dispose()
        // Fires immediately and then every 10 seconds; each tick only triggers a repository read.
        updateLoop = Observable.interval(0, 10, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { if (updateLoop?.isDisposed != true) { updateEarpatronOnce() } },
                { error -> Log.e(TAG, error.toString()) }
            )
    }

    private fun startContinuousRead() {
        valuesUpdate?.dispose()
        // Each model on the subject asks the repository for another continuous read until all
        // eleven slices are present, then this subscription disposes itself.
        valuesUpdate = mSubject
            .share()
            .doOnSubscribe {
                // Subscribing issues the first read, so the loop starts without waiting for a
                // model.
                mHeadphoneRepository.readEarPatronContinuousValue()
            }
            .subscribe(
                { model ->
                    if (!circleComplete(model)) {
                        mHeadphoneRepository.readEarPatronContinuousValue()
                    } else {
                        Log.i(TAG, "earPatronContinuousRead circleComplete: $model")
                        valuesUpdate?.dispose()
                    }
                },
                { error -> Log.e(TAG, "earPatronContinuousRead error", error) },
                { Log.d(TAG, "earPatronContinuousRead complete") }
            )
    }

    /**
     * The percentage is not required; only the eleven fraction slices must be non-null.
     */
    private fun circleComplete(data: EarPatronModel): Boolean {
        return data.zeroToEight != null &&
                data.nineToSeventeen != null &&
                data.eighteenToTwentySix != null &&
                data.twentySevenToThirtyFive != null &&
                data.thirtySixToFortyFour != null &&
                data.fortyFiveToFiftyThree != null &&
                data.fiftyFourToSixtyTwo != null &&
                data.sixtyThreeToSeventyOne != null &&
                data.seventyTwoToEighty != null &&
                data.eightyOneToEightyNine != null &&
                data.ninetyToNinetySix != null
    }

    fun getEarPatronData() {
        updateEarpatronOnce()
    }

    private fun updateEarpatronOnce() {
        mHeadphoneRepository.readEarPatronPercentageValue()
    }

    data class EarPatronModel(
        val percentage: Float? = null,
        val zeroToEight: List<Float>? = null,
        val nineToSeventeen: List<Float>? = null,
        val eighteenToTwentySix: List<Float>? = null,
        val twentySevenToThirtyFive: List<Float>? = null,
        val thirtySixToFortyFour: List<Float>? = null,
        val fortyFiveToFiftyThree: List<Float>? = null,
        val fiftyFourToSixtyTwo: List<Float>? = null,
        val sixtyThreeToSeventyOne: List<Float>? = null,
        val seventyTwoToEighty: List<Float>? = null,
        val eightyOneToEightyNine: List<Float>? = null,
        val ninetyToNinetySix: List<Float>? = null
    ) {
        /**
         * Each slice is copied at the offset equal to its start index, so slots from a missing
         * slice stay 0.
         */
        fun getFullCircle() : FloatArray {
            val data = FloatArray(96) { 0f }
            zeroToEight?.toFloatArray()?.copyInto(destination = data, destinationOffset = 0)
            nineToSeventeen?.toFloatArray()?.copyInto(destination = data, destinationOffset = 9)
            eighteenToTwentySix?.toFloatArray()?.copyInto(destination = data, destinationOffset = 18)
            twentySevenToThirtyFive?.toFloatArray()?.copyInto(destination = data, destinationOffset = 27)
            thirtySixToFortyFour?.toFloatArray()?.copyInto(destination = data, destinationOffset = 36)
            fortyFiveToFiftyThree?.toFloatArray()?.copyInto(destination = data, destinationOffset = 45)
            fiftyFourToSixtyTwo?.toFloatArray()?.copyInto(destination = data, destinationOffset = 54)
            sixtyThreeToSeventyOne?.toFloatArray()?.copyInto(destination = data, destinationOffset = 63)
            seventyTwoToEighty?.toFloatArray()?.copyInto(destination = data, destinationOffset = 72)
            eightyOneToEightyNine?.toFloatArray()?.copyInto(destination = data, destinationOffset = 81)
            ninetyToNinetySix?.toFloatArray()?.copyInto(destination = data, destinationOffset = 90)

            // each positive value minus its predecessor (the first one wraps around to the last)
            var halfsData = FloatArray(data.size)
            for(i in 0 until data.size) {
                halfsData[i] = if (data[i] > 0) {
                    // Reads the predecessor from the raw array, not from the results, so each
                    // difference uses original values. For example, data[9] = 5 and data[8] = 3
                    // give 2; data[0] = 4 and data[95] = 1 give 3.
                    val temp = data[(if (i == 0) data.size else i) - 1]
                    data[i] - temp
                } else {
                    // Zero and negative values pass through unchanged.
                    data[i]
                }
            }
            return halfsData
        }
    }

    companion object {
        /**
         * Used as the Log tag and as the prefix of the Crashlytics state key.
         */
        internal val TAG = EarPatronViewModel::class.java.simpleName

        /**
         * Sends the message both to the verbose log and to the Crashlytics log.
         */
        private fun log(message: String) {
            Log.v(TAG, message)
            Crashlytics.log(message)
        }
    }

    /**
     * One change to fold into the model: a new percentage, a fraction slice, or an error for
     * either.
     */
    sealed class PartialState {
        data class Percentage(val percentage: Float) : PartialState()
        data class PercentageError(val error: Throwable) : PartialState()
        data class IndexedValue(val fraction: EarPatronFraction) : PartialState()
        data class IndexedValueError(val error: Throwable) : PartialState()
    }
}
