// Stand-in for the MaterialChipsInput library (com.pchmn.materialchips), not served here.
package com.pchmn.materialchips;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.pchmn.materialchips.model.ChipInterface;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A flowing group of chips followed by a text field. Typing reports the text to the listeners;
 * chips are added and removed by the app or by the user (close icon, backspace on an empty field).
 */
public class ChipsInput extends ChipGroup {

    public interface ChipsListener {
        void onChipAdded(ChipInterface chip, int newSize);

        void onChipRemoved(ChipInterface chip, int newSize);

        void onTextChanged(CharSequence text);
    }

    /** Where the detailed view of a tapped chip shows: OVERFLOW lets it pass over the input's bounds. */
    public enum DetailedViewPositionType { OVERFLOW }

    private final List<ChipInterface> chips = new ArrayList<>();
    private final List<ChipsListener> listeners = new ArrayList<>();
    private final EditText editText;
    private boolean chipHasAvatarIcon = true;
    private boolean viewEnabled = true;
    private DetailedViewPositionType detailedViewPositionType;

    public ChipsInput(Context context) {
        this(context, null);
    }

    public ChipsInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setMinWidth((int) (80 * getResources().getDisplayMetrics().density));
        editText.setBackground(null);
        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The library can also filter a list set on the input and show matching
                // suggestions while the user types. This stub shows none, so listeners only get
                // the text and must add chips themselves.
                for (ChipsListener listener : new ArrayList<>(listeners)) listener.onTextChanged(s);
            }

            @Override public void afterTextChanged(Editable s) { }
        });
        editText.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                    && editText.length() == 0 && !chips.isEmpty()) {
                removeChip(chips.get(chips.size() - 1));
                return true;
            }
            return false;
        });
        addView(editText, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void addChipsListener(ChipsListener listener) {
        listeners.add(listener);
    }

    public List<ChipInterface> getSelectedChipList() {
        return new ArrayList<>(chips);
    }

    public void addChip(ChipInterface chip) {
        if (indexOf(chip) >= 0) return;
        chips.add(chip);
        addView(createChipView(chip), getChildCount() - 1);
        if (editText.length() > 0) editText.setText("");
        for (ChipsListener listener : new ArrayList<>(listeners)) listener.onChipAdded(chip, chips.size());
    }

    public void removeChip(ChipInterface chip) {
        int index = indexOf(chip);
        if (index < 0) return;
        ChipInterface removed = chips.remove(index);
        removeViewAt(index);
        for (ChipsListener listener : new ArrayList<>(listeners)) listener.onChipRemoved(removed, chips.size());
    }

    /** Enables or disables typing and removing chips. */
    public void setViewEnabled(boolean enabled) {
        viewEnabled = enabled;
        editText.setEnabled(enabled);
        for (int i = 0; i < chips.size(); i++) ((Chip) getChildAt(i)).setCloseIconVisible(enabled);
    }

    public void setDetailedViewPositionType(DetailedViewPositionType type) {
        detailedViewPositionType = type;
    }

    /** Applies to chips added from now on. */
    public void setChipHasAvatarIcon(boolean hasAvatarIcon) {
        chipHasAvatarIcon = hasAvatarIcon;
    }

    private int indexOf(ChipInterface chip) {
        for (int i = 0; i < chips.size(); i++) {
            if (chips.get(i).getId().equals(chip.getId())) return i;
        }
        return -1;
    }

    private Chip createChipView(ChipInterface chip) {
        Chip view = new Chip(getContext());
        view.setText(chip.getLabel());
        view.setCloseIconVisible(viewEnabled);
        view.setOnCloseIconClickListener(v -> removeChip(chip));
        Drawable avatar = chipHasAvatarIcon ? avatarOf(chip) : null;
        view.setChipIcon(avatar);
        view.setChipIconVisible(avatar != null);
        view.setOnClickListener(v -> showDetailedView(v, chip));
        return view;
    }

    private Drawable avatarOf(ChipInterface chip) {
        if (chip.getAvatarDrawable() != null || chip.getAvatarUri() == null) return chip.getAvatarDrawable();
        try (InputStream in = getContext().getContentResolver().openInputStream(chip.getAvatarUri())) {
            return Drawable.createFromStream(in, null);
        } catch (Exception e) {
            return null;
        }
    }

    /** With a position type set, a tapped chip shows its label and info in a popup. */
    private void showDetailedView(View anchor, ChipInterface chip) {
        if (detailedViewPositionType == null) return;
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        TextView label = new TextView(getContext());
        label.setText(chip.getLabel());
        content.addView(label);
        if (chip.getInfo() != null && !chip.getInfo().isEmpty()) {
            TextView info = new TextView(getContext());
            info.setText(chip.getInfo());
            content.addView(info);
        }
        // The library's detailed view also shows the chip's avatar and a delete button. This popup
        // shows only the label and any info, on a plain white background.
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popup.setClippingEnabled(detailedViewPositionType != DetailedViewPositionType.OVERFLOW);
        popup.showAsDropDown(anchor, 0, -anchor.getHeight());
    }
}
