/*
 * Stores profile preferences through PersistentField delegates, each keyed by its annotation name.
 */
package io.mimi.sdk.profile.repository

import android.content.Context
import androidx.annotation.Keep
import io.mimi.sdk.core.util.PersistentField

@Keep
internal class ProfilePreferencesStoreImpl(
    context: Context
) : ProfilePreferencesStore {

    @PersistentField.Key(name = "last_hidden_test_result_issues_timestamp")
    override var lastHiddenTestResultIssuesTimestamp: Long? by PersistentField(context)

    @PersistentField.Key(name = "mimi_user_is_onboarded_state")
    override var isMimiUserOnboarded: Boolean? by PersistentField(context, false)

    /**
     * Both fields become null, which the repository reads as not onboarded.
     */
    override fun clear() {
        lastHiddenTestResultIssuesTimestamp = null
        isMimiUserOnboarded = null
    }
}
