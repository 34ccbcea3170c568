/*
 * Shows the help and support screen: it sets up the toolbar and version label, asks the view model
 * to load a configuration, and turns taps on six menu rows into navigation. Each tap becomes a
 * HelpAndSupportMenuItem, is paired with the latest configuration from the view model's
 * BehaviorSubject, and goes to handleItemSelection, which opens a web view for a configured link
 * or starts the issue report screen. Every subscription is added to disposables.
 */
package md.medici.medici.main.helpAndSupport

import android.content.Intent
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciActivity
import md.medici.medici.activity.WebViewActivity
import md.medici.medici.databinding.ActivityHelpAndSupportBinding
import md.medici.medici.main.helpAndSupport.configuration.HelpAndSupportConfiguration
import md.medici.medici.main.helpAndSupport.reportAnIssue.ReportAnIssueActivity
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.isProvider
import md.medici.medici.utils.versionName

class HelpAndSupportActivity() : MediciActivity<ActivityHelpAndSupportBinding, HelpAndSupportViewModel>(HelpAndSupportViewModel::class.java, ActivityHelpAndSupportBinding::inflate) {

    override fun initView() {
        configureToolbar(binding.toolbar)
        subscribeSupportItems()
        viewModel.initializeConfiguration(this).addTo(disposables)
        binding.textView.text = versionName(this)
    }

    private fun subscribeSupportItems() {
        // The two MMG rows depend only on isProvider(), not on the configuration.
        BindingUtils.setVisible(binding.usOnlyMmgInformedConsent, isProvider())
        BindingUtils.setVisible(binding.usOnlyMmgPrivacyPractices, isProvider())
        viewModel.configuration.subscribe {
            // The privacy row's label is reset on each configuration emission.
            BindingUtils.setText(binding.privacyPractices, it.privacyPracticesItemName)
        }.addTo(disposables)
        // Each menu click is paired with the latest configuration to resolve its target
        Observable.combineLatest(
                Observable.merge(listOf(
                        (binding.termsOfService.clicks().map { HelpAndSupportMenuItem.TERMS }),
                        (binding.privacyPractices.clicks().map { HelpAndSupportMenuItem.PRIVACY }),
                        (binding.usOnlyMmgInformedConsent.clicks().map { HelpAndSupportMenuItem.MMG_INFORMED_CONSENT }),
                        (binding.usOnlyMmgPrivacyPractices.clicks().map { HelpAndSupportMenuItem.MMG_PRIVACY }),
                        (binding.faq.clicks().map { HelpAndSupportMenuItem.FAQ }),
                        (binding.reportAnIssue.clicks().map { HelpAndSupportMenuItem.REPORT })
                )),
                viewModel.configuration,
                BiFunction { helpAndSupportMenuItem: HelpAndSupportMenuItem, configuration: HelpAndSupportConfiguration ->
                    return@BiFunction helpAndSupportMenuItem to configuration
                }
        ).subscribe {
            // combineLatest fires only once both a tap and a configuration exist, so taps before
            // the configuration arrives cause no navigation; it also fires again with the last
            // tapped item whenever the configuration emits anew.
            handleItemSelection(it.first, it.second)
        }.addTo(disposables)
    }

    /**
     * Five items open a link from the configuration and REPORT opens a native screen; a new enum
     * constant needs a branch here and a click mapping in subscribeSupportItems.
     */
    private fun handleItemSelection(item: HelpAndSupportMenuItem, config: HelpAndSupportConfiguration) {
        when (item) {
            HelpAndSupportMenuItem.FAQ -> openWebView(config.faqLink)
            HelpAndSupportMenuItem.PRIVACY -> openWebView(config.privacyPracticesLink)
            HelpAndSupportMenuItem.TERMS -> openWebView(config.termsOfUseLink)
            HelpAndSupportMenuItem.MMG_INFORMED_CONSENT -> openWebView(config.mmgInformedConsentLink)
            HelpAndSupportMenuItem.MMG_PRIVACY -> openWebView(config.mmgPrivacyLink)
            HelpAndSupportMenuItem.REPORT -> startActivity(Intent(this, ReportAnIssueActivity::class.java))
        }
    }

    /**
     * The link is passed unchanged to WebViewActivity.newIntent.
     */
    private fun openWebView(link: String) {
        startActivity(WebViewActivity.newIntent(this, link))
    }
}
