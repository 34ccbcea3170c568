/*
 * Binds the consultation review layout: a RelativeLayout root with an included button panel, a
 * NestedScrollView, a MediciRecyclerView, and several RelativeLayout sections for notes, CPT code,
 * ICD codes and a scheduled message. Most sections pair a value TextView with a TextView whose
 * name starts with empty. Both inflate methods end in bind, which checks all fourteen children in
 * a fixed order, wraps the button panel in its own binding, and throws naming the first missing
 * id. The binding only stores references; setting their text or visibility is left to the caller.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;
import md.medici.medici.utils.MediciRecyclerView;

public final class FragmentConsultReviewInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included button panel, built from the view found under button_panel.
   */
  @NonNull
  public final LayoutButtonPanelBinding buttonPanel;

  @NonNull
  public final TextView consultNotes;

  @NonNull
  public final RelativeLayout consultNotesLayout;

  @NonNull
  public final TextView cptCode;

  @NonNull
  public final RelativeLayout cptCodeLayout;

  /**
   * The three codes and notes empty-named views and emptyScheduledMessage below are separate
   * TextViews from the value views they are named after; both views of each pair are required.
   */
  @NonNull
  public final TextView emptyCptCodes;

  @NonNull
  public final TextView emptyIcdCodes;

  @NonNull
  public final TextView emptyNotes;

  @NonNull
  public final TextView emptyScheduledMessage;

  /**
   * Unlike the other sections, this one has no plain value TextView of its own in the binding.
   */
  @NonNull
  public final RelativeLayout icdCodesLayout;

  /**
   * The only list in the layout, and it is found by the same recycler_view id used in the history
   * layout; ids are resolved within this root, so the two do not clash.
   */
  @NonNull
  public final MediciRecyclerView recyclerView;

  @NonNull
  public final TextView scheduledMessage;

  @NonNull
  public final RelativeLayout scheduledMessageLayout;

  /**
   * A NestedScrollView from androidx rather than the framework ScrollView used in the notes and
   * change-password layouts.
   */
  @NonNull
  public final NestedScrollView scrollView;

  private FragmentConsultReviewInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutButtonPanelBinding buttonPanel, @NonNull TextView consultNotes,
      @NonNull RelativeLayout consultNotesLayout, @NonNull TextView cptCode,
      @NonNull RelativeLayout cptCodeLayout, @NonNull TextView emptyCptCodes,
      @NonNull TextView emptyIcdCodes, @NonNull TextView emptyNotes,
      @NonNull TextView emptyScheduledMessage, @NonNull RelativeLayout icdCodesLayout,
      @NonNull MediciRecyclerView recyclerView, @NonNull TextView scheduledMessage,
      @NonNull RelativeLayout scheduledMessageLayout, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.consultNotes = consultNotes;
    this.consultNotesLayout = consultNotesLayout;
    this.cptCode = cptCode;
    this.cptCodeLayout = cptCodeLayout;
    this.emptyCptCodes = emptyCptCodes;
    this.emptyIcdCodes = emptyIcdCodes;
    this.emptyNotes = emptyNotes;
    this.emptyScheduledMessage = emptyScheduledMessage;
    this.icdCodesLayout = icdCodesLayout;
    this.recyclerView = recyclerView;
    this.scheduledMessage = scheduledMessage;
    this.scheduledMessageLayout = scheduledMessageLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultReviewInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultReviewInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so root is this layout's own top view, then attaches only when asked; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_consult_review_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultReviewInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id first, so a break out of this block leaves id set to the first
    // required view that was not found.
    missingId: {
      View buttonPanel;
      id = R.id.button_panel;
      buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // Throws from the nested bind if the panel's own children are missing, before any of the
      // review views are checked.
      LayoutButtonPanelBinding binding_buttonPanel = LayoutButtonPanelBinding.bind(buttonPanel);

      id = R.id.consult_notes;
      TextView consultNotes = ViewBindings.findChildViewById(rootView, id);
      if (consultNotes == null) {
        break missingId;
      }

      id = R.id.consult_notes_layout;
      RelativeLayout consultNotesLayout = ViewBindings.findChildViewById(rootView, id);
      if (consultNotesLayout == null) {
        break missingId;
      }

      id = R.id.cpt_code;
      TextView cptCode = ViewBindings.findChildViewById(rootView, id);
      if (cptCode == null) {
        break missingId;
      }

      id = R.id.cpt_code_layout;
      RelativeLayout cptCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (cptCodeLayout == null) {
        break missingId;
      }

      id = R.id.empty_cpt_codes;
      TextView emptyCptCodes = ViewBindings.findChildViewById(rootView, id);
      if (emptyCptCodes == null) {
        break missingId;
      }

      id = R.id.empty_icd_codes;
      TextView emptyIcdCodes = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcdCodes == null) {
        break missingId;
      }

      id = R.id.empty_notes;
      TextView emptyNotes = ViewBindings.findChildViewById(rootView, id);
      if (emptyNotes == null) {
        break missingId;
      }

      id = R.id.empty_scheduled_message;
      TextView emptyScheduledMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyScheduledMessage == null) {
        break missingId;
      }

      id = R.id.icd_codes_layout;
      RelativeLayout icdCodesLayout = ViewBindings.findChildViewById(rootView, id);
      if (icdCodesLayout == null) {
        break missingId;
      }

      // Lookups follow alphabetical id order, so when several views are missing the error names
      // the first one alphabetically.
      id = R.id.recycler_view;
      MediciRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scheduled_message;
      TextView scheduledMessage = ViewBindings.findChildViewById(rootView, id);
      if (scheduledMessage == null) {
        break missingId;
      }

      id = R.id.scheduled_message_layout;
      RelativeLayout scheduledMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (scheduledMessageLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all fourteen lookups succeed; any other root
      // type throws ClassCastException here.
      return new FragmentConsultReviewInfoBinding((RelativeLayout) rootView, binding_buttonPanel,
          consultNotes, consultNotesLayout, cptCode, cptCodeLayout, emptyCptCodes, emptyIcdCodes,
          emptyNotes, emptyScheduledMessage, icdCodesLayout, recyclerView, scheduledMessage,
          scheduledMessageLayout, scrollView);
    }
    // Reached only through a break; the resource name of the missing id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
