/*
 * Gives typed access to the incoming consult-summary chat item, the largest of these bindings,
 * with author, avatar, details, price, status and payment views plus two delimiters. inflate
 * builds the tree from item_chat_consult_summary_in and forwards it to bind. bind resolves fifteen
 * children by ID, takes the root itself as itemChatConsultSummaryIn, and passes all of them to the
 * private constructor. Every field is final and set once there, so a binding never changes which
 * views it points at. Any absent child stops the chain and throws a NullPointerException naming
 * that ID.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;

/**
 * @noinspection ALL
 */
public final class ItemChatConsultSummaryInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorText;

  /**
   * Nested binding over the avatar_container child, created during bind rather than on first use.
   */
  @NonNull
  public final LayoutAvatarContainerBinding avatarContainer;

  @NonNull
  public final View bottomDelimiter;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout detailsContent;

  @NonNull
  public final TextView detailsTextView;

  @NonNull
  public final ImageView iconImage;

  /**
   * Root ConstraintLayout under a public name; it is the same object getRoot returns, not a
   * separate child.
   */
  @NonNull
  public final ConstraintLayout itemChatConsultSummaryIn;

  @NonNull
  public final View outlineView;

  @NonNull
  public final LinearLayout priceContent;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final TextView priceValue;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View topDelimiter;

  @NonNull
  public final TextView updatePayment;

  /**
   * Private, so bind is the only path to an instance and every argument has already been
   * null-checked there.
   */
  private ItemChatConsultSummaryInBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorText, @NonNull LayoutAvatarContainerBinding avatarContainer,
      @NonNull View bottomDelimiter, @NonNull LinearLayout content,
      @NonNull LinearLayout detailsContent, @NonNull TextView detailsTextView,
      @NonNull ImageView iconImage, @NonNull ConstraintLayout itemChatConsultSummaryIn,
      @NonNull View outlineView, @NonNull LinearLayout priceContent, @NonNull TextView priceLabel,
      @NonNull TextView priceValue, @NonNull TextView statusText, @NonNull TextView titleText,
      @NonNull View topDelimiter, @NonNull TextView updatePayment) {
    this.rootView = rootView;
    this.authorText = authorText;
    this.avatarContainer = avatarContainer;
    this.bottomDelimiter = bottomDelimiter;
    this.content = content;
    this.detailsContent = detailsContent;
    this.detailsTextView = detailsTextView;
    this.iconImage = iconImage;
    this.itemChatConsultSummaryIn = itemChatConsultSummaryIn;
    this.outlineView = outlineView;
    this.priceContent = priceContent;
    this.priceLabel = priceLabel;
    this.priceValue = priceValue;
    this.statusText = statusText;
    this.titleText = titleText;
    this.topDelimiter = topDelimiter;
    this.updatePayment = updatePayment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatConsultSummaryInBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatConsultSummaryInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from it. The
    // attach step is done below, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_consult_summary_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatConsultSummaryInBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.author_text;
      TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.avatar_container;
      View avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }
      // The avatar is bound as soon as it is found, so anything the nested bind throws stops the
      // remaining lookups and leaves this method unchanged.
      LayoutAvatarContainerBinding binding_avatarContainer = LayoutAvatarContainerBinding.bind(avatarContainer);

      id = R.id.bottom_delimiter;
      View bottomDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (bottomDelimiter == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.details_content;
      LinearLayout detailsContent = ViewBindings.findChildViewById(rootView, id);
      if (detailsContent == null) {
        break missingId;
      }

      id = R.id.details_text_view;
      TextView detailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailsTextView == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root is not searched for but cast, so a non-ConstraintLayout root throws
      // ClassCastException rather than reaching the missing-view message.
      ConstraintLayout itemChatConsultSummaryIn = (ConstraintLayout) rootView;

      id = R.id.outline_view;
      View outlineView = ViewBindings.findChildViewById(rootView, id);
      if (outlineView == null) {
        break missingId;
      }

      id = R.id.price_content;
      LinearLayout priceContent = ViewBindings.findChildViewById(rootView, id);
      if (priceContent == null) {
        break missingId;
      }

      id = R.id.price_label;
      TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.price_value;
      TextView priceValue = ViewBindings.findChildViewById(rootView, id);
      if (priceValue == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top_delimiter;
      View topDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (topDelimiter == null) {
        break missingId;
      }

      id = R.id.update_payment;
      TextView updatePayment = ViewBindings.findChildViewById(rootView, id);
      if (updatePayment == null) {
        break missingId;
      }

      // All fifteen lookups have succeeded at this point; the root appears twice in the argument
      // list, as rootView and as itemChatConsultSummaryIn.
      return new ItemChatConsultSummaryInBinding((ConstraintLayout) rootView, authorText,
          binding_avatarContainer, bottomDelimiter, content, detailsContent, detailsTextView,
          iconImage, itemChatConsultSummaryIn, outlineView, priceContent, priceLabel, priceValue,
          statusText, titleText, topDelimiter, updatePayment);
    }
    // id holds the ID whose lookup returned null. For example, if price_label is absent, the
    // message reads Missing required view with ID: followed by the package name and
    // id/price_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
