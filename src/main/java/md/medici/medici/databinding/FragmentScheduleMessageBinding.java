/*
 * Ties a layout to typed fields covering three text views, a ScrollView, two TextInputLayout
 * containers with their inputs (one a TextInputEditText, one an AutoCompleteTextView), and two
 * included sections. One is a date section bound with LayoutDobBinding, the other a panel bound
 * with LayoutTwoButtonsPanelBinding. Callers obtain an instance through inflate, which builds the
 * tree and calls bind. bind resolves the ten ids in a fixed order and returns only when every one
 * is found; otherwise it throws naming the first that is absent.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import md.medici.medici.R;

public final class FragmentScheduleMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * availabilityInput is the editable field and availabilityTextLayout its container; they are
   * found by different ids and both are required.
   */
  @NonNull
  public final TextInputEditText availabilityInput;

  @NonNull
  public final TextInputLayout availabilityTextLayout;

  @NonNull
  public final LayoutTwoButtonsPanelBinding buttonPanel;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * An AutoCompleteTextView rather than a TextInputEditText, so this input can show a suggestion
   * list; it is paired with the hourLayout container.
   */
  @NonNull
  public final AutoCompleteTextView hourEditText;

  @NonNull
  public final TextInputLayout hourLayout;

  /**
   * Wraps the view under layout_date via LayoutDobBinding.bind; that section's own children are
   * reached through this object.
   */
  @NonNull
  public final LayoutDobBinding layoutDate;

  @NonNull
  public final TextView readOnly;

  @NonNull
  public final TextView scheduleTitle;

  @NonNull
  public final ScrollView scrollView;

  private FragmentScheduleMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText availabilityInput,
      @NonNull TextInputLayout availabilityTextLayout,
      @NonNull LayoutTwoButtonsPanelBinding buttonPanel,
      @NonNull TextView descriptionTextView,
      @NonNull AutoCompleteTextView hourEditText,
      @NonNull TextInputLayout hourLayout, @NonNull LayoutDobBinding layoutDate,
      @NonNull TextView readOnly, @NonNull TextView scheduleTitle,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.availabilityInput = availabilityInput;
    this.availabilityTextLayout = availabilityTextLayout;
    this.buttonPanel = buttonPanel;
    this.descriptionTextView = descriptionTextView;
    this.hourEditText = hourEditText;
    this.hourLayout = hourLayout;
    this.layoutDate = layoutDate;
    this.readOnly = readOnly;
    this.scheduleTitle = scheduleTitle;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation; attaching happens below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_schedule_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are tried in the order written and the scroll view is checked last, so a layout missing
    // both it and read_only reports read_only.
    missingId: {
      id = R.id.availability_input;
      TextInputEditText availabilityInput = ViewBindings.findChildViewById(rootView, id);
      if (availabilityInput == null) {
        break missingId;
      }

      id = R.id.availability_text_layout;
      TextInputLayout availabilityTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (availabilityTextLayout == null) {
        break missingId;
      }

      id = R.id.button_panel;
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // Binding the panel right after finding it means an exception from
      // LayoutTwoButtonsPanelBinding.bind stops this method before description_text_view is looked
      // up.
      LayoutTwoButtonsPanelBinding binding_buttonPanel = LayoutTwoButtonsPanelBinding.bind(buttonPanel);

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.hour_edit_text;
      AutoCompleteTextView hourEditText = ViewBindings.findChildViewById(rootView, id);
      if (hourEditText == null) {
        break missingId;
      }

      id = R.id.hour_layout;
      TextInputLayout hourLayout = ViewBindings.findChildViewById(rootView, id);
      if (hourLayout == null) {
        break missingId;
      }

      id = R.id.layout_date;
      View layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }
      LayoutDobBinding binding_layoutDate = LayoutDobBinding.bind(layoutDate);

      id = R.id.read_only;
      TextView readOnly = ViewBindings.findChildViewById(rootView, id);
      if (readOnly == null) {
        break missingId;
      }

      id = R.id.schedule_title;
      TextView scheduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTitle == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout at the top of the layout; scrollView is a child found
      // by id, not the root.
      return new FragmentScheduleMessageBinding((LinearLayout) rootView, availabilityInput,
          availabilityTextLayout, binding_buttonPanel, descriptionTextView, hourEditText, hourLayout,
          binding_layoutDate, readOnly, scheduleTitle, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
