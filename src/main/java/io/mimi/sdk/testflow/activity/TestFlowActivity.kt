package io.mimi.sdk.testflow.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The hearing-test screen that the profile launches (TestFlowContract). The test flow itself
 * (io.mimi.sdk.testflow) is not in the build yet: until it is, the screen returns at once without
 * results, which the profile reads as a cancelled test.
 */
class TestFlowActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    companion object {
        fun intent(activity: Activity) = Intent(activity, TestFlowActivity::class.java)
    }
}
