package md.medici.medici

import javax.inject.Inject
import md.medici.medici.viewModel.ViewModelFactory

/**
 * Holds what every MediciActivity gets from the component: the factory of its view models.
 * Filled by injector.inject in onCreate.
 */
class MediciActivityInjectTarget {
    /**
     * lateinit: reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
}
