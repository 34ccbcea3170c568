/*
 * Gives typed access to the chat-translation settings layout: two ConstraintLayout rows with their
 * label and description or value texts, a chevron image and a Switch. Both inflate methods end in
 * bind, which looks up the eight children by id in a fixed order. It builds the instance only if
 * every child is present; otherwise it throws, naming the first missing id. No included
 * sub-layouts are bound here, so every field is a plain view.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;

public final class FragmentChatTranslateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout autoTranslate;

  @NonNull
  public final TextView autoTranslateDescription;

  @NonNull
  public final TextView autoTranslateLabel;

  @NonNull
  public final ImageView icChevronRight;

  @NonNull
  public final ConstraintLayout language;

  @NonNull
  public final TextView languageLabel;

  @NonNull
  public final TextView languageValue;

  @NonNull
  public final Switch switchView;

  private FragmentChatTranslateBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout autoTranslate, @NonNull TextView autoTranslateDescription,
      @NonNull TextView autoTranslateLabel, @NonNull ImageView icChevronRight,
      @NonNull ConstraintLayout language, @NonNull TextView languageLabel,
      @NonNull TextView languageValue, @NonNull Switch switchView) {
    this.rootView = rootView;
    this.autoTranslate = autoTranslate;
    this.autoTranslateDescription = autoTranslateDescription;
    this.autoTranslateLabel = autoTranslateLabel;
    this.icChevronRight = icChevronRight;
    this.language = language;
    this.languageLabel = languageLabel;
    this.languageValue = languageValue;
    this.switchView = switchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the view itself, so bind always receives the layout's own
    // root and not the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatTranslateBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when a break leaves this block, id still holds the
    // view that was not found.
    missingId: {
      id = R.id.auto_translate;
      // findChildViewById is generic, so the view type comes from this assignment; a view under
      // this id with another type fails with ClassCastException instead of a null.
      ConstraintLayout autoTranslate = ViewBindings.findChildViewById(rootView, id);
      if (autoTranslate == null) {
        break missingId;
      }

      id = R.id.auto_translate_description;
      TextView autoTranslateDescription = ViewBindings.findChildViewById(rootView, id);
      if (autoTranslateDescription == null) {
        break missingId;
      }

      id = R.id.auto_translate_label;
      TextView autoTranslateLabel = ViewBindings.findChildViewById(rootView, id);
      if (autoTranslateLabel == null) {
        break missingId;
      }

      id = R.id.ic_chevron_right;
      ImageView icChevronRight = ViewBindings.findChildViewById(rootView, id);
      if (icChevronRight == null) {
        break missingId;
      }

      id = R.id.language;
      ConstraintLayout language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.language_label;
      TextView languageLabel = ViewBindings.findChildViewById(rootView, id);
      if (languageLabel == null) {
        break missingId;
      }

      id = R.id.language_value;
      TextView languageValue = ViewBindings.findChildViewById(rootView, id);
      if (languageValue == null) {
        break missingId;
      }

      id = R.id.switch_view;
      // This field is the framework android.widget.Switch, so a layout that declared a different
      // switch class under this id would fail the implicit cast here.
      Switch switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup has succeeded, so a missing child
      // is always reported before a wrong root type.
      return new FragmentChatTranslateBinding((LinearLayout) rootView, autoTranslate,
          autoTranslateDescription, autoTranslateLabel, icChevronRight, language, languageLabel,
          languageValue, switchView);
    }
    // Builds the NullPointerException message from the resource name of the last id tried, which
    // is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
