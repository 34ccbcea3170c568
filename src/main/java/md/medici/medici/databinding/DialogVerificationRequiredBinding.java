/*
 * Binds the verification-required dialog layout, a LinearLayout root holding two MaterialButtons
 * for a main and a secondary action. Inflating always goes through bind, which finds both buttons
 * by ID and throws naming the first one missing.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import md.medici.medici.R;

public final class DialogVerificationRequiredBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final MaterialButton mainActionButton;

    public final MaterialButton secondaryActionButton;

    private DialogVerificationRequiredBinding(LinearLayout rootView, MaterialButton mainActionButton, MaterialButton secondaryActionButton) {
        this.rootView = rootView;
        this.mainActionButton = mainActionButton;
        this.secondaryActionButton = secondaryActionButton;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogVerificationRequiredBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogVerificationRequiredBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and added to parent only on request; a null parent with
        // attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.dialog_verification_required, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static DialogVerificationRequiredBinding bind(View rootView) {
        // id tracks the lookup in progress, so the error below names whichever button was not
        // found. The main button is checked first, so if both are missing, main_action_button is
        // the one reported.
        int id = R.id.main_action_button;
        final MaterialButton mainActionButton = (MaterialButton)ViewBindings.findChildViewById(rootView, R.id.main_action_button);
        if (mainActionButton != null) {
            id = R.id.secondary_action_button;
            MaterialButton secondaryActionButton = (MaterialButton)ViewBindings.findChildViewById(rootView, R.id.secondary_action_button);
            if (secondaryActionButton != null) {
                // With both buttons found, the root must still be a LinearLayout or this cast
                // throws ClassCastException.
                return new DialogVerificationRequiredBinding((LinearLayout)rootView, mainActionButton, secondaryActionButton);
            }
        }

        // Only a failed lookup reaches this line; the numeric ID is resolved to its resource name
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
