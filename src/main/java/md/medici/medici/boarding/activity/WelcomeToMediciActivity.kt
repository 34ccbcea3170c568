/*
 * Welcome screen with two buttons: one opens the post-registration wizard and the other opens the
 * main screen. The two buttons pass different flags to the same startActivity helper.
 */
package md.medici.medici.boarding.activity

import android.content.Intent
import com.google.android.material.button.MaterialButton
import com.medici.practitioner.R
import io.reactivex.Observable
import md.medici.medici.MediciActivity
import md.medici.medici.ViewIds
import md.medici.medici.data.linking.LinkedContentType
import md.medici.medici.main.MainActivity
import md.medici.medici.registration.postwizard.PostRegistrationWizardActivity
import md.medici.medici.utils.extensions.startActivity

class WelcomeToMediciActivity
  : MediciActivity<WelcomeToMediciViewModel>(WelcomeToMediciViewModel::class.java, R.layout.activity_welcome) {

  // An empty array, so this screen accepts no deep-link content types.
  override val supportedDeepLinkTypes: Array<LinkedContentType> = emptyArray()


  override fun initView() {
    findViewById<MaterialButton>(ViewIds.postRegistrationButton).setOnClickListener {
      startActivity(this, Intent(this, PostRegistrationWizardActivity::class.java), false)
    }

    findViewById<MaterialButton>(ViewIds.mainScreenButton).setOnClickListener {
      // Unlike the wizard button, this one passes true to the startActivity helper.
      startActivity(this, Intent(this, MainActivity::class.java), true)
    }
  }


  override fun listenToRatingRequests(): Observable<Boolean> {
    // Emits a single false and completes, rather than listening to any source.
    return Observable.just(false)
  }

}
