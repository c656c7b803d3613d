package io.mimi.sdk.profile.results.issues

/** What the test-issues sheet's model tells the sheet: retake the test, or the issues are shown. */
sealed class TestResultIssuesDialogEvents {
    /**
     * Objects, since neither event carries data.
     */
    object RetakeTest : TestResultIssuesDialogEvents()
    object Initialized : TestResultIssuesDialogEvents()
}
