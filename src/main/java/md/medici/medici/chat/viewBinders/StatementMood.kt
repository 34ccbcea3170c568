/*
 * Maps each statement mood to a button tint, a card icon and a card colour resource. Both
 * waiting-room moods reuse a single colour for the tint and the card.
 */
package md.medici.medici.chat.viewBinders

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import md.medici.medici.R

enum class StatementMood(@ColorRes val buttonTint: Int, @DrawableRes val cardIconRes: Int, @ColorRes val cardColor: Int) {

    HAPPY(R.color.bg_primary_button_selector, R.drawable.ic_check_mark, R.color.mediciGreen),
    SAD(R.color.bg_orange_button_selector, R.drawable.ic_warning, R.color.cautionOrange),
    WAITING_ROOM_EAGER(R.color.lightBlue, R.drawable.ic_join_waiting_room, R.color.lightBlue),
    WAITING_ROOM_SATISFIED(R.color.disabledGray, R.drawable.ic_call_phone, R.color.disabledGray),
    ;
}
