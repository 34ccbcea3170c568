/*
 * Wraps an inflated group-details screen and holds a typed reference to each of its eighteen child
 * views plus the scroll-view root. The inflate overloads build the view tree and hand it to bind.
 * bind resolves every child by id in a fixed order and builds an instance only once all of them
 * have been found. If any lookup returns null, bind throws naming that id, so a caller never
 * receives an object with a null field and can read the public final fields directly.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import md.medici.medici.R;
import md.medici.medici.utils.MediciRecyclerView;

/**
 * Every field is final and set once, and the constructor is private, so bind is the only way an
 * instance gets created.
 */
public final class FragmentGroupDetailsBinding implements ViewBinding {
  /**
   * Kept private and typed as NestedScrollView so getRoot can return the concrete root type; bind
   * casts the root it was given to this type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton addGroupName;

  @NonNull
  public final MaterialButton addNewMembers;

  @NonNull
  public final MaterialButton deleteAllMembers;

  @NonNull
  public final MaterialButton deleteGroup;

  /**
   * delimiter and delimiter2 are typed as plain View, so any view class is accepted at those ids.
   */
  @NonNull
  public final View delimiter;

  @NonNull
  public final View delimiter2;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final FrameLayout groupName;

  @NonNull
  public final FrameLayout groupTextContainer;

  @NonNull
  public final TextView groupTextView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final MaterialButton leaveGroup;

  @NonNull
  public final TextView leaveHintText;

  @NonNull
  public final Switch muteSwitch;

  @NonNull
  public final FrameLayout muteSwitchContainer;

  @NonNull
  public final MediciRecyclerView recyclerView;

  @NonNull
  public final TextView sectionTextView;

  @NonNull
  public final MaterialButton showAllMembers;

  /**
   * Stores views that have already been checked and does no checking itself, so the non-null
   * guarantee depends on bind having looked each one up first.
   */
  private FragmentGroupDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton addGroupName, @NonNull MaterialButton addNewMembers,
      @NonNull MaterialButton deleteAllMembers, @NonNull MaterialButton deleteGroup,
      @NonNull View delimiter, @NonNull View delimiter2, @NonNull ImageButton editButton,
      @NonNull FrameLayout groupName, @NonNull FrameLayout groupTextContainer,
      @NonNull TextView groupTextView, @NonNull TextView hintText,
      @NonNull MaterialButton leaveGroup, @NonNull TextView leaveHintText,
      @NonNull Switch muteSwitch, @NonNull FrameLayout muteSwitchContainer,
      @NonNull MediciRecyclerView recyclerView, @NonNull TextView sectionTextView,
      @NonNull MaterialButton showAllMembers) {
    this.rootView = rootView;
    this.addGroupName = addGroupName;
    this.addNewMembers = addNewMembers;
    this.deleteAllMembers = deleteAllMembers;
    this.deleteGroup = deleteGroup;
    this.delimiter = delimiter;
    this.delimiter2 = delimiter2;
    this.editButton = editButton;
    this.groupName = groupName;
    this.groupTextContainer = groupTextContainer;
    this.groupTextView = groupTextView;
    this.hintText = hintText;
    this.leaveGroup = leaveGroup;
    this.leaveHintText = leaveHintText;
    this.muteSwitch = muteSwitch;
    this.muteSwitchContainer = muteSwitchContainer;
    this.recyclerView = recyclerView;
    this.sectionTextView = sectionTextView;
    this.showAllMembers = showAllMembers;
  }

  /**
   * Returns the same view object that was passed to bind, the top of the tree that every field
   * belongs to.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the root gets no
   * layout parameters from a container.
   */
  @NonNull
  public static FragmentGroupDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentGroupDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asks for attachment. Passing
    // parent still lets the root receive layout parameters suited to that parent, and the
    // attaching is then done by hand on the next lines.
    View root = inflater.inflate(R.layout.fragment_group_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if it throws, the root stays attached to parent.
    return bind(root);
  }

  /**
   * The view must be a NestedScrollView with every id below among its descendants. The lookups run
   * top to bottom and the first null decides which id gets reported: if both delete_group and
   * mute_switch are absent, the search stops at delete_group and that name is reported.
   */
  @NonNull
  public static FragmentGroupDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A labeled block replaces a chain of nested ifs; each break skips the return and lands on the
    // error path with id still holding the failing lookup.
    missingId: {
      id = R.id.add_group_name;
      MaterialButton addGroupName = ViewBindings.findChildViewById(rootView, id);
      if (addGroupName == null) {
        break missingId;
      }

      id = R.id.add_new_members;
      MaterialButton addNewMembers = ViewBindings.findChildViewById(rootView, id);
      if (addNewMembers == null) {
        break missingId;
      }

      id = R.id.delete_all_members;
      MaterialButton deleteAllMembers = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllMembers == null) {
        break missingId;
      }

      id = R.id.delete_group;
      MaterialButton deleteGroup = ViewBindings.findChildViewById(rootView, id);
      if (deleteGroup == null) {
        break missingId;
      }

      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.delimiter_2;
      View delimiter2 = ViewBindings.findChildViewById(rootView, id);
      if (delimiter2 == null) {
        break missingId;
      }

      id = R.id.edit_button;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.group_name;
      FrameLayout groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_text_container;
      FrameLayout groupTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupTextContainer == null) {
        break missingId;
      }

      id = R.id.group_text_view;
      TextView groupTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupTextView == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.leave_group;
      MaterialButton leaveGroup = ViewBindings.findChildViewById(rootView, id);
      if (leaveGroup == null) {
        break missingId;
      }

      id = R.id.leave_hint_text;
      TextView leaveHintText = ViewBindings.findChildViewById(rootView, id);
      if (leaveHintText == null) {
        break missingId;
      }

      id = R.id.mute_switch;
      Switch muteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (muteSwitch == null) {
        break missingId;
      }

      id = R.id.mute_switch_container;
      FrameLayout muteSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (muteSwitchContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      MediciRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.section_text_view;
      TextView sectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (sectionTextView == null) {
        break missingId;
      }

      id = R.id.show_all_members;
      MaterialButton showAllMembers = ViewBindings.findChildViewById(rootView, id);
      if (showAllMembers == null) {
        break missingId;
      }

      // This line is reached only when all eighteen lookups have succeeded. The cast happens here,
      // so a root of another type fails with ClassCastException rather than the missing-view
      // error.
      return new FragmentGroupDetailsBinding((NestedScrollView) rootView, addGroupName,
          addNewMembers, deleteAllMembers, deleteGroup, delimiter, delimiter2, editButton,
          groupName, groupTextContainer, groupTextView, hintText, leaveGroup, leaveHintText,
          muteSwitch, muteSwitchContainer, recyclerView, sectionTextView, showAllMembers);
    }
    // Turns the numeric id into its resource name so the message shows a name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
