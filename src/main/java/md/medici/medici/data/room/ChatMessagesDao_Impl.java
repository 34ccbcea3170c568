/*
 * Reads and writes chat messages in the ChatMessages table of a Room database, keyed by
 * messageChatId and ordered within a chat by position. The constructor builds one insertion
 * adapter and five reusable compiled statements. Each write method binds its arguments to one of
 * these and runs it inside a transaction that commits only when execution returns. Reads come back
 * as a paged DataSource.Factory for the message list and as RxJava Observables that Room
 * re-queries whenever ChatMessages changes. Entity fields that are not plain strings or numbers
 * pass through DateConverter, EnumsConverter and DataConverter in both directions.
 */
package md.medici.medici.data.room;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;

import java.time.Instant;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import md.medici.medici.data.dto.MessageStatus;
import md.medici.medici.data.dto.chat.ChatMessage;
import md.medici.medici.data.dto.chat.ChatMessageContentType;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatMessagesDao_Impl implements ChatMessagesDao {
  private final RoomDatabase db;

  // Writes whole ChatMessageEntity rows, used by both insert methods for one entity or a batch.
  private final EntityInsertionAdapter<ChatMessageEntity> __insertionAdapterOfChatMessageEntity;

  // Each SharedSQLiteStatement field holds one compiled statement that a method acquires, binds,
  // runs and releases, so its SQL is compiled once and reused.
  private final SharedSQLiteStatement __preparedStmtOfClearMessages;

  private final SharedSQLiteStatement __preparedStmtOfClearAllMessages;

  private final SharedSQLiteStatement __preparedStmtOfSwapMessage;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessage;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageStatus;

  public ChatMessagesDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfChatMessageEntity = new EntityInsertionAdapter<ChatMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an entity that collides with a stored row on a primary or unique key
        // deletes that row and takes its place, so inserting the same message again rewrites it
        // instead of failing.
        return "INSERT OR REPLACE INTO `ChatMessages` (`messageChatId`,`position`,`version`,`date`,`status`,`contentType`,`senderId`,`messageId`,`message`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessageEntity value) {
        // Placeholder indexes start at 1 and follow the column order of the INSERT; each nullable
        // field is bound explicitly as SQL NULL when absent.
        if (value.getMessageChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessageChatId());
        }
        // position is a primitive int, so it is always bound as a number and is never NULL.
        stmt.bindLong(2, value.getPosition());
        if (value.getVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getVersion());
        }
        final Long _tmp;
        // The Instant goes through DateConverter to a Long, and a null result is stored as NULL.
        _tmp = DateConverter.fromInstant(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final String _tmp_1;
        // Status and content type are stored as the strings EnumsConverter produces and are read
        // back through its matching to-methods in observeMessages.
        _tmp_1 = EnumsConverter.fromMessageStatus(value.getStatus());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = EnumsConverter.fromMessageContentType(value.getContentType());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        if (value.getSenderId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSenderId());
        }
        if (value.getMessageId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMessageId());
        }
        final String _tmp_3;
        // The message body is stored as one string made by DataConverter and rebuilt with
        // DataConverter.toChatMessage on read.
        _tmp_3 = DataConverter.fromChatMessage(value.getMessage());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
      }
    };
    this.__preparedStmtOfClearMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ChatMessages WHERE messageChatId=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAllMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ChatMessages";
        return _query;
      }
    };
    this.__preparedStmtOfSwapMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE moves the row found by chat and old position to the new position and
        // overwrites its content; if the new values clash with another row's unique key, SQLite
        // deletes that other row instead of failing. status is reset to NULL and date is left
        // unchanged.
        final String _query = "UPDATE OR REPLACE ChatMessages SET position=?, version=?, status=NULL, contentType=?, senderId=?, messageId=?, message=? WHERE messageChatId=? AND position=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches by messageId alone, in any chat, and only when the stored version is not newer
        // than the incoming one or is NULL; messageChatId is left unchanged and status is reset to
        // NULL.
        final String _query = "UPDATE ChatMessages SET position=?, version=?, date=?, status=NULL, contentType=?, senderId=?, message=? WHERE messageId=? AND (version<=? OR version IS NULL)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ChatMessages SET status=? WHERE messageChatId=? AND position=?";
        return _query;
      }
    };
  }

  @Override
  public void insertMessages(final List<ChatMessageEntity> entities) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // setTransactionSuccessful runs only after the insert returns, so an exception skips it and
      // endTransaction in finally rolls the whole list back; a batch is written entirely or not at
      // all.
      __insertionAdapterOfChatMessageEntity.insert(entities);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertMessage(final ChatMessageEntity entity) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfChatMessageEntity.insert(entity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void clearMessages(final String chatId) {
    db.assertNotSuspendingTransaction();
    // The shared statement is released in finally only after the transaction ends, so it goes back
    // for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearMessages.acquire();
    int _argIndex = 1;
    // A null chatId is bound as NULL, and messageChatId=NULL is never true in SQL, so nothing is
    // deleted.
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfClearMessages.release(_stmt);
    }
  }

  @Override
  public void clearMessages() {
    db.assertNotSuspendingTransaction();
    // Deletes every row of every chat.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllMessages.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfClearAllMessages.release(_stmt);
    }
  }

  // Returns the number of rows changed, which is 0 when no row sits at oldPosition in
  // messageChatId. For example, moving chat c from position -1 to 5 rewrites row (c, -1) as (c, 5)
  // with the new content.
  @Override
  public int swapMessage(final int newPosition, final Integer version, final String contentType,
      final String senderId, final String messageId, final String messageString,
      final String messageChatId, final int oldPosition) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSwapMessage.acquire();
    int _argIndex = 1;
    // Arguments are bound in the order of the ? marks in the SQL: messageChatId and oldPosition
    // come last because they form the WHERE clause.
    _stmt.bindLong(_argIndex, newPosition);
    _argIndex = 2;
    if (version == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, version);
    }
    _argIndex = 3;
    if (contentType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contentType);
    }
    _argIndex = 4;
    if (senderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, senderId);
    }
    _argIndex = 5;
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
    }
    _argIndex = 6;
    if (messageString == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageString);
    }
    _argIndex = 7;
    if (messageChatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageChatId);
    }
    _argIndex = 8;
    _stmt.bindLong(_argIndex, oldPosition);
    db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      __preparedStmtOfSwapMessage.release(_stmt);
    }
  }

  // Returns the number of rows rewritten, and 0 means no row has newMessageId or the stored
  // version is newer. Traced: stored version 4 with newVersion 3 gives 4<=3, which is false, so 0.
  // newVersion 4 or 5 passes and overwrites the row, and a stored NULL version always passes.
  @Override
  public int updateMessage(final int newPosition, final int newVersion, final long newDate,
      final String newContentType, final String newSenderId, final String newMessageId,
      final String newMessageString) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessage.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, newPosition);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, newVersion);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, newDate);
    _argIndex = 4;
    if (newContentType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newContentType);
    }
    _argIndex = 5;
    if (newSenderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newSenderId);
    }
    // The message string fills placeholder 6 and the messageId fills 7, which is the reverse of
    // the parameter list but matches the SET and WHERE order in the SQL.
    _argIndex = 6;
    if (newMessageString == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newMessageString);
    }
    _argIndex = 7;
    if (newMessageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newMessageId);
    }
    _argIndex = 8;
    // newVersion is bound a second time for the version<=? guard, so the new stored version and
    // the guard always use the same number.
    _stmt.bindLong(_argIndex, newVersion);
    db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      __preparedStmtOfUpdateMessage.release(_stmt);
    }
  }

  // Changes only the status of the message at messagePosition in messageChatId and returns how
  // many rows changed; a null newStatus sets the column to NULL.
  @Override
  public int updateMessageStatus(final String newStatus, final String messageChatId,
      final int messagePosition) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageStatus.acquire();
    int _argIndex = 1;
    if (newStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newStatus);
    }
    _argIndex = 2;
    if (messageChatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageChatId);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, messagePosition);
    db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      __preparedStmtOfUpdateMessageStatus.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, ChatMessageEntity> observeMessages(final String chatId) {
    // Newest date first; in SQLite NULL sorts below every value, so rows with a NULL date come
    // last under DESC.
    final String _sql = "SELECT `ChatMessages`.`messageChatId` AS `messageChatId`, `ChatMessages`.`position` AS `position`, `ChatMessages`.`version` AS `version`, `ChatMessages`.`date` AS `date`, `ChatMessages`.`status` AS `status`, `ChatMessages`.`contentType` AS `contentType`, `ChatMessages`.`senderId` AS `senderId`, `ChatMessages`.`messageId` AS `messageId`, `ChatMessages`.`message` AS `message` FROM ChatMessages WHERE messageChatId=? ORDER BY date DESC";
    // This one bound query is shared by every data source the factory creates, so each reload of
    // the paged list reruns it with the same chatId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    return new DataSource.Factory<Integer, ChatMessageEntity>() {
      @Override
      public LimitOffsetDataSource<ChatMessageEntity> create() {
        // LimitOffsetDataSource pages by wrapping the query with LIMIT and OFFSET and invalidates
        // itself when ChatMessages changes, so the paged list reloads after any write in this
        // class.
        return new LimitOffsetDataSource<ChatMessageEntity>(db, _statement, false, "ChatMessages") {
          @Override
          protected List<ChatMessageEntity> convertRows(Cursor cursor) {
            // Column indexes are looked up once per page before the row loop, and a missing column
            // throws instead of reading the wrong field.
            final int _cursorIndexOfMessageChatId = CursorUtil.getColumnIndexOrThrow(cursor, "messageChatId");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(cursor, "contentType");
            final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
            final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final ChatMessageEntity _item;
              final String _tmpMessageChatId;
              _tmpMessageChatId = cursor.getString(_cursorIndexOfMessageChatId);
              final int _tmpPosition;
              _tmpPosition = cursor.getInt(_cursorIndexOfPosition);
              final Integer _tmpVersion;
              // getInt returns 0 for NULL, so the null check keeps an unknown version apart from
              // version 0.
              if (cursor.isNull(_cursorIndexOfVersion)) {
                _tmpVersion = null;
              } else {
                _tmpVersion = cursor.getInt(_cursorIndexOfVersion);
              }
              final Instant _tmpDate;
              final Long _tmp;
              // The same applies to date: a NULL column yields a null Long, so
              // DateConverter.toInstant receives null rather than 0.
              if (cursor.isNull(_cursorIndexOfDate)) {
                _tmp = null;
              } else {
                _tmp = cursor.getLong(_cursorIndexOfDate);
              }
              _tmpDate = DateConverter.toInstant(_tmp);
              final MessageStatus _tmpStatus;
              final String _tmp_1;
              // getString already returns null for a NULL column, so these strings go straight to
              // the converters.
              _tmp_1 = cursor.getString(_cursorIndexOfStatus);
              _tmpStatus = EnumsConverter.toMessageStatus(_tmp_1);
              final ChatMessageContentType _tmpContentType;
              final String _tmp_2;
              _tmp_2 = cursor.getString(_cursorIndexOfContentType);
              _tmpContentType = EnumsConverter.toMessageContentType(_tmp_2);
              final String _tmpSenderId;
              _tmpSenderId = cursor.getString(_cursorIndexOfSenderId);
              final String _tmpMessageId;
              _tmpMessageId = cursor.getString(_cursorIndexOfMessageId);
              final ChatMessage _tmpMessage;
              final String _tmp_3;
              _tmp_3 = cursor.getString(_cursorIndexOfMessage);
              _tmpMessage = DataConverter.toChatMessage(_tmp_3);
              _item = new ChatMessageEntity(_tmpMessageChatId,_tmpPosition,_tmpVersion,_tmpDate,_tmpStatus,_tmpContentType,_tmpSenderId,_tmpMessageId,_tmpMessage);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public Observable<Integer> observeAllLoaded(final String chatId) {
    // Counts the chat's rows at position 1; COUNT(*) returns one row even when nothing matches, so
    // a chat with no such row yields 0.
    final String _sql = "SELECT COUNT(*) FROM ChatMessages WHERE messageChatId=? AND position=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    // Room runs the callable once on subscription and again each time a write invalidates
    // ChatMessages, emitting the new count.
    return RxRoom.createObservable(db, false, new String[]{"ChatMessages"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query must stay usable for every re-query while the Observable lives, so it is
      // released only when this callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Deletes, in every chat, each row whose status is one of statuses, plus each row with a
  // negative position regardless of its status.
  @Override
  public void clearTempMessages(final String[] statuses) {
    db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM ChatMessages WHERE status IN(");
    final int _inputSize = statuses.length;
    // One placeholder per status: two statuses give DELETE FROM ChatMessages WHERE status IN(?,?)
    // OR position<0. An empty array gives IN(), which SQLite accepts as matching nothing, so only
    // negative positions are removed.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR position<0");
    final String _sql = _stringBuilder.toString();
    // The SQL text depends on the array length, so it is compiled on each call instead of using a
    // shared statement.
    final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : statuses) {
      // A null entry binds NULL, and status IN(NULL) is never true, so that entry deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // Runs any caller-built query and reads the first column of its first row as an Integer. The
  // callable returns null when there is no row or that value is NULL. Re-queries are triggered
  // only by changes to ChatMessages, so a query over other tables does not refresh when those
  // tables change.
  @Override
  public Observable<Integer> observeInt(final SupportSQLiteQuery sqlQuery) {
    return RxRoom.createObservable(db, false, new String[]{"ChatMessages"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, sqlQuery, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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
}
