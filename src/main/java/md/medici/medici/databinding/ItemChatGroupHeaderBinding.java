/*
 * Gives typed access to the group chat header: four avatar slots, a plus badge made of a card and
 * a text, and title and specialty texts. inflate creates the tree, and bind resolves each child.
 * Every avatar slot is wrapped in its own ViewChatGroupHeaderAvatarBinding, so the four slots are
 * reached through the same nested type. All lookups must succeed before the private constructor
 * runs, and the first absent ID ends bind with a NullPointerException.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;

/**
 * @noinspection ALL
 */
public final class ItemChatGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * avatar0 to avatar3 share one nested binding type and differ only in which child they wrap,
   * avatar_0 through avatar_3 in order.
   */
  @NonNull
  public final ViewChatGroupHeaderAvatarBinding avatar0;

  @NonNull
  public final ViewChatGroupHeaderAvatarBinding avatar1;

  @NonNull
  public final ViewChatGroupHeaderAvatarBinding avatar2;

  @NonNull
  public final ViewChatGroupHeaderAvatarBinding avatar3;

  /**
   * Named container, but it is the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Plus badge card; textViewPlus is found by its own lookup from the root, not through this card.
   */
  @NonNull
  public final CardView ovalCardViewPlus;

  @NonNull
  public final TextView specialtyTextView;

  @NonNull
  public final TextView textViewPlus;

  @NonNull
  public final TextView titleTextView;

  private ItemChatGroupHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewChatGroupHeaderAvatarBinding avatar0,
      @NonNull ViewChatGroupHeaderAvatarBinding avatar1,
      @NonNull ViewChatGroupHeaderAvatarBinding avatar2,
      @NonNull ViewChatGroupHeaderAvatarBinding avatar3, @NonNull ConstraintLayout container,
      @NonNull CardView ovalCardViewPlus, @NonNull TextView specialtyTextView,
      @NonNull TextView textViewPlus, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.avatar0 = avatar0;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.container = container;
    this.ovalCardViewPlus = ovalCardViewPlus;
    this.specialtyTextView = specialtyTextView;
    this.textViewPlus = textViewPlus;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only feeds layout params to the inflater; addView below does the attaching, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatGroupHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.avatar_0;
      View avatar0 = ViewBindings.findChildViewById(rootView, id);
      if (avatar0 == null) {
        break missingId;
      }
      // Each slot is bound right after it is found, before the next slot is looked up, so anything
      // thrown by the nested bind stops the chain at that slot.
      ViewChatGroupHeaderAvatarBinding binding_avatar0 = ViewChatGroupHeaderAvatarBinding.bind(avatar0);

      id = R.id.avatar_1;
      View avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }
      ViewChatGroupHeaderAvatarBinding binding_avatar1 = ViewChatGroupHeaderAvatarBinding.bind(avatar1);

      id = R.id.avatar_2;
      View avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }
      ViewChatGroupHeaderAvatarBinding binding_avatar2 = ViewChatGroupHeaderAvatarBinding.bind(avatar2);

      id = R.id.avatar_3;
      View avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }
      ViewChatGroupHeaderAvatarBinding binding_avatar3 = ViewChatGroupHeaderAvatarBinding.bind(avatar3);

      // Cast, not looked up: a root that is not a ConstraintLayout throws ClassCastException here
      // instead of the missing-view message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.oval_card_view_plus;
      CardView ovalCardViewPlus = ViewBindings.findChildViewById(rootView, id);
      if (ovalCardViewPlus == null) {
        break missingId;
      }

      id = R.id.specialty_text_view;
      TextView specialtyTextView = ViewBindings.findChildViewById(rootView, id);
      if (specialtyTextView == null) {
        break missingId;
      }

      id = R.id.text_view_plus;
      TextView textViewPlus = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlus == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ItemChatGroupHeaderBinding((ConstraintLayout) rootView, binding_avatar0,
          binding_avatar1, binding_avatar2, binding_avatar3, container, ovalCardViewPlus,
          specialtyTextView, textViewPlus, titleTextView);
    }
    // id keeps the last ID tried. If avatar_2 is absent, avatar_0 and avatar_1 were found and the
    // message ends in id/avatar_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
