/*
 * Implements the ChatsDao interface over a Room database. Chat rows are stored in the Chats table,
 * and each chat is read back together with its rows from ChatParticipants. Writes go through one
 * insertion adapter and two reusable delete statements, each wrapped in its own transaction. Every
 * method that returns Chat objects follows the same path: collect the distinct chat ids from the
 * cursor as keys of a map of empty lists, fill those lists with one batched IN query, rewind, then
 * build each Chat with the list taken from the map. The Rx variants bind arguments at call time
 * but query only when subscribed, while getChatsByParticipant runs at once on the calling thread.
 */
package md.medici.medici.data.room;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.time.Instant;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import md.medici.medici.data.dto.Language;
import md.medici.medici.data.dto.ResponseTime;
import md.medici.medici.data.dto.chat.Chat;
import md.medici.medici.data.dto.chat.ChatParticipant;
import md.medici.medici.data.dto.chat.ChatRole;
import md.medici.medici.data.dto.chat.ChatType;
import md.medici.medici.data.dto.chat.SmsSubscriptionStatus;
import md.medici.medici.data.dto.payment.Price;

/**
 * Every public method reads or writes through the one RoomDatabase passed to the constructor, so
 * all of them share that database's transaction and invalidation state.
 */
public final class ChatsDao_Impl implements ChatsDao {
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so a new row that conflicts with an existing row on a unique or
   * primary key makes SQLite delete the old row and insert the new one, instead of failing.
   */
  private final EntityInsertionAdapter<ChatEntity> __insertionAdapterOfChatEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearChats;

  private final SharedSQLiteStatement __preparedStmtOfClearChat;

