/*
 * Binds the badge_sms layout, whose whole content is a single TextView that serves as both root
 * and badgeSms. Unlike the multi-view bindings, bind performs no ID lookups; it only rejects a
 * null root and casts it.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import md.medici.medici.R;

/**
 * A view binding class for the layout file
 * <code>md/medici/medici/res/layout/badge_sms.xml</code>.
 */
public final class BadgeSmsBinding implements ViewBinding {
    /**
     * The root view of the layout file.
     */
    @NonNull
    private final TextView rootView;

    /**
     * The view with the ID <code>md/medici/medici.R.id.badge_sms</code>.
     */
    @NonNull
    public final TextView badgeSms;

    private BadgeSmsBinding(@NonNull TextView rootView, @NonNull TextView badgeSms) {
        this.rootView = rootView;
        this.badgeSms = badgeSms;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static BadgeSmsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BadgeSmsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.badge_sms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BadgeSmsBinding bind(@NonNull View rootView) {
        // Casting null would succeed silently and store null in both fields, so this check is what
        // keeps them non-null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a TextView or this cast throws ClassCastException; badgeSms and
        // getRoot() then refer to the same view.
        TextView badgeSms = (TextView) rootView;

        return new BadgeSmsBinding((TextView) rootView, badgeSms);
    }
}
