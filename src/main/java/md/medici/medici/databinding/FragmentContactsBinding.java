/*
 * Binds the fragment_contacts layout, whose root is a LinearLayout, to typed fields. bind looks up
 * three child views by id and wraps each one in a ViewContactBucketTypeBinding by passing it to
 * that class's bind. The result holds the root, the root again as contentLayout, and the three
 * nested bindings. A missing child stops binding with an exception naming its id.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;

public final class FragmentContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ViewContactBucketTypeBinding networksBucket;

  @NonNull
  public final ViewContactBucketTypeBinding patientsBucket;

  @NonNull
  public final ViewContactBucketTypeBinding providersBucket;

  private FragmentContactsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ViewContactBucketTypeBinding networksBucket,
      @NonNull ViewContactBucketTypeBinding patientsBucket,
      @NonNull ViewContactBucketTypeBinding providersBucket) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.networksBucket = networksBucket;
    this.patientsBucket = patientsBucket;
    this.providersBucket = providersBucket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with a
      // ClassCastException before any id is checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.networks_bucket;
      View networksBucket = ViewBindings.findChildViewById(rootView, id);
      if (networksBucket == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, and anything
      // ViewContactBucketTypeBinding.bind throws reaches the caller unchanged.
      ViewContactBucketTypeBinding binding_networksBucket = ViewContactBucketTypeBinding.bind(networksBucket);

      id = R.id.patients_bucket;
      View patientsBucket = ViewBindings.findChildViewById(rootView, id);
      if (patientsBucket == null) {
        break missingId;
      }
      ViewContactBucketTypeBinding binding_patientsBucket = ViewContactBucketTypeBinding.bind(patientsBucket);

      id = R.id.providers_bucket;
      View providersBucket = ViewBindings.findChildViewById(rootView, id);
      if (providersBucket == null) {
        break missingId;
      }
      ViewContactBucketTypeBinding binding_providersBucket = ViewContactBucketTypeBinding.bind(providersBucket);

      return new FragmentContactsBinding((LinearLayout) rootView, contentLayout,
          binding_networksBucket, binding_patientsBucket, binding_providersBucket);
    }
    // Reached only through a break, with id still set to the bucket id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
