package io.mimi.sdk.profile.onboarding;

/**
 * Interface denoting class that provides analytics support for profile launch screen.
 */
public interface ProfileLaunchAnalyticsViewModelDelegate {

    /**
     * Method for logging launch test analytics event
     *
     * @param from Tag of source our of launch test is being launched from.
     */
    void launchTest(String from);

    /**
     * Method for logging auth login analytics event
     *
     * @param from Tag of source our of auth login is being launched from.
     */
    void launchAuthLogin(String from);

    /**
     * Method for logging auth signup analytics event
     *
     * @param from Tag of source our of auth signup is being launched from.
     */
    void launchAuthSignup(String from);

    /**
     * Method for logging auth device analytics event
     *
     * @param from Tag of source our of auth device is being launched from.
     */
    void launchAuthDevice(String from);

}
