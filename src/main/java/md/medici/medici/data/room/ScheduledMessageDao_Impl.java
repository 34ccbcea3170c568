/*
 * Stores and reads scheduled chat messages in the Room table ScheduledMessage. Each row holds a
 * uid, a chatId and the three fields of an optional ScheduledMessage (creatorUid, text,
 * scheduledAt), with scheduledAt passed through DateConverter to and from a Long. insertMessage,
 * clearMessages and deleteMessage each run their write inside a transaction on the shared
 * RoomDatabase. Reads come back either once, through getMessageByChatId as a Maybe, or
 * continuously, through observeMessageByChatId as an Observable. Both reads rebuild the embedded
 * message only when at least one of its three columns is non-null.
 */
package md.medici.medici.data.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.time.Instant;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import md.medici.medici.data.dto.chat.ScheduledMessage;

public final class ScheduledMessageDao_Impl implements ScheduledMessageDao {
  private final RoomDatabase __db;

  /**
   * Writes with INSERT OR REPLACE, so a row that clashes on a primary or unique key replaces the
   * stored row instead of failing the insert.
   */
  private final EntityInsertionAdapter<ScheduledMessageEntity> __insertionAdapterOfScheduledMessageEntity;

  /**
   * Compiled once and reused across calls; every acquire() must be paired with a release() so
   * later calls can take the statement again.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearMessages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessage;

  public ScheduledMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScheduledMessageEntity = new EntityInsertionAdapter<ScheduledMessageEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ScheduledMessage` (`uid`,`chatId`,`creatorUid`,`text`,`scheduledAt`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduledMessageEntity value) {
        // Positions follow the column list in createQuery: 1 uid, 2 chatId, 3 creatorUid, 4 text,
        // 5 scheduledAt.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChatId());
        }
        // With a null message its three columns are stored as NULL, and reads turn such a row back
        // into a null message. A non-null message whose three fields are all null is stored the
        // same way, so it also reads back as a null message.
        final ScheduledMessage _tmpMessage = value.getMessage();
        if (_tmpMessage != null) {
          if (_tmpMessage.getCreatorUid() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpMessage.getCreatorUid());
          }
          if (_tmpMessage.getText() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpMessage.getText());
          }
          // A null Long from the converter is bound as NULL, not as a number.
          final Long _tmp = DateConverter.fromInstant(_tmpMessage.getScheduledAt());
          if (_tmp == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindLong(5, _tmp);
          }
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
        }
      }
    };
    this.__preparedStmtOfClearMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ScheduledMessage";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ScheduledMessage WHERE uid=? ";
        return _query;
      }
    };
  }

  @Override
  public void insertMessage(final ScheduledMessageEntity message) {
    __db.assertNotSuspendingTransaction();
    // endTransaction in the finally block commits only if setTransactionSuccessful was reached; if
    // insert throws, the write is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfScheduledMessageEntity.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearMessages() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction opens and released in the finally block after
    // it ends, so it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearMessages.acquire();
    __db.beginTransaction();
    try {
      // No WHERE clause, so every scheduled message for every chat is removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearMessages.release(_stmt);
    }
  }

  @Override
  public void deleteMessage(final String uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessage.acquire();
    // A null uid is bound as NULL, and uid=NULL is never true in SQL, so deleteMessage(null)
    // removes no rows.
    if (uid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, uid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessage.release(_stmt);
    }
  }

  @Override
  public Maybe<ScheduledMessageEntity> getMessageByChatId(final String chatId) {
    // LIMIT 1 with no ORDER BY means that if several rows share a chatId, only one is returned,
    // and which one is not fixed.
    final String _sql = "SELECT `creatorUid`, `text`, `scheduledAt`, `ScheduledMessage`.`uid` AS `uid`, `ScheduledMessage`.`chatId` AS `chatId` FROM ScheduledMessage WHERE chatId=? LIMIT 1";
    // The one argument slot is bound here. The statement is released in the callable's finalize
    // and not after call(), so each subscription to the returned Maybe runs the query again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (chatId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, chatId);
    }
    // The query runs on subscription, not on this method call. A null result from call() makes the
    // Maybe complete empty instead of emitting.
    return Maybe.fromCallable(new Callable<ScheduledMessageEntity>() {
      @Override
      public ScheduledMessageEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so a renamed column fails here with an exception rather
          // than reading a wrong index.
          final int _cursorIndexOfCreatorUid = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorUid");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfScheduledAt = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledAt");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
          final ScheduledMessageEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final String _tmpChatId;
            if (_cursor.isNull(_cursorIndexOfChatId)) {
              _tmpChatId = null;
            } else {
              _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
            }
            final ScheduledMessage _tmpMessage;
            // A message is built when any of the three columns is set. For example, creatorUid "a"
            // with NULL text and scheduledAt gives a message whose text is null and whose time
            // comes from DateConverter.toInstant(null).
            if (!(_cursor.isNull(_cursorIndexOfCreatorUid) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfScheduledAt))) {
              final String _tmpCreatorUid;
              if (_cursor.isNull(_cursorIndexOfCreatorUid)) {
                _tmpCreatorUid = null;
              } else {
                _tmpCreatorUid = _cursor.getString(_cursorIndexOfCreatorUid);
              }
              final String _tmpText;
              if (_cursor.isNull(_cursorIndexOfText)) {
                _tmpText = null;
              } else {
                _tmpText = _cursor.getString(_cursorIndexOfText);
              }
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfScheduledAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfScheduledAt);
              }
              final Instant _tmpScheduledAt = DateConverter.toInstant(_tmp);
              _tmpMessage = new ScheduledMessage(_tmpCreatorUid,_tmpText,_tmpScheduledAt);
            } else {
              _tmpMessage = null;
            }
            _result = new ScheduledMessageEntity(_tmpUid,_tmpChatId,_tmpMessage);
          } else {
            // No row matches the chatId, so the Maybe completes empty.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query to RoomSQLiteQuery once the callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<ScheduledMessageEntity>> observeMessageByChatId(final String chatId) {
    // Unlike getMessageByChatId, there is no LIMIT, so every row for the chat is read.
    final String _sql = "SELECT `creatorUid`, `text`, `scheduledAt`, `ScheduledMessage`.`uid` AS `uid`, `ScheduledMessage`.`chatId` AS `chatId` FROM ScheduledMessage WHERE chatId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (chatId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, chatId);
    }
    // Re-runs the query and emits a new list whenever the ScheduledMessage table changes. The
    // list holds every message for the chat, and an empty list means no message for the chat.
    return RxRoom.createObservable(__db, false, new String[]{"ScheduledMessage"}, new Callable<List<ScheduledMessageEntity>>() {
      @Override
      public List<ScheduledMessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCreatorUid = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorUid");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfScheduledAt = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledAt");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
          // The list is sized to the row count up front; it stays empty when the chat has no rows.
          final List<ScheduledMessageEntity> _result = new ArrayList<ScheduledMessageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScheduledMessageEntity _item;
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final String _tmpChatId;
            if (_cursor.isNull(_cursorIndexOfChatId)) {
              _tmpChatId = null;
            } else {
              _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
            }
            final ScheduledMessage _tmpMessage;
            // This is the same rule as the single-row read, written the other way round: all three
            // columns NULL gives a null message.
            if (_cursor.isNull(_cursorIndexOfCreatorUid) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfScheduledAt)) {
              _tmpMessage = null;
            } else {
              final String _tmpCreatorUid;
              if (_cursor.isNull(_cursorIndexOfCreatorUid)) {
                _tmpCreatorUid = null;
              } else {
                _tmpCreatorUid = _cursor.getString(_cursorIndexOfCreatorUid);
              }
              final String _tmpText;
              if (_cursor.isNull(_cursorIndexOfText)) {
                _tmpText = null;
              } else {
                _tmpText = _cursor.getString(_cursorIndexOfText);
              }
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfScheduledAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfScheduledAt);
              }
              final Instant _tmpScheduledAt = DateConverter.toInstant(_tmp);
              _tmpMessage = new ScheduledMessage(_tmpCreatorUid,_tmpText,_tmpScheduledAt);
            }
            _item = new ScheduledMessageEntity(_tmpUid,_tmpChatId,_tmpMessage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query only when the callable is collected, because the observable
        // re-runs it on each table change until then.
        _statement.release();
      }
    });
  }
}
