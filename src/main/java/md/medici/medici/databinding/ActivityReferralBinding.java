/*
 * Exposes the views of the activity_referral form layout as typed fields: five text input layouts,
 * five text input edit fields, a label, a card form, a scroll view, a toolbar and a nested button
 * panel binding. inflate creates the tree and defers to bind. bind resolves every required child
 * below the root in field order and throws on the first absent one, naming its id.
 * contentContainer is the root LinearLayout itself rather than a looked-up child, so it and
 * getRoot share one object.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import md.medici.medici.R;

public final class ActivityReferralBinding implements ViewBinding {
  /**
   * The view returned by getRoot; bind also stores it as contentContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by LayoutButtonPanelBinding.bind from the view under R.id.button_panel, so its own
   * fields give access to that panel's children.
   */
  @NonNull
  public final LayoutButtonPanelBinding buttonPanel;

  @NonNull
  public final LinearLayout cardForm;

  /**
   * Same object as rootView, never looked up by id.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextInputEditText referralAddress;

  @NonNull
  public final TextInputEditText referralDiagnosis;

  @NonNull
  public final TextInputEditText referralDoctor;

  @NonNull
  public final TextInputEditText referralSpecialty;

  @NonNull
  public final TextInputEditText referralSymptoms;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputLayout textInputAddress;

  @NonNull
  public final TextInputLayout textInputDiagnosis;

  @NonNull
  public final TextInputLayout textInputDoctor;

  @NonNull
  public final TextInputLayout textInputSpecialty;

  @NonNull
  public final TextInputLayout textInputSymptoms;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout topContainer;

  private ActivityReferralBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutButtonPanelBinding buttonPanel, @NonNull LinearLayout cardForm,
      @NonNull LinearLayout contentContainer, @NonNull TextView label,
      @NonNull TextInputEditText referralAddress, @NonNull TextInputEditText referralDiagnosis,
      @NonNull TextInputEditText referralDoctor, @NonNull TextInputEditText referralSpecialty,
      @NonNull TextInputEditText referralSymptoms, @NonNull ScrollView scrollView,
      @NonNull TextInputLayout textInputAddress, @NonNull TextInputLayout textInputDiagnosis,
      @NonNull TextInputLayout textInputDoctor, @NonNull TextInputLayout textInputSpecialty,
      @NonNull TextInputLayout textInputSymptoms, @NonNull Toolbar toolbar,
      @NonNull FrameLayout topContainer) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.cardForm = cardForm;
    this.contentContainer = contentContainer;
    this.label = label;
    this.referralAddress = referralAddress;
    this.referralDiagnosis = referralDiagnosis;
    this.referralDoctor = referralDoctor;
    this.referralSpecialty = referralSpecialty;
    this.referralSymptoms = referralSymptoms;
    this.scrollView = scrollView;
    this.textInputAddress = textInputAddress;
    this.textInputDiagnosis = textInputDiagnosis;
    this.textInputDoctor = textInputDoctor;
    this.textInputSpecialty = textInputSpecialty;
    this.textInputSymptoms = textInputSymptoms;
    this.toolbar = toolbar;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferralBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the parent only supplies layout params
    // here. Attaching is done by addView below when requested, and it fails with a
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferralBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported below.
    int id;
    // The labelled block lets each failed lookup jump past the constructor call to the shared
    // error path, with id still set to the failing id.
    missingId: {
      id = R.id.button_panel;
      // Fetched as a plain View because it is only passed on to the nested binding's bind.
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // Runs before all other lookups, so the nested bind happens before card_form or any later id
      // is checked.
      LayoutButtonPanelBinding binding_buttonPanel = LayoutButtonPanelBinding.bind(buttonPanel);

      id = R.id.card_form;
      LinearLayout cardForm = ViewBindings.findChildViewById(rootView, id);
      if (cardForm == null) {
        break missingId;
      }

      // No lookup and no null check: the root is reused, and the cast throws ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout contentContainer = (LinearLayout) rootView;

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The edit fields are checked before the text input layouts. If referral_address and
      // text_input_address were both absent, the message names referral_address.
      id = R.id.referral_address;
      TextInputEditText referralAddress = ViewBindings.findChildViewById(rootView, id);
      if (referralAddress == null) {
        break missingId;
      }

      id = R.id.referral_diagnosis;
      TextInputEditText referralDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (referralDiagnosis == null) {
        break missingId;
      }

      id = R.id.referral_doctor;
      TextInputEditText referralDoctor = ViewBindings.findChildViewById(rootView, id);
      if (referralDoctor == null) {
        break missingId;
      }

      id = R.id.referral_specialty;
      TextInputEditText referralSpecialty = ViewBindings.findChildViewById(rootView, id);
      if (referralSpecialty == null) {
        break missingId;
      }

      id = R.id.referral_symptoms;
      TextInputEditText referralSymptoms = ViewBindings.findChildViewById(rootView, id);
      if (referralSymptoms == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // A view of a different class under an id throws ClassCastException at the assignment
      // instead of taking the break, since findChildViewById's generic result is cast to the
      // declared type.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_input_address;
      TextInputLayout textInputAddress = ViewBindings.findChildViewById(rootView, id);
      if (textInputAddress == null) {
        break missingId;
      }

      id = R.id.text_input_diagnosis;
      TextInputLayout textInputDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (textInputDiagnosis == null) {
        break missingId;
      }

      id = R.id.text_input_doctor;
      TextInputLayout textInputDoctor = ViewBindings.findChildViewById(rootView, id);
      if (textInputDoctor == null) {
        break missingId;
      }

      id = R.id.text_input_specialty;
      TextInputLayout textInputSpecialty = ViewBindings.findChildViewById(rootView, id);
      if (textInputSpecialty == null) {
        break missingId;
      }

      id = R.id.text_input_symptoms;
      TextInputLayout textInputSymptoms = ViewBindings.findChildViewById(rootView, id);
      if (textInputSymptoms == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_container;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups have succeeded; buttonPanel arrives already wrapped
      // as binding_buttonPanel.
      return new ActivityReferralBinding((LinearLayout) rootView, binding_buttonPanel, cardForm,
          contentContainer, label, referralAddress, referralDiagnosis, referralDoctor,
          referralSpecialty, referralSymptoms, scrollView, textInputAddress, textInputDiagnosis,
          textInputDoctor, textInputSpecialty, textInputSymptoms, toolbar, topContainer);
    }
    // With id left at the failed lookup, getResourceName yields the full resource name. A missing
    // toolbar is thus reported by its id/toolbar resource name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
