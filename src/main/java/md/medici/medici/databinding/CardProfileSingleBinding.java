/*
 * Binds the card_profile_single layout and, inside it, a nested binding for the view with ID
 * activity_indicator, which is bound through ButtonActivityIndicatorBinding rather than stored as
 * a plain view. bind finds activity_indicator and wraps it, then finds button, card_body and
 * card_title, and finally treats the root itself as singleAction. An absent ID in this layout ends
 * the block with a NullPointerException naming it. A failure inside the nested bind surfaces from
 * that call with its own message instead.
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

/**
 * A view binding class for the layout file
 * <code>md/medici/medici/res/layout/card_profile_single.xml</code>.
 */
public final class CardProfileSingleBinding implements ViewBinding {
    /**
     * The root view of the layout file.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The view with the resource ID
     * <code>md/medici/medici.R.layout.button_activity_indicator</code>.
     */
    @NonNull
    public final ButtonActivityIndicatorBinding activityIndicator;

    /**
     * The view with the ID <code>md/medici/medici.R.id.button</code>.
     */
    @NonNull
    public final MaterialButton button;

    /**
     * The view with the ID <code>md/medici/medici.R.id.card_body</code>.
     */
    @NonNull
    public final TextView cardBody;

    /**
     * The view with the ID <code>md/medici/medici.R.id.card_title</code>.
     */
    @NonNull
    public final TextView cardTitle;

    /**
     * The view with the ID <code>md/medici/medici.R.id.single_action</code>.
     */
    @NonNull
    public final ConstraintLayout singleAction;

    private CardProfileSingleBinding(@NonNull ConstraintLayout rootView,
            @NonNull ButtonActivityIndicatorBinding activityIndicator,
            @NonNull MaterialButton button, @NonNull TextView cardBody, @NonNull TextView cardTitle,
            @NonNull ConstraintLayout singleAction) {
        this.rootView = rootView;
        this.activityIndicator = activityIndicator;
        this.button = button;
        this.cardBody = cardBody;
        this.cardTitle = cardTitle;
        this.singleAction = singleAction;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardProfileSingleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardProfileSingleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_profile_single, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardProfileSingleBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.activity_indicator;
            // Looked up as a plain View because only the nested binding needs its concrete type.
            View activityIndicator = ViewBindings.findChildViewById(rootView, id);
            if (activityIndicator == null) {
                break missingId;
            }
            // The nested bind casts the found view to FrameLayout and requires a progress_bar
            // inside it; if that is missing, its NullPointerException names progress_bar and
            // propagates from here, bypassing this method's missingId handling.
            ButtonActivityIndicatorBinding binding_activityIndicator = ButtonActivityIndicatorBinding.bind(activityIndicator);

            // id still holds activity_indicator at this point, so reassigning it before each
            // lookup keeps a later failure correctly named.
            id = R.id.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.card_body;
            TextView cardBody = ViewBindings.findChildViewById(rootView, id);
            if (cardBody == null) {
                break missingId;
            }

            id = R.id.card_title;
            TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardTitle == null) {
                break missingId;
            }

            // singleAction needs no lookup, being the root cast; a non-ConstraintLayout root
            // therefore passes all four ID checks and only fails here with ClassCastException.
            ConstraintLayout singleAction = (ConstraintLayout) rootView;

            // activityIndicator holds the nested binding, so callers reach its views through
            // activityIndicator.progressBar or activityIndicator.getRoot().
            return new CardProfileSingleBinding((ConstraintLayout) rootView,
                    binding_activityIndicator, button, cardBody, cardTitle, singleAction);
        }
        // Only a break from this method's own lookups gets here; nested-bind failures never do.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
