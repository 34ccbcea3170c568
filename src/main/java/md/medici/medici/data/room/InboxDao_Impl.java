/*
 * Maps a Room-backed `Inbox` table of (chat id, page) rows to and from Java objects, and reads
 * paged inbox items that combine chat, inbox and latest-message columns with each chat's
 * participants. Writes go through insertion adapters or reusable delete statements, each wrapped
 * in a database transaction that commits only if the statement finishes without throwing. Reads
 * run caller-supplied queries. `observeInbox` first gathers the chat ids on a page, then
 * batch-loads `ChatParticipants` for them, and only then builds the items, so every chat carries
 * its participant list. All members share the single `RoomDatabase` handed to the constructor, and
 * Room's invalidation tracking on the listed tables drives re-queries of the paged source and the
 * integer observable.
 */
package md.medici.medici.data.room;

import android.database.Cursor;

import androidx.collection.ArrayMap;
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
import java.util.Set;
import java.util.concurrent.Callable;

import md.medici.medici.data.dto.Language;
import md.medici.medici.data.dto.MessageStatus;
import md.medici.medici.data.dto.ResponseTime;
import md.medici.medici.data.dto.chat.Chat;
import md.medici.medici.data.dto.chat.ChatMessage;
import md.medici.medici.data.dto.chat.ChatMessageContentType;
import md.medici.medici.data.dto.chat.ChatParticipant;
import md.medici.medici.data.dto.chat.ChatRole;
import md.medici.medici.data.dto.chat.ChatType;
import md.medici.medici.data.dto.chat.SmsSubscriptionStatus;
import md.medici.medici.data.dto.payment.Price;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InboxDao_Impl implements InboxDao {
  // Every statement, adapter and query in this class runs against this database, and each write
  // brackets its work with beginTransaction/endTransaction on it.
  private final RoomDatabase __db;

  // Used by the list insert. A row that conflicts with an existing one replaces it, so
  // re-inserting a chat with a new page number moves it rather than failing.
  private final EntityInsertionAdapter<InboxEntity> __insertionAdapterOfInboxEntity;

  // Used by the single-row insert. A conflicting row is silently skipped, so the existing row and
  // its page stay as they were.
  private final EntityInsertionAdapter<InboxEntity> __insertionAdapterOfInboxEntity_1;

  // Deletes every inbox row on one page. It is reused across calls through acquire/release.
  private final SharedSQLiteStatement __preparedStmtOfClearInboxPage;

  // Deletes every row whose page is greater than the bound value. This trims pages past a given
  // one while keeping that page and those before it.
  private final SharedSQLiteStatement __preparedStmtOfClearRemainingPages;

  private final SharedSQLiteStatement __preparedStmtOfClearInbox;

  private final SharedSQLiteStatement __preparedStmtOfClearInbox_1;

  // Builds the two insert adapters and four delete statements once per DAO instance. They differ
  // only in SQL conflict clause or WHERE filter, and each one is bound per call.
  public InboxDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInboxEntity = new EntityInsertionAdapter<InboxEntity>(__db) {
      @Override
      public String createQuery() {
        // Column order here must match the bind indexes below: 1 for the chat id and 2 for the
        // page.
        return "INSERT OR REPLACE INTO `Inbox` (`inboxChatId`,`page`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InboxEntity value) {
        // A null chat id is bound as SQL NULL rather than throwing. The page is a primitive int,
        // so it is always bound as a number.
        if (value.getInboxChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getInboxChatId());
        }
        stmt.bindLong(2, value.getPage());
      }
    };
    this.__insertionAdapterOfInboxEntity_1 = new EntityInsertionAdapter<InboxEntity>(__db) {
      @Override
      public String createQuery() {
        // Apart from IGNORE in place of REPLACE, this adapter writes the same columns in the same
        // order as the one above.
        return "INSERT OR IGNORE INTO `Inbox` (`inboxChatId`,`page`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InboxEntity value) {
        if (value.getInboxChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getInboxChatId());
        }
        stmt.bindLong(2, value.getPage());
      }
    };
    this.__preparedStmtOfClearInboxPage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Inbox WHERE page=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearRemainingPages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Example: a bound value of 2 removes pages 3, 4 and later, and keeps pages 0 through 2.
        final String _query = "DELETE FROM  Inbox WHERE page>?";
        return _query;
      }
    };
    this.__preparedStmtOfClearInbox = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Inbox WHERE inboxChatId=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearInbox_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this empties the whole table.
        final String _query = "DELETE FROM Inbox";
        return _query;
      }
    };
  }

  // Inserts all rows in one transaction, so either the whole list is stored or, if any insert
  // throws, none of it is. Conflicts replace existing rows.
  @Override
  public void insertInbox(final List<InboxEntity> inbox) {
    // Room rejects this blocking call when the current thread holds a suspending transaction,
    // before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInboxEntity.insert(inbox);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Single-row insert that keeps any existing conflicting row, because it uses the IGNORE adapter
  // instead of the REPLACE one.
  @Override
  public void insertInbox(final InboxEntity inbox) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInboxEntity_1.insert(inbox);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default `setInbox` body inside one transaction. Whatever statements that
  // body issues commit together, and an exception skips setTransactionSuccessful, so
  // endTransaction rolls them all back.
  @Override
  public void setInbox(final List<InboxEntity> inbox) {
    __db.beginTransaction();
    try {
      // The interface default body is handed this DAO instance, so its calls reach the methods of
      // this class and join the transaction opened above.
      InboxDao.DefaultImpls.setInbox(InboxDao_Impl.this, inbox);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows deleted from the given page, for example 0 when the page held no
  // rows.
  @Override
  public int clearInboxPage(final int page) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding and released in the finally block, so it returns to
    // the shared statement even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearInboxPage.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, page);
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows matched the page filter. That count is returned
      // only after the transaction is marked successful.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearInboxPage.release(_stmt);
    }
  }

  // Same acquire, bind, transaction and release pattern as clearInboxPage, but the filter is page
  // greater than the argument. It returns the count of rows removed.
  @Override
  public int clearRemainingPages(final int page) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearRemainingPages.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, page);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearRemainingPages.release(_stmt);
    }
  }

  // Deletes the inbox row or rows of one chat and discards the affected count.
  @Override
  public void clearInbox(final String chatId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearInbox.acquire();
    int _argIndex = 1;
    // In SQL, `inboxChatId=NULL` is never true, so passing null deletes nothing rather than
    // removing rows with a null id.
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
      __preparedStmtOfClearInbox.release(_stmt);
    }
  }

  // Empties the table in one transaction. No argument is bound because the statement has no
  // placeholder.
  @Override
  public void clearInbox() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearInbox_1.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearInbox_1.release(_stmt);
    }
  }

  // Wraps a caller-supplied query in a paging factory. Each create() returns a fresh data source,
  // which the paging library needs after an invalidation. The data source reloads when any of the
  // four named tables changes.
  @Override
  public DataSource.Factory<Integer, InboxItem> observeInbox(final SupportSQLiteQuery internalQuery) {
    return new DataSource.Factory<Integer, InboxItem>() {
      @Override
      public LimitOffsetDataSource<InboxItem> create() {
        // The false argument means the count and page queries are not run inside a transaction.
        // The table names list the tables whose changes invalidate this source.
        return new LimitOffsetDataSource<InboxItem>(__db, internalQuery, false, "ChatParticipants", "Chats", "ChatMessages", "Inbox") {
          @Override
          protected List<InboxItem> convertRows(Cursor cursor) {
            // Columns are looked up by name, and -1 means the query does not return that column.
            // Each reader below then falls back to null, 0 or false instead of reading it.
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndex(cursor, "chatId");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndex(cursor, "region");
            final int _cursorIndexOfServer = CursorUtil.getColumnIndex(cursor, "server");
            final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
            final int _cursorIndexOfLatestDate = CursorUtil.getColumnIndex(cursor, "latestDate");
            final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
            final int _cursorIndexOfScheduledMessageUid = CursorUtil.getColumnIndex(cursor, "scheduledMessageUid");
            final int _cursorIndexOfInboxChatId = CursorUtil.getColumnIndex(cursor, "inboxChatId");
            final int _cursorIndexOfPage = CursorUtil.getColumnIndex(cursor, "page");
            final int _cursorIndexOfMessageChatId = CursorUtil.getColumnIndex(cursor, "messageChatId");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndex(cursor, "position");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndex(cursor, "version");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndex(cursor, "date");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(cursor, "status");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndex(cursor, "contentType");
            final int _cursorIndexOfSenderId = CursorUtil.getColumnIndex(cursor, "senderId");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndex(cursor, "messageId");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndex(cursor, "message");
            // Holds one participant list per distinct chat id on this page. Rows of the same chat
            // share one list because the key is reused.
            final ArrayMap<String, ArrayList<ChatParticipant>> _collectionParticipants_0 = new ArrayMap<String, ArrayList<ChatParticipant>>();
            // The first pass only collects keys and creates empty lists. No item is built yet.
            while (cursor.moveToNext()) {
              final String _tmpKey_0;
              _tmpKey_0 = cursor.getString(_cursorIndexOfChatId);
              ArrayList<ChatParticipant> _tmpRelation_0 = _collectionParticipants_0.get(_tmpKey_0);
              if (_tmpRelation_0 == null) {
                _tmpRelation_0 = new ArrayList<ChatParticipant>();
                _collectionParticipants_0.put(_tmpKey_0, _tmpRelation_0);
              }
            }
            // Rewinds to before the first row so the second pass sees every row again from the
            // start.
            cursor.moveToPosition(-1);
            // Fills the lists in this map in place. It must run before the second pass so each
            // Chat is built with its participants already loaded.
            __fetchRelationshipChatParticipantsAsmdMediciMediciDataDtoChatChatParticipant_0(_collectionParticipants_0);
            // Sized to the cursor's row count because the loop below adds exactly one item per
            // row.
            final List<InboxItem> _result = new ArrayList<InboxItem>(cursor.getCount());
            while(cursor.moveToNext()) {
              final InboxItem _item;
              final Chat _tmpPlaceholderChat;
              // The Chat part is null only when every one of its seven columns is absent or NULL,
              // for example a row that has inbox data but no chat data. A single non-null column
              // is enough to build a Chat.
              if ((_cursorIndexOfChatId == -1 || cursor.isNull(_cursorIndexOfChatId)) && (_cursorIndexOfRegion == -1 || cursor.isNull(_cursorIndexOfRegion)) && (_cursorIndexOfServer == -1 || cursor.isNull(_cursorIndexOfServer)) && (_cursorIndexOfName == -1 || cursor.isNull(_cursorIndexOfName)) && (_cursorIndexOfLatestDate == -1 || cursor.isNull(_cursorIndexOfLatestDate)) && (_cursorIndexOfType == -1 || cursor.isNull(_cursorIndexOfType)) && (_cursorIndexOfScheduledMessageUid == -1 || cursor.isNull(_cursorIndexOfScheduledMessageUid))) {
                _tmpPlaceholderChat = null;
              } else {
                final String _tmpChatId;
                if (_cursorIndexOfChatId == -1) {
                  _tmpChatId = null;
                } else {
                  _tmpChatId = cursor.getString(_cursorIndexOfChatId);
                }
                final String _tmpRegion;
                if (_cursorIndexOfRegion == -1) {
                  _tmpRegion = null;
                } else {
                  _tmpRegion = cursor.getString(_cursorIndexOfRegion);
                }
                final String _tmpServer;
                if (_cursorIndexOfServer == -1) {
                  _tmpServer = null;
                } else {
                  _tmpServer = cursor.getString(_cursorIndexOfServer);
                }
                final String _tmpName;
                if (_cursorIndexOfName == -1) {
                  _tmpName = null;
                } else {
                  _tmpName = cursor.getString(_cursorIndexOfName);
                }
                final Instant _tmpLatestDate;
                if (_cursorIndexOfLatestDate == -1) {
                  _tmpLatestDate = null;
                } else {
                  // A NULL date becomes a null Long before conversion, so DateConverter receives
                  // null rather than 0.
                  final Long _tmp;
                  if (cursor.isNull(_cursorIndexOfLatestDate)) {
                    _tmp = null;
                  } else {
                    _tmp = cursor.getLong(_cursorIndexOfLatestDate);
                  }
                  _tmpLatestDate = DateConverter.toInstant(_tmp);
                }
                final ChatType _tmpType;
                if (_cursorIndexOfType == -1) {
                  _tmpType = null;
                } else {
                  final String _tmp_1;
                  _tmp_1 = cursor.getString(_cursorIndexOfType);
                  // The type text is read without a NULL check and handed straight to the enum
                  // converter.
                  _tmpType = EnumsConverter.toChatType(_tmp_1);
                }
                final String _tmpScheduledMessageUid;
                if (_cursorIndexOfScheduledMessageUid == -1) {
                  _tmpScheduledMessageUid = null;
                } else {
                  _tmpScheduledMessageUid = cursor.getString(_cursorIndexOfScheduledMessageUid);
                }
                // Looks up the list filled by the participant fetch. Two rows of the same chat get
                // the same list instance, not separate copies.
                final ArrayList<ChatParticipant> _tmpParticipantsCollection = _collectionParticipants_0.get(cursor.getString(_cursorIndexOfChatId));
                final List<ChatParticipant> _tmpParticipants;
                if (_tmpParticipantsCollection != null) {
                  _tmpParticipants = _tmpParticipantsCollection;
                } else {
                  // Falls back to a new empty list when the key was not in the map, so the Chat is
                  // never given a null participant list from this branch.
                  _tmpParticipants = new ArrayList<ChatParticipant>();
                }
                _tmpPlaceholderChat = new Chat(_tmpChatId,_tmpRegion,_tmpServer,_tmpName,_tmpLatestDate,_tmpParticipants,_tmpType,_tmpScheduledMessageUid);
              }
              final InboxEntity _tmpPlaceholderInboxEntity;
              // The inbox part is null only when both of its columns are absent or NULL.
              if ((_cursorIndexOfInboxChatId == -1 || cursor.isNull(_cursorIndexOfInboxChatId)) && (_cursorIndexOfPage == -1 || cursor.isNull(_cursorIndexOfPage))) {
                _tmpPlaceholderInboxEntity = null;
              } else {
                final String _tmpInboxChatId;
                if (_cursorIndexOfInboxChatId == -1) {
                  _tmpInboxChatId = null;
                } else {
                  _tmpInboxChatId = cursor.getString(_cursorIndexOfInboxChatId);
                }
                final int _tmpPage;
                if (_cursorIndexOfPage == -1) {
                  // When the page column is not in the query, the page defaults to 0, which is the
                  // same value a stored page 0 would give.
                  _tmpPage = 0;
                } else {
                  _tmpPage = cursor.getInt(_cursorIndexOfPage);
                }
                _tmpPlaceholderInboxEntity = new InboxEntity(_tmpInboxChatId,_tmpPage);
              }
              final ChatMessageEntity _tmpPlaceholderChatMessageEntity;
              // The message part is null only when all nine message columns are absent or NULL.
              // Any single non-null column builds a ChatMessageEntity with the rest left null or
              // 0.
              if ((_cursorIndexOfMessageChatId == -1 || cursor.isNull(_cursorIndexOfMessageChatId)) && (_cursorIndexOfPosition == -1 || cursor.isNull(_cursorIndexOfPosition)) && (_cursorIndexOfVersion == -1 || cursor.isNull(_cursorIndexOfVersion)) && (_cursorIndexOfDate == -1 || cursor.isNull(_cursorIndexOfDate)) && (_cursorIndexOfStatus == -1 || cursor.isNull(_cursorIndexOfStatus)) && (_cursorIndexOfContentType == -1 || cursor.isNull(_cursorIndexOfContentType)) && (_cursorIndexOfSenderId == -1 || cursor.isNull(_cursorIndexOfSenderId)) && (_cursorIndexOfMessageId == -1 || cursor.isNull(_cursorIndexOfMessageId)) && (_cursorIndexOfMessage == -1 || cursor.isNull(_cursorIndexOfMessage))) {
                _tmpPlaceholderChatMessageEntity = null;
              } else {
                final String _tmpChatId_1;
                if (_cursorIndexOfMessageChatId == -1) {
                  _tmpChatId_1 = null;
                } else {
                  _tmpChatId_1 = cursor.getString(_cursorIndexOfMessageChatId);
                }
                final int _tmpPosition;
                if (_cursorIndexOfPosition == -1) {
                  // Position is a primitive int, so an absent column reads as 0.
                  _tmpPosition = 0;
                } else {
                  _tmpPosition = cursor.getInt(_cursorIndexOfPosition);
                }
                // Version is a nullable Integer, so a NULL cell stays null instead of turning into
                // 0 as position does.
                final Integer _tmpVersion;
                if (_cursorIndexOfVersion == -1) {
                  _tmpVersion = null;
                } else {
                  if (cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = null;
                  } else {
                    _tmpVersion = cursor.getInt(_cursorIndexOfVersion);
                  }
                }
                final Instant _tmpDate;
                if (_cursorIndexOfDate == -1) {
                  _tmpDate = null;
                } else {
                  final Long _tmp_2;
                  if (cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_2 = null;
                  } else {
                    _tmp_2 = cursor.getLong(_cursorIndexOfDate);
                  }
                  _tmpDate = DateConverter.toInstant(_tmp_2);
                }
                final MessageStatus _tmpStatus;
                if (_cursorIndexOfStatus == -1) {
                  _tmpStatus = null;
                } else {
                  final String _tmp_3;
                  _tmp_3 = cursor.getString(_cursorIndexOfStatus);
                  // Status text goes to the enum converter as read. Unlike the date, a NULL cell
                  // is not checked here first.
                  _tmpStatus = EnumsConverter.toMessageStatus(_tmp_3);
                }
                final ChatMessageContentType _tmpContentType;
                if (_cursorIndexOfContentType == -1) {
                  _tmpContentType = null;
                } else {
                  final String _tmp_4;
                  _tmp_4 = cursor.getString(_cursorIndexOfContentType);
                  _tmpContentType = EnumsConverter.toMessageContentType(_tmp_4);
                }
                final String _tmpSenderId;
                if (_cursorIndexOfSenderId == -1) {
                  _tmpSenderId = null;
                } else {
                  _tmpSenderId = cursor.getString(_cursorIndexOfSenderId);
                }
                final String _tmpMessageId;
                if (_cursorIndexOfMessageId == -1) {
                  _tmpMessageId = null;
                } else {
                  _tmpMessageId = cursor.getString(_cursorIndexOfMessageId);
                }
                final ChatMessage _tmpMessage;
                if (_cursorIndexOfMessage == -1) {
                  _tmpMessage = null;
                } else {
                  final String _tmp_5;
                  _tmp_5 = cursor.getString(_cursorIndexOfMessage);
                  // The message column holds text that DataConverter turns into a ChatMessage
                  // object.
                  _tmpMessage = DataConverter.toChatMessage(_tmp_5);
                }
                _tmpPlaceholderChatMessageEntity = new ChatMessageEntity(_tmpChatId_1,_tmpPosition,_tmpVersion,_tmpDate,_tmpStatus,_tmpContentType,_tmpSenderId,_tmpMessageId,_tmpMessage);
              }
              // Exactly one InboxItem is added per cursor row, and any of its three parts may be
              // null according to the checks above.
              _item = new InboxItem(_tmpPlaceholderChat,_tmpPlaceholderInboxEntity,_tmpPlaceholderChatMessageEntity);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  // Runs a caller-supplied query that yields one integer. Room re-runs it whenever Chats,
  // ChatParticipants, ChatMessages or Inbox changes.
  @Override
  public Observable<Integer> observeInt(final SupportSQLiteQuery internalQuery) {
    return RxRoom.createObservable(__db, false, new String[]{"Chats","ChatParticipants","ChatMessages","Inbox"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The cursor is closed in the finally block, whether reading succeeds or throws.
        final Cursor _cursor = DBUtil.query(__db, internalQuery, false, null);
        try {
          final Integer _result;
          // Only the first column of the first row is read. An empty result and a NULL cell both
          // make the callable return null.
          if (_cursor.moveToFirst()) {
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

  // Fills each list in the map with the ChatParticipants rows whose participantChatId equals that
  // list's key. It selects them in one IN query per batch.
  private void __fetchRelationshipChatParticipantsAsmdMediciMediciDataDtoChatChatParticipant_0(
      final ArrayMap<String, ArrayList<ChatParticipant>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to match, so no query is issued.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // The map is split into batches of 999 keys to stay within SQLite's default limit on bound
    // parameters. For example, 2100 keys are fetched as 999, 999 and 102. The batch maps hold the
    // same list objects, so results land in the caller's map.
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<ChatParticipant>> _tmpInnerMap = new ArrayMap<String, ArrayList<ChatParticipant>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // Once a batch is full, it is fetched and a new map is started, so no single query ever
        // binds more than 999 ids.
        if (_tmpIndex == 999) {
          __fetchRelationshipChatParticipantsAsmdMediciMediciDataDtoChatChatParticipant_0(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<ChatParticipant>>(999);
          _tmpIndex = 0;
        }
      }
      // Fetches the last, partial batch, for example the 102 keys left over from 2100.
      if (_tmpIndex > 0) {
        __fetchRelationshipChatParticipantsAsmdMediciMediciDataDtoChatChatParticipant_0(_tmpInnerMap);
      }
      // The batches have already filled every list, so the single-query path below must not run
      // again for the full map.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `participantChatId`,`userId`,`firstName`,`lastName`,`prettyName`,`role`,`readPosition`,`nbUnreadMessages`,`isAdmin`,`isActive`,`isInitial`,`isMute`,`isPhoneUser`,`isSupport`,`language`,`pricingModel`,`specialties`,`responseTime`,`canEndConsultation`,`hasPaymentIssue`,`noPaymentInfoAllowed`,`isTriage`,`smsSubscriptionStatus` FROM `ChatParticipants` WHERE `participantChatId` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one placeholder per key, for example three keys give "?,?,?" inside the IN list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the key count because the SQL has no other placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order. Order does not matter for an IN filter, and a null key is
    // bound as NULL.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The null final argument means the query runs without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "participantChatId");
      // If the result lacks the key column, no row can be matched to a list. The method returns
      // with the lists unchanged, and the finally block still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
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
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // A row whose chat id is not a key in the map is skipped. A matching row is converted and
        // appended to that chat's list.
        final ArrayList<ChatParticipant> _tmpRelation = _map.get(_tmpKey);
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
            _tmpRole = EnumsConverter.toChatRole(_tmp);
          }
          // Read position and unread count are primitive longs, so an absent column gives 0 rather
          // than null.
          final long _tmpReadPosition;
          if (_cursorIndexOfReadPosition == -1) {
            _tmpReadPosition = 0;
          } else {
            _tmpReadPosition = _cursor.getLong(_cursorIndexOfReadPosition);
          }
          final long _tmpNbUnreadMessages;
          if (_cursorIndexOfNbUnreadMessages == -1) {
            _tmpNbUnreadMessages = 0;
          } else {
            _tmpNbUnreadMessages = _cursor.getLong(_cursorIndexOfNbUnreadMessages);
          }
          final boolean _tmpIsAdmin;
          final int _tmp_1;
          if (_cursorIndexOfIsAdmin == -1) {
            _tmp_1 = 0;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAdmin);
          }
          // Flags are stored as integers, and any non-zero value means true. An absent column
          // reads as 0 and therefore false.
          _tmpIsAdmin = _tmp_1 != 0;
          final boolean _tmpIsActive;
          final int _tmp_2;
          if (_cursorIndexOfIsActive == -1) {
            _tmp_2 = 0;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsActive);
          }
          _tmpIsActive = _tmp_2 != 0;
          final boolean _tmpIsInitial;
          final int _tmp_3;
          if (_cursorIndexOfIsInitial == -1) {
            _tmp_3 = 0;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsInitial);
          }
          _tmpIsInitial = _tmp_3 != 0;
          final boolean _tmpIsMute;
          final int _tmp_4;
          if (_cursorIndexOfIsMute == -1) {
            _tmp_4 = 0;
          } else {
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsMute);
          }
          _tmpIsMute = _tmp_4 != 0;
          final boolean _tmpIsPhoneUser;
          final int _tmp_5;
          if (_cursorIndexOfIsPhoneUser == -1) {
            _tmp_5 = 0;
          } else {
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsPhoneUser);
          }
          _tmpIsPhoneUser = _tmp_5 != 0;
          final boolean _tmpIsSupport;
          final int _tmp_6;
          if (_cursorIndexOfIsSupport == -1) {
            _tmp_6 = 0;
          } else {
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsSupport);
          }
          _tmpIsSupport = _tmp_6 != 0;
          final Language _tmpLanguage;
          if (_cursorIndexOfLanguage == -1) {
            _tmpLanguage = null;
          } else {
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfLanguage);
            // Language, price, specialties and response time are stored as text. The matching
            // converter turns each into its object form.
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
          // Nullable flags keep three states: NULL gives null, 0 gives false, and any other
          // integer such as 1 gives true.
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
            _tmpCanEndConsultation = _tmp_11 == null ? null : _tmp_11 != 0;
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
            _tmpHasPaymentIssue = _tmp_12 == null ? null : _tmp_12 != 0;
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
            _tmpNoPaymentInfoAllowed = _tmp_13 == null ? null : _tmp_13 != 0;
          }
          // isTriage is a primitive boolean like isAdmin, so unlike the three nullable flags
          // above, NULL or absent reads as false.
          final boolean _tmpIsTriage;
          final int _tmp_14;
          if (_cursorIndexOfIsTriage == -1) {
            _tmp_14 = 0;
          } else {
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsTriage);
          }
          _tmpIsTriage = _tmp_14 != 0;
          final SmsSubscriptionStatus _tmpSmsSubscriptionStatus;
          if (_cursorIndexOfSmsSubscriptionStatus == -1) {
            _tmpSmsSubscriptionStatus = null;
          } else {
            final String _tmp_15;
            _tmp_15 = _cursor.getString(_cursorIndexOfSmsSubscriptionStatus);
            _tmpSmsSubscriptionStatus = EnumsConverter.toSmsSubscriptionStatus(_tmp_15);
          }
          // The constructor argument order follows the column list in the SELECT above. Reordering
          // either one without the other would put values in the wrong fields.
          _item_1 = new ChatParticipant(_tmpParticipantChatId,_tmpUserId,_tmpFirstName,_tmpLastName,_tmpPrettyName,_tmpRole,_tmpReadPosition,_tmpNbUnreadMessages,_tmpIsAdmin,_tmpIsActive,_tmpIsInitial,_tmpIsMute,_tmpIsPhoneUser,_tmpIsSupport,_tmpLanguage,_tmpPricingModel,_tmpSpecialties,_tmpResponseTime,_tmpCanEndConsultation,_tmpHasPaymentIssue,_tmpNoPaymentInfoAllowed,_tmpIsTriage,_tmpSmsSubscriptionStatus);
          // Appends to the list object that the caller's map holds, which is how the results reach
          // observeInbox.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed on every path, including the early return when the key column is
      // missing.
      _cursor.close();
    }
  }
}
