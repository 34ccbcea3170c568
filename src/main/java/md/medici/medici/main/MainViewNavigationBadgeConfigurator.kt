/*
 * Keeps bottom navigation badges in step with unread in-app messages. Each configurator watches
 * the unread count for one message type and toggles the badge on one tab id. listenToBadges joins
 * three of them into a single Disposable.
 */
package md.medici.medici.main

import com.google.android.material.bottomnavigation.BottomNavigationView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import md.medici.medici.R

import md.medici.medici.data.dto.inapp.InAppMessageType
import md.medici.medici.utils.configurator.Configurator
import md.medici.medici.utils.extensions.enableBadge

/**
 * Holds one message type and one tab id. A new badged tab needs only another instance in
 * listenToBadges.
 */
class MainViewNavigationBadgeConfigurator(
    private val viewModel: MainViewModel,
    private val messageType: InAppMessageType,
    private val tabId: Int
) : Configurator<BottomNavigationView, Disposable> {
    /**
     * Maps each unread count to whether it is above zero, so a count of 3 shows the badge and 0
     * hides it. Values move to the main thread before touching the view, and updates keep arriving
     * until the returned Disposable is disposed.
     */
    override fun configure(something: BottomNavigationView): Disposable =
        viewModel.inAppMessageManager.unreadCount(messageType)
            .map { it > 0 }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                something.enableBadge(tabId, it)
            }
}

/**
 * Keeps the badges of the inbox, notifications and contacts tabs in step with their unread in-app
 * messages until the returned Disposable is disposed.
 */
fun BottomNavigationView.listenToBadges(viewModel: MainViewModel): Disposable = CompositeDisposable(
    MainViewNavigationBadgeConfigurator(viewModel, InAppMessageType.CHAT_UPDATE, R.id.navigation_inbox).configure(this),
    MainViewNavigationBadgeConfigurator(viewModel, InAppMessageType.NOTIFICATION_INBOX_ITEM, R.id.navigation_notifications).configure(this),
    MainViewNavigationBadgeConfigurator(viewModel, InAppMessageType.INVITATION, R.id.navigation_contacts).configure(this)
)
