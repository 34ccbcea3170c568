/*
 * Builds the app's one Room database and hands its DAOs to Dagger. The companion holds the
 * database file name, the schema version and an ordered chain of migrations. When Room opens a
 * file older than the current schema, it chains these steps from the stored version up to 20. No
 * destructive fallback is configured, so a missing step makes opening fail instead of wiping data.
 * providesMediciDatabase builds the database once for the singleton scope, and each DAO provider
 * takes that instance and returns one of its DAOs, so all DAOs share one database.
 */
package md.medici.medici.di

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import md.medici.medici.data.room.ChatMessagesDao
import md.medici.medici.data.room.ChatsDao
import md.medici.medici.data.room.ConsultationNotesDao
import md.medici.medici.data.room.ConsultationsDao
import md.medici.medici.data.room.ContactsDao
import md.medici.medici.data.room.DashboardDao
import md.medici.medici.data.room.DocumentFilesDao
import md.medici.medici.data.room.EarningDao
import md.medici.medici.data.room.InboxDao
import md.medici.medici.data.room.MediciDatabase
import md.medici.medici.data.room.NotificationsDao
import md.medici.medici.data.room.ProviderNetworkDao
import md.medici.medici.data.room.ScheduledMessageDao
import md.medici.medici.utils.isRobolectric

@Module
class RoomModule {

