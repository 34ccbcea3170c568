// Stand-in for the MaterialChipsInput library (com.pchmn.materialchips), not served here.
package com.pchmn.materialchips.model;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/** An item shown as a chip: chips with equal ids are the same chip. */
public interface ChipInterface {
    Object getId();

    Uri getAvatarUri();

    Drawable getAvatarDrawable();

    String getLabel();

    String getInfo();
}
