/*
 * Binds the add-doctors screen layout under a RelativeLayout root: provider-name and city text
 * fields, a search button, two MediciRecyclerViews, two CardViews, an empty-state LinearLayout,
 * icons and a line. Either inflate overload loads the layout and calls bind. bind looks up all
 * twelve child views by ID in a fixed order and returns an instance only when every one is found.
 * If any lookup returns null, bind throws a NullPointerException naming that view's resource ID,
 * so a layout edit that drops or renames an ID shows up at bind time.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;
import md.medici.medici.utils.MediciRecyclerView;

public final class FragmentAddDoctorsBinding implements ViewBinding {
    /**
     * This is the inflated root itself, separate from appBarLayout, which is a RelativeLayout
     * child found by its own ID.
     */
    private final RelativeLayout rootView;

    public final RelativeLayout appBarLayout;

    public final EditText cityEditText;

    /**
     * This is a separate view from recyclerView, with its own ID; bind requires both to exist.
     */
    public final MediciRecyclerView cityRecyclerView;

    public final LinearLayout emptyView;

    public final View horizontalLine;

    public final ImageView locationIcon;

    public final EditText providerNameEditText;

    public final MediciRecyclerView recyclerView;

    public final CardView recyclerViewCardView;

    public final CardView searchBoxCardView;

    public final ImageButton searchButton;

    public final ImageView searchIcon;

    private FragmentAddDoctorsBinding(RelativeLayout rootView, RelativeLayout appBarLayout, EditText cityEditText, MediciRecyclerView cityRecyclerView, LinearLayout emptyView, View horizontalLine, ImageView locationIcon, EditText providerNameEditText, MediciRecyclerView recyclerView, CardView recyclerViewCardView, CardView searchBoxCardView, ImageButton searchButton, ImageView searchIcon) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.cityEditText = cityEditText;
        this.cityRecyclerView = cityRecyclerView;
        this.emptyView = emptyView;
        this.horizontalLine = horizontalLine;
        this.locationIcon = locationIcon;
        this.providerNameEditText = providerNameEditText;
        this.recyclerView = recyclerView;
        this.recyclerViewCardView = recyclerViewCardView;
        this.searchBoxCardView = searchBoxCardView;
        this.searchButton = searchButton;
        this.searchIcon = searchIcon;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static FragmentAddDoctorsBinding inflate(LayoutInflater inflater) {
        // A null parent with false means no parent layout params are applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    public static FragmentAddDoctorsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attach false; the view is added by hand when
        // attachToParent is set, and the returned binding wraps the same root either way. A true
        // flag with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_add_doctors, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static FragmentAddDoctorsBinding bind(View rootView) {
        // id is updated before each lookup, so on failure it holds the ID of the view just found
        // missing. For example, with city_edit_text absent, id equals R.id.city_edit_text when
        // control falls through to the throw.
        int id = R.id.app_bar_layout;
        // Each cast assumes the layout declares this ID on a view of this class; a mismatch throws
        // ClassCastException here rather than the missing-view error.
        RelativeLayout appBarLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.app_bar_layout);
        if (appBarLayout != null) {
            id = R.id.city_edit_text;
            EditText cityEditText = (EditText)ViewBindings.findChildViewById(rootView, R.id.city_edit_text);
            if (cityEditText != null) {
                id = R.id.city_recycler_view;
                MediciRecyclerView cityRecyclerView = (MediciRecyclerView)ViewBindings.findChildViewById(rootView, R.id.city_recycler_view);
                if (cityRecyclerView != null) {
                    id = R.id.empty_view;
                    LinearLayout emptyView = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.empty_view);
                    if (emptyView != null) {
                        id = R.id.horizontal_line;
                        // horizontalLine is kept as a plain View, so its lookup has no cast that
                        // can fail.
                        View horizontalLine = ViewBindings.findChildViewById(rootView, R.id.horizontal_line);
                        if (horizontalLine != null) {
                            id = R.id.location_icon;
                            ImageView locationIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.location_icon);
                            if (locationIcon != null) {
                                id = R.id.provider_name_edit_text;
                                EditText providerNameEditText = (EditText)ViewBindings.findChildViewById(rootView, R.id.provider_name_edit_text);
                                if (providerNameEditText != null) {
                                    id = R.id.recycler_view;
                                    MediciRecyclerView recyclerView = (MediciRecyclerView)ViewBindings.findChildViewById(rootView, R.id.recycler_view);
                                    if (recyclerView != null) {
                                        id = R.id.recycler_view_card_view;
                                        CardView recyclerViewCardView = (CardView)ViewBindings.findChildViewById(rootView, R.id.recycler_view_card_view);
                                        if (recyclerViewCardView != null) {
                                            id = R.id.search_box_card_view;
                                            CardView searchBoxCardView = (CardView)ViewBindings.findChildViewById(rootView, R.id.search_box_card_view);
                                            if (searchBoxCardView != null) {
                                                id = R.id.search_button;
                                                ImageButton searchButton = (ImageButton)ViewBindings.findChildViewById(rootView, R.id.search_button);
                                                if (searchButton != null) {
                                                    id = R.id.search_icon;
                                                    ImageView searchIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.search_icon);
                                                    if (searchIcon != null) {
                                                        // This cast requires the layout root to be a
                                                        // RelativeLayout and is reached only after all
                                                        // twelve lookups succeed.
                                                        return new FragmentAddDoctorsBinding((RelativeLayout)rootView, appBarLayout, cityEditText, cityRecyclerView, emptyView, horizontalLine, locationIcon, providerNameEditText, recyclerView, recyclerViewCardView, searchBoxCardView, searchButton, searchIcon);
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
            }
        }

        // Every successful path returns above, so this runs only after a null lookup; the numeric
        // ID is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
