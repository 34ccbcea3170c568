/*
 * Creates the thirteen tables in CREATE_TABLES and records the schema identity in
 * room_master_table. It also gives Room the open helper that every read and write goes through.
 * TABLES names the same tables for dropping, clearing and change tracking, so the two arrays must
 * change together. Each DAO getter builds its implementation once, on first call, and passes this
 * database to it.
 */
package md.medici.medici.data.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The database Room builds for MediciDatabase. The tables hold the columns the DAO implementations
 * write and read; Room.databaseBuilder finds this class by its name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MediciDatabase_Impl extends MediciDatabase {
  // Written into room_master_table when the tables are created, and passed to RoomOpenHelper as
  // both expected hashes. RoomOpenHelper compares the stored value with it when it opens an
  // existing file.
  private static final String IDENTITY_HASH = "5d1f0c6a3b2e4f7a8c9d0e1f2a3b4c5d";

  // Run in this order by createAllTables; IF NOT EXISTS makes a rerun skip tables that already
  // exist instead of failing. Composite keys let one id repeat: a ProviderNetwork uid listed under
  // two typeCodes is stored as two rows, and ChatMessages rows are unique per chat and position.
  private static final String[] CREATE_TABLES = {
      "CREATE TABLE IF NOT EXISTS `Consultations` (`uid` TEXT NOT NULL, `dateTimeEnd` INTEGER, `patientId` TEXT NOT NULL, `practitionerId` TEXT NOT NULL, `specialtyId` TEXT, `paymentStatus` TEXT, `patient` TEXT NOT NULL, `practitioner` TEXT NOT NULL, `cptCode` TEXT, `icd10Code` TEXT, `pricingModel` TEXT, `price` INTEGER, `currency` TEXT, PRIMARY KEY(`uid`))",
      "CREATE TABLE IF NOT EXISTS `ConsultationNotes` (`uid` TEXT NOT NULL, `content` TEXT NOT NULL, `consultationId` TEXT NOT NULL, PRIMARY KEY(`uid`))",
      "CREATE TABLE IF NOT EXISTS `Inbox` (`inboxChatId` TEXT NOT NULL, `page` INTEGER NOT NULL, PRIMARY KEY(`inboxChatId`, `page`))",
      "CREATE TABLE IF NOT EXISTS `Chats` (`chatId` TEXT NOT NULL, `region` TEXT NOT NULL, `server` TEXT NOT NULL, `name` TEXT NOT NULL, `latestDate` INTEGER NOT NULL, `type` TEXT, `scheduledMessageUid` TEXT, PRIMARY KEY(`chatId`))",
      "CREATE TABLE IF NOT EXISTS `ChatMessages` (`messageChatId` TEXT NOT NULL, `position` INTEGER NOT NULL, `version` INTEGER, `date` INTEGER NOT NULL, `status` TEXT, `contentType` TEXT, `senderId` TEXT NOT NULL, `messageId` TEXT, `message` TEXT NOT NULL, PRIMARY KEY(`messageChatId`, `position`))",
      "CREATE TABLE IF NOT EXISTS `ChatParticipants` (`participantChatId` TEXT NOT NULL, `userId` TEXT NOT NULL, `firstName` TEXT, `lastName` TEXT, `prettyName` TEXT NOT NULL, `role` TEXT NOT NULL, `readPosition` INTEGER NOT NULL, `nbUnreadMessages` INTEGER NOT NULL, `isAdmin` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `isInitial` INTEGER NOT NULL, `isMute` INTEGER NOT NULL, `isPhoneUser` INTEGER NOT NULL, `isSupport` INTEGER NOT NULL, `language` TEXT, `pricingModel` TEXT, `specialties` TEXT, `responseTime` TEXT, `canEndConsultation` INTEGER, `hasPaymentIssue` INTEGER, `noPaymentInfoAllowed` INTEGER, `isTriage` INTEGER NOT NULL, `smsSubscriptionStatus` TEXT, PRIMARY KEY(`participantChatId`, `userId`))",
      "CREATE TABLE IF NOT EXISTS `Notifications` (`notificationId` TEXT NOT NULL, `type` TEXT NOT NULL, `date` INTEGER NOT NULL, `unread` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `notificationItem` TEXT NOT NULL, `page` INTEGER NOT NULL, PRIMARY KEY(`notificationId`))",
      "CREATE TABLE IF NOT EXISTS `DocumentFiles` (`documentId` TEXT NOT NULL, `uri` TEXT NOT NULL, `thumbnail` TEXT, PRIMARY KEY(`documentId`))",
      "CREATE TABLE IF NOT EXISTS `Contacts` (`id` TEXT NOT NULL, `userUid` TEXT, `unreadMessages` INTEGER NOT NULL, `prettyName` TEXT NOT NULL, `photoVersion` INTEGER, `role` TEXT NOT NULL, `type` TEXT NOT NULL, `status` TEXT NOT NULL, `specialtyName` TEXT, `lastActivityDatetime` INTEGER, `language` TEXT, `available` INTEGER, `isSupport` INTEGER NOT NULL, `invitePhone` TEXT, `inviteEmail` TEXT, `sharedNetworks` TEXT, `fullName` TEXT, `firstName` TEXT, `lastName` TEXT, `isPhoneUser` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `Earning` (`date` TEXT NOT NULL, `netEarnings` INTEGER NOT NULL, PRIMARY KEY(`date`))",
      "CREATE TABLE IF NOT EXISTS `ProviderNetwork` (`uid` TEXT NOT NULL, `firstName` TEXT, `lastName` TEXT, `prettyName` TEXT, `specialtyName` TEXT, `location` TEXT, `memberIndex` INTEGER NOT NULL, `photoVersion` INTEGER, `pricingModel` TEXT, `sharedNetworks` TEXT, `externalId` TEXT, `npi` TEXT, `phone` TEXT, `email` TEXT, `isMember` INTEGER, `typeCode` TEXT, `areaCode` TEXT, `page` INTEGER NOT NULL, PRIMARY KEY(`uid`, `typeCode`))",
      "CREATE TABLE IF NOT EXISTS `Dashboard` (`month` TEXT NOT NULL, `practitionerUid` TEXT NOT NULL, `currency` TEXT NOT NULL, `grossEarnings` INTEGER, `platformFees` INTEGER, `netEarnings` INTEGER, `paidConsultations` INTEGER, `freeConsultations` INTEGER, `totalConsultations` INTEGER, `calls` INTEGER, `messages` INTEGER, `ePrescriptions` INTEGER, `eReferrals` INTEGER, PRIMARY KEY(`month`))",
      "CREATE TABLE IF NOT EXISTS `ScheduledMessage` (`uid` TEXT NOT NULL, `chatId` TEXT NOT NULL, `creatorUid` TEXT, `text` TEXT, `scheduledAt` INTEGER, PRIMARY KEY(`uid`))",
  };

  // The table names for dropAllTables, clearAllTables and the InvalidationTracker. A table created
  // in CREATE_TABLES but missing here would be neither dropped, cleared nor tracked.
  private static final String[] TABLES = {
      "Consultations", "ConsultationNotes", "Inbox", "Chats", "ChatMessages", "ChatParticipants",
      "Notifications", "DocumentFiles", "Contacts", "Earning", "ProviderNetwork", "Dashboard",
      "ScheduledMessage"
  };

  // Each DAO field starts null and its getter sets it at most once; volatile lets other threads
  // see that DAO fully constructed.
  private volatile ConsultationsDao _consultationsDao;

  private volatile ConsultationNotesDao _consultationNotesDao;

  private volatile InboxDao _inboxDao;

  private volatile ChatsDao _chatsDao;

  private volatile ChatMessagesDao _chatMessagesDao;

  private volatile NotificationsDao _notificationsDao;

  private volatile DocumentFilesDao _documentFilesDao;

  private volatile ProviderNetworkDao _providerNetworkDao;

  private volatile ChatParticipantsDao _chatParticipantsDao;

  private volatile ContactsDao _contactsDao;

  private volatile EarningDao _earningDao;

  private volatile DashboardDao _dashboardDao;

  private volatile ScheduledMessageDao _scheduledMessageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1. RoomOpenHelper calls createAllTables for a new file
    // and dropAllTables before rebuilding on a destructive migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        for (String _sql : CREATE_TABLES) {
          _db.execSQL(_sql);
        }
        // room_master_table keeps a single row keyed 42; INSERT OR REPLACE overwrites it on each
        // create rather than adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        // Callbacks run only after every table in TABLES is gone, so onDestructiveMigration sees
        // an empty schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // RoomOpenHelper calls this after createAllTables, so registered callbacks can already
        // write to the new tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before tracking starts and before the callbacks run, so both reach the
        // open database through this instance.
        mDatabase = _db;
        // Starts tracking TABLES on this connection so that writes to them notify observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The helper takes the file name from the builder's configuration and this callback; the
    // configured factory supplies the SQLite implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Changes are tracked only for the names in TABLES.
    return new InvalidationTracker(this, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Deleting from every table blocks, so a call on the main thread is rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction. A failure on any table ends it without
      // setTransactionSuccessful, so every table keeps its rows.
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The FULL checkpoint moves the committed deletes from the WAL into the main file before
      // VACUUM rebuilds it to free pages. SQLite refuses VACUUM inside a transaction, so it is
      // skipped when the call came from inside an outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking: the unlocked read skips the lock once the DAO exists. The second read,
  // inside the lock, stops two threads that both saw null from each building one. Every getter
  // below works the same way.
  @Override
  public ConsultationsDao consultationsDao() {
    if (_consultationsDao == null) {
      synchronized (this) {
        if (_consultationsDao == null) {
          _consultationsDao = new ConsultationsDao_Impl(this);
        }
      }
    }
    return _consultationsDao;
  }

  @Override
  public ConsultationNotesDao consultationNotesDao() {
    if (_consultationNotesDao == null) {
      synchronized (this) {
        if (_consultationNotesDao == null) {
          _consultationNotesDao = new ConsultationNotesDao_Impl(this);
        }
      }
    }
    return _consultationNotesDao;
  }

  @Override
  public InboxDao inboxDao() {
    if (_inboxDao == null) {
      synchronized (this) {
        if (_inboxDao == null) {
          _inboxDao = new InboxDao_Impl(this);
        }
      }
    }
    return _inboxDao;
  }

  @Override
  public ChatsDao chatsDao() {
    if (_chatsDao == null) {
      synchronized (this) {
        if (_chatsDao == null) {
          _chatsDao = new ChatsDao_Impl(this);
        }
      }
    }
    return _chatsDao;
  }

  @Override
  public ChatMessagesDao chatMessagesDao() {
    if (_chatMessagesDao == null) {
      synchronized (this) {
        if (_chatMessagesDao == null) {
          _chatMessagesDao = new ChatMessagesDao_Impl(this);
        }
      }
    }
    return _chatMessagesDao;
  }

  @Override
  public NotificationsDao notificationsDao() {
    if (_notificationsDao == null) {
      synchronized (this) {
        if (_notificationsDao == null) {
          _notificationsDao = new NotificationsDao_Impl(this);
        }
      }
    }
    return _notificationsDao;
  }

  @Override
  public DocumentFilesDao documentFilesDao() {
    if (_documentFilesDao == null) {
      synchronized (this) {
        if (_documentFilesDao == null) {
          _documentFilesDao = new DocumentFilesDao_Impl(this);
        }
      }
    }
    return _documentFilesDao;
  }

  @Override
  public ProviderNetworkDao providerNetworkDao() {
    if (_providerNetworkDao == null) {
      synchronized (this) {
        if (_providerNetworkDao == null) {
          _providerNetworkDao = new ProviderNetworkDao_Impl(this);
        }
      }
    }
    return _providerNetworkDao;
  }

  @Override
  public ChatParticipantsDao chatParticipantsDao() {
    if (_chatParticipantsDao == null) {
      synchronized (this) {
        if (_chatParticipantsDao == null) {
          _chatParticipantsDao = new ChatParticipantsDao_Impl(this);
        }
      }
    }
    return _chatParticipantsDao;
  }

  @Override
  public ContactsDao contactsDao() {
    if (_contactsDao == null) {
      synchronized (this) {
        if (_contactsDao == null) {
          _contactsDao = new ContactsDao_Impl(this);
        }
      }
    }
    return _contactsDao;
  }

  @Override
  public EarningDao earningDao() {
    if (_earningDao == null) {
      synchronized (this) {
        if (_earningDao == null) {
          _earningDao = new EarningDao_Impl(this);
        }
      }
    }
    return _earningDao;
  }

  @Override
  public DashboardDao dashboardDao() {
    if (_dashboardDao == null) {
      synchronized (this) {
        if (_dashboardDao == null) {
          _dashboardDao = new DashboardDao_Impl(this);
        }
      }
    }
    return _dashboardDao;
  }

  @Override
  public ScheduledMessageDao scheduledMessageDao() {
    if (_scheduledMessageDao == null) {
      synchronized (this) {
        if (_scheduledMessageDao == null) {
          _scheduledMessageDao = new ScheduledMessageDao_Impl(this);
        }
      }
    }
    return _scheduledMessageDao;
  }
}
