/*
 * Turns poll options into adapter rows, with a header first and then one option row per option in
 * order.
 */
package md.medici.medici.main.poll

import md.medici.medici.data.dto.polls.PollOption
import md.medici.medici.main.poll.PollLayout.PollHeaderLayout
import md.medici.medici.main.poll.PollLayout.PollOptionLayout
import md.medici.medici.utils.recyclerView.AdapterModel

class PollOptionsAdapterModel(options: List<PollOption>, val checkedChanged: (PollOption, Boolean) -> Unit) : AdapterModel<PollLayout> {
    override val items: Array<PollLayout> = (listOf(PollHeaderLayout()) + options.map {
        // Each row's callback captures its option; for example, 3 options give 4 items.
        PollOptionLayout(it) { checked ->
            checkedChanged(it, checked)
        }
    }).toTypedArray()
}
