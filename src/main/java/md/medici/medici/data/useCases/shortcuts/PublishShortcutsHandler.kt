/*
 * Publishes collab or direct chats as dynamic launcher shortcuts that also serve as direct-share
 * targets. execute filters and caps the chat list and builds each shortcut through shareShortcut.
 * It then gathers the shortcuts into one list and replaces the existing dynamic shortcuts with
 * that list. shareShortcut loads the other participant's avatar through AvatarsHandler and
 * Picasso, and falls back to a placeholder icon. It also wraps a ChatActivity intent with its
 * parent stack. The work is subscribed on the io scheduler, and if no value is emitted the result
 * is false.
 */
package md.medici.medici.data.useCases.shortcuts

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.Person
import androidx.core.app.TaskStackBuilder
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.squareup.picasso.Picasso
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.chat.ChatActivity
import md.medici.medici.chat.ChatTitleConverter
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.chat.AvatarsHandler
import md.medici.medici.data.useCases.chat.LoadAvatars
import md.medici.medici.utils.CircleTransformation
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.toObservable

class PublishShortcutsHandler @Inject constructor(
    private val context: Context,
    private val appDataStorage: AppDataStorage,
    private val avatarsHandler: AvatarsHandler
) : UseCaseHandler<Observable<Boolean>, PublishShortcuts> {

    /**
     * The placeholder icon is created once, on first use, and is reused for every shortcut whose
     * avatar could not be loaded.
     */
    private val defaultIcon: IconCompat by lazy { IconCompat.createWithResource(context, R.drawable.ic_avatar_placeholder) }

    override fun execute(useCase: PublishShortcuts): Observable<Boolean> {
        // Without a stored user id nothing is published and the stream completes without a value.
        val myUserId = appDataStorage.userId ?: return Observable.empty()

        // The count is capped at four and at the platform's per-activity limit. For example, a
        // limit of 5 gives 4 and a limit of 3 gives 3.
        val size = ShortcutManagerCompat.getMaxShortcutCountPerActivity(context).coerceAtMost(4)
        // Only the first size matching chats, in the given order, are kept; other chat kinds never
        // get shortcuts.
        val availableChats =
            useCase.list.filter { (it.isCollab || it.isDirect) }.take(size).toList()

        // flatMap merges the inner streams as they finish, so the collected order may differ from
        // the chat order.
        return Observable.fromIterable(availableChats)
            .flatMap { chat -> shareShortcut(chat, myUserId) }
            .collectInto(arrayListOf<ShortcutInfoCompat>()) { shortcuts, shortcut -> shortcuts.add(shortcut) }
            .toObservable()
            .map {
                // Clearing everything first means that chats which dropped out of the list lose
                // their old shortcuts. The emitted Boolean is the result of addDynamicShortcuts.
                ShortcutManagerCompat.removeAllDynamicShortcuts(context)
                ShortcutManagerCompat.addDynamicShortcuts(context, it)
            }
            .catchErrorJustComplete(null)
            .defaultIfEmpty(false)
            .subscribeOn(Schedulers.io())
    }


    private fun shareShortcut(
        chat: Chat,
        currentUserId: String
    ): Observable<ShortcutInfoCompat> {
        // Chats without another primary user produce no shortcut, so fewer than size shortcuts may
        // be published.
        val otherProfile =
            chat.getOtherPrimaryUser(currentUserId) ?: return Observable.empty()
        val chatName =
            ChatTitleConverter(currentUserId).convert(chat).getText(context)!!

        // The observeOn call below moves the Person and intent building onto the io scheduler.
        // onErrorReturnItem covers failures from both avatar loading and image loading, so the
        // chat still gets a shortcut.
        return avatarsHandler.execute(LoadAvatars(chat)).flatMap { avatars ->
            // Loads the other participant's avatar as a circular icon
            Picasso.get().load(avatars[otherProfile.userId])
                .transform(CircleTransformation())
                .toObservable()
                .map(IconCompat::createWithBitmap)
        }
            .observeOn(Schedulers.io())
            .onErrorReturnItem(defaultIcon)
            .map { icon ->
                val person =
                    Person.Builder().setName(otherProfile.prettyName).setKey(otherProfile.userId)
                        .setIcon(icon).build()

                val intent = ChatActivity.newIntent(context, chat.chatId).apply {
                    action = Intent.ACTION_VIEW

                    // EXTRA_SHORTCUT_ID exists only from Android 10 onward, so older versions skip
                    // it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        putExtra(Intent.EXTRA_SHORTCUT_ID, chat.chatId)
                    }
                }
                // TaskStackBuilder adds ChatActivity's declared parent activities, so Back from a
                // launched chat goes to them.
                val intents =
                    TaskStackBuilder.create(context).addNextIntentWithParentStack(intent).intents

                // Creating new sharing target
                ShortcutInfoCompat.Builder(context, chat.chatId)
                    .setShortLabel(chatName)
                    .setLongLabel(chatName)
                    .setPerson(person)
                    .setIcon(icon)
                    .setCategories(
                        setOf("md.medici.direct-share.category.FILE_SHARE_TARGET")
                    )
                    .setIntents(intents)
                    .build()
            }
    }

}
