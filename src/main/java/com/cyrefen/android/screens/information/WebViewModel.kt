/*
 * Drives one web page screen through three LiveData streams: load or reload commands, which
 * content panel to show, and progress visibility. Creation posts the first load, and the
 * fragment's WebView callbacks and reload button feed back through the public on-methods.
 */
package com.cyrefen.android.screens.information

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject

class WebViewModel @Inject constructor() : ViewModel() {

    private val mProgress = MutableLiveData<ProgressEvent>()
    val progress = mProgress as LiveData<ProgressEvent>

    private val mDisplayContent = MutableLiveData<DisplayContentEvent>()
    val displayContent = mDisplayContent as LiveData<DisplayContentEvent>

    private val mCommands = MutableLiveData<WebCommand>()
    val commandSource = mCommands as LiveData<WebCommand>


    /**
     * Runs once per view-model, so the spinner and initial load start when its scope first creates
     * it.
     */
    init {
        postProgress(ProgressEvent.ShowProgress)
        postCommand(WebCommand.LoadUrl)
    }

    /**
     * Website and HideProgress go to separate LiveData, so neither overwrites the other.
     */
    fun onWebsiteLoaded() {
        postDisplay(DisplayContentEvent.Website)
        postProgress(ProgressEvent.HideProgress)
    }

    /**
     * Progress is left unchanged.
     */
    fun onWebsiteError() {
        postDisplay(DisplayContentEvent.Error)
    }

    fun onReload() {
        postCommand(WebCommand.Reload)

    }

    private fun postCommand(webCommand: WebCommand) {
        Log.d(TAG, "posting Command $webCommand")
        // postValue delivers on the main thread, and of several posts made before delivery, only
        // the last is kept.
        mCommands.postValue(webCommand)
    }

    private fun postProgress(showProgress: ProgressEvent) {
        Log.d(TAG, "posting ProgressEvent $showProgress")
        mProgress.postValue(showProgress)
    }

    private fun postDisplay(displayContentEvent: DisplayContentEvent) {
        Log.d(TAG, "post DisplayContentEvent $displayContentEvent")
        mDisplayContent.postValue(displayContentEvent)
    }


    enum class ProgressEvent {
        ShowProgress,
        HideProgress
    }

    enum class WebCommand {
        LoadUrl,
        Reload,
    }

    enum class DisplayContentEvent {
        Error,
        Website
    }

    companion object {
        private val TAG: String = WebViewModel::class.java.simpleName
    }
}
