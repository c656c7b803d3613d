/*
 * Exposes the most recently selected headphone as LiveData. At construction it subscribes to the
 * repository's stream, converts each Headphone to a BdHeadphone and posts it; it drops the
 * subscription when the view model is cleared.
 */
package com.cyrefen.android.screens.touch

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyrefen.android.bluetooth.data.headphone.BdHeadphone
import com.cyrefen.android.bluetooth.data.headphone.Headphone
import com.cyrefen.android.bluetooth.repository.HeadphonesMetaDataRepository
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class TouchSettingsViewModel @Inject constructor (headphoneRepository : HeadphonesMetaDataRepository) : ViewModel() {

    private val mDataSource = MutableLiveData<BdHeadphone>()

    private var disposable: Disposable? = null

    init {
        disposable = headphoneRepository.getLatestSelectedHeadphone()
                .subscribe {
                    decideWhichHeadphoneToShow(it)
                }

    }
    fun getDataSource(): LiveData<BdHeadphone> {
        return mDataSource
    }

    override fun onCleared() {
        disposable?.dispose()

        super.onCleared()
    }

    private fun decideWhichHeadphoneToShow(headphone: Headphone){
        Log.d(TAG, "decideWhichHeadphoneToShow"+BdHeadphone.valueOf(headphone))

        // When valueOf yields null, only an error is logged, so observers keep the previous value
        // rather than receiving null.
        BdHeadphone.valueOf(headphone)?.let {
            postEvent(it)
        } ?: Log.e(TAG,"No headphone")
    }

    private fun postEvent(event: BdHeadphone){
        // postValue hands the value to the main thread, so several emissions before it runs arrive
        // as just the last one.
        mDataSource.postValue(event)
    }

    companion object {
        private val TAG = TouchSettingsViewModel::class.java.simpleName
    }

}
