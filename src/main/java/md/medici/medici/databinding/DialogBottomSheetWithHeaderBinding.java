/*
 * Binds the dialog_bottom_sheet_with_header layout, a LinearLayout with a message TextView and a
 * title TextView. inflate creates the tree and hands its root to bind. bind looks up message_text
 * before title_text, throws a NullPointerException naming the first one absent, and only then
 * builds the binding through the private constructor.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;

/**
 * A view binding class for the layout file
 * <code>md/medici/medici/res/layout/dialog_bottom_sheet_with_header.xml</code>.
 */
public final class DialogBottomSheetWithHeaderBinding implements ViewBinding {
    /**
     * The root view of the layout file.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The view with the ID <code>md/medici/medici.R.id.message_text</code>.
     */
    @NonNull
    public final TextView messageText;

    /**
     * The view with the ID <code>md/medici/medici.R.id.title_text</code>.
     */
    @NonNull
    public final TextView titleText;

    private DialogBottomSheetWithHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull TextView messageText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomSheetWithHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // The no-parent overload leaves the root detached and without parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomSheetWithHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_bottom_sheet_with_header, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBottomSheetWithHeaderBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the ID of the first missing view.
        int id;
        missingId: {
            // message_text is checked first, so a layout missing both text views reports
            // message_text and title_text is not searched.
            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after both lookups succeed, so a wrong root
            // type surfaces as ClassCastException here.
            return new DialogBottomSheetWithHeaderBinding((LinearLayout) rootView, messageText,
                    titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
