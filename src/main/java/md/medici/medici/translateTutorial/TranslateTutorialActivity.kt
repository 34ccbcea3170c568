/*
 * Runs a paged tutorial in a ViewPager. Page selections go to the view model, whose first, last
 * and pageLabel streams control the back, next and done buttons and the page label. The buttons
 * step the pager or finish the activity. All subscriptions are collected in disposables.
 */
package md.medici.medici.translateTutorial

import androidx.viewpager.widget.ViewPager
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciActivity
import md.medici.medici.data.linking.LinkedContentType
import md.medici.medici.databinding.ActivityTranslateTutorialBinding
import md.medici.medici.utils.rx.TextComposer
import md.medici.medici.utils.rx.VisibilityComposer

class TranslateTutorialActivity : MediciActivity<ActivityTranslateTutorialBinding, TranslateTutorialViewModel>(
    TranslateTutorialViewModel::class.java,
    ActivityTranslateTutorialBinding::inflate
) {

    /**
     * An empty array means this screen accepts no deep-link content types.
     */
    override val supportedDeepLinkTypes = arrayOf<LinkedContentType>()

    private val adapter: TranslateTutorialPagerAdapter by lazy { TranslateTutorialPagerAdapter(this) }

    override fun initView() {
        configureViewPager()

        // Done and close act the same: either click finishes the activity.
        Observable.merge(binding.doneButton.clicks(), binding.closeButton.clicks())
            .subscribe { finish() }
            .addTo(disposables)

        binding.nextButton.clicks()
            .subscribe {
                // Changing currentItem selects a new page, which reaches the view model through
                // onPageSelected, so the button and label streams update.
                binding.viewPager.currentItem++
            }
            .addTo(disposables)

        binding.backButton.clicks()
            .subscribe {
                binding.viewPager.currentItem--
            }
            .addTo(disposables)

        // With invert, the back button's visibility follows the opposite of first.
        viewModel.first
            .compose(VisibilityComposer(binding.backButton, invert = true))
            .subscribe()
            .addTo(disposables)

        // The same last value drives next inverted and done directly, so the two buttons show on
        // opposite values.
        viewModel.last
            .compose(VisibilityComposer(binding.nextButton, invert = true))
            .compose(VisibilityComposer(binding.doneButton))
            .subscribe()
            .addTo(disposables)

        viewModel.pageLabel
            .compose(TextComposer(binding.page))
            .subscribe()
            .addTo(disposables)
    }

    override fun listenToRatingRequests(): Observable<Boolean> {
        // This screen always answers false, so it never asks for a rating.
        return Observable.just(false)
    }

    private fun configureViewPager() {
        // initialize adapter and pager
        binding.viewPager.adapter = adapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                viewModel.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The data is set after the listener is attached and comes from the view model's static
        // page list.
        adapter.setData(TranslateTutorialViewModel.translateTutorialPages.toList())
    }
}
