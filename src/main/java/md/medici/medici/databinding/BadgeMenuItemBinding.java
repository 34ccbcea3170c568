/*
 * Binds the badge_menu_item layout, whose ConstraintLayout root is exposed both as getRoot() and
 * as badgeContainer, together with a badge view found by ID. inflate creates the tree and
 * delegates to bind, which throws a NullPointerException naming the badge ID when it is absent.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;

/**
 * A view binding class for the layout file
 * <code>md/medici/medici/res/layout/badge_menu_item.xml</code>.
 */
public final class BadgeMenuItemBinding implements ViewBinding {
    /**
     * The root view of the layout file.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The view with the ID <code>md/medici/medici.R.id.badge</code>.
     */
    @NonNull
    public final View badge;

    /**
     * The view with the ID <code>md/medici/medici.R.id.badge_container</code>.
     */
    @NonNull
    public final ConstraintLayout badgeContainer;

    private BadgeMenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull View badge,
            @NonNull ConstraintLayout badgeContainer) {
        this.rootView = rootView;
        this.badge = badge;
        this.badgeContainer = badgeContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BadgeMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, leaving the returned root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BadgeMenuItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.badge_menu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BadgeMenuItemBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.badge;
            // badge is typed only as View, so a view of any class carrying this ID satisfies the
            // lookup.
            View badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            // badgeContainer is not looked up: it is the root under a second name, so
            // badgeContainer and getRoot() return the same object and need no missing-view check.
            ConstraintLayout badgeContainer = (ConstraintLayout) rootView;

            // A root that is not a ConstraintLayout fails with ClassCastException here, after the
            // badge lookup has succeeded.
            return new BadgeMenuItemBinding((ConstraintLayout) rootView, badge, badgeContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
