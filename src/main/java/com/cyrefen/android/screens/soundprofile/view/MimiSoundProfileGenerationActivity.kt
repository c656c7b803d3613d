/*
 * Hosts the personalization flow from the Mimi SDK base activity: onCreate sets the layout and
 * styles the action bar, and initializeWebView gives the base class the container that holds its
 * web view. A back key press is intercepted and asks the user to confirm before the flow is left.
 */
package com.cyrefen.android.screens.soundprofile.view

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.RelativeLayout
import com.cyrefen.android.R
import io.mimi.sdk.core.PersonalizationFlowBaseActivity

class MimiSoundProfileGenerationActivity : PersonalizationFlowBaseActivity() {
    companion object {
        private val TAG: String = MimiSoundProfileGenerationActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mimi_sound_profile_generation_web_view)

        initActionBar()
    }

    /**
     * The action bar can be null when the theme provides none, so each call on it is null-safe.
     */
    private fun initActionBar() {
        val window = window
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        val actionBar = actionBar
        actionBar?.title = resources.getString(R.string.screen_mimi_sound_profile_generation_title)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeAsUpIndicator(R.drawable.icon_cross_black)
    }

    /**
     * findViewById only finds this container once setContentView in onCreate has run.
     */
    override fun initializeWebView(): RelativeLayout {
        return findViewById(R.id.webview_layout)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.v(TAG, "intercept onKeyDown(keyCode: KeyEvent.KEYCODE_BACK, event: $event)")

            // Returning true below marks the key as handled, so leaving happens only through the
            // dialog's positive button.
            AlertDialog.Builder(this).apply {
                setTitle(resources.getString(R.string.prompt_title_info))
                setMessage(resources.getString(R.string.prompt_message_sound_profile_generation_exit_warning))
                // onBackPressed is called directly and does not pass through onKeyDown, so the
                // dialog does not open again.
                setPositiveButton(resources.getString(R.string.action_answer_yes)) { dialogInterface, i -> onBackPressed() }
                setNegativeButton(resources.getString(R.string.action_cancel)) { dialogInterface, i -> }
                show()
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
