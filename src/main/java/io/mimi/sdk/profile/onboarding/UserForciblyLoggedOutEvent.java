/*
 * Immutable event value carrying one flag that says whether the logged-out user was anonymous; two
 * events are equal when their flags match.
 */
package io.mimi.sdk.profile.onboarding;

public final class UserForciblyLoggedOutEvent {
    private final boolean anonymous;

    public UserForciblyLoggedOutEvent(boolean anonymous) {
        this.anonymous = anonymous;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserForciblyLoggedOutEvent)) {
            return false;
        }
        UserForciblyLoggedOutEvent event = (UserForciblyLoggedOutEvent) o;
        return anonymous == event.anonymous;
    }

    public final boolean getAnonymous() {
        return anonymous;
    }

    @Override
    public int hashCode() {
        // Equal events share the same flag, so mapping false to 0 and true to 1 keeps the hash
        // code consistent with equals.
        return anonymous ? 1 : 0;
    }

    @Override
    public String toString() {
        return "UserForciblyLoggedOutEvent(anonymous=" + anonymous + ")";
    }
}
