/*
 * Maps a layout onto typed fields: a text view, a plain View under the delimiter id, a
 * MaterialButton, a ScrollView, and three included sections that all reuse the
 * ViewRegistrationTypeBinding class. inflate creates the tree from its layout resource and
 * delegates to bind. bind resolves the seven ids in a fixed order, wraps each included section as
 * soon as it is found, and throws on the first id that is absent.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import md.medici.medici.R;

public final class FragmentRegistrationTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView areYouPatient;

  /**
   * Held as a plain View, so any view type under the delimiter id satisfies the lookup.
   */
  @NonNull
  public final View delimiter;

  /**
   * doctorType, staffType and vetType are three separate instances of one binding class, each
   * bound to a different included view, so the same child ids inside them stay distinguishable
   * through these three fields.
   */
  @NonNull
  public final ViewRegistrationTypeBinding doctorType;

  @NonNull
  public final MaterialButton downloadPatient;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ViewRegistrationTypeBinding staffType;

  @NonNull
  public final ViewRegistrationTypeBinding vetType;

  private FragmentRegistrationTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView areYouPatient, @NonNull View delimiter,
      @NonNull ViewRegistrationTypeBinding doctorType, @NonNull MaterialButton downloadPatient,
      @NonNull ScrollView scrollView, @NonNull ViewRegistrationTypeBinding staffType,
      @NonNull ViewRegistrationTypeBinding vetType) {
    this.rootView = rootView;
    this.areYouPatient = areYouPatient;
    this.delimiter = delimiter;
    this.doctorType = doctorType;
    this.downloadPatient = downloadPatient;
    this.scrollView = scrollView;
    this.staffType = staffType;
    this.vetType = vetType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view; the explicit addView below does it instead
    // and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_registration_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the written order, so among the includes doctor_type is checked before
    // staff_type and staff_type before vet_type. For example, if both staff_type and vet_type are
    // missing, the exception names staff_type because the break happens at the first failure.
    missingId: {
      id = R.id.are_you_patient;
      TextView areYouPatient = ViewBindings.findChildViewById(rootView, id);
      if (areYouPatient == null) {
        break missingId;
      }

      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.doctor_type;
      View doctorType = ViewBindings.findChildViewById(rootView, id);
      if (doctorType == null) {
        break missingId;
      }
      ViewRegistrationTypeBinding binding_doctorType = ViewRegistrationTypeBinding.bind(doctorType);

      id = R.id.download_patient;
      MaterialButton downloadPatient = ViewBindings.findChildViewById(rootView, id);
      if (downloadPatient == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.staff_type;
      View staffType = ViewBindings.findChildViewById(rootView, id);
      if (staffType == null) {
        break missingId;
      }
      ViewRegistrationTypeBinding binding_staffType = ViewRegistrationTypeBinding.bind(staffType);

      id = R.id.vet_type;
      View vetType = ViewBindings.findChildViewById(rootView, id);
      if (vetType == null) {
        break missingId;
      }
      ViewRegistrationTypeBinding binding_vetType = ViewRegistrationTypeBinding.bind(vetType);

      // The cast requires the layout's root element to be a LinearLayout; the ScrollView field is
      // a separate child found by id, not the root.
      return new FragmentRegistrationTypeBinding((LinearLayout) rootView, areYouPatient, delimiter,
          binding_doctorType, downloadPatient, scrollView, binding_staffType, binding_vetType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
