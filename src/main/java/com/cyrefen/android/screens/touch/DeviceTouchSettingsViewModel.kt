/*
 * View model for the touch sensitivity screen. It keeps a repository subscription that forwards
 * every valid sensitivity value to dataSource, and asks the headphone for the current value at
 * start. On a user change it writes the new value and records a tracking event built from the
 * sensitivity and the headphone name. Scroll state from the view is relayed through a separate
 * LiveData. Both kinds of subscription are disposed in onCleared.
 */
package com.cyrefen.android.screens.touch

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2
import com.cyrefen.android.screens.touch.explanation.TouchExplanationScrollState
import com.cyrefen.android.tracking.TrackingEvent
import com.cyrefen.android.tracking.TrackingManager

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class DeviceTouchSettingsViewModel @Inject
constructor(private val mHeadphoneRepository: HeadphoneRepositoryV2,
            private val mTracker: TrackingManager) : ViewModel() {

    // Holds the tracking subscriptions started by onChangeSensitivityValue. One is added per
    // change, and all are disposed together in onCleared.
    private val trackingDisposables: CompositeDisposable = CompositeDisposable()

    ///////////////////////////////////////////////////////////////////////////
    // Initialize Data Source
    ///////////////////////////////////////////////////////////////////////////

    private var reading: Disposable?

    private val mDataSource = MutableLiveData<Int>()
    // Read-only view for the screen. Only postData writes the backing value.
    val dataSource: LiveData<Int> = mDataSource


    ///////////////////////////////////////////////////////////////////////////
    // Initialize Scroll State Source
    ///////////////////////////////////////////////////////////////////////////

    private val mScrollStateSource = MutableLiveData<TouchExplanationScrollState>()
    val scrollStateSource: LiveData<TouchExplanationScrollState> = mScrollStateSource

    ///////////////////////////////////////////////////////////////////////////
    // Initializer
    ///////////////////////////////////////////////////////////////////////////
    init {

        // Stays subscribed for the view model's life, so every later sensitivity value, including
        // the result of writes, reaches dataSource. An item carrying only an error is logged and
        // skipped.
        reading = mHeadphoneRepository.getTouchSensitivityPercentageValue()
                .doOnNext { if (it.value == null) Log.e(TAG, "${it.error}") }
                .filter { it.value != null }
                .map { it.value!! }
                .subscribe({ sensitivityValue ->
                    Log.d(TAG, "Fetched sensitivity -> $sensitivityValue")
                    this.postData(sensitivityValue)
                }, { throwable ->
                    Log.e(TAG, "$throwable")
                })

        // Requested after the reading subscription exists, so the answer has a subscriber waiting.
        this.fetchSensitivityValue()
    }

    override fun onCleared() {
        this.reading?.dispose()
        // Once this composite is disposed, any disposable added to it later is disposed at once. A
        // change after clearing therefore tracks nothing.
        this.trackingDisposables.dispose()
        super.onCleared()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Android.Data <--> Model
    ///////////////////////////////////////////////////////////////////////////

    private fun fetchSensitivityValue() {
        mHeadphoneRepository.readTouchSensitivityPercentageValue()
    }

    // For example, moving the control to 60 writes 60 and starts one tracking attempt. The
    // displayed value changes only when the repository reports the value back through the reading
    // subscription.
    fun onChangeSensitivityValue(sensitivityValue: Int) {
        Log.v(TAG, "onChangeSensitivityValue:$sensitivityValue")

        // zip pairs the first sensitivity value with the first headphone name. With take(1) on
        // both sources, it emits at most one event. An item with a null value rethrows its error,
        // which ends the chain in the error handler.
        Observable.zip(
                mHeadphoneRepository.getTouchSensitivityPercentageValue()
                        .take(1)
                        .map { it.value ?: throw it.error!! },
                mHeadphoneRepository.getHeadphoneName()
                        .subscribeOn(Schedulers.io())
                        .take(1)
                        .map { it.value ?: throw it.error!! },
                BiFunction { value: Int, name: String ->
                    TrackingEvent.UserInteraction.TouchSensitivity(name, value)
                })
                .timeout(5L, TimeUnit.SECONDS)
                .subscribe(
                        {
                            // Runs on whatever thread emitted the zipped pair, since no observeOn
                            // is applied. If either source stays silent for five seconds, the
                            // timeout raises an error instead and nothing is tracked.
                            mTracker.track(it)
                        },
                        { throwable ->
                            Log.e(TAG, "Nope for Tracking TouchSensitivityValue change -> $throwable")
                        }
                )
                .addTo(trackingDisposables)

        // Also request the headphone name from the headphone
        mHeadphoneRepository.readHeadphoneName()

        // Issued after the tracking subscription is set up, so replies to these requests can feed
        // it.
        mHeadphoneRepository.writeTouchSensitivity(sensitivityValue)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Model --> Android.Data
    ///////////////////////////////////////////////////////////////////////////

    private fun postData(sensitivity: Int) {
        // postValue works from any thread. If several posts happen before the main thread runs,
        // only the last value is kept.
        mDataSource.postValue(sensitivity)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Scroll State <--> Model
    ///////////////////////////////////////////////////////////////////////////
    fun onScrollStateChange(state: TouchExplanationScrollState) {
        // Posted rather than set, so callers off the main thread are allowed. Quick successive
        // states may collapse to the latest one.
        mScrollStateSource.postValue(state)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Companion Object
    ///////////////////////////////////////////////////////////////////////////

    companion object {
        internal val TAG = DeviceTouchSettingsViewModel::class.java.simpleName
    }
}
