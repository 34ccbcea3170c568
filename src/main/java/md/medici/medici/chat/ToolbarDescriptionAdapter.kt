/*
 * Pages through toolbar description titles. Each page is inflated once with its title and given a
 * click listener, and later updates only rewrite the text. A tap on any page's text is pushed to
 * itemClicks.
 */
package md.medici.medici.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import io.reactivex.subjects.BehaviorSubject
import md.medici.medici.databinding.ItemChatToolbarDescriptionBinding
import md.medici.medici.utils.Title
import md.medici.medici.utils.setTitle
import md.medici.medici.views.ViewPagerAdapter

private typealias Binding = ItemChatToolbarDescriptionBinding

class ToolbarDescriptionAdapter(private val context: Context) : ViewPagerAdapter<Binding, Title>() {

    /**
     * A BehaviorSubject replays its latest value, so a subscriber that arrives after a tap still
     * gets that one Unit.
     */
    val itemClicks = BehaviorSubject.create<Unit>()

    override fun onCreateView(container: ViewGroup, position: Int, data: Title): Binding =
        Binding.inflate(LayoutInflater.from(context), container, false).apply {
            setTitle(textView, data)
            textView.setOnClickListener {
                itemClicks.onNext(Unit)
            }
        }

    /**
     * Reuses the existing binding, so the click listener attached at creation stays in place.
     */
    override fun onUpdateView(binding: Binding, position: Int, data: Title) =
        setTitle(binding.textView, data)
}
