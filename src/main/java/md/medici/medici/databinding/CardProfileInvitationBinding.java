/*
 * Binds the card_profile_invitation layout: a ConstraintLayout root, exposed publicly as
 * invitation, with a message TextView, two MaterialButton views and two ProgressBar views. bind
 * looks up first_button, first_progress_bar, message, second_button and second_progress_bar in
 * that order, placing the cast that yields invitation after the second lookup. The first absent ID
 * ends the block and is reported by name in a NullPointerException. Both inflate overloads finish
 * by calling bind, so a binding is never built with a missing view.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import md.medici.medici.R;
import md.medici.medici.views.ProgressBar;

/**
 * A view binding class for the layout file
 * <code>md/medici/medici/res/layout/card_profile_invitation.xml</code>.
 */
public final class CardProfileInvitationBinding implements ViewBinding {
    /**
     * The root view of the layout file.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The view with the ID <code>md/medici/medici.R.id.first_button</code>.
     */
    @NonNull
    public final MaterialButton firstButton;

    /**
     * The view with the ID <code>md/medici/medici.R.id.first_progress_bar</code>.
     */
    @NonNull
    public final ProgressBar firstProgressBar;

    /**
     * The view with the resource ID
     * <code>md/medici/medici.R.layout.card_profile_invitation</code>.
     */
    @NonNull
    public final ConstraintLayout invitation;

    /**
     * The view with the ID <code>md/medici/medici.R.id.message</code>.
     */
    @NonNull
    public final TextView message;

    /**
     * The view with the ID <code>md/medici/medici.R.id.second_button</code>.
     */
    @NonNull
    public final MaterialButton secondButton;

    /**
     * The view with the ID <code>md/medici/medici.R.id.second_progress_bar</code>.
     */
    @NonNull
    public final ProgressBar secondProgressBar;

    private CardProfileInvitationBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton firstButton, @NonNull ProgressBar firstProgressBar,
            @NonNull ConstraintLayout invitation, @NonNull TextView message,
            @NonNull MaterialButton secondButton, @NonNull ProgressBar secondProgressBar) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.firstProgressBar = firstProgressBar;
        this.invitation = invitation;
        this.message = message;
        this.secondButton = secondButton;
        this.secondProgressBar = secondProgressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardProfileInvitationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardProfileInvitationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to derive layout params here; attaching is done explicitly below and
        // needs parent non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.card_profile_invitation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardProfileInvitationBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the ID of the first missing view.
        int id;
        missingId: {
            // id is reassigned before each lookup so a break leaves it naming the view not found;
            // a layout lacking both message and second_button fails naming message, and
            // second_button is never searched.
            id = R.id.first_button;
            MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.first_progress_bar;
            ProgressBar firstProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (firstProgressBar == null) {
                break missingId;
            }

            // Here the root cast follows two lookups, so for a root of the wrong type first_button
            // and first_progress_bar are searched first, and if either is missing the missing-view
            // error is thrown instead of the ClassCastException.
            ConstraintLayout invitation = (ConstraintLayout) rootView;

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.second_button;
            MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.second_progress_bar;
            ProgressBar secondProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (secondProgressBar == null) {
                break missingId;
            }

            // invitation and getRoot() return the same ConstraintLayout instance.
            return new CardProfileInvitationBinding((ConstraintLayout) rootView, firstButton,
                    firstProgressBar, invitation, message, secondButton, secondProgressBar);
        }
        // Reached only by a break out of the labeled block, with id set to the lookup that
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
