/*
 * Declares Dagger members-injection entry points for objects the framework creates: activity,
 * fragment and application targets, the messaging service, and notification services and
 * receivers. Each overload fills only the @Inject members of its parameter's static type, so a
 * subclass passed through one of these types gets none of its own fields injected.
 */
package md.medici.medici.di

import md.medici.medici.MediciActivityInjectTarget
import md.medici.medici.MediciApplicationInjectTarget
import md.medici.medici.MediciFragmentInjectTarget
import md.medici.medici.inapp.InAppMessageExecutor
import md.medici.medici.inapp.TappedNotificationService
import md.medici.medici.inapp.actions.DismissCallNotificationReceiver
import md.medici.medici.inapp.actions.DismissNotificationReceiver
import md.medici.medici.push.MediciFirebaseMessagingService

interface AppInjector {

    fun inject(target: MediciActivityInjectTarget)
    fun inject(target: MediciFragmentInjectTarget)
    fun inject(target: MediciApplicationInjectTarget)

    // Notifications
    fun inject(service: MediciFirebaseMessagingService)
    fun inject(service: InAppMessageExecutor)
    fun inject(service: TappedNotificationService)
    fun inject(receiver: DismissCallNotificationReceiver)
    fun inject(receiver: DismissNotificationReceiver)
}
