/*
 * Binds the dialog_operation_result layout: a ConstraintLayout root with footer, guideline, image,
 * title and message views and main and secondary action buttons. bind checks seven IDs in field
 * order, from footer to title_text_view. Each lookup reuses the single id variable, so the first
 * absent view can be reported by resource name in a NullPointerException. Only when all seven are
 * found is the root cast and the private constructor called, so every public field of a returned
 * binding is non-null.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import md.medici.medici.R;

/**
 * A view binding class for the layout file
 * <code>md/medici/medici/res/layout/dialog_operation_result.xml</code>.
 */
public final class DialogOperationResultBinding implements ViewBinding {
    /**
     * The root view of the layout file.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The view with the ID <code>md/medici/medici.R.id.footer</code>.
     */
    @NonNull
    public final TextView footer;

    /**
     * The view with the ID <code>md/medici/medici.R.id.guideline</code>.
     */
    @NonNull
    public final Guideline guideline;

    /**
     * The view with the ID <code>md/medici/medici.R.id.image_view</code>.
     */
    @NonNull
    public final ImageView imageView;

    /**
     * The view with the ID <code>md/medici/medici.R.id.main_action_button</code>.
     */
    @NonNull
    public final MaterialButton mainActionButton;

    /**
     * The view with the ID <code>md/medici/medici.R.id.message_text_view</code>.
     */
    @NonNull
    public final TextView messageTextView;

    /**
     * The view with the ID <code>md/medici/medici.R.id.secondary_action_button</code>.
     */
    @NonNull
    public final MaterialButton secondaryActionButton;

    /**
     * The view with the ID <code>md/medici/medici.R.id.title_text_view</code>.
     */
    @NonNull
    public final TextView titleTextView;

    private DialogOperationResultBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView footer, @NonNull Guideline guideline, @NonNull ImageView imageView,
            @NonNull MaterialButton mainActionButton, @NonNull TextView messageTextView,
            @NonNull MaterialButton secondaryActionButton, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.footer = footer;
        this.guideline = guideline;
        this.imageView = imageView;
        this.mainActionButton = mainActionButton;
        this.messageTextView = messageTextView;
        this.secondaryActionButton = secondaryActionButton;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOperationResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent; the caller must add the returned root to a
        // hierarchy if it is to be shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOperationResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root layout params computed for parent; the
        // addView below then needs parent non-null.
        View root = inflater.inflate(R.layout.dialog_operation_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOperationResultBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the ID of the first missing view.
        int id;
        missingId: {
            // footer is searched first, so a layout missing footer fails on it before any other
            // view is checked.
            id = R.id.footer;
            TextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // The Guideline is a ConstraintLayout helper view but is still required: without
            // guideline in the layout, bind fails even if every other view exists.
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // Both buttons must be present; a layout with only main_action_button fails on
            // secondary_action_button, while one missing both reports main_action_button because
            // it is checked first.
            id = R.id.main_action_button;
            MaterialButton mainActionButton = ViewBindings.findChildViewById(rootView, id);
            if (mainActionButton == null) {
                break missingId;
            }

            id = R.id.message_text_view;
            TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
            if (messageTextView == null) {
                break missingId;
            }

            id = R.id.secondary_action_button;
            MaterialButton secondaryActionButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryActionButton == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // Seven lookups precede this cast, so a root that is not a ConstraintLayout is
            // detected only after all of them succeed.
            return new DialogOperationResultBinding((ConstraintLayout) rootView, footer, guideline,
                    imageView, mainActionButton, messageTextView, secondaryActionButton,
                    titleTextView);
        }
        // Reached only by a break, with id left at the failing lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
