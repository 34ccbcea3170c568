/*
 * Declares the Room database: which entity classes become tables, which DAO interfaces Room
 * generates implementations for, and the table-name constants that entities and DAO queries share.
 * Room builds the concrete subclass, and callers reach every table only through the DAO getters.
 * Converters apply database-wide, so entity fields with types SQLite cannot store, such as the
 * Instant in NotificationEntity, can still be persisted.
 */
package md.medici.medici.data.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * Each listed class becomes a table. The schema is at version 1 and is not exported to JSON, so
 * any change to an entity needs a version bump and a migration or a destructive fallback.
 */
@Database(
    entities = [
        ConsultationEntity::class,
        ConsultationNoteEntity::class,
        InboxEntity::class,
        ChatEntity::class,
        ChatMessageEntity::class,
        ChatParticipantEntity::class,
        NotificationEntity::class,
        DocumentFileEntity::class,
        ContactsEntity::class,
        EarningEntity::class,
        ProviderNetworkEntity::class,
        DashboardEntity::class,
        ScheduledMessageEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
@TypeConverters(Converters::class)
abstract class MediciDatabase : RoomDatabase() {

    abstract fun consultationsDao(): ConsultationsDao
    abstract fun consultationNotesDao(): ConsultationNotesDao
    abstract fun inboxDao(): InboxDao
    abstract fun chatsDao(): ChatsDao
    abstract fun chatMessagesDao(): ChatMessagesDao
    abstract fun notificationsDao(): NotificationsDao
    abstract fun documentFilesDao(): DocumentFilesDao
    abstract fun providerNetworkDao(): ProviderNetworkDao
    abstract fun chatParticipantsDao(): ChatParticipantsDao
    abstract fun contactsDao(): ContactsDao
    abstract fun earningDao(): EarningDao
    abstract fun dashboardDao(): DashboardDao
    abstract fun scheduledMessageDao(): ScheduledMessageDao

    companion object {
        const val TABLE_CONSULTATIONS = "Consultations"
        const val TABLE_CONSULTATION_NOTES = "ConsultationNotes"
        const val TABLE_INBOX = "Inbox"
        const val TABLE_CHATS = "Chats"
        const val TABLE_CHAT_MESSAGES = "ChatMessages"
        const val TABLE_CHAT_PARTICIPANTS = "ChatParticipants"
        const val TABLE_NOTIFICATIONS = "Notifications"
        const val TABLE_DOCUMENT_FILES = "DocumentFiles"
        const val TABLE_PROVIDER_NETWORK = "ProviderNetwork"
        const val TABLE_CONTACTS = "Contacts"
        const val TABLE_EARNING = "Earning"
        const val TABLE_DASHBOARD = "Dashboard"
        const val TABLE_SCHEDULED_MESSAGE = "ScheduledMessage"
    }

}
