/*
 * Holds typed references to the seven child views of the tooltip dialog layout, found by ID
 * beneath a ConstraintLayout root. The inflate overloads load the layout and pass the root to
 * bind. bind looks the views up one by one and builds an instance only when every lookup succeeds.
 * Otherwise it throws, naming the first ID not found.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import md.medici.medici.R;

public final class DialogTooltipBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final View bg;

    public final ImageView bottomTriangle;

    public final View delimiter;

    public final MaterialButton gotItButton;

    public final TextView messageTextView;

    public final TextView titleTextView;

    public final ImageView topTriangle;

    private DialogTooltipBinding(ConstraintLayout rootView, View bg, ImageView bottomTriangle, View delimiter, MaterialButton gotItButton, TextView messageTextView, TextView titleTextView, ImageView topTriangle) {
        this.rootView = rootView;
        this.bg = bg;
        this.bottomTriangle = bottomTriangle;
        this.delimiter = delimiter;
        this.gotItButton = gotItButton;
        this.messageTextView = messageTextView;
        this.titleTextView = titleTextView;
        this.topTriangle = topTriangle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DialogTooltipBinding inflate(LayoutInflater inflater) {
        // With a null parent the layout's root parameters are resolved without a container, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    public static DialogTooltipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; addView below does that, and bind then runs
        // on the attached root. A null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.dialog_tooltip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static DialogTooltipBinding bind(View rootView) {
        // id always names the lookup in progress, so when one returns null the exception below
        // reports that ID. The order of lookups decides which missing view is reported: if both bg
        // and delimiter are absent, bg is named.
        int id = R.id.bg;
        View bg = ViewBindings.findChildViewById(rootView, R.id.bg);
        if (bg != null) {
            id = R.id.bottom_triangle;
            // A view found under this ID but of another class fails this cast with
            // ClassCastException rather than the missing-view error.
            ImageView bottomTriangle = (ImageView)ViewBindings.findChildViewById(rootView, R.id.bottom_triangle);
            if (bottomTriangle != null) {
                id = R.id.delimiter;
                View delimiter = ViewBindings.findChildViewById(rootView, R.id.delimiter);
                if (delimiter != null) {
                    id = R.id.got_it_button;
                    MaterialButton gotItButton = (MaterialButton)ViewBindings.findChildViewById(rootView, R.id.got_it_button);
                    if (gotItButton != null) {
                        id = R.id.message_text_view;
                        TextView messageTextView = (TextView)ViewBindings.findChildViewById(rootView, R.id.message_text_view);
                        if (messageTextView != null) {
                            id = R.id.title_text_view;
                            TextView titleTextView = (TextView)ViewBindings.findChildViewById(rootView, R.id.title_text_view);
                            if (titleTextView != null) {
                                id = R.id.top_triangle;
                                ImageView topTriangle = (ImageView)ViewBindings.findChildViewById(rootView, R.id.top_triangle);
                                if (topTriangle != null) {
                                    // This cast needs the layout root to be a ConstraintLayout;
                                    // any other root throws here even after every child was found.
                                    return new DialogTooltipBinding((ConstraintLayout)rootView, bg, bottomTriangle, delimiter, gotItButton, messageTextView, titleTextView, topTriangle);
                                }
                            }
                        }
                    }
                }
            }
        }

        // This is reached only when a lookup returned null; getResourceName turns the numeric ID
        // into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
