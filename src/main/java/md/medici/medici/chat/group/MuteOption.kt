/*
 * Lists the four mute choices for a picker, each with a fixed string-resource title; every option
 * passes a null id and icon 0, so callers tell them apart by subclass.
 */
package md.medici.medici.chat.group

import md.medici.medici.R
import md.medici.medici.picker.SimpleTextIconModel
import md.medici.medici.utils.Title

sealed class MuteOption(override val id: Int?, override val title: Title) : SimpleTextIconModel(id, title, 0) {

    override var clickable: Boolean = false
    override val enabled: Boolean = true

    class Unmute : MuteOption(null, Title.Resource(R.string.unmute))

    class OneHour : MuteOption(null, Title.Resource(R.string.mute_one_hour))

    class OneDay : MuteOption(null, Title.Resource(R.string.mute_one_day))

    class Forever : MuteOption(null, Title.Resource(R.string.mute_forever))
}
