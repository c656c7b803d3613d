package io.mimi.sdk.profile.onboarding.analytics

/** An analytics event's properties. */
internal typealias Properties = Map<String, Any?>
