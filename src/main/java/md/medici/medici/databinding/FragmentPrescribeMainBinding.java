/*
 * Binds fragment_prescribe_main, a LinearLayout root, to a holder of nine child views: an
 * add-credentials MaterialButton, a RelativeLayout status item, status and arrow ImageViews, and
 * TextViews for birthday, deaNumber, npiNumber, info and status. It has no nested bindings, and
 * every field is a plain view found directly under the root. The inflate overloads feed bind,
 * which resolves all nine ids in order and only then constructs the holder.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import md.medici.medici.R;

public final class FragmentPrescribeMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields are final and set once in the constructor, so a holder always reflects the
   * views that were found when bind ran.
   */
  @NonNull
  public final MaterialButton addCredentialsItem;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final TextView birthdayText;

  @NonNull
  public final TextView deaNumberText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView npiNumberText;

  /**
   * Typed as RelativeLayout, so the view at prescribe_status_item must be one. Otherwise the
   * assignment of the generic lookup's result in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout prescribeStatusItem;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView statusText;

  private FragmentPrescribeMainBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addCredentialsItem, @NonNull ImageView arrowView,
      @NonNull TextView birthdayText, @NonNull TextView deaNumberText, @NonNull TextView infoText,
      @NonNull TextView npiNumberText, @NonNull RelativeLayout prescribeStatusItem,
      @NonNull ImageView statusImage, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.addCredentialsItem = addCredentialsItem;
    this.arrowView = arrowView;
    this.birthdayText = birthdayText;
    this.deaNumberText = deaNumberText;
    this.infoText = infoText;
    this.npiNumberText = npiNumberText;
    this.prescribeStatusItem = prescribeStatusItem;
    this.statusImage = statusImage;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrescribeMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is inflated detached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrescribeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_prescribe_main, parent, false);
    // A non-null parent is required whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrescribeMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves id on the failing view. For example, if
    // add_credentials_item through npi_number_text are all present but prescribe_status_item is
    // absent, the message names prescribe_status_item.
    missingId: {
      id = R.id.add_credentials_item;
      MaterialButton addCredentialsItem = ViewBindings.findChildViewById(rootView, id);
      if (addCredentialsItem == null) {
        break missingId;
      }

      id = R.id.arrow_view;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.birthday_text;
      TextView birthdayText = ViewBindings.findChildViewById(rootView, id);
      if (birthdayText == null) {
        break missingId;
      }

      id = R.id.dea_number_text;
      TextView deaNumberText = ViewBindings.findChildViewById(rootView, id);
      if (deaNumberText == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.npi_number_text;
      TextView npiNumberText = ViewBindings.findChildViewById(rootView, id);
      if (npiNumberText == null) {
        break missingId;
      }

      id = R.id.prescribe_status_item;
      RelativeLayout prescribeStatusItem = ViewBindings.findChildViewById(rootView, id);
      if (prescribeStatusItem == null) {
        break missingId;
      }

      id = R.id.status_image;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new FragmentPrescribeMainBinding((LinearLayout) rootView, addCredentialsItem,
          arrowView, birthdayText, deaNumberText, infoText, npiNumberText, prescribeStatusItem,
          statusImage, statusText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
