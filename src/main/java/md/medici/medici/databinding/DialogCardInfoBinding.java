/*
 * Binds the dialog_card_info layout: a LinearLayout root holding an ImageView and two TextViews
 * for title and message. The inflate overloads build the tree and pass the root to bind. bind
 * looks up image_view, message_text_view and title_text_view in that order and stops at the first
 * missing one with a NullPointerException naming it. Otherwise it returns a binding whose fields
 * are all non-null.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;

/**
 * A view binding class for the layout file
 * <code>md/medici/medici/res/layout/dialog_card_info.xml</code>.
 */
public final class DialogCardInfoBinding implements ViewBinding {
    /**
     * The root view of the layout file.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The view with the ID <code>md/medici/medici.R.id.image_view</code>.
     */
    @NonNull
    public final ImageView imageView;

    /**
     * The view with the ID <code>md/medici/medici.R.id.message_text_view</code>.
     */
    @NonNull
    public final TextView messageTextView;

    /**
     * The view with the ID <code>md/medici/medici.R.id.title_text_view</code>.
     */
    @NonNull
    public final TextView titleTextView;

    private DialogCardInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
            @NonNull TextView messageTextView, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.messageTextView = messageTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCardInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attachToParent true with a null parent throws NullPointerException at the
        // addView below.
        View root = inflater.inflate(R.layout.dialog_card_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCardInfoBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the ID of the first missing view.
        int id;
        missingId: {
            // Each lookup's result is assigned to its declared type, so a view with the right ID
            // but a different class fails with ClassCastException rather than the missing-view
            // message.
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // Reached only when image_view exists; if message_text_view and title_text_view are
            // both absent, the error names message_text_view.
            id = R.id.message_text_view;
            TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
            if (messageTextView == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The LinearLayout cast runs last, after all three views are found.
            return new DialogCardInfoBinding((LinearLayout) rootView, imageView, messageTextView,
                    titleTextView);
        }
        // id holds the ID of the lookup that returned null; getResourceName turns it into the
        // readable resource name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