    companion object {
        /**
         * File name given to databaseBuilder; changing it makes Room open a new, empty file and
         * leaves the old data behind in the old file.
         */
        const val dbName = "medici-db"
        /**
         * Equals the end version of the last step, migration19to20; a new schema version goes with
         * a new step that starts at 20.
         */
        const val version = 20

        /**
         * lazy delays building the array until its first read, after the companion has set every
         * migration declared below; an eager initializer here would read those fields before they
         * are assigned.
         */
        val migrations by lazy {
            // Room picks steps by their start and end versions, and these are consecutive from 1
            // to 20, so any older version can reach 20. For example, a file at version 17 runs
            // 17→18, then 18→19, then 19→20.
            arrayOf(
                migration1to2, migration2to3, migration3to4, migration4to5, migration5to6, migration6to7, migration7to8,
                migration8to9, migration9to10, migration10to11, migration11to12, migration12to13, migration13to14,
                migration14to15, migration15to16, migration16to17, migration17to18, migration18to19, migration19to20,
            )
        }

        private val migration1to2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Room checks the migrated tables against the schema it expects and refuses to
                // open on a mismatch, so the column types, nullability and keys here must match
                // what Room expects.
                database.execSQL("CREATE TABLE IF NOT EXISTS `Contacts` (`id` TEXT NOT NULL, `userUid` TEXT, `unreadMessages` INTEGER NOT NULL, " +
                        "`prettyName` TEXT NOT NULL, `photoVersion` INTEGER, `role` TEXT NOT NULL, `type` TEXT NOT NULL, `status` TEXT NOT NULL, " +
                        "`specialtyName` TEXT, `lastActivityDatetime` INTEGER, `available` INTEGER, `invitePhone` TEXT, `inviteEmail` TEXT, " +
                        "PRIMARY KEY(`id`))")
            }
        }

        private val migration2to3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // A nullable column added by ALTER leaves existing rows with NULL, so no default
                // is needed.
                database.execSQL("ALTER TABLE `Contacts` ADD COLUMN `language` TEXT")
            }
        }

        private val migration3to4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The columns and rows of this table do not survive past version 14, because
                // migration13to14 drops and rebuilds it.
                database.execSQL("CREATE TABLE IF NOT EXISTS `DocumentFiles` (`documentId` TEXT NOT NULL, " +
                        "`fileName` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `filePath` TEXT NOT NULL, " +
                        "PRIMARY KEY(`documentId`))")
            }
        }

        private val migration4to5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Chats is created before ChatParticipants, whose foreign key points at
                // Chats.chatId.
                database.execSQL("CREATE TABLE IF NOT EXISTS `Chats` (`chatId` TEXT NOT NULL, `region` TEXT NOT NULL, " +
                        "`server` TEXT NOT NULL, `name` TEXT NOT NULL, `latestDate` INTEGER NOT NULL, " +
                        "`isGroup` INTEGER NOT NULL, PRIMARY KEY(`chatId`))")

                // The composite key lets the same userId appear once in each chat. The cascade
                // clauses tie participant rows to their chat's chatId on update and delete.
                database.execSQL("CREATE TABLE IF NOT EXISTS `ChatParticipants` (`userId` TEXT NOT NULL, " +
                        "`firstName` TEXT, `lastName` TEXT, `prettyName` TEXT NOT NULL, `role` TEXT, " +
                        "`readPosition` INTEGER NOT NULL, `nbUnreadMessages` INTEGER NOT NULL, " +
                        "`isAdmin` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, " +
                        "`isInitial` INTEGER NOT NULL, `isMute` INTEGER NOT NULL, " +
                        "`isPhoneUser` INTEGER, `language` TEXT, `pricingModel` TEXT, " +
                        "`specialties` TEXT, `responseTime` TEXT, `canEndConsultation` INTEGER, " +
                        "`participantChatId` TEXT NOT NULL, PRIMARY KEY(`userId`, `participantChatId`), " +
                        "FOREIGN KEY(`participantChatId`) REFERENCES `Chats`(`chatId`) ON UPDATE CASCADE ON DELETE CASCADE)")
                // The index name follows Room's index_<table>_<column> pattern, which the schema
                // check compares; migration10to11 drops and recreates it by this exact name.
                database.execSQL("CREATE INDEX `index_ChatParticipants_participantChatId` ON `ChatParticipants` (`participantChatId`)")

                // Messages are keyed by chat and position rather than by messageId, which may be
                // NULL.
                database.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessages` (`messageId` TEXT, " +
                        "`messageChatId` TEXT NOT NULL, `position` INTEGER NOT NULL, `version` INTEGER, " +
                        "`date` INTEGER NOT NULL, `status` TEXT, `contentType` TEXT, `senderId` TEXT, " +
                        "`message` TEXT, PRIMARY KEY(`messageChatId`,`position`))")

                database.execSQL("CREATE TABLE IF NOT EXISTS `Inbox` (`inboxChatId` TEXT NOT NULL, " +
                        "PRIMARY KEY(`inboxChatId`))")

                // Unlike the later ALTER steps, columns created here can be NOT NULL without a
                // default, because the new table has no existing rows.
                database.execSQL("CREATE TABLE IF NOT EXISTS `Notifications` (`notificationId` TEXT NOT NULL, " +
                        "`type` TEXT NOT NULL, `date` INTEGER NOT NULL, `unread` INTEGER NOT NULL, " +
                        "`deleted` INTEGER NOT NULL, `item` TEXT NOT NULL, PRIMARY KEY(`notificationId`))")
            }
        }

        private val migration5to6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // ALTER can add a NOT NULL column only with a default, which every existing
                // contact receives.
                database.execSQL("ALTER TABLE `Contacts` ADD COLUMN `fullName` TEXT NOT NULL DEFAULT ''")
                database.execSQL("CREATE TABLE IF NOT EXISTS `ProviderNetwork` (`isMember` INTEGER, " +
                        "`typeCode` TEXT, `areaCode` TEXT, `uid` TEXT NOT NULL, `firstName` TEXT, " +
                        "`lastName` TEXT, `prettyName` TEXT, `specialtyName` TEXT, `location` TEXT, " +
                        "`photoVersion` INTEGER, `pricingModel` TEXT, `sharedNetworks` TEXT, " +
                        "`externalId` TEXT, `npi` TEXT, `phone` TEXT, `email` TEXT, " +
                        "PRIMARY KEY(`uid`))")
            }
        }

        private val migration6to7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // specialtyId starts out NOT NULL here; migration12to13 rebuilds the table to make
                // it nullable.
                database.execSQL("CREATE TABLE IF NOT EXISTS `Consultations` (`uid` TEXT NOT NULL, " +
                        "`dateTimeEnd` INTEGER, `patientId` TEXT NOT NULL, `practitionerId` TEXT NOT NULL, " +
                        "`specialtyId` TEXT NOT NULL, `paymentStatus` TEXT, `patient` TEXT NOT NULL, " +
                        "`practitioner` TEXT NOT NULL, `price` INTEGER, `currency` TEXT, " +
                        "`cptCode` TEXT, `icd10Code` TEXT, PRIMARY KEY(`uid`))")
                // consultationId refers to a consultation by value only, with no foreign key, so
                // deleting a consultation leaves its notes in place.
                database.execSQL("CREATE TABLE IF NOT EXISTS `ConsultationNotes` (`uid` TEXT NOT NULL, " +
                        "`content` TEXT NOT NULL, `consultationId` TEXT NOT NULL, PRIMARY KEY(`uid`))")
            }
        }

        private val migration7to8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Every notification stored before this step gets page 0.
                database.execSQL("ALTER TABLE `Notifications` ADD COLUMN `page` INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val migration8to9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `Contacts` ADD COLUMN `sharedNetworks` TEXT")
            }
        }

        private val migration9to10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing inbox and provider rows all start at page 0 and memberIndex 0.
                database.execSQL("ALTER TABLE `Inbox` ADD COLUMN `page` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `ProviderNetwork` ADD COLUMN `memberIndex` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `ProviderNetwork` ADD COLUMN `page` INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val migration10to11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Contacts
                database.execSQL("ALTER TABLE `Contacts` ADD COLUMN `firstName` TEXT")
                // Unlike ChatParticipants below, these Contacts columns are all new, so ALTER with
                // a default is enough.
                database.execSQL("ALTER TABLE `Contacts` ADD COLUMN `lastName` TEXT")
                // NOT NULL with DEFAULT 0 marks every existing contact as neither support nor
                // phone user.
                database.execSQL("ALTER TABLE `Contacts` ADD COLUMN `isSupport` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `Contacts` ADD COLUMN `isPhoneUser` INTEGER NOT NULL DEFAULT 0")

                // ChatParticipants
                database.execSQL("DROP INDEX `index_ChatParticipants_participantChatId`")
                // The new table gets a temporary name because the old table must still exist while
                // its rows are copied.
                database.execSQL("CREATE TABLE `ChatParticipants_2` (`userId` TEXT NOT NULL, " +
                        "`firstName` TEXT, `lastName` TEXT, `prettyName` TEXT NOT NULL, `role` TEXT, " +
                        "`readPosition` INTEGER NOT NULL, `nbUnreadMessages` INTEGER NOT NULL, " +
                        "`isAdmin` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, " +
                        "`isInitial` INTEGER NOT NULL, `isMute` INTEGER NOT NULL, " +
                        "`isPhoneUser` INTEGER NOT NULL, `isSupport` INTEGER NOT NULL, " +
                        "`language` TEXT, `pricingModel` TEXT, `specialties` TEXT, `responseTime` TEXT, " +
                        "`canEndConsultation` INTEGER, `participantChatId` TEXT NOT NULL, " +
                        "PRIMARY KEY(`userId`, `participantChatId`), " +
                        "FOREIGN KEY(`participantChatId`) REFERENCES `Chats`(`chatId`) ON UPDATE CASCADE ON DELETE CASCADE)")
                // SQLite cannot add a NOT NULL column without a default through ALTER, so the
                // table is rebuilt: copy rows into a new table, drop the old one, rename. The
                // literal 0 fills the new `isSupport` column for every existing participant, and
                // `isPhoneUser` becomes NOT NULL, so a stored NULL there is copied as 0.
                database.execSQL("INSERT INTO `ChatParticipants_2` (`userId`, `firstName`, `lastName`, `prettyName`, " +
                        "`role`, `readPosition`, `nbUnreadMessages`, `isAdmin`, `isActive`, `isInitial`, `isMute`, " +
                        "`isPhoneUser`, `isSupport`, `language`, `pricingModel`, `specialties`, `responseTime`, " +
                        "`canEndConsultation`, `participantChatId`) " +
                        "SELECT `userId`, `firstName`, `lastName`, `prettyName`, `role`, `readPosition`, " +
                        "`nbUnreadMessages`, `isAdmin`, `isActive`, `isInitial`, `isMute`, COALESCE(`isPhoneUser`, 0), 0, " +
                        "`language`, `pricingModel`, `specialties`, `responseTime`, `canEndConsultation`, " +
                        "`participantChatId` FROM `ChatParticipants`")
                // The old table is dropped only after the copy, so no participant row is lost
                // between the two statements.
                database.execSQL("DROP TABLE `ChatParticipants`")
                // Renaming gives the rebuilt table the name Room expects for the participant
                // entity.
                database.execSQL("ALTER TABLE `ChatParticipants_2` RENAME TO `ChatParticipants`")
                // The index dropped at the start of this step is recreated after the rename, so it
                // sits on the final table under its expected name.
                database.execSQL("CREATE INDEX `index_ChatParticipants_participantChatId` ON `ChatParticipants` (`participantChatId`)")
            }
        }

        private val migration11to12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The rebuild removes isGroup, which the new table lacks, and adds a nullable type
                // column.
                database.execSQL(
                    """
                    CREATE TABLE `Chats_2` (`chatId` TEXT NOT NULL, `region` TEXT NOT NULL, `server` TEXT NOT NULL, `name` TEXT NOT NULL, `latestDate` INTEGER NOT NULL, `type` TEXT, PRIMARY KEY(`chatId`))
                    """.trimIndent()
                )
                // Every copied chat gets NULL as its type, and its isGroup value is not carried
                // over; a chat with isGroup 1 ends up with type NULL.
                database.execSQL(
                    """
                    INSERT INTO `Chats_2` (`chatId`, `region`, `server`, `name`, `latestDate`, `type`) SELECT `chatId`, `region`, `server`, `name`, `latestDate`, NULL FROM `Chats`
                    """.trimIndent()
                )
                // Drop and rename follow the same order as the participant rebuild: copy first,
                // then remove the old table, then take over its name.
                database.execSQL("DROP TABLE `Chats`")
                database.execSQL("ALTER TABLE `Chats_2` RENAME TO `Chats`")
            }
        }

        private val migration12to13 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The only constraint change is that specialtyId loses NOT NULL. cptCode and
                // icd10Code also move ahead of price and currency in the column order.
                database.execSQL(
                    """
                    CREATE TABLE `Consultations_2` (`uid` TEXT NOT NULL, `dateTimeEnd` INTEGER, `patientId` TEXT NOT NULL, `practitionerId` TEXT NOT NULL, `specialtyId` TEXT, `paymentStatus` TEXT, `patient` TEXT NOT NULL, `practitioner` TEXT NOT NULL, `cptCode` TEXT, `icd10Code` TEXT, `price` INTEGER, `currency` TEXT, PRIMARY KEY(`uid`))
                    """.trimIndent()
                )
                // Columns are listed by name on both sides, so the new column order does not put
                // any value in the wrong column.
                database.execSQL(
                    """
                    INSERT INTO `Consultations_2` (`uid`, `dateTimeEnd`, `patientId`, `practitionerId`, `specialtyId`, `paymentStatus`, `patient`, `practitioner`, `cptCode`, `icd10Code`, `price`, `currency`) SELECT `uid`, `dateTimeEnd`, `patientId`, `practitionerId`, `specialtyId`, `paymentStatus`, `patient`, `practitioner`, `cptCode`, `icd10Code`, `price`, `currency` FROM `Consultations`
                    """.trimIndent()
                )
                // After this pair, `Consultations` has the relaxed schema and keeps all its rows.
                database.execSQL("DROP TABLE `Consultations`")
                database.execSQL("ALTER TABLE `Consultations_2` RENAME TO `Consultations`")
            }
        }

        private val migration13to14 = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The table is dropped and recreated with no copy, so every stored document row is
                // discarded. fileName, mimeType and filePath are replaced by uri and thumbnail.
                database.execSQL("DROP TABLE `DocumentFiles`")
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS `DocumentFiles`
                    (`documentId` TEXT NOT NULL,
                    `uri` TEXT NOT NULL,
                    `thumbnail` TEXT,
                    PRIMARY KEY(`documentId`))
                    """.trimIndent()
                )
            }
        }

        private val migration14to15 = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // NOT NULL with DEFAULT 0 sets isTriage to 0 for every existing participant.
                database.execSQL("ALTER TABLE `ChatParticipants` ADD COLUMN `isTriage` INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val migration15to16 = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Nullable with no default, so existing participants read NULL rather than false.
                database.execSQL("ALTER TABLE `ChatParticipants` ADD COLUMN `hasPaymentIssue` INTEGER")
            }
        }

        private val migration16to17 = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing consultations get NULL for pricingModel.
                database.execSQL("ALTER TABLE `Consultations` ADD COLUMN `pricingModel` TEXT")
            }
        }

        private val migration17to18 = object : Migration(17, 18) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing participants get NULL until a new value is written.
                database.execSQL("ALTER TABLE `ChatParticipants` ADD COLUMN `smsSubscriptionStatus` TEXT")
            }
        }

        private val migration18to19 = object : Migration(18, 19) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Nullable like hasPaymentIssue, so old rows read NULL.
                database.execSQL("ALTER TABLE `ChatParticipants` ADD COLUMN `noPaymentInfoAllowed` INTEGER")
            }
        }

        private val migration19to20 = object : Migration(19, 20) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing chats get NULL here, meaning no link to a scheduled message.
                database.execSQL("ALTER TABLE `Chats` ADD COLUMN `scheduledMessageUid` TEXT")

                // Unlike ChatParticipants, the foreign key uses ON DELETE NO ACTION. When SQLite
                // enforces foreign keys, deleting a chat that still has a scheduled message fails
                // instead of removing the message.
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS `ScheduledMessage` (
                        `uid` TEXT NOT NULL,
                        `chatId` TEXT NOT NULL,
                        `creatorUid` TEXT NOT NULL,
                        `text` TEXT NOT NULL,
                        `scheduledAt` INTEGER NOT NULL,
                        PRIMARY KEY(`uid`),
                        FOREIGN KEY(`chatId`) REFERENCES `Chats`(`chatId`)
                            ON UPDATE CASCADE
                            ON DELETE NO ACTION
                    )
                    """.trimIndent()
                )

                // The unique index allows at most one scheduled message per chatId, and inserting
                // a second one for the same chat fails.
                database.execSQL(
                    """
                    CREATE UNIQUE INDEX IF NOT EXISTS `index_ScheduledMessage_chatId`
                    ON `ScheduledMessage` (`chatId`)
                    """.trimIndent()
                )
            }
        }
    }

    @Provides
    @Singleton
    fun providesMediciDatabase(context: Context): MediciDatabase {
        // The array is spread into addMigrations; Room picks the steps to run by their versions,
        // not by the order of this list.
        val builder = Room
            .databaseBuilder(context, MediciDatabase::class.java, dbName)
            .addMigrations(*migrations)

        // Under Robolectric, run queries synchronously on the calling thread
        if (isRobolectric()) {
            // Without this, Room's check throws when a query runs on the main thread, which is
            // where Robolectric tests call it.
            builder.allowMainThreadQueries()
            // Running each task inline makes queries that Room would send to a background executor
            // finish before the call returns, so tests see results without waiting.
            builder.setQueryExecutor { runnable -> runnable.run() }
        }

        // build only configures the database; Room opens the file and runs any needed migrations
        // on first access.
        return builder.build()
    }

    /**
     * These providers are unscoped, so Dagger calls them for each injection, and every DAO comes
     * from the single scoped MediciDatabase.
     */
    @Provides
    fun providesEarningDao(database: MediciDatabase): EarningDao {
        return database.earningDao()
    }

    @Provides
    fun providesDashboardDao(database: MediciDatabase): DashboardDao {
        return database.dashboardDao()
    }

    @Provides
    fun providesContactsDao(database: MediciDatabase): ContactsDao {
        return database.contactsDao()
    }

    @Provides
    fun providesDocumentFilesDao(database: MediciDatabase): DocumentFilesDao {
        return database.documentFilesDao()
    }

    @Provides
    fun providesChatsDao(database: MediciDatabase): ChatsDao {
        return database.chatsDao()
    }

    @Provides
    fun providesChatMessagesDao(database: MediciDatabase): ChatMessagesDao {
        return database.chatMessagesDao()
    }

    @Provides
    fun providesInboxDao(database: MediciDatabase): InboxDao {
        return database.inboxDao()
    }

    @Provides
    fun providesNotificationsDao(database: MediciDatabase): NotificationsDao {
        return database.notificationsDao()
    }

    /**
     * Dagger binds by return type, so this method supplies ProviderNetworkDao whatever its name
     * says.
     */
    @Provides
    fun providesResponsiveProvidersDao(database: MediciDatabase): ProviderNetworkDao {
        return database.providerNetworkDao()
    }

    @Provides
    fun providesConsultationsDao(database: MediciDatabase): ConsultationsDao {
        return database.consultationsDao()
    }

    @Provides
    fun providesConsultationNotesDao(database: MediciDatabase): ConsultationNotesDao {
        return database.consultationNotesDao()
    }

    /**
     * Each DAO exposed by MediciDatabase needs a provider like these before Dagger can inject it.
     */
    @Provides
    fun providesScheduledMessageDao(database: MediciDatabase): ScheduledMessageDao {
        return database.scheduledMessageDao()
    }
}
