/*
 * Inflates one tutorial page for each TutorialPage item and fills its image, title and description
 * from that item's resource ids. Creation reuses onUpdateView, so a new page and an updated page
 * are bound the same way.
 */
package md.medici.medici.translateTutorial

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import md.medici.medici.databinding.LayoutTutorialPageBinding
import md.medici.medici.views.ViewPagerAdapter

class TranslateTutorialPagerAdapter(val context: Context) : ViewPagerAdapter<LayoutTutorialPageBinding, TutorialPage>() {
    override fun onCreateView(container: ViewGroup, position: Int, data: TutorialPage): LayoutTutorialPageBinding {
        return LayoutTutorialPageBinding.inflate(LayoutInflater.from(context), container, false).also {
            onUpdateView(it, position, data)
        }
    }

    override fun onUpdateView(binding: LayoutTutorialPageBinding, position: Int, data: TutorialPage) {
        binding.imageView.setImageResource(data.imageRes)
        binding.titleTextView.setText(data.titleRes)
        binding.descriptionTextView.setText(data.descriptionRes)
    }

}
