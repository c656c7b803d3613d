/*
 * Fixed set of result issue kinds, each pairing an error flag with an icon drawable and a long and
 * a short text resource used to show that issue.
 */
package io.mimi.sdk.profile.results.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import io.mimi.sdk.profile.R;

public enum TestResultIssueUiData {
    /**
     * Of the four constants, only this one passes true for the error flag.
     */
    MISSING_DATA(
        true,
        R.drawable.mimi_ic_info,
        R.string.mimi_result_issues_item_missing_data,
        R.string.mimi_result_issues_item_missing_data_short
    ),
    LOUD_ENVIRONMENT(
        false,
        R.drawable.mimi_ic_small_noise_on,
        R.string.mimi_result_issues_item_ambient_noise,
        R.string.mimi_result_issues_item_ambient_noise_short
    ),
    UNCALIBRATED_HEADPHONES(
        false,
        R.drawable.mimi_ic_small_headphones,
        R.string.mimi_result_issues_item_uncalibrated_headphones,
        R.string.mimi_result_issues_item_uncalibrated_headphones_short
    ),
    ITEM_OUT_OF_BOUNDS(
        false,
        R.drawable.mimi_ic_help,
        R.string.mimi_result_issues_item_out_of_bounds,
        R.string.mimi_result_issues_item_out_of_bounds_short
    );

    private final boolean isError;
    /**
     * These annotations let lint check that icon holds a drawable resource id and that both
     * description fields hold string resource ids; the getters return the raw ids, not loaded
     * resources.
     */
    @DrawableRes
    private final int icon;
    @StringRes
    private final int description;
    @StringRes
    private final int shortDescription;

    TestResultIssueUiData(boolean isError, int icon, int description, int shortDescription) {
        this.isError = isError;
        this.icon = icon;
        this.description = description;
        this.shortDescription = shortDescription;
    }

    public final int getDescription() {
        return description;
    }

    public final int getIcon() {
        return icon;
    }

    public final int getShortDescription() {
        return shortDescription;
    }

    public final boolean isError() {
        return isError;
    }
}
