/*
 * Wipes local state on sign-out. On the caller's thread it resets analytics traits, clears each
 * model, storage, worker and manager, closes chat web sockets and removes dynamic shortcuts. It
 * then starts a fire-and-forget IO task for cookies, the HTTP disk cache, database tables,
 * document files and the Firebase installation. The caller neither waits for that background part
 * nor receives its errors.
 */
package md.medici.medici.data.useCases.logout

import android.content.Context
import android.webkit.CookieManager
import androidx.core.content.pm.ShortcutManagerCompat
import com.google.firebase.installations.FirebaseInstallations
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import javax.inject.Inject
import md.medici.medici.analytics.Analytics
import md.medici.medici.chat.ChatFilesManager
import md.medici.medici.data.cache.Cache
import md.medici.medici.data.models.AnnouncementModel
import md.medici.medici.data.models.ChatMessagesModel
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.models.DocumentFileStorage
import md.medici.medici.data.models.InboxModel
import md.medici.medici.data.models.PetsModel
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.room.MediciDatabase
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.storage.AuthStorage
import md.medici.medici.data.storage.UserDataStorage
import md.medici.medici.data.sync.AppSynchronizer
import md.medici.medici.data.task.TaskManager
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.chat.ChatWebSocketsClosing
import md.medici.medici.data.useCases.chat.ChatWebSocketsClosingHandler
import md.medici.medici.data.useCases.token.RefreshTokenWorker
import md.medici.medici.di.scopes.ApiCall
import md.medici.medici.inapp.InAppMessageManager
import md.medici.medici.utils.extensions.catchErrorJustComplete
import timber.log.Timber

class ClearSessionDataHandler @Inject constructor(
    private val profileModel: ProfileModel,
    private val inboxModel: InboxModel,
    private val contactsModel: ContactsModel,
    private val announcementModel: AnnouncementModel,
    private val chatMessagesModel: ChatMessagesModel,
    private val petsModel: PetsModel,
    private val authStorage: AuthStorage,
    private val appDataStorage: AppDataStorage,
    private val userDataStorage: UserDataStorage,
    private val inAppMessageManager: InAppMessageManager,
    private val refreshTokenWorker: RefreshTokenWorker,
    private val appSynchronizer: AppSynchronizer,
    private val taskManager: TaskManager,
    private val cache: Cache,
    private val database: MediciDatabase,
    @ApiCall private val diskCache: okhttp3.Cache,
    private val documentFileStorage: DocumentFileStorage,
    private val chatFilesManager: ChatFilesManager,
    private val closeWebSocketsHandler: ChatWebSocketsClosingHandler,
    private val analytics: Analytics,
    private val context: Context
) : UseCaseHandler<Unit, ClearSessionData> {

    /**
     * Everything before the Observable has finished when execute returns, but table and file
     * deletion may still be running, because the Observable is only subscribed here and not
     * awaited.
     */
    override fun execute(useCase: ClearSessionData) {
        analytics.resetTraits()
        profileModel.clear()
        inboxModel.clear()
        contactsModel.clear()
        announcementModel.clear()
        chatMessagesModel.clear()
        petsModel.clear()
        authStorage.clearData()
        appDataStorage.clearData()
        userDataStorage.clearData()
        inAppMessageManager.clearAll()
        refreshTokenWorker.clear()
        appSynchronizer.clear()
        taskManager.clear()
        cache.clear()
        chatFilesManager.clear()
        closeWebSocketsHandler.execute(ChatWebSocketsClosing())
        // runCatching swallows any exception from shortcut removal; because it comes after the
        // other clears, those have already run whatever happens here.
        runCatching { ShortcutManagerCompat.removeAllDynamicShortcuts(context) }

        // fromCallable defers the work until subscribe, and subscribeOn(Schedulers.io()) keeps
        // cookie, disk and database work off the caller's thread.
        Observable.fromCallable {
            CookieManager.getInstance().removeAllCookies(null)
            // An IOException from evictAll is only logged, so the cookie flush, table clearing and
            // file deletion below still run.
            try {
                diskCache.evictAll()
            } catch (e: IOException) {
                Timber.e(e, "Error while clearing cache")
            }
            // Persists the cookie removal requested above.
            CookieManager.getInstance().flush()
            database.clearAllTables()
            documentFileStorage.deleteFiles()

            val firebaseInstance = FirebaseInstallations.getInstance()
            // delete returns a Task, so runCatching catches only exceptions thrown synchronously;
            // a failure of the asynchronous deletion itself is not seen here.
            runCatching { firebaseInstance.delete() }
        }
            .subscribeOn(Schedulers.io())
            .catchErrorJustComplete()
            .subscribe()
    }
}
