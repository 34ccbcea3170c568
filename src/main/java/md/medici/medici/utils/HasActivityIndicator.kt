/*
 * Exposes an RxActivityIndicator that an implementing class provides to its callers.
 */
package md.medici.medici.utils

import md.medici.medici.utils.rx.RxActivityIndicator

interface HasActivityIndicator {
    val activityIndicator: RxActivityIndicator
}
