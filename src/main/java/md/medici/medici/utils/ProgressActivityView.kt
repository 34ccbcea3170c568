package md.medici.medici.utils

/**
 * A screen with a progress view that shows while its activity indicator reports work.
 */
interface ProgressActivityView : HasActivityIndicator, HasProgressView
