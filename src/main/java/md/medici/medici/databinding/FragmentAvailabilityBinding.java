/*
 * Binds the availability screen layout under a LinearLayout root: a description TextView, a text
 * input with its TextInputLayout, a reset MaterialButton, and a button panel wrapped by
 * LayoutNewButtonPanelBinding. inflate loads the layout and calls bind. bind finds the five
 * children by ID in order and throws a NullPointerException naming the first one not found.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import md.medici.medici.R;

public final class FragmentAvailabilityBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView availabilityDescription;

    public final TextInputEditText availabilityInput;

    public final TextInputLayout availabilityTextLayout;

    /**
     * This nested binding is built from the view with R.id.button_panel, the same ID
     * FragmentAnnouncementDetailsBinding uses, but it is bound through a different binding class.
     */
    public final LayoutNewButtonPanelBinding buttonPanel;

    public final MaterialButton reset;

    private FragmentAvailabilityBinding(LinearLayout rootView, TextView availabilityDescription, TextInputEditText availabilityInput, TextInputLayout availabilityTextLayout, LayoutNewButtonPanelBinding buttonPanel, MaterialButton reset) {
        this.rootView = rootView;
        this.availabilityDescription = availabilityDescription;
        this.availabilityInput = availabilityInput;
        this.availabilityTextLayout = availabilityTextLayout;
        this.buttonPanel = buttonPanel;
        this.reset = reset;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentAvailabilityBinding inflate(LayoutInflater inflater) {
        // A null parent with false applies no parent layout params and attaches nothing.
        return inflate(inflater, null, false);
    }

    public static FragmentAvailabilityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and attached by hand only when requested, so a null
        // parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.fragment_availability, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static FragmentAvailabilityBinding bind(View rootView) {
        // id mirrors the current lookup so the thrown message names the missing view; this order
        // decides which one is reported when several are missing.
        int id = R.id.availability_description;
        TextView availabilityDescription = (TextView)ViewBindings.findChildViewById(rootView, R.id.availability_description);
        if (availabilityDescription != null) {
            id = R.id.availability_input;
            // The edit text and its TextInputLayout are looked up separately by their own IDs, and
            // each must exist under the root.
            TextInputEditText availabilityInput = (TextInputEditText)ViewBindings.findChildViewById(rootView, R.id.availability_input);
            if (availabilityInput != null) {
                id = R.id.availability_text_layout;
                TextInputLayout availabilityTextLayout = (TextInputLayout)ViewBindings.findChildViewById(rootView, R.id.availability_text_layout);
                if (availabilityTextLayout != null) {
                    id = R.id.button_panel;
                    View buttonPanelView = ViewBindings.findChildViewById(rootView, R.id.button_panel);
                    if (buttonPanelView != null) {
                        // The panel is bound from the found view before reset is looked up, so an
                        // exception from the nested bind surfaces ahead of any missing-reset
                        // error.
                        LayoutNewButtonPanelBinding buttonPanel = LayoutNewButtonPanelBinding.bind(buttonPanelView);
                        id = R.id.reset;
                        MaterialButton reset = (MaterialButton)ViewBindings.findChildViewById(rootView, R.id.reset);
                        if (reset != null) {
                            // The root must be a LinearLayout or this cast throws
                            // ClassCastException, even with every child found.
                            return new FragmentAvailabilityBinding((LinearLayout)rootView, availabilityDescription, availabilityInput, availabilityTextLayout, buttonPanel, reset);
                        }
                    }
                }
            }
        }

        // This is reached only after a null lookup; getResourceName turns the tracked ID into the
        // name shown in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
