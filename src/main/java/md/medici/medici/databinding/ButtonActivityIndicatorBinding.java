/*
 * Binds the button_activity_indicator layout: a FrameLayout root, exposed privately as rootView
 * and publicly as activityIndicator, that must contain a progress_bar view of the
 * md.medici.medici.views ProgressBar type. Besides the inflate path, bind is called directly by
 * CardProfileSingleBinding on a view found inside that binding's own layout. So this bind also
 * decides whether that nested view is usable.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;
import md.medici.medici.views.ProgressBar;

/**
 * A view binding class for the layout file
 * <code>md/medici/medici/res/layout/button_activity_indicator.xml</code>.
 */
public final class ButtonActivityIndicatorBinding implements ViewBinding {
    /**
     * The root view of the layout file.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The view with the resource ID
     * <code>md/medici/medici.R.layout.button_activity_indicator</code>.
     */
    @NonNull
    public final FrameLayout activityIndicator;

    /**
     * The view with the ID <code>md/medici/medici.R.id.progress_bar</code>.
     */
    @NonNull
    public final ProgressBar progressBar;

    private ButtonActivityIndicatorBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout activityIndicator, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.activityIndicator = activityIndicator;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonActivityIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonActivityIndicatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.button_activity_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonActivityIndicatorBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the ID of the first missing view.
        int id;
        missingId: {
            // No lookup for activityIndicator: it is the root cast to FrameLayout, so a root of
            // another type throws ClassCastException before any ID check.
            FrameLayout activityIndicator = (FrameLayout) rootView;

            id = R.id.progress_bar;
            // The result is assigned to the md.medici.medici.views ProgressBar type, so a view
            // with this ID but another class fails with ClassCastException rather than the
            // missing-view exception.
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new ButtonActivityIndicatorBinding((FrameLayout) rootView, activityIndicator,
                    progressBar);
        }
        // Only progress_bar can reach this point, since it is the sole lookup in the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