  public ChatsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatEntity = new EntityInsertionAdapter<ChatEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Chats` (`chatId`,`region`,`server`,`name`,`latestDate`,`type`,`scheduledMessageUid`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatEntity value) {
        // Parameter positions 1 to 7 follow the column order in the INSERT text above. Reordering
        // either side without the other would store values in the wrong columns. A null field is
        // bound as SQL NULL rather than skipped, so every placeholder is always filled.
        if (value.getChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatId());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRegion());
        }
        if (value.getServer() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getServer());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        // latestDate is stored as the Long that DateConverter produces. A null result becomes
        // NULL, and the read paths below map it back through DateConverter.toInstant.
        final Long _tmp = DateConverter.fromInstant(value.getLatestDate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        // The chat type is stored as the String that EnumsConverter produces, and is read back
        // through EnumsConverter.toChatType.
        final String _tmp_1 = EnumsConverter.fromChatType(value.getType());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        if (value.getScheduledMessageUid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getScheduledMessageUid());
        }
      }
    };
    // Deletes every row of Chats, and only that table, in one statement. The compiled statement is
    // shared, so it must be acquired and released around each use.
    this.__preparedStmtOfClearChats = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Chats";
        return _query;
      }
    };
    // Deletes the row or rows of Chats whose chatId equals the single bound argument.
    this.__preparedStmtOfClearChat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Chats WHERE chatId=?";
        return _query;
      }
    };
  }

  /**
   * assertNotSuspendingTransaction enforces Room's rule against running this blocking call inside
   * a suspending transaction. If the insert throws, setTransactionSuccessful is skipped and
   * endTransaction rolls the change back.
   */
  @Override
  public void insertChat(final ChatEntity chat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatEntity.insert(chat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list is inserted inside one transaction, so either all rows are written or none are.
   * An empty list runs no inserts and commits an empty transaction.
   */
  @Override
  public void insertChats(final List<ChatEntity> chats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatEntity.insert(chats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearChats() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in the finally block,
    // so it is returned to the statement pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearChats.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearChats.release(_stmt);
    }
  }

  @Override
  public void clearChat(final String chatId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearChat.acquire();
    // A null chatId is bound as NULL. In SQL, chatId=NULL is never true, so the delete then
    // removes nothing.
    if (chatId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, chatId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearChat.release(_stmt);
    }
  }

  /**
   * RxRoom re-runs the Callable each time the Chats or ChatParticipants table is invalidated, so
   * the stream reflects changes to a chat's own row and to its participants. The true argument
   * asks Room to run the query inside a transaction.
   */
  @Override
  public Observable<Chat> observeChat(final String chatId) {
    final String _sql = "SELECT `chatId`, `region`, `server`, `name`, `latestDate`, `type`, `scheduledMessageUid` FROM Chats WHERE chatId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    return RxRoom.createObservable(__db, true, new String[]{"ChatParticipants","Chats"}, new Callable<Chat>() {
      @Override
      protected void finalize() {
        // The same bound statement is reused on every re-run of the query. It is released only
        // when the Callable itself is garbage collected, not after each call.
        _statement.release();
      }

      @Override
      public Chat call() throws Exception {
        // The chat row and its participant rows are read in one transaction, so a write cannot
        // land between the two queries and pair a chat with participants from a different state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfServer = CursorUtil.getColumnIndexOrThrow(_cursor, "server");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLatestDate = CursorUtil.getColumnIndexOrThrow(_cursor, "latestDate");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfScheduledMessageUid = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledMessageUid");
            // First pass: every distinct chatId in the result becomes a key holding an empty list.
            // Duplicate ids reuse the existing list, so each id is queried only once.
            final ArrayMap<String, ArrayList<ChatParticipant>> _collectionParticipants = new ArrayMap<String, ArrayList<ChatParticipant>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfChatId);
              ArrayList<ChatParticipant> _tmpParticipantsCollection = _collectionParticipants.get(_tmpKey);
              if (_tmpParticipantsCollection == null) {
                _tmpParticipantsCollection = new ArrayList<ChatParticipant>();
                _collectionParticipants.put(_tmpKey, _tmpParticipantsCollection);
              }
            }
            // Rewinds to before the first row so the second pass can read the same rows again. The
            // participant lists are filled before any Chat is built, because each Chat keeps a
            // reference to its list.
            _cursor.moveToPosition(-1);
            __fetchRelationshipChatParticipantsAsmdMediciMediciDataDtoChatChatParticipant(_collectionParticipants);
            final Chat _result;
            // Only the first row is used; if the query matched no row, the result is null.
            if (_cursor.moveToFirst()) {
              final String _tmpChatId;
              _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
              final String _tmpRegion;
              _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
              final String _tmpServer;
              _tmpServer = _cursor.getString(_cursorIndexOfServer);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final Instant _tmpLatestDate;
              final Long _tmp;
              // getLong would return 0 for NULL, so NULL is checked first and passed on as a null
              // Long, which keeps a missing date distinct from time zero.
              if (_cursor.isNull(_cursorIndexOfLatestDate)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfLatestDate);
              }
              _tmpLatestDate = DateConverter.toInstant(_tmp);
              final ChatType _tmpType;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfType);
              _tmpType = EnumsConverter.toChatType(_tmp_1);
              final String _tmpScheduledMessageUid;
              _tmpScheduledMessageUid = _cursor.getString(_cursorIndexOfScheduledMessageUid);
              // The list comes from the map built in the first pass, so it already holds this
              // chat's participants. The empty-list fallback means the constructor never receives
              // a null list.
              ArrayList<ChatParticipant> _tmpParticipantsCollection_1 = _collectionParticipants.get(_cursor.getString(_cursorIndexOfChatId));
              if (_tmpParticipantsCollection_1 == null) {
                _tmpParticipantsCollection_1 = new ArrayList<ChatParticipant>();
              }
              _result = new Chat(_tmpChatId,_tmpRegion,_tmpServer,_tmpName,_tmpLatestDate,_tmpParticipantsCollection_1,_tmpType,_tmpScheduledMessageUid);
            } else {
              _result = null;
            }
            // The transaction is marked successful even though it only reads, so endTransaction
            // commits it instead of rolling it back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<Chat> findChat(final String chatId) {
    final String _sql = "SELECT `chatId`, `region`, `server`, `name`, `latestDate`, `type`, `scheduledMessageUid` FROM Chats WHERE chatId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    return Maybe.fromCallable(new Callable<Chat>() {
      @Override
      protected void finalize() {
        // Released only when the Callable is garbage collected, because every subscription runs
        // the same bound statement again.
        _statement.release();
      }

      @Override
      public Chat call() throws Exception {
        // Uses the same chat and participants transaction as observeChat. This method, however,
        // does not call assertNotSuspendingTransaction, because the work runs later on the
        // subscriber's thread.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfServer = CursorUtil.getColumnIndexOrThrow(_cursor, "server");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLatestDate = CursorUtil.getColumnIndexOrThrow(_cursor, "latestDate");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfScheduledMessageUid = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledMessageUid");
            // First pass over the matched row: records its chatId as a key with an empty
            // participant list, to be filled before the Chat is built.
            final ArrayMap<String, ArrayList<ChatParticipant>> _collectionParticipants = new ArrayMap<String, ArrayList<ChatParticipant>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfChatId);
              ArrayList<ChatParticipant> _tmpParticipantsCollection = _collectionParticipants.get(_tmpKey);
              if (_tmpParticipantsCollection == null) {
                _tmpParticipantsCollection = new ArrayList<ChatParticipant>();
                _collectionParticipants.put(_tmpKey, _tmpParticipantsCollection);
              }
            }
            // Rewinds so that moveToFirst below reads the same row again after the participant
            // lists have been loaded.
            _cursor.moveToPosition(-1);
            __fetchRelationshipChatParticipantsAsmdMediciMediciDataDtoChatChatParticipant(_collectionParticipants);
            final Chat _result;
            // At most the first row is turned into a Chat; any further rows are ignored.
            if (_cursor.moveToFirst()) {
              final String _tmpChatId;
              _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
              final String _tmpRegion;
              _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
              final String _tmpServer;
              _tmpServer = _cursor.getString(_cursorIndexOfServer);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final Instant _tmpLatestDate;
              final Long _tmp;
              // NULL is checked first because getLong would return 0 for it.
              if (_cursor.isNull(_cursorIndexOfLatestDate)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfLatestDate);
              }
              _tmpLatestDate = DateConverter.toInstant(_tmp);
              final ChatType _tmpType;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfType);
              _tmpType = EnumsConverter.toChatType(_tmp_1);
              final String _tmpScheduledMessageUid;
              _tmpScheduledMessageUid = _cursor.getString(_cursorIndexOfScheduledMessageUid);
              ArrayList<ChatParticipant> _tmpParticipantsCollection_1 = _collectionParticipants.get(_cursor.getString(_cursorIndexOfChatId));
              // The list from the map already holds this chat's participants; the fallback keeps
              // the constructor argument non-null.
              if (_tmpParticipantsCollection_1 == null) {
                _tmpParticipantsCollection_1 = new ArrayList<ChatParticipant>();
              }
              _result = new Chat(_tmpChatId,_tmpRegion,_tmpServer,_tmpName,_tmpLatestDate,_tmpParticipantsCollection_1,_tmpType,_tmpScheduledMessageUid);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<List<Chat>> findChatsByParticipant(final String userId) {
    // The INNER JOIN drops chats that have no participant row for the user. Only the columns of c
    // are selected, so the cursor column names match the single-table queries above.
    final String _sql = "SELECT `c`.`chatId`, `c`.`region`, `c`.`server`, `c`.`name`, `c`.`latestDate`, `c`.`type`, `c`.`scheduledMessageUid` FROM Chats c INNER JOIN ChatParticipants cp ON c.chatId = cp.participantChatId WHERE cp.userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The list is never null. When nothing matches, the Maybe emits an empty list rather than
    // completing empty.
    return Maybe.fromCallable(new Callable<List<Chat>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Chat> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // getColumnIndexOrThrow fails immediately if the query's columns drift from these
            // names, rather than reading the wrong column.
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfServer = CursorUtil.getColumnIndexOrThrow(_cursor, "server");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLatestDate = CursorUtil.getColumnIndexOrThrow(_cursor, "latestDate");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfScheduledMessageUid = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledMessageUid");
            // Example: if user U belongs to chats A and B, the first pass yields the map {A: [],
            // B: []}, and one IN (?,?) query then fills both lists.
            final ArrayMap<String, ArrayList<ChatParticipant>> _collectionParticipants = new ArrayMap<String, ArrayList<ChatParticipant>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfChatId);
              ArrayList<ChatParticipant> _tmpParticipantsCollection = _collectionParticipants.get(_tmpKey);
              if (_tmpParticipantsCollection == null) {
                _tmpParticipantsCollection = new ArrayList<ChatParticipant>();
                _collectionParticipants.put(_tmpKey, _tmpParticipantsCollection);
              }
            }
            // Rewinds so the second loop starts at the first row again.
            _cursor.moveToPosition(-1);
            __fetchRelationshipChatParticipantsAsmdMediciMediciDataDtoChatChatParticipant(_collectionParticipants);
            // The list is sized to the row count, which is known up front because the cursor was
            // already walked once.
            final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Chat _item;
              final String _tmpChatId;
              _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
              final String _tmpRegion;
              _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
              final String _tmpServer;
              _tmpServer = _cursor.getString(_cursorIndexOfServer);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final Instant _tmpLatestDate;
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfLatestDate)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfLatestDate);
              }
              _tmpLatestDate = DateConverter.toInstant(_tmp);
              final ChatType _tmpType;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfType);
              _tmpType = EnumsConverter.toChatType(_tmp_1);
              final String _tmpScheduledMessageUid;
              _tmpScheduledMessageUid = _cursor.getString(_cursorIndexOfScheduledMessageUid);
              // Rows that share a chatId get the same list instance from the map, so duplicate
              // Chat objects for one chat share one participant list.
              ArrayList<ChatParticipant> _tmpParticipantsCollection_1 = _collectionParticipants.get(_cursor.getString(_cursorIndexOfChatId));
              if (_tmpParticipantsCollection_1 == null) {
                _tmpParticipantsCollection_1 = new ArrayList<ChatParticipant>();
              }
              _item = new Chat(_tmpChatId,_tmpRegion,_tmpServer,_tmpName,_tmpLatestDate,_tmpParticipantsCollection_1,_tmpType,_tmpScheduledMessageUid);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<String> findMessageIdByChat(final String chatId) {
    // Reads a single column with LIMIT 1. There is no participant lookup and no transaction, and
    // this is the only read that passes false as the third argument to DBUtil.query.
    final String _sql = "SELECT scheduledMessageUid FROM Chats WHERE chatId=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    return Maybe.fromCallable(new Callable<String>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            // Column 0 is scheduledMessageUid, the only selected column. A NULL value and a
            // missing row both produce null, and either way the Maybe completes empty.
            _result = _cursor.getString(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public List<Chat> getChatsByParticipant(final String userId) {
    final String _sql = "SELECT `c`.`chatId`, `c`.`region`, `c`.`server`, `c`.`name`, `c`.`latestDate`, `c`.`type`, `c`.`scheduledMessageUid` FROM Chats c INNER JOIN ChatParticipants cp ON c.chatId = cp.participantChatId WHERE cp.userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The suspending-transaction check is made here, on the calling thread, because the query runs
    // immediately and is not deferred to a subscriber.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
        final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
        final int _cursorIndexOfServer = CursorUtil.getColumnIndexOrThrow(_cursor, "server");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfLatestDate = CursorUtil.getColumnIndexOrThrow(_cursor, "latestDate");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfScheduledMessageUid = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledMessageUid");
        // The first pass collects distinct chat ids, which are loaded in one batch before any Chat
        // is created.
        final ArrayMap<String, ArrayList<ChatParticipant>> _collectionParticipants = new ArrayMap<String, ArrayList<ChatParticipant>>();
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfChatId);
          ArrayList<ChatParticipant> _tmpParticipantsCollection = _collectionParticipants.get(_tmpKey);
          if (_tmpParticipantsCollection == null) {
            _tmpParticipantsCollection = new ArrayList<ChatParticipant>();
            _collectionParticipants.put(_tmpKey, _tmpParticipantsCollection);
          }
        }
        // Rewinds so the building loop below revisits every row from the start.
        _cursor.moveToPosition(-1);
        __fetchRelationshipChatParticipantsAsmdMediciMediciDataDtoChatChatParticipant(_collectionParticipants);
        final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Chat _item;
          final String _tmpChatId;
          _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
          final String _tmpRegion;
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
          final String _tmpServer;
          _tmpServer = _cursor.getString(_cursorIndexOfServer);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final Instant _tmpLatestDate;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfLatestDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfLatestDate);
          }
          _tmpLatestDate = DateConverter.toInstant(_tmp);
          final ChatType _tmpType;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfType);
          _tmpType = EnumsConverter.toChatType(_tmp_1);
          final String _tmpScheduledMessageUid;
          _tmpScheduledMessageUid = _cursor.getString(_cursorIndexOfScheduledMessageUid);
          // The list taken from the map is shared by all Chat objects with this chatId.
          ArrayList<ChatParticipant> _tmpParticipantsCollection_1 = _collectionParticipants.get(_cursor.getString(_cursorIndexOfChatId));
          if (_tmpParticipantsCollection_1 == null) {
            _tmpParticipantsCollection_1 = new ArrayList<ChatParticipant>();
          }
          _item = new Chat(_tmpChatId,_tmpRegion,_tmpServer,_tmpName,_tmpLatestDate,_tmpParticipantsCollection_1,_tmpType,_tmpScheduledMessageUid);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // The statement is used only once, so it is released right after the cursor closes rather
        // than from a finalizer.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Fills each list in the map with the ChatParticipants rows whose participantChatId equals that
   * list's key. The caller must own the lists, because results are added to them in place, and
   * must hold any transaction it needs, since none is opened here.
   */
  private void __fetchRelationshipChatParticipantsAsmdMediciMediciDataDtoChatChatParticipant(
      final ArrayMap<String, ArrayList<ChatParticipant>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No keys means no chats were found, so no query is run.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Splits large maps into chunks of 999 keys so each IN clause stays within SQLite's classic
    // limit of 999 bound parameters. Example: 2500 keys become recursive calls with 999, 999 and
    // then 502 keys. Each chunk has at most 999 entries, so the recursion never splits again.
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<ChatParticipant>> _tmpInnerMap = new ArrayMap<String, ArrayList<ChatParticipant>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk holds the same list objects as the original map, so rows added during the
        // recursive call land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipChatParticipantsAsmdMediciMediciDataDtoChatChatParticipant(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<ChatParticipant>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial chunk, which has fewer than 999 keys.
      if (_tmpIndex > 0) {
        __fetchRelationshipChatParticipantsAsmdMediciMediciDataDtoChatChatParticipant(_tmpInnerMap);
      }
      return;
    }
    // Builds IN with one placeholder per key. For example, 3 keys produce IN (?,?,?), and the
    // argument count equals the key count.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `participantChatId`,`userId`,`firstName`,`lastName`,`prettyName`,`role`,`readPosition`,`nbUnreadMessages`,`isAdmin`,`isActive`,`isInitial`,`isMute`,`isPhoneUser`,`isSupport`,`language`,`pricingModel`,`specialties`,`responseTime`,`canEndConsultation`,`hasPaymentIssue`,`noPaymentInfoAllowed`,`isTriage`,`smsSubscriptionStatus` FROM `ChatParticipants` WHERE `participantChatId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in key-set order as parameters 1 to n. A null key is bound as NULL, which
    // never matches in an IN list, so that list stays empty.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the key column is absent, no row can be matched to a list, so every list is left as it
      // was.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "participantChatId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Each column index may be -1 when the column is absent. The reads below then fall back to
      // null for objects, 0 for longs and false for booleans.
      final int _cursorIndexOfParticipantChatId = CursorUtil.getColumnIndex(_cursor, "participantChatId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndex(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndex(_cursor, "lastName");
      final int _cursorIndexOfPrettyName = CursorUtil.getColumnIndex(_cursor, "prettyName");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndex(_cursor, "role");
      final int _cursorIndexOfReadPosition = CursorUtil.getColumnIndex(_cursor, "readPosition");
      final int _cursorIndexOfNbUnreadMessages = CursorUtil.getColumnIndex(_cursor, "nbUnreadMessages");
      final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndex(_cursor, "isAdmin");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndex(_cursor, "isActive");
      final int _cursorIndexOfIsInitial = CursorUtil.getColumnIndex(_cursor, "isInitial");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndex(_cursor, "isMute");
      final int _cursorIndexOfIsPhoneUser = CursorUtil.getColumnIndex(_cursor, "isPhoneUser");
      final int _cursorIndexOfIsSupport = CursorUtil.getColumnIndex(_cursor, "isSupport");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndex(_cursor, "language");
      final int _cursorIndexOfPricingModel = CursorUtil.getColumnIndex(_cursor, "pricingModel");
      final int _cursorIndexOfSpecialties = CursorUtil.getColumnIndex(_cursor, "specialties");
      final int _cursorIndexOfResponseTime = CursorUtil.getColumnIndex(_cursor, "responseTime");
      final int _cursorIndexOfCanEndConsultation = CursorUtil.getColumnIndex(_cursor, "canEndConsultation");
      final int _cursorIndexOfHasPaymentIssue = CursorUtil.getColumnIndex(_cursor, "hasPaymentIssue");
      final int _cursorIndexOfNoPaymentInfoAllowed = CursorUtil.getColumnIndex(_cursor, "noPaymentInfoAllowed");
      final int _cursorIndexOfIsTriage = CursorUtil.getColumnIndex(_cursor, "isTriage");
      final int _cursorIndexOfSmsSubscriptionStatus = CursorUtil.getColumnIndex(_cursor, "smsSubscriptionStatus");
      while (_cursor.moveToNext()) {
        // Looks up the list for this row's chat id. Rows whose id is not a key of this map are
        // skipped.
        final ArrayList<ChatParticipant> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final ChatParticipant _item_1;
          final String _tmpParticipantChatId;
          if (_cursorIndexOfParticipantChatId == -1) {
            _tmpParticipantChatId = null;
          } else {
            _tmpParticipantChatId = _cursor.getString(_cursorIndexOfParticipantChatId);
          }
          final String _tmpUserId;
          if (_cursorIndexOfUserId == -1) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
          }
          final String _tmpFirstName;
          if (_cursorIndexOfFirstName == -1) {
            _tmpFirstName = null;
          } else {
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
          }
          final String _tmpLastName;
          if (_cursorIndexOfLastName == -1) {
            _tmpLastName = null;
          } else {
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
          }
          final String _tmpPrettyName;
          if (_cursorIndexOfPrettyName == -1) {
            _tmpPrettyName = null;
          } else {
            _tmpPrettyName = _cursor.getString(_cursorIndexOfPrettyName);
          }
          final ChatRole _tmpRole;
          if (_cursorIndexOfRole == -1) {
            _tmpRole = null;
          } else {
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfRole);
            // The role string is turned into a ChatRole through EnumsConverter.toChatRole.
            _tmpRole = EnumsConverter.toChatRole(_tmp);
          }
          // readPosition and nbUnreadMessages are primitive longs, so a NULL column would be read
          // as 0 rather than null.
          final long _tmpReadPosition;
          if (_cursorIndexOfReadPosition == -1) {
            _tmpReadPosition = 0l;
          } else {
            _tmpReadPosition = _cursor.getLong(_cursorIndexOfReadPosition);
          }
          final long _tmpNbUnreadMessages;
          if (_cursorIndexOfNbUnreadMessages == -1) {
            _tmpNbUnreadMessages = 0L;
          } else {
            _tmpNbUnreadMessages = _cursor.getLong(_cursorIndexOfNbUnreadMessages);
          }
          final boolean _tmpIsAdmin;
          if (_cursorIndexOfIsAdmin == -1) {
            _tmpIsAdmin = false;
          } else {
            // Booleans are stored as integers, and any non-zero value counts as true. For example,
            // 1 or 2 gives true and 0 gives false.
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAdmin);
            _tmpIsAdmin = _tmp_1 != 0;
          }
          final boolean _tmpIsActive;
          if (_cursorIndexOfIsActive == -1) {
            _tmpIsActive = false;
          } else {
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_2 != 0;
          }
          final boolean _tmpIsInitial;
          if (_cursorIndexOfIsInitial == -1) {
            _tmpIsInitial = false;
          } else {
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsInitial);
            _tmpIsInitial = _tmp_3 != 0;
          }
          final boolean _tmpIsMute;
          if (_cursorIndexOfIsMute == -1) {
            _tmpIsMute = false;
          } else {
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsMute);
            _tmpIsMute = _tmp_4 != 0;
          }
          final boolean _tmpIsPhoneUser;
          if (_cursorIndexOfIsPhoneUser == -1) {
            _tmpIsPhoneUser = false;
          } else {
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsPhoneUser);
            _tmpIsPhoneUser = _tmp_5 != 0;
          }
          final boolean _tmpIsSupport;
          if (_cursorIndexOfIsSupport == -1) {
            _tmpIsSupport = false;
          } else {
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsSupport);
            _tmpIsSupport = _tmp_6 != 0;
          }
          final Language _tmpLanguage;
          if (_cursorIndexOfLanguage == -1) {
            _tmpLanguage = null;
          } else {
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfLanguage);
            // language, pricingModel, specialties and responseTime are each stored as one String
            // column and decoded by their converter. The stored format is defined by those
            // converters, not here.
            _tmpLanguage = EnumsConverter.toLanguages(_tmp_7);
          }
          final Price _tmpPricingModel;
          if (_cursorIndexOfPricingModel == -1) {
            _tmpPricingModel = null;
          } else {
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfPricingModel);
            _tmpPricingModel = DataConverter.toPrice(_tmp_8);
          }
          final List<String> _tmpSpecialties;
          if (_cursorIndexOfSpecialties == -1) {
            _tmpSpecialties = null;
          } else {
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfSpecialties);
            _tmpSpecialties = CollectionsConverter.toStringsList(_tmp_9);
          }
          final ResponseTime _tmpResponseTime;
          if (_cursorIndexOfResponseTime == -1) {
            _tmpResponseTime = null;
          } else {
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfResponseTime);
            _tmpResponseTime = DataConverter.toResponseTime(_tmp_10);
          }
          // canEndConsultation, hasPaymentIssue and noPaymentInfoAllowed are nullable Booleans
          // with three states: NULL becomes null, 0 becomes false and any other value becomes
          // true. The isNull check comes first because getInt would return 0 for NULL and make it
          // look like false.
          final Boolean _tmpCanEndConsultation;
          if (_cursorIndexOfCanEndConsultation == -1) {
            _tmpCanEndConsultation = null;
          } else {
            final Integer _tmp_11;
            if (_cursor.isNull(_cursorIndexOfCanEndConsultation)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getInt(_cursorIndexOfCanEndConsultation);
            }
            if (_tmp_11 == null) {
              _tmpCanEndConsultation = null;
            } else {
              _tmpCanEndConsultation = _tmp_11 != 0;
            }
          }
          final Boolean _tmpHasPaymentIssue;
          if (_cursorIndexOfHasPaymentIssue == -1) {
            _tmpHasPaymentIssue = null;
          } else {
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfHasPaymentIssue)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfHasPaymentIssue);
            }
            if (_tmp_12 == null) {
              _tmpHasPaymentIssue = null;
            } else {
              _tmpHasPaymentIssue = _tmp_12 != 0;
            }
          }
          final Boolean _tmpNoPaymentInfoAllowed;
          if (_cursorIndexOfNoPaymentInfoAllowed == -1) {
            _tmpNoPaymentInfoAllowed = null;
          } else {
            final Integer _tmp_13;
            if (_cursor.isNull(_cursorIndexOfNoPaymentInfoAllowed)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getInt(_cursorIndexOfNoPaymentInfoAllowed);
            }
            if (_tmp_13 == null) {
              _tmpNoPaymentInfoAllowed = null;
            } else {
              _tmpNoPaymentInfoAllowed = _tmp_13 != 0;
            }
          }
          // isTriage is a primitive boolean, so a NULL column reads as false rather than null.
          final boolean _tmpIsTriage;
          if (_cursorIndexOfIsTriage == -1) {
            _tmpIsTriage = false;
          } else {
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsTriage);
            _tmpIsTriage = _tmp_14 != 0;
          }
          final SmsSubscriptionStatus _tmpSmsSubscriptionStatus;
          if (_cursorIndexOfSmsSubscriptionStatus == -1) {
            _tmpSmsSubscriptionStatus = null;
          } else {
            final String _tmp_15;
            _tmp_15 = _cursor.getString(_cursorIndexOfSmsSubscriptionStatus);
            // The SMS subscription status string is mapped through
            // EnumsConverter.toSmsSubscriptionStatus.
            _tmpSmsSubscriptionStatus = EnumsConverter.toSmsSubscriptionStatus(_tmp_15);
          }
          _item_1 = new ChatParticipant(_tmpParticipantChatId,_tmpUserId,_tmpFirstName,_tmpLastName,_tmpPrettyName,_tmpRole,_tmpReadPosition,_tmpNbUnreadMessages,_tmpIsAdmin,_tmpIsActive,_tmpIsInitial,_tmpIsMute,_tmpIsPhoneUser,_tmpIsSupport,_tmpLanguage,_tmpPricingModel,_tmpSpecialties,_tmpResponseTime,_tmpCanEndConsultation,_tmpHasPaymentIssue,_tmpNoPaymentInfoAllowed,_tmpIsTriage,_tmpSmsSubscriptionStatus);
          // Appends to the list owned by the caller's map. That list is the one later handed to
          // each Chat with this id, so participants appear on the chat without being copied.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed in every case, including the early return when the key column is
      // missing.
      _cursor.close();
    }
  }
}
