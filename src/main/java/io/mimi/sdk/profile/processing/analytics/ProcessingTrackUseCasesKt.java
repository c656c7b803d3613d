package io.mimi.sdk.profile.processing.analytics;

import io.mimi.sdk.profile.processing.PresetType;

import kotlin.NoWhenBranchMatchedException;

public abstract class ProcessingTrackUseCasesKt {
    /**
     * Maps a preset type to the short value sent with analytics events.
     */
    static final String toAnalyticsPropertyValue(PresetType type) {
        switch (type) {
            case RECOMMENDED:
                return "rec";
            case SOFTER:
                return "soft";
            case RICHER:
                return "rich";
            default:
                // Reached only if PresetType gains a constant not listed here.
                throw new NoWhenBranchMatchedException();
        }
    }
}
