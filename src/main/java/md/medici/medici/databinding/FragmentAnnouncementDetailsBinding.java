/*
 * Binds the announcement-details screen layout under a LinearLayout root: two ShapeableImageViews,
 * three text views, a disclosure button, a message container, a scroll view, a delimiter, and a
 * button panel wrapped by LayoutButtonPanelBinding. Either inflate overload feeds the inflated
 * root to bind. bind finds the ten children by ID in a fixed order and returns an instance only
 * when all are present. The first missing ID is reported through a NullPointerException carrying
 * its resource name.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import md.medici.medici.R;

public final class FragmentAnnouncementDetailsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ShapeableImageView announcementImage;

    public final ShapeableImageView avatar;

    /**
     * This field holds a nested binding, not a view; bind builds it from the view carrying
     * R.id.button_panel.
     */
    public final LayoutButtonPanelBinding buttonPanel;

    public final TextView dateTextView;

    public final ImageButton disclosureButton;

    public final LinearLayout messageContent;

    public final TextView nameTextView;

    public final ScrollView scrollView;

    public final TextView specialtyTextView;

    public final View topDelimiter;

    private FragmentAnnouncementDetailsBinding(LinearLayout rootView, ShapeableImageView announcementImage, ShapeableImageView avatar, LayoutButtonPanelBinding buttonPanel, TextView dateTextView, ImageButton disclosureButton, LinearLayout messageContent, TextView nameTextView, ScrollView scrollView, TextView specialtyTextView, View topDelimiter) {
        this.rootView = rootView;
        this.announcementImage = announcementImage;
        this.avatar = avatar;
        this.buttonPanel = buttonPanel;
        this.dateTextView = dateTextView;
        this.disclosureButton = disclosureButton;
        this.messageContent = messageContent;
        this.nameTextView = nameTextView;
        this.scrollView = scrollView;
        this.specialtyTextView = specialtyTextView;
        this.topDelimiter = topDelimiter;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentAnnouncementDetailsBinding inflate(LayoutInflater inflater) {
        // A null parent with false applies no parent layout params and attaches nothing.
        return inflate(inflater, null, false);
    }

    public static FragmentAnnouncementDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and attached below only on request, so a null parent
        // with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.fragment_announcement_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static FragmentAnnouncementDetailsBinding bind(View rootView) {
        // id mirrors the lookup in progress so the error names the missing view. For example, with
        // avatar present but button_panel absent, id is R.id.button_panel at the throw.
        int id = R.id.announcement_image;
        ShapeableImageView announcementImage = (ShapeableImageView)ViewBindings.findChildViewById(rootView, R.id.announcement_image);
        if (announcementImage != null) {
            id = R.id.avatar;
            ShapeableImageView avatar = (ShapeableImageView)ViewBindings.findChildViewById(rootView, R.id.avatar);
            if (avatar != null) {
                id = R.id.button_panel;
                // The panel is first found as a plain View, so only its presence is checked here;
                // its inner views are left to the nested bind call.
                View buttonPanelView = ViewBindings.findChildViewById(rootView, R.id.button_panel);
                if (buttonPanelView != null) {
                    // This runs before the remaining lookups, so an exception thrown inside the
                    // nested bind propagates out ahead of any missing-view error for later IDs.
                    LayoutButtonPanelBinding buttonPanel = LayoutButtonPanelBinding.bind(buttonPanelView);
                    id = R.id.date_text_view;
                    TextView dateTextView = (TextView)ViewBindings.findChildViewById(rootView, R.id.date_text_view);
                    if (dateTextView != null) {
                        id = R.id.disclosure_button;
                        ImageButton disclosureButton = (ImageButton)ViewBindings.findChildViewById(rootView, R.id.disclosure_button);
                        if (disclosureButton != null) {
                            id = R.id.message_content;
                            LinearLayout messageContent = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.message_content);
                            if (messageContent != null) {
                                id = R.id.name_text_view;
                                TextView nameTextView = (TextView)ViewBindings.findChildViewById(rootView, R.id.name_text_view);
                                if (nameTextView != null) {
                                    id = R.id.scroll_view;
                                    ScrollView scrollView = (ScrollView)ViewBindings.findChildViewById(rootView, R.id.scroll_view);
                                    if (scrollView != null) {
                                        id = R.id.specialty_text_view;
                                        TextView specialtyTextView = (TextView)ViewBindings.findChildViewById(rootView, R.id.specialty_text_view);
                                        if (specialtyTextView != null) {
                                            id = R.id.top_delimiter;
                                            View topDelimiter = ViewBindings.findChildViewById(rootView, R.id.top_delimiter);
                                            if (topDelimiter != null) {
                                                // The root must be a LinearLayout for this cast,
                                                // which runs only after all ten lookups succeed.
                                                return new FragmentAnnouncementDetailsBinding((LinearLayout)rootView, announcementImage, avatar, buttonPanel, dateTextView, disclosureButton, messageContent, nameTextView, scrollView, specialtyTextView, topDelimiter);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Only a failed lookup reaches this line; the numeric ID is resolved to its resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
