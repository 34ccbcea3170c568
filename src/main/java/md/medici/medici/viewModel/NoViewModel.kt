package md.medici.medici.viewModel

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * The view model of the screens that keep no state of their own.
 */
class NoViewModel @Inject constructor() : ViewModel()
