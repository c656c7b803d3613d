/*
 * Holds one nullable Long, read and written through a PersistentField delegate built from the
 * application context under the annotated key; clear() sets it back to null.
 */
package io.mimi.sdk.profile.cards

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.AndroidViewModel
import io.mimi.sdk.core.util.PersistentField

@Keep
class UiPreferencesViewModel(app: Application) : AndroidViewModel(app) {
    @PersistentField.Key(name = "last_hidden_test_result_issues_timestamp")
    var lastHiddenTestResultIssuesTimestamp: Long? by PersistentField(getApplication<Application>())

    fun clear() {
        lastHiddenTestResultIssuesTimestamp = null
    }
}
