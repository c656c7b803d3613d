/*
 * Binds a step layout's root RelativeLayout to its header, content and footer FrameLayout
 * children, exposing them as final fields. Callers pass an already inflated view to bind, which
 * looks up each child by id and either builds the binding or throws, naming the first absent id.
 */
package io.mimi.sdk.ux.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.ux.R;

public final class MimiFragmentStepBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final FrameLayout footerContainer;

    @NonNull
    public final FrameLayout headerContainer;

    /**
     * Reached only through bind, after all three lookups returned non-null, so every field is
     * non-null.
     */
    private MimiFragmentStepBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout contentContainer, @NonNull FrameLayout footerContainer,
            @NonNull FrameLayout headerContainer) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.footerContainer = footerContainer;
        this.headerContainer = headerContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MimiFragmentStepBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out with its id for the error message.
        int id;
        missingId: {
            // id is set before each lookup so that after a break it holds the id that failed; the
            // content, footer, header order decides which id is reported when several are missing.
            id = R.id.contentContainer;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.footerContainer;
            FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            id = R.id.headerContainer;
            FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            // The cast assumes the root is a RelativeLayout; any other root type throws
            // ClassCastException instead of the missing-view error.
            return new MimiFragmentStepBinding((RelativeLayout) rootView, contentContainer,
                    footerContainer, headerContainer);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
