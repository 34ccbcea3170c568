package md.medici.medici.boarding.activity

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * The welcome screen needs no state of its own; its factory takes no dependencies.
 */
class WelcomeToMediciViewModel @Inject constructor() : ViewModel()
