/*
 * Holds direct references to the views of the activity_wizard layout: an app bar, a fragment
 * container, a progress indicator and a toolbar. Both inflate overloads build the view tree and
 * pass its root to bind. bind finds each of the four views by ID under that root and hands them,
 * with the root cast to LinearLayout, to the private constructor. bind stops at the first ID it
 * cannot find and reports it by resource name in a NullPointerException, so a returned binding has
 * all four views set.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import md.medici.medici.R;
import md.medici.medici.views.ProgressBar;

/**
 * A view binding class for the layout file
 * <code>md/medici/medici/res/layout/activity_wizard.xml</code>.
 */
public final class ActivityWizardBinding implements ViewBinding {
    /**
     * The root view of the layout file.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The view with the ID
     * <code>md/medici/medici.R.id.app_bar_layout</code>.
     */
    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * The view with the ID
     * <code>md/medici/medici.R.id.fragment_container</code>.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * The view with the ID
     * <code>md/medici/medici.R.id.progress_indicator</code>.
     */
    @NonNull
    public final ProgressBar progressIndicator;

    /**
     * The view with the ID <code>md/medici/medici.R.id.toolbar</code>.
     */
    @NonNull
    public final Toolbar toolbar;

    private ActivityWizardBinding(@NonNull LinearLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout fragmentContainer,
            @NonNull ProgressBar progressIndicator, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.fragmentContainer = fragmentContainer;
        this.progressIndicator = progressIndicator;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and stays detached;
     * the caller adds it to a hierarchy if it is to be shown.
     */
    @NonNull
    public static ActivityWizardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWizardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false lets the inflater build the root's layout
        // params for parent without adding it; the addView below does the attaching.
        View root = inflater.inflate(R.layout.activity_wizard, parent, false);
        if (attachToParent) {
            // Dereferences parent, so parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWizardBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the ID of the first missing view.
        int id;
        // Lookups run in field order, so a layout missing both fragment_container and toolbar
        // fails naming fragment_container, and toolbar is never searched.
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.progress_indicator;
            ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout; any other root type raises
            // ClassCastException here instead of the missing-view error.
            return new ActivityWizardBinding((LinearLayout) rootView, appBarLayout,
                    fragmentContainer, progressIndicator, toolbar);
        }
        // getResourceName gives the full package:type/entry form of the failing ID, which becomes
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
