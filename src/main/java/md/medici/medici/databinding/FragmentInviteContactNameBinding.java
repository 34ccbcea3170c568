/*
 * Holds typed references to the views of the fragment_invite_contact_name layout: a button panel
 * wrapped in its own binding, three TextInputLayouts each paired with a TextInputEditText (email
 * or phone, first name, last name), and a scroll view. Callers either call inflate, which builds
 * the view tree and then hands it to bind, or call bind on a tree they already have. bind looks up
 * every required view by id before constructing anything. An instance therefore exists only when
 * every lookup succeeded, and its final fields are set once in the private constructor.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import md.medici.medici.R;

public final class FragmentInviteContactNameBinding implements ViewBinding {
  /**
   * Top of the tree passed to bind, cast to LinearLayout; getRoot returns this object for the
   * caller to place on screen.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Exposed as the nested panel binding rather than the raw view, so callers reach the panel's own
   * views through this object.
   */
  @NonNull
  public final LayoutTwoButtonsPanelBinding buttonPanel;

  @NonNull
  public final TextInputEditText emailOrPhoneEditText;

  @NonNull
  public final TextInputLayout emailOrPhoneTextLayout;

  @NonNull
  public final TextInputEditText firstNameEditText;

  @NonNull
  public final TextInputLayout firstNameTextLayout;

  @NonNull
  public final TextInputEditText lastNameEditText;

  @NonNull
  public final TextInputLayout lastNameTextLayout;

  @NonNull
  public final ScrollView scrollView;

  private FragmentInviteContactNameBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTwoButtonsPanelBinding buttonPanel,
      @NonNull TextInputEditText emailOrPhoneEditText,
      @NonNull TextInputLayout emailOrPhoneTextLayout,
      @NonNull TextInputEditText firstNameEditText, @NonNull TextInputLayout firstNameTextLayout,
      @NonNull TextInputEditText lastNameEditText, @NonNull TextInputLayout lastNameTextLayout,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.emailOrPhoneEditText = emailOrPhoneEditText;
    this.emailOrPhoneTextLayout = emailOrPhoneTextLayout;
    this.firstNameEditText = firstNameEditText;
    this.firstNameTextLayout = firstNameTextLayout;
    this.lastNameEditText = lastNameEditText;
    this.lastNameTextLayout = lastNameTextLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteContactNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteContactNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it. Attaching, when asked for, is done by the explicit addView below, and parent must then
    // be non-null or that call throws.
    View root = inflater.inflate(R.layout.fragment_invite_contact_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteContactNameBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so when a lookup returns null it still names that
    // view. The labeled block is left by break, and the code after it turns id into a resource
    // name for the message.
    int id;
    missingId: {
      id = R.id.button_panel;
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // The panel binding is built as soon as its view is found, before the remaining lookups; if
      // a later lookup fails it is simply dropped with the other locals.
      LayoutTwoButtonsPanelBinding binding_buttonPanel = LayoutTwoButtonsPanelBinding.bind(buttonPanel);

      id = R.id.email_or_phone_edit_text;
      TextInputEditText emailOrPhoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailOrPhoneEditText == null) {
        break missingId;
      }

      id = R.id.email_or_phone_text_layout;
      TextInputLayout emailOrPhoneTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailOrPhoneTextLayout == null) {
        break missingId;
      }

      id = R.id.first_name_edit_text;
      TextInputEditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.first_name_text_layout;
      TextInputLayout firstNameTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTextLayout == null) {
        break missingId;
      }

      id = R.id.last_name_edit_text;
      TextInputEditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.last_name_text_layout;
      TextInputLayout lastNameTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTextLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentInviteContactNameBinding((LinearLayout) rootView, binding_buttonPanel,
          emailOrPhoneEditText, emailOrPhoneTextLayout, firstNameEditText, firstNameTextLayout,
          lastNameEditText, lastNameTextLayout, scrollView);
    }
    // Example: if first_name_edit_text is absent, the three lookups before it pass, id holds that
    // view's id, and the thrown message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
