/*
 * Provides only a button loading indicator labelled with the next string, passing true where the
 * base rate screen passes false.
 */
package md.medici.medici.main.interstitialBaseRate

import androidx.lifecycle.ViewModel

import javax.inject.Inject

import md.medici.medici.R
import md.medici.medici.utils.ButtonLoadingIndicator

class FlexibleConsultRateFeatureViewModel @Inject constructor() : ViewModel(){

    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.next, true)

}
