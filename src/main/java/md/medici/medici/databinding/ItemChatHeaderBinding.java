/*
 * Holds typed references to the views of the chat header item layout, so callers never look them
 * up by id themselves. An instance is made either by inflate, which inflates the layout and hands
 * the result to bind, or by calling bind on a view that is already inflated. bind resolves each
 * child in a fixed order and throws on the first one it cannot find, so every field of a
 * constructed instance is set. The root LinearLayout is reachable both through getRoot and through
 * the itemChatHeader field.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import md.medici.medici.R;

/**
 * Class using ViewBinding
 * for R.layout.item_chat_header view
 *
 */
public final class ItemChatHeaderBinding implements ViewBinding {

    /**
     * Root of the inflated layout and the value getRoot returns; it is the same object that bind
     * also stores in itemChatHeader.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final FrameLayout avatarContainer;

    @NonNull
    public final LinearLayout introLayout;

    @NonNull
    public final TextView introTextView;

    /**
     * Not found by id: bind assigns the root view itself here, so this field and getRoot return
     * the same LinearLayout.
     */
    @NonNull
    public final LinearLayout itemChatHeader;

    @NonNull
    public final TextView nameTextView;

    @NonNull
    public final ImageView onlineIndicator;

    @NonNull
    public final TextView responseTimeTextView;

    @NonNull
    public final TextView specialtyTextView;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private ItemChatHeaderBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView avatar,
            @NonNull FrameLayout avatarContainer, @NonNull LinearLayout introLayout,
            @NonNull TextView introTextView, @NonNull LinearLayout itemChatHeader,
            @NonNull TextView nameTextView, @NonNull ImageView onlineIndicator,
            @NonNull TextView responseTimeTextView, @NonNull TextView specialtyTextView) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.avatarContainer = avatarContainer;
        this.introLayout = introLayout;
        this.introTextView = introTextView;
        this.itemChatHeader = itemChatHeader;
        this.nameTextView = nameTextView;
        this.onlineIndicator = onlineIndicator;
        this.responseTimeTextView = responseTimeTextView;
        this.specialtyTextView = specialtyTextView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params that suit
        // parent without adding the view. Attaching is then done by hand below, so parent must be
        // non-null whenever attachToParent is true, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_chat_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatHeaderBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // was missing.
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below; reaching the
        // return means all eight child lookups found a view.
        missingId: {
            id = R.id.avatar;
            // ViewBindings.findChildViewById searches the root's children and their descendants,
            // not the root itself, and returns null when no view has the id.
            ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.avatar_container;
            FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
            if (avatarContainer == null) {
                break missingId;
            }

            id = R.id.intro_layout;
            LinearLayout introLayout = ViewBindings.findChildViewById(rootView, id);
            if (introLayout == null) {
                break missingId;
            }

            id = R.id.intro_text_view;
            TextView introTextView = ViewBindings.findChildViewById(rootView, id);
            if (introTextView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed in is not a LinearLayout; bind
            // expects the root of this layout, not any view.
            LinearLayout itemChatHeader = (LinearLayout) rootView;

            id = R.id.name_text_view;
            TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }

            id = R.id.online_indicator;
            ImageView onlineIndicator = ViewBindings.findChildViewById(rootView, id);
            if (onlineIndicator == null) {
                break missingId;
            }

            id = R.id.response_time_text_view;
            TextView responseTimeTextView = ViewBindings.findChildViewById(rootView, id);
            if (responseTimeTextView == null) {
                break missingId;
            }

            id = R.id.specialty_text_view;
            TextView specialtyTextView = ViewBindings.findChildViewById(rootView, id);
            if (specialtyTextView == null) {
                break missingId;
            }

            return new ItemChatHeaderBinding((LinearLayout) rootView, avatar, avatarContainer,
                    introLayout, introTextView, itemChatHeader, nameTextView, onlineIndicator,
                    responseTimeTextView, specialtyTextView);
        }
        // Example: if avatar is found but avatar_container is not, id still holds
        // R.id.avatar_container, so the message carries that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
