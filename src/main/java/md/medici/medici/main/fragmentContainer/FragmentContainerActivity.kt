/*
 * Hosts a single starting fragment chosen by a Serializable start item passed in the launching
 * intent, with an optional Serializable parameter. Intents come from the companion, which puts
 * both extras; initView reads them back and switches the fragment into fragment_container. When a
 * fragment becomes top, the toolbar's navigation is set from the interfaces it implements: a logo
 * for HasMediciIcon and a back action for ClosableFragment.
 */
package md.medici.medici.main.fragmentContainer

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import java.io.Serializable
import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.databinding.ActivityFragmentContainerBinding
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.HasMediciIcon
import md.medici.medici.utils.HasProgressView
import md.medici.medici.utils.HasToolbarContainer
import md.medici.medici.utils.extensions.hideKeyboard
import md.medici.medici.utils.extensions.switchFragment
import md.medici.medici.viewModel.NoViewModel

class FragmentContainerActivity : MediciActivity<ActivityFragmentContainerBinding, NoViewModel>(
    NoViewModel::class.java,
    ActivityFragmentContainerBinding::inflate
), HasToolbarContainer, HasProgressView {

    override val toolbarContainer: ViewGroup get() = binding.toolbarContainer

    override val progressView: View get() = binding.progressBarContainer.root

    override fun initView() {
        configureToolbar(binding.toolbar, false)
        val startFragment =
            intent.getSerializableExtra(ARG_START_ITEM) as FragmentContainerActivityStartItem
        val parameter = intent.getSerializableExtra(ARG_PARAMETER)

        supportFragmentManager.switchFragment(
            startFragment.getFragment(parameter),
            R.id.fragment_container
        )
    }

    override fun onTopFragment(toolbar: Toolbar, fragment: Fragment) {
        super.onTopFragment(toolbar, fragment)
        val hasMediciIcon = fragment is HasMediciIcon
        if (hasMediciIcon) {
            toolbar.setNavigationIcon(R.drawable.ic_logo_medici_white)
        }
        if (fragment is ClosableFragment) {
            toolbar.setNavigationOnClickListener {
                onBackPressed()
            }
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeButtonEnabled(true)
            addIdToBackButton(toolbar)
        } else {
            // Clears the icon only when no logo was set above, so a logo fragment that is not
            // closable keeps its logo.
            if (!hasMediciIcon) toolbar.setNavigationIcon(null)
            // An empty listener replaces any back handler left from a previous closable fragment.
            toolbar.setNavigationOnClickListener { }
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.setHomeButtonEnabled(false)
        }
    }

    override fun onBackPressed() {
        // Hides the keyboard after the inherited back handling has run.
        super.onBackPressed()
        hideKeyboard()
    }

    companion object {
        private const val ARG_START_ITEM = "ARG_START_ITEM"
        private const val ARG_PARAMETER = "ARG_PARAMETER"

        fun newInstance(
            context: Context,
            startItem: FragmentContainerActivityStartItem,
            parameter: Serializable? = null
        ): Intent {
            val intent =
                Intent(context, FragmentContainerActivity::class.java)
            intent.putExtra(ARG_START_ITEM, startItem)
            // A null parameter is stored as a null extra, so initView passes null to getFragment.
            intent.putExtra(ARG_PARAMETER, parameter)
            return intent
        }

        /**
         * Same as newInstance, with the same defaults.
         */
        fun newIntent(
            context: Context,
            startItem: FragmentContainerActivityStartItem,
            parameter: Serializable? = null
        ): Intent = newInstance(context, startItem, parameter)
    }
}
