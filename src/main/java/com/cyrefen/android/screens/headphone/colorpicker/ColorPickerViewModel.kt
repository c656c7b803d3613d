/*
 * Runs a headphone LED color picker screen in a unidirectional-state style. Color readings from
 * the repository, colors the user picks and save requests are each mapped to a PartialState and
 * merged. reduce folds them, starting from a loading state, into ColorPickerState, and each state
 * goes through mSubject into LiveData for the view. Saving writes the chosen color, tracks the
 * change, and closes the screen once a color reading arrives. Construction builds the pipeline
 * before asking the repository for a color, and onCleared tears down every subscription.
 */
package com.cyrefen.android.screens.headphone.colorpicker

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2
import com.cyrefen.android.screens.HomeNavigator
import com.cyrefen.android.tracking.TrackingEvent
import com.cyrefen.android.tracking.TrackingManager
import com.crashlytics.android.Crashlytics
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ColorPickerViewModel @Inject constructor(
    private val mRepo: HeadphoneRepositoryV2,
    private val mTracker: TrackingManager,
    private val navigator: HomeNavigator
) : ViewModel() {

    private var mDisposable: Disposable? = null
    private val trackingDisposables = CompositeDisposable()
    /**
     * Serialized so that onNext calls arriving from different threads through onIntent reach
     * subscribers one at a time.
     */
    private val mColorSubject =
        PublishSubject.create<Int>().toSerialized()

    private val mSaveSubject =
        PublishSubject.create<Unit>().toSerialized()
    /**
     * Relays every reduced state; the subscriber attached in setupStateScanner copies each one
     * into mDataSource.
     */
    internal val mSubject: PublishSubject<ColorPickerState> = PublishSubject.create()
    internal val mDataSource: MutableLiveData<ColorPickerState> = MutableLiveData()
    internal val dataSource: LiveData<ColorPickerState> = mDataSource

    init {
        setupStateScanner()
        startScanning()

    }

    private fun startScanning() {
        mRepo.readLgsColor()
    }

    private fun setupStateScanner() {
        // postValue is used because the chain is subscribed on the io scheduler, off the main
        // thread. scan emits its seed first, so the view gets loading = true before any reading
        // arrives.
        mDisposable = Observable.merge(getFreshObservablesList())
            .doOnSubscribe { mSubject.share().subscribe { mDataSource.postValue(it) } }
            .scan(
                ColorPickerState(loading = true),
                ::reduce
            )
            .doOnNext { Crashlytics.setString("$TAG.State", it.toString()) }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { mSubject.onNext(it) },
                { Log.e(TAG, "$it") }
            )
    }

    private fun getFreshObservablesList(): List<Observable<out PartialState>> =
        listOf(
            mRepo.getLgsColorValue().map {
                // A reading with a value wins; one with neither a value nor an error throws at !!,
                // which ends the merged stream and only logs the failure.
                if (it.value != null) PartialState.LgsColor(it.value)
                else PartialState.LgsColorError(it.error!!)
            },
            mColorSubject.share().map { PartialState.ColorSelectedByUser(it) },
            mSaveSubject.share().map { PartialState.SaveOnHeadphone }
        )


    override fun onCleared() {
        shotDownScannerIfRunning()
        // clear disposes both the tracking subscriptions and the pending close-screen read.
        trackingDisposables.clear()
        super.onCleared()
    }

    private fun shotDownScannerIfRunning() {
        mDisposable?.dispose()
    }

    /**
     * Pure copy of the state except for the save branch, which also starts tracking, closing and
     * writing.
     */
    private fun reduce(
        previousState: ColorPickerState,
        change: PartialState
    ): ColorPickerState {
        log("reduce: $change")
        var newState = previousState
        when (change) {
            is PartialState.LgsColor -> {
                newState = newState.copy(headphoneColorValue = change.color, loading = false)
            }
            is PartialState.LgsColorError -> {
                // A failed read keeps any previous color and selection and only stops the loading
                // indicator.
                newState = newState.copy(loading = false)
            }
            is PartialState.ColorSelectedByUser -> {
                newState = newState.copy(selectedColor = change.color)
            }
            is PartialState.SaveOnHeadphone -> {
                // Saving acts only on a real change: with the headphone at 3 and selection 3, or
                // no selection, the state is returned unchanged and the screen stays open.
                if (newState.selectedColor != null && newState.selectedColor != newState.headphoneColorValue) {
                    // zip needs one color and one headphone name; the name read is requested only
                    // after a color arrives. Only the name goes into the event, and after 5
                    // seconds without both the event is dropped and logged.
                    val trackingEventObservable = Observable.zip<Int, String, TrackingEvent.UserInteraction.LgsColor>(
                        mRepo.getLgsColorValue().doOnNext {
                            mRepo.readHeadphoneName()
                        }.take(1).map { it.value ?: throw it.error!! },
                        mRepo.getHeadphoneName().subscribeOn(Schedulers.io()).take(1).map { it.value ?: throw it.error!! },

                        BiFunction { colorValue, headphoneName ->
                            TrackingEvent.UserInteraction.LgsColor(headphoneName)
                        }
                    )
                        .timeout(5, TimeUnit.SECONDS)
                        .subscribe(
                            {
                                mTracker.track(it)
                            },
                            {
                                Log.e(TAG, "Nope for tracking LgsColor change -> $it")
                            }
                        )

                    trackingEventObservable.addTo(trackingDisposables)

                    // first we get info about the color on the headphone and when is emitted we exit the view
                    mRepo.getLgsColorValue().take(1).map { it.value ?: throw it.error!! }
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(
                            { navigator.closeColorWheel() },
                            { Log.e(TAG, "Could not read LgsColor after write -> $it") }
                        ).addTo(trackingDisposables)
                    // The tracking and close-screen subscriptions exist before the write is
                    // issued; loading stays true until the screen closes.
                    writeToHeadphone(newState.selectedColor!!)
                    newState = newState.copy(loading = true)
                }
            }
        }

        return newState
    }

    /**
     * Intents only push onto the subjects; their effect on state happens later, inside reduce, on
     * the pipeline.
     */
    internal fun onIntent(intent: ColorPickerIntent) {
        log("onIntent: $intent")
        when (intent) {
            is ColorPickerIntent.ColorSelected -> {
                mColorSubject.onNext(intent.color)
            }
            is ColorPickerIntent.SaveAndQuit -> {
                mSaveSubject.onNext(Unit)
            }
        }
    }

    private fun writeToHeadphone(color: Int) {
        mRepo.writeLgsColor(color)
    }

    companion object {
        val TAG: String = ColorPickerViewModel::class.java.simpleName

        /**
         * Each message goes to both verbose logcat and the Crashlytics log.
         */
        private fun log(message: String) {
            Log.v(TAG, message)
            Crashlytics.log(message)
        }
    }
}
