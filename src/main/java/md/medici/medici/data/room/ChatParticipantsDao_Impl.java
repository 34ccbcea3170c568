/*
 * Stores, updates, reads and deletes chat participant rows in the Room table ChatParticipants for
 * the ChatParticipantsDao interface. Writes go through three paths: an insertion adapter for whole
 * entities, an update adapter keyed on userId and participantChatId, and reusable prepared
 * statements for the narrower updates and deletes. Reads run a SELECT, turn each cursor row back
 * into a ChatParticipant, and rebuild enums, prices, response times and the specialties list
 * through EnumsConverter, DataConverter and CollectionsConverter. Every write runs inside a
 * database transaction. The three delegating updaters open one outer transaction around the
 * interface's default bodies, so their inner writes commit or roll back together.
 */
package md.medici.medici.data.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import md.medici.medici.data.dto.Language;
import md.medici.medici.data.dto.ResponseTime;
import md.medici.medici.data.dto.chat.ChatParticipant;
import md.medici.medici.data.dto.chat.ChatRole;
import md.medici.medici.data.dto.chat.SmsSubscriptionStatus;
import md.medici.medici.data.dto.payment.Price;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatParticipantsDao_Impl implements ChatParticipantsDao {
  // The database every adapter, statement and query here is bound to; it supplies the
  // transactions, query execution and statement compilation used by all methods.
  private final RoomDatabase __db;

  // Turns a whole ChatParticipant into an INSERT OR REPLACE, so saving an entity whose key clashes
  // with a stored row overwrites that row instead of failing.
  private final EntityInsertionAdapter<ChatParticipant> __insertionAdapterOfChatParticipant;

  // Turns a whole ChatParticipant into an UPDATE matched on its userId and participantChatId;
  // entities with no matching row change nothing.
  private final EntityDeletionOrUpdateAdapter<ChatParticipant> __updateAdapterOfChatParticipant;

  // Reusable compiled statement for updateReadPosition, taken with acquire and handed back with
  // release on each call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateReadPosition;

  // Reusable compiled statement that deletes every participant of one chat, used by
  // clearParticipants(String).
  private final SharedSQLiteStatement __preparedStmtOfClearParticipants;

  // Reusable compiled statement that empties the whole table, used by clearParticipants().
  private final SharedSQLiteStatement __preparedStmtOfClearParticipantsAll;

  // Builds the adapters and shared statements once, against the given database; the SQL of each is
  // only supplied through createQuery, so no statement is compiled here.
  public ChatParticipantsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatParticipant = new EntityInsertionAdapter<ChatParticipant>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The 23 columns listed here fix the slot numbers used by bind below: slot 1 is
        // participantChatId, slot 23 is smsSubscriptionStatus. Adding, removing or reordering a
        // column means changing both places together.
        return "INSERT OR REPLACE INTO `ChatParticipants` (`participantChatId`,`userId`,`firstName`,`lastName`,`prettyName`,`role`,`readPosition`,`nbUnreadMessages`,`isAdmin`,`isActive`,`isInitial`,`isMute`,`isPhoneUser`,`isSupport`,`language`,`pricingModel`,`specialties`,`responseTime`,`canEndConsultation`,`hasPaymentIssue`,`noPaymentInfoAllowed`,`isTriage`,`smsSubscriptionStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final ChatParticipant value) {
        // Nullable strings are bound as NULL instead of calling bindString, which does not accept
        // a null value.
        if (value.getParticipantChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getParticipantChatId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastName());
        }
        if (value.getPrettyName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPrettyName());
        }
        // The role is stored as the text EnumsConverter gives back; when that text is null the
        // column gets NULL.
        final String _tmp = EnumsConverter.fromChatRole(value.getRole());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        // Read position and unread count are always bound as integers with no null case, so the
        // entity must always carry values for them.
        stmt.bindLong(7, value.getReadPosition());
        stmt.bindLong(8, value.getNbUnreadMessages());
        // Each plain boolean is stored as 1 for true and 0 for false; the read side treats any
        // nonzero value as true.
        final int _tmp_1 = value.isAdmin() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2 = value.isActive() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3 = value.isInitial() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4 = value.isMute() ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        final int _tmp_5 = value.isPhoneUser() ? 1 : 0;
        stmt.bindLong(13, _tmp_5);
        final int _tmp_6 = value.isSupport() ? 1 : 0;
        stmt.bindLong(14, _tmp_6);
        // Language, price, specialties and response time are each stored as a single text column
        // produced by the named converter, and the matching to-converter rebuilds them on read.
        final String _tmp_7 = EnumsConverter.fromLanguage(value.getLanguage());
        if (_tmp_7 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_7);
        }
        final String _tmp_8 = DataConverter.fromPrice(value.getPricingModel());
        if (_tmp_8 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_8);
        }
        // The whole specialties list goes into one text column, so it cannot be filtered per item
        // in SQL.
        final String _tmp_9 = CollectionsConverter.fromStringsList(value.getSpecialties());
        if (_tmp_9 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_9);
        }
        final String _tmp_10 = DataConverter.fromResponseTime(value.getResponseTime());
        if (_tmp_10 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_10);
        }
        // These three flags are nullable Booleans and keep three states: null stays NULL, true
        // becomes 1, false becomes 0. For example, getCanEndConsultation() returning false binds 0
        // in slot 19, while a null result binds NULL.
        final Integer _tmp_11 = value.getCanEndConsultation() == null ? null : (value.getCanEndConsultation() ? 1 : 0);
        if (_tmp_11 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_11);
        }
        final Integer _tmp_12 = value.getHasPaymentIssue() == null ? null : (value.getHasPaymentIssue() ? 1 : 0);
        if (_tmp_12 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_12);
        }
        final Integer _tmp_13 = value.getNoPaymentInfoAllowed() == null ? null : (value.getNoPaymentInfoAllowed() ? 1 : 0);
        if (_tmp_13 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_13);
        }
        // isTriage is a plain boolean, unlike the three nullable flags before it, so it is never
        // stored as NULL.
        final int _tmp_14 = value.isTriage() ? 1 : 0;
        stmt.bindLong(22, _tmp_14);
        // The SMS subscription status is stored as the converter's text form, or NULL when the
        // converter returns null.
        final String _tmp_15 = EnumsConverter.fromSmsSubscriptionStatus(value.getSmsSubscriptionStatus());
        if (_tmp_15 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_15);
        }
      }
    };
    this.__updateAdapterOfChatParticipant = new EntityDeletionOrUpdateAdapter<ChatParticipant>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Sets all 23 columns, then matches the row with slots 24 (userId) and 25
        // (participantChatId). The key columns are rewritten with the same values they are matched
        // on, so they do not move. OR REPLACE lets SQLite delete another row that would clash on a
        // unique constraint instead of aborting.
        return "UPDATE OR REPLACE `ChatParticipants` SET `participantChatId` = ?,`userId` = ?,`firstName` = ?,`lastName` = ?,`prettyName` = ?,`role` = ?,`readPosition` = ?,`nbUnreadMessages` = ?,`isAdmin` = ?,`isActive` = ?,`isInitial` = ?,`isMute` = ?,`isPhoneUser` = ?,`isSupport` = ?,`language` = ?,`pricingModel` = ?,`specialties` = ?,`responseTime` = ?,`canEndConsultation` = ?,`hasPaymentIssue` = ?,`noPaymentInfoAllowed` = ?,`isTriage` = ?,`smsSubscriptionStatus` = ? WHERE `userId` = ? AND `participantChatId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final ChatParticipant value) {
        if (value.getParticipantChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getParticipantChatId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastName());
        }
        if (value.getPrettyName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPrettyName());
        }
        final String _tmp = EnumsConverter.fromChatRole(value.getRole());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        stmt.bindLong(7, value.getReadPosition());
        stmt.bindLong(8, value.getNbUnreadMessages());
        final int _tmp_1 = value.isAdmin() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2 = value.isActive() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3 = value.isInitial() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4 = value.isMute() ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        final int _tmp_5 = value.isPhoneUser() ? 1 : 0;
        stmt.bindLong(13, _tmp_5);
        final int _tmp_6 = value.isSupport() ? 1 : 0;
        stmt.bindLong(14, _tmp_6);
        final String _tmp_7 = EnumsConverter.fromLanguage(value.getLanguage());
        if (_tmp_7 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_7);
        }
        final String _tmp_8 = DataConverter.fromPrice(value.getPricingModel());
        if (_tmp_8 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_8);
        }
        final String _tmp_9 = CollectionsConverter.fromStringsList(value.getSpecialties());
        if (_tmp_9 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_9);
        }
        final String _tmp_10 = DataConverter.fromResponseTime(value.getResponseTime());
        if (_tmp_10 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_10);
        }
        final Integer _tmp_11 = value.getCanEndConsultation() == null ? null : (value.getCanEndConsultation() ? 1 : 0);
        if (_tmp_11 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_11);
        }
        final Integer _tmp_12 = value.getHasPaymentIssue() == null ? null : (value.getHasPaymentIssue() ? 1 : 0);
        if (_tmp_12 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_12);
        }
        final Integer _tmp_13 = value.getNoPaymentInfoAllowed() == null ? null : (value.getNoPaymentInfoAllowed() ? 1 : 0);
        if (_tmp_13 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_13);
        }
        final int _tmp_14 = value.isTriage() ? 1 : 0;
        stmt.bindLong(22, _tmp_14);
        final String _tmp_15 = EnumsConverter.fromSmsSubscriptionStatus(value.getSmsSubscriptionStatus());
        if (_tmp_15 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_15);
        }
        // Slot 24 is the userId in the WHERE clause. It comes from the same entity, so the update
        // only touches the row already stored under this participant's key.
        if (value.getUserId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUserId());
        }
        // Slot 25 is the chat id in the WHERE clause. A null here binds NULL, which equals nothing
        // in SQL, so no row is updated.
        if (value.getParticipantChatId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getParticipantChatId());
        }
      }
    };
    this.__preparedStmtOfUpdateReadPosition = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Parameter order in this SQL is position, unread count, chat id, user id;
        // updateReadPosition binds in this order even though its own arguments list userId first.
        final String _query = "UPDATE ChatParticipants SET readPosition=?, nbUnreadMessages=? WHERE participantChatId=? AND userId=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearParticipants = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every participant row whose participantChatId equals the bound chat id, leaving
        // other chats untouched.
        final String _query = "DELETE FROM ChatParticipants WHERE participantChatId=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearParticipantsAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes every row of the table without a condition.
        final String _query = "DELETE FROM ChatParticipants";
        return _query;
      }
    };
  }

  // Saves one participant, replacing any stored row with a clashing key, because the adapter uses
  // INSERT OR REPLACE.
  @Override
  public void insertParticipant(final ChatParticipant participant) {
    // Room's check that no suspending transaction is active on this thread, run before the
    // blocking transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatParticipant.insert(participant);
      // Marked successful only after the insert returns; if insert throws, this line is skipped
      // and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Saves the whole list in one transaction, so either every participant is written or, if one
  // insert throws, none of them are kept.
  @Override
  public void insertParticipants(final List<ChatParticipant> participant) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatParticipant.insert(participant);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each listed participant by its userId and participantChatId inside one transaction;
  // entries with no stored row are skipped rather than inserted, and the count of changed rows is
  // not returned.
  @Override
  public void updateParticipants(final List<ChatParticipant> participant) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update statement once per entity, reusing the binding in the
      // update adapter's bind for each.
      __updateAdapterOfChatParticipant.handleMultiple(participant);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets the read position and unread count of the one row matching chatId and userId. An int
  // argument such as position 42 is widened to the long bound in slot 1.
  @Override
  public void updateReadPosition(final String userId, final String chatId,
      final int position, final int nbUnreadMessages) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; it must be released in the finally block below, or
    // later calls cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadPosition.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, position);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, nbUnreadMessages);
    _argIndex = 3;
    // A null chat id or user id binds NULL, and a comparison with NULL is never true in SQL, so
    // the update then changes no row.
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    _argIndex = 4;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    // Binding happens before the transaction opens; only the execution is inside it, so a failure
    // during binding never starts a transaction.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, on success and on failure alike, so the shared
      // statement is always returned for reuse.
      __preparedStmtOfUpdateReadPosition.release(_stmt);
    }
  }

  // Deletes every participant of one chat; a null chatId binds NULL and so deletes nothing.
  @Override
  public void clearParticipants(final String chatId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearParticipants.acquire();
    int _argIndex = 1;
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearParticipants.release(_stmt);
    }
  }

  // Empties the whole ChatParticipants table in a single transaction, whatever chat or user the
  // rows belong to.
  @Override
  public void clearParticipants() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearParticipantsAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearParticipantsAll.release(_stmt);
    }
  }

  // Runs the interface's default updatePrice body, passing this DAO so that body's own calls come
  // back into the methods here. All of its writes join this outer transaction and are kept only if
  // the body returns without throwing.
  @Override
  public void updatePrice(final String userId, final Price pricingModel) {
    __db.beginTransaction();
    try {
      ChatParticipantsDao.DefaultImpls.updatePrice(ChatParticipantsDao_Impl.this, userId, pricingModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same wrapping as updatePrice: the default updateResponseTime body runs against this DAO inside
  // one transaction, so its writes are committed together or rolled back together.
  @Override
  public void updateResponseTime(final String userId, final ResponseTime responseTime) {
    __db.beginTransaction();
    try {
      ChatParticipantsDao.DefaultImpls.updateResponseTime(ChatParticipantsDao_Impl.this, userId, responseTime);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the default updatePaymentIssue body for the given user and chat ids in one transaction,
  // so a failure partway through leaves no partial change to the stored flags.
  @Override
  public void updatePaymentIssue(final String userId, final List<String> chatUids,
      final boolean hasPaymentIssue) {
    __db.beginTransaction();
    try {
      ChatParticipantsDao.DefaultImpls.updatePaymentIssue(ChatParticipantsDao_Impl.this, userId, chatUids, hasPaymentIssue);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every participant stored for one chat, in the order the cursor yields them. An empty
  // list, not null, is returned when no row matches.
  @Override
  public List<ChatParticipant> getParticipantsByChatId(final String chatId) {
    final String _sql = "SELECT `ChatParticipants`.`participantChatId` AS `participantChatId`, `ChatParticipants`.`userId` AS `userId`, `ChatParticipants`.`firstName` AS `firstName`, `ChatParticipants`.`lastName` AS `lastName`, `ChatParticipants`.`prettyName` AS `prettyName`, `ChatParticipants`.`role` AS `role`, `ChatParticipants`.`readPosition` AS `readPosition`, `ChatParticipants`.`nbUnreadMessages` AS `nbUnreadMessages`, `ChatParticipants`.`isAdmin` AS `isAdmin`, `ChatParticipants`.`isActive` AS `isActive`, `ChatParticipants`.`isInitial` AS `isInitial`, `ChatParticipants`.`isMute` AS `isMute`, `ChatParticipants`.`isPhoneUser` AS `isPhoneUser`, `ChatParticipants`.`isSupport` AS `isSupport`, `ChatParticipants`.`language` AS `language`, `ChatParticipants`.`pricingModel` AS `pricingModel`, `ChatParticipants`.`specialties` AS `specialties`, `ChatParticipants`.`responseTime` AS `responseTime`, `ChatParticipants`.`canEndConsultation` AS `canEndConsultation`, `ChatParticipants`.`hasPaymentIssue` AS `hasPaymentIssue`, `ChatParticipants`.`noPaymentInfoAllowed` AS `noPaymentInfoAllowed`, `ChatParticipants`.`isTriage` AS `isTriage`, `ChatParticipants`.`smsSubscriptionStatus` AS `smsSubscriptionStatus` FROM ChatParticipants WHERE participantChatId=?";
    // Takes a query object from Room's pool sized for one argument; it is handed back with release
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query directly on the database; false asks for no copy of the cursor and null
    // passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop, and each lookup throws if the SELECT
      // no longer returns that alias.
      final int _cursorIndexOfParticipantChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "participantChatId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "prettyName");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfReadPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "readPosition");
      final int _cursorIndexOfNbUnreadMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "nbUnreadMessages");
      final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfIsInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "isInitial");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "isMute");
      final int _cursorIndexOfIsPhoneUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isPhoneUser");
      final int _cursorIndexOfIsSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isSupport");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfPricingModel = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingModel");
      final int _cursorIndexOfSpecialties = CursorUtil.getColumnIndexOrThrow(_cursor, "specialties");
      final int _cursorIndexOfResponseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "responseTime");
      final int _cursorIndexOfCanEndConsultation = CursorUtil.getColumnIndexOrThrow(_cursor, "canEndConsultation");
      final int _cursorIndexOfHasPaymentIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPaymentIssue");
      final int _cursorIndexOfNoPaymentInfoAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "noPaymentInfoAllowed");
      final int _cursorIndexOfIsTriage = CursorUtil.getColumnIndexOrThrow(_cursor, "isTriage");
      final int _cursorIndexOfSmsSubscriptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "smsSubscriptionStatus");
      // The list is presized to the row count, so adding one item per row never grows the backing
      // array.
      final List<ChatParticipant> _result = new ArrayList<ChatParticipant>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatParticipant _item;
        final String _tmpParticipantChatId;
        _tmpParticipantChatId = _cursor.getString(_cursorIndexOfParticipantChatId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        final String _tmpPrettyName;
        _tmpPrettyName = _cursor.getString(_cursorIndexOfPrettyName);
        final ChatRole _tmpRole;
        // Text columns go back through the same converters used on write, so each to-converter
        // must accept what its from-converter stored, including NULL.
        _tmpRole = EnumsConverter.toChatRole(_cursor.getString(_cursorIndexOfRole));
        final long _tmpReadPosition;
        _tmpReadPosition = _cursor.getLong(_cursorIndexOfReadPosition);
        final long _tmpNbUnreadMessages;
        _tmpNbUnreadMessages = _cursor.getLong(_cursorIndexOfNbUnreadMessages);
        final boolean _tmpIsAdmin;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAdmin);
        // Any nonzero value reads as true: a stored 1 gives true, 0 gives false, and a stored 2
        // would also give true.
        _tmpIsAdmin = _tmp != 0;
        final boolean _tmpIsActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_1 != 0;
        final boolean _tmpIsInitial;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsInitial);
        _tmpIsInitial = _tmp_2 != 0;
        final boolean _tmpIsMute;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsMute);
        _tmpIsMute = _tmp_3 != 0;
        final boolean _tmpIsPhoneUser;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsPhoneUser);
        _tmpIsPhoneUser = _tmp_4 != 0;
        final boolean _tmpIsSupport;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSupport);
        _tmpIsSupport = _tmp_5 != 0;
        final Language _tmpLanguage;
        // toLanguages is the reading counterpart of the fromLanguage call used by both write
        // adapters.
        _tmpLanguage = EnumsConverter.toLanguages(_cursor.getString(_cursorIndexOfLanguage));
        final Price _tmpPricingModel;
        _tmpPricingModel = DataConverter.toPrice(_cursor.getString(_cursorIndexOfPricingModel));
        final List<String> _tmpSpecialties;
        _tmpSpecialties = CollectionsConverter.toStringsList(_cursor.getString(_cursorIndexOfSpecialties));
        final ResponseTime _tmpResponseTime;
        _tmpResponseTime = DataConverter.toResponseTime(_cursor.getString(_cursorIndexOfResponseTime));
        final Boolean _tmpCanEndConsultation;
        final Integer _tmp_6;
        // The nullable flags are checked with isNull first, because getInt on a NULL column would
        // give 0 and turn an unknown value into false.
        if (_cursor.isNull(_cursorIndexOfCanEndConsultation)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfCanEndConsultation);
        }
        if (_tmp_6 == null) {
          _tmpCanEndConsultation = null;
        } else {
          _tmpCanEndConsultation = _tmp_6 != 0;
        }
        final Boolean _tmpHasPaymentIssue;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfHasPaymentIssue)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfHasPaymentIssue);
        }
        if (_tmp_7 == null) {
          _tmpHasPaymentIssue = null;
        } else {
          _tmpHasPaymentIssue = _tmp_7 != 0;
        }
        final Boolean _tmpNoPaymentInfoAllowed;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfNoPaymentInfoAllowed)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfNoPaymentInfoAllowed);
        }
        if (_tmp_8 == null) {
          _tmpNoPaymentInfoAllowed = null;
        } else {
          _tmpNoPaymentInfoAllowed = _tmp_8 != 0;
        }
        final boolean _tmpIsTriage;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsTriage);
        _tmpIsTriage = _tmp_9 != 0;
        final SmsSubscriptionStatus _tmpSmsSubscriptionStatus;
        _tmpSmsSubscriptionStatus = EnumsConverter.toSmsSubscriptionStatus(_cursor.getString(_cursorIndexOfSmsSubscriptionStatus));
        // Arguments follow the constructor's parameter order, which matches the column order of
        // the INSERT and the SELECT.
        _item = new ChatParticipant(_tmpParticipantChatId,_tmpUserId,_tmpFirstName,_tmpLastName,_tmpPrettyName,_tmpRole,_tmpReadPosition,_tmpNbUnreadMessages,_tmpIsAdmin,_tmpIsActive,_tmpIsInitial,_tmpIsMute,_tmpIsPhoneUser,_tmpIsSupport,_tmpLanguage,_tmpPricingModel,_tmpSpecialties,_tmpResponseTime,_tmpCanEndConsultation,_tmpHasPaymentIssue,_tmpNoPaymentInfoAllowed,_tmpIsTriage,_tmpSmsSubscriptionStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the pooled query released even when conversion throws partway
      // through the rows.
      _statement.release();
    }
  }

  // Returns every participant row stored for one user across all chats, built the same way as
  // getParticipantsByChatId; a null userId binds NULL and yields an empty list.
  @Override
  public List<ChatParticipant> getParticipantsByUserId(final String userId) {
    final String _sql = "SELECT `ChatParticipants`.`participantChatId` AS `participantChatId`, `ChatParticipants`.`userId` AS `userId`, `ChatParticipants`.`firstName` AS `firstName`, `ChatParticipants`.`lastName` AS `lastName`, `ChatParticipants`.`prettyName` AS `prettyName`, `ChatParticipants`.`role` AS `role`, `ChatParticipants`.`readPosition` AS `readPosition`, `ChatParticipants`.`nbUnreadMessages` AS `nbUnreadMessages`, `ChatParticipants`.`isAdmin` AS `isAdmin`, `ChatParticipants`.`isActive` AS `isActive`, `ChatParticipants`.`isInitial` AS `isInitial`, `ChatParticipants`.`isMute` AS `isMute`, `ChatParticipants`.`isPhoneUser` AS `isPhoneUser`, `ChatParticipants`.`isSupport` AS `isSupport`, `ChatParticipants`.`language` AS `language`, `ChatParticipants`.`pricingModel` AS `pricingModel`, `ChatParticipants`.`specialties` AS `specialties`, `ChatParticipants`.`responseTime` AS `responseTime`, `ChatParticipants`.`canEndConsultation` AS `canEndConsultation`, `ChatParticipants`.`hasPaymentIssue` AS `hasPaymentIssue`, `ChatParticipants`.`noPaymentInfoAllowed` AS `noPaymentInfoAllowed`, `ChatParticipants`.`isTriage` AS `isTriage`, `ChatParticipants`.`smsSubscriptionStatus` AS `smsSubscriptionStatus` FROM ChatParticipants WHERE userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfParticipantChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "participantChatId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "prettyName");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfReadPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "readPosition");
      final int _cursorIndexOfNbUnreadMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "nbUnreadMessages");
      final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfIsInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "isInitial");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "isMute");
      final int _cursorIndexOfIsPhoneUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isPhoneUser");
      final int _cursorIndexOfIsSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isSupport");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfPricingModel = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingModel");
      final int _cursorIndexOfSpecialties = CursorUtil.getColumnIndexOrThrow(_cursor, "specialties");
      final int _cursorIndexOfResponseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "responseTime");
      final int _cursorIndexOfCanEndConsultation = CursorUtil.getColumnIndexOrThrow(_cursor, "canEndConsultation");
      final int _cursorIndexOfHasPaymentIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPaymentIssue");
      final int _cursorIndexOfNoPaymentInfoAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "noPaymentInfoAllowed");
      final int _cursorIndexOfIsTriage = CursorUtil.getColumnIndexOrThrow(_cursor, "isTriage");
      final int _cursorIndexOfSmsSubscriptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "smsSubscriptionStatus");
      final List<ChatParticipant> _result = new ArrayList<ChatParticipant>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatParticipant _item;
        final String _tmpParticipantChatId;
        _tmpParticipantChatId = _cursor.getString(_cursorIndexOfParticipantChatId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        final String _tmpPrettyName;
        _tmpPrettyName = _cursor.getString(_cursorIndexOfPrettyName);
        final ChatRole _tmpRole;
        _tmpRole = EnumsConverter.toChatRole(_cursor.getString(_cursorIndexOfRole));
        final long _tmpReadPosition;
        _tmpReadPosition = _cursor.getLong(_cursorIndexOfReadPosition);
        final long _tmpNbUnreadMessages;
        _tmpNbUnreadMessages = _cursor.getLong(_cursorIndexOfNbUnreadMessages);
        final boolean _tmpIsAdmin;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAdmin);
        _tmpIsAdmin = _tmp != 0;
        final boolean _tmpIsActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_1 != 0;
        final boolean _tmpIsInitial;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsInitial);
        _tmpIsInitial = _tmp_2 != 0;
        final boolean _tmpIsMute;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsMute);
        _tmpIsMute = _tmp_3 != 0;
        final boolean _tmpIsPhoneUser;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsPhoneUser);
        _tmpIsPhoneUser = _tmp_4 != 0;
        final boolean _tmpIsSupport;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSupport);
        _tmpIsSupport = _tmp_5 != 0;
        final Language _tmpLanguage;
        _tmpLanguage = EnumsConverter.toLanguages(_cursor.getString(_cursorIndexOfLanguage));
        final Price _tmpPricingModel;
        _tmpPricingModel = DataConverter.toPrice(_cursor.getString(_cursorIndexOfPricingModel));
        final List<String> _tmpSpecialties;
        _tmpSpecialties = CollectionsConverter.toStringsList(_cursor.getString(_cursorIndexOfSpecialties));
        final ResponseTime _tmpResponseTime;
        _tmpResponseTime = DataConverter.toResponseTime(_cursor.getString(_cursorIndexOfResponseTime));
        final Boolean _tmpCanEndConsultation;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfCanEndConsultation)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfCanEndConsultation);
        }
        if (_tmp_6 == null) {
          _tmpCanEndConsultation = null;
        } else {
          _tmpCanEndConsultation = _tmp_6 != 0;
        }
        final Boolean _tmpHasPaymentIssue;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfHasPaymentIssue)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfHasPaymentIssue);
        }
        if (_tmp_7 == null) {
          _tmpHasPaymentIssue = null;
        } else {
          _tmpHasPaymentIssue = _tmp_7 != 0;
        }
        final Boolean _tmpNoPaymentInfoAllowed;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfNoPaymentInfoAllowed)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfNoPaymentInfoAllowed);
        }
        if (_tmp_8 == null) {
          _tmpNoPaymentInfoAllowed = null;
        } else {
          _tmpNoPaymentInfoAllowed = _tmp_8 != 0;
        }
        final boolean _tmpIsTriage;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsTriage);
        _tmpIsTriage = _tmp_9 != 0;
        final SmsSubscriptionStatus _tmpSmsSubscriptionStatus;
        _tmpSmsSubscriptionStatus = EnumsConverter.toSmsSubscriptionStatus(_cursor.getString(_cursorIndexOfSmsSubscriptionStatus));
        _item = new ChatParticipant(_tmpParticipantChatId,_tmpUserId,_tmpFirstName,_tmpLastName,_tmpPrettyName,_tmpRole,_tmpReadPosition,_tmpNbUnreadMessages,_tmpIsAdmin,_tmpIsActive,_tmpIsInitial,_tmpIsMute,_tmpIsPhoneUser,_tmpIsSupport,_tmpLanguage,_tmpPricingModel,_tmpSpecialties,_tmpResponseTime,_tmpCanEndConsultation,_tmpHasPaymentIssue,_tmpNoPaymentInfoAllowed,_tmpIsTriage,_tmpSmsSubscriptionStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Fetches one participant by chat id and user id, returning null when no row matches.
  @Override
  public ChatParticipant getParticipant(final String userId, final String chatId) {
    final String _sql = "SELECT `ChatParticipants`.`participantChatId` AS `participantChatId`, `ChatParticipants`.`userId` AS `userId`, `ChatParticipants`.`firstName` AS `firstName`, `ChatParticipants`.`lastName` AS `lastName`, `ChatParticipants`.`prettyName` AS `prettyName`, `ChatParticipants`.`role` AS `role`, `ChatParticipants`.`readPosition` AS `readPosition`, `ChatParticipants`.`nbUnreadMessages` AS `nbUnreadMessages`, `ChatParticipants`.`isAdmin` AS `isAdmin`, `ChatParticipants`.`isActive` AS `isActive`, `ChatParticipants`.`isInitial` AS `isInitial`, `ChatParticipants`.`isMute` AS `isMute`, `ChatParticipants`.`isPhoneUser` AS `isPhoneUser`, `ChatParticipants`.`isSupport` AS `isSupport`, `ChatParticipants`.`language` AS `language`, `ChatParticipants`.`pricingModel` AS `pricingModel`, `ChatParticipants`.`specialties` AS `specialties`, `ChatParticipants`.`responseTime` AS `responseTime`, `ChatParticipants`.`canEndConsultation` AS `canEndConsultation`, `ChatParticipants`.`hasPaymentIssue` AS `hasPaymentIssue`, `ChatParticipants`.`noPaymentInfoAllowed` AS `noPaymentInfoAllowed`, `ChatParticipants`.`isTriage` AS `isTriage`, `ChatParticipants`.`smsSubscriptionStatus` AS `smsSubscriptionStatus` FROM ChatParticipants WHERE participantChatId=? AND userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The chat id fills the first placeholder and the user id the second, matching the WHERE order
    // rather than the method's argument order.
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfParticipantChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "participantChatId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "prettyName");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfReadPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "readPosition");
      final int _cursorIndexOfNbUnreadMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "nbUnreadMessages");
      final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfIsInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "isInitial");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "isMute");
      final int _cursorIndexOfIsPhoneUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isPhoneUser");
      final int _cursorIndexOfIsSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isSupport");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfPricingModel = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingModel");
      final int _cursorIndexOfSpecialties = CursorUtil.getColumnIndexOrThrow(_cursor, "specialties");
      final int _cursorIndexOfResponseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "responseTime");
      final int _cursorIndexOfCanEndConsultation = CursorUtil.getColumnIndexOrThrow(_cursor, "canEndConsultation");
      final int _cursorIndexOfHasPaymentIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPaymentIssue");
      final int _cursorIndexOfNoPaymentInfoAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "noPaymentInfoAllowed");
      final int _cursorIndexOfIsTriage = CursorUtil.getColumnIndexOrThrow(_cursor, "isTriage");
      final int _cursorIndexOfSmsSubscriptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "smsSubscriptionStatus");
      final ChatParticipant _result;
      // Only the first row is read; if more than one row matched, the rest are ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpParticipantChatId;
        _tmpParticipantChatId = _cursor.getString(_cursorIndexOfParticipantChatId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        final String _tmpPrettyName;
        _tmpPrettyName = _cursor.getString(_cursorIndexOfPrettyName);
        final ChatRole _tmpRole;
        _tmpRole = EnumsConverter.toChatRole(_cursor.getString(_cursorIndexOfRole));
        final long _tmpReadPosition;
        _tmpReadPosition = _cursor.getLong(_cursorIndexOfReadPosition);
        final long _tmpNbUnreadMessages;
        _tmpNbUnreadMessages = _cursor.getLong(_cursorIndexOfNbUnreadMessages);
        final boolean _tmpIsAdmin;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAdmin);
        _tmpIsAdmin = _tmp != 0;
        final boolean _tmpIsActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_1 != 0;
        final boolean _tmpIsInitial;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsInitial);
        _tmpIsInitial = _tmp_2 != 0;
        final boolean _tmpIsMute;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsMute);
        _tmpIsMute = _tmp_3 != 0;
        final boolean _tmpIsPhoneUser;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsPhoneUser);
        _tmpIsPhoneUser = _tmp_4 != 0;
        final boolean _tmpIsSupport;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSupport);
        _tmpIsSupport = _tmp_5 != 0;
        final Language _tmpLanguage;
        _tmpLanguage = EnumsConverter.toLanguages(_cursor.getString(_cursorIndexOfLanguage));
        final Price _tmpPricingModel;
        _tmpPricingModel = DataConverter.toPrice(_cursor.getString(_cursorIndexOfPricingModel));
        final List<String> _tmpSpecialties;
        _tmpSpecialties = CollectionsConverter.toStringsList(_cursor.getString(_cursorIndexOfSpecialties));
        final ResponseTime _tmpResponseTime;
        _tmpResponseTime = DataConverter.toResponseTime(_cursor.getString(_cursorIndexOfResponseTime));
        final Boolean _tmpCanEndConsultation;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfCanEndConsultation)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfCanEndConsultation);
        }
        if (_tmp_6 == null) {
          _tmpCanEndConsultation = null;
        } else {
          _tmpCanEndConsultation = _tmp_6 != 0;
        }
        final Boolean _tmpHasPaymentIssue;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfHasPaymentIssue)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfHasPaymentIssue);
        }
        if (_tmp_7 == null) {
          _tmpHasPaymentIssue = null;
        } else {
          _tmpHasPaymentIssue = _tmp_7 != 0;
        }
        final Boolean _tmpNoPaymentInfoAllowed;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfNoPaymentInfoAllowed)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfNoPaymentInfoAllowed);
        }
        if (_tmp_8 == null) {
          _tmpNoPaymentInfoAllowed = null;
        } else {
          _tmpNoPaymentInfoAllowed = _tmp_8 != 0;
        }
        final boolean _tmpIsTriage;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsTriage);
        _tmpIsTriage = _tmp_9 != 0;
        final SmsSubscriptionStatus _tmpSmsSubscriptionStatus;
        _tmpSmsSubscriptionStatus = EnumsConverter.toSmsSubscriptionStatus(_cursor.getString(_cursorIndexOfSmsSubscriptionStatus));
        _result = new ChatParticipant(_tmpParticipantChatId,_tmpUserId,_tmpFirstName,_tmpLastName,_tmpPrettyName,_tmpRole,_tmpReadPosition,_tmpNbUnreadMessages,_tmpIsAdmin,_tmpIsActive,_tmpIsInitial,_tmpIsMute,_tmpIsPhoneUser,_tmpIsSupport,_tmpLanguage,_tmpPricingModel,_tmpSpecialties,_tmpResponseTime,_tmpCanEndConsultation,_tmpHasPaymentIssue,_tmpNoPaymentInfoAllowed,_tmpIsTriage,_tmpSmsSubscriptionStatus);
      } else {
        // A miss gives null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes all participants of several chats with one statement, run in one transaction.
  @Override
  public void clearParticipantsForChats(final List<String> chatIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM ChatParticipants WHERE participantChatId IN (");
    final int _inputSize = chatIds.size();
    // The SQL is built to fit the list: three ids give "IN (?,?,?)", filled by the loop below with
    // indexes 1, 2 and 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call, because the number of placeholders changes with the list size,
    // so the shared statements above cannot be reused here.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : chatIds) {
      // A null id binds NULL, which matches no row in an IN comparison, so it removes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The delete runs only after every id is bound; if it throws, endTransaction rolls it back and
    // no chat's participants are removed.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
