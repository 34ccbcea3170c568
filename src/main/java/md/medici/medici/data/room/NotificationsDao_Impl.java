/*
 * Stores notifications in one SQLite table through Room and reads them back as an RxJava
 * Observable, an RxJava Maybe and a paged data source. All writes go through one insertion adapter
 * or through shared update statements that executeUpdate runs, each in its own transaction.
 * Deleting by id, or deleting every row, only sets the deleted flag, and the list and top-item
 * reads skip flagged rows. findNotification ignores the flag, and restoreNotification clears it.
 * Rows also carry a page number, and whole pages are removed outright. readEntity maps rows to
 * entities for all three reads.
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
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import md.medici.medici.data.dto.notification.NotificationItem;

/**
 * Room DAO for the `Notifications` table. The notification item is stored as JSON in the
 * `notificationItem` column; deleting only flags a row, so it can be restored.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationsDao_Impl implements NotificationsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NotificationEntity> __insertionAdapterOfNotificationEntity;

  // The shared statements are compiled once; executeUpdate acquires one, runs it and releases it,
  // so the next call reuses the compiled form.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNotifications;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRemainingPages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNotificationPage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNotification;

  private final SharedSQLiteStatement __preparedStmtOfRestoreNotification;

  public NotificationsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationEntity = new EntityInsertionAdapter<NotificationEntity>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes with an existing key is replaced whole, so inserting an already
        // stored notification again also resets its unread and deleted flags to the entity's
        // values.
        return "INSERT OR REPLACE INTO `Notifications` (`notificationId`,`type`,`date`,`unread`,`deleted`,`notificationItem`,`page`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationEntity value) {
        stmt.bindString(1, value.getNotificationId());
        stmt.bindString(2, value.getType());
        // When the converter gives null, the column gets SQL NULL, and readEntity hands that null
        // back to DateConverter.toInstant.
        final Long _tmp = DateConverter.fromInstant(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        // Booleans are stored as 1 or 0; readEntity reads any nonzero value as true.
        stmt.bindLong(4, value.getUnread() ? 1 : 0);
        stmt.bindLong(5, value.getDeleted() ? 1 : 0);
        final String _tmp_1 = DataConverter.fromNotificationItem(value.getItem());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        stmt.bindLong(7, value.getPage());
      }
    };
    this.__preparedStmtOfDeleteNotifications = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows not yet flagged are counted, so the returned number is how many were newly
        // hidden; a second call in a row returns 0.
        return "UPDATE Notifications SET deleted = 1 WHERE deleted = 0";
      }
    };
    this.__preparedStmtOfDeleteRemainingPages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A real delete: with argument 2, rows of pages 3, 4 and above go, and pages 0 to 2 stay;
        // these rows cannot be restored.
        return "DELETE FROM Notifications WHERE page > ?";
      }
    };
    this.__preparedStmtOfDeleteNotificationPage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A real delete of exactly one page; the pages before and after it stay.
        return "DELETE FROM Notifications WHERE page = ?";
      }
    };
    this.__preparedStmtOfDeleteNotification = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Flags one row by id; an unknown id changes nothing and the call returns 0.
        return "UPDATE Notifications SET deleted = 1 WHERE notificationId = ?";
      }
    };
    this.__preparedStmtOfRestoreNotification = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE Notifications SET deleted = 0 WHERE notificationId = ?";
      }
    };
  }

  @Override
  public void insertNotification(final NotificationEntity notification) {
    // Room raises an error here if the call comes from inside a coroutine transaction, where a
    // blocking transaction could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Running the insert inside a transaction means a failed insert is rolled back.
      __insertionAdapterOfNotificationEntity.insert(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertNotifications(final List<NotificationEntity> notifications) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction: if one row fails, none of the list is kept.
      __insertionAdapterOfNotificationEntity.insert(notifications);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteNotifications() {
    // Neither argument is given, so nothing is bound to this parameterless statement.
    return executeUpdate(__preparedStmtOfDeleteNotifications, null, null);
  }

  @Override
  public int deleteRemainingPages(final int page) {
    // The page is widened to long only because SQLite binds integers through bindLong.
    return executeUpdate(__preparedStmtOfDeleteRemainingPages, (long) page, null);
  }

  @Override
  public int deleteNotificationPage(final int page) {
    return executeUpdate(__preparedStmtOfDeleteNotificationPage, (long) page, null);
  }

  @Override
  public int deleteNotification(final String notificationId) {
    return executeUpdate(__preparedStmtOfDeleteNotification, null, notificationId);
  }

  @Override
  public int restoreNotification(final String notificationId) {
    return executeUpdate(__preparedStmtOfRestoreNotification, null, notificationId);
  }

  /** Runs a shared statement with at most one argument, a number or a string. */
  private int executeUpdate(final SharedSQLiteStatement statement, final Long number, final String text) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    // A number wins when both are given; with neither, the statement runs with nothing bound,
    // which suits only the parameterless query.
    if (number != null) {
      _stmt.bindLong(1, number);
    } else if (text != null) {
      _stmt.bindString(1, text);
    }
    __db.beginTransaction();
    try {
      // The result is the number of rows the statement changed or deleted.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction has ended, on success and on failure
      // alike, so the pool gets it back in every case.
      statement.release(_stmt);
    }
  }

  @Override
  public int deleteNotifications(final List<String> notificationIds) {
    __db.assertNotSuspendingTransaction();
    // The SQL depends on the list size, with one placeholder per id; for example, 3 ids give "IN
    // (?,?,?)". It is therefore compiled fresh on each call rather than shared.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE Notifications SET deleted = 1 WHERE notificationId IN (");
    final int _inputSize = notificationIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (String _item : notificationIds) {
      // A null id is bound as SQL NULL, which no row's notificationId equals under IN.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Observable<NotificationEntity> observeTopNotification() {
    // Selects every visible row, newest first; the callable keeps only the first row.
    final String _sql = "SELECT * FROM Notifications WHERE deleted = 0 ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room runs the callable again each time the Notifications table changes, so subscribers see
    // the newest visible notification as it changes.
    return RxRoom.createObservable(__db, false, new String[]{"Notifications"}, new Callable<NotificationEntity>() {
      @Override
      public NotificationEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? readEntity(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back to Room only when the callable itself is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, NotificationEntity> observeNotifications() {
    // Rows are grouped by page, lowest first, and sorted newest first within a page; rows flagged
    // deleted are left out.
    final String _sql = "SELECT * FROM Notifications WHERE deleted = 0 ORDER BY page ASC, date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, NotificationEntity>() {
      @Override
      public LimitOffsetDataSource<NotificationEntity> create() {
        // The data source reads the query in slices with LIMIT and OFFSET, and it is invalidated
        // when the Notifications table changes, so the factory builds a fresh one.
        return new LimitOffsetDataSource<NotificationEntity>(__db, _statement, false, "Notifications") {
          @Override
          protected List<NotificationEntity> convertRows(Cursor cursor) {
            // The list is sized to the slice's row count up front.
            final List<NotificationEntity> _res = new ArrayList<NotificationEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
              _res.add(readEntity(cursor));
            }
            return _res;
          }
        };
      }
    };
  }

  @Override
  public Maybe<NotificationEntity> findNotification(final String notificationId) {
    // There is no filter on deleted here, so a flagged notification is still found by its id.
    final String _sql = "SELECT * FROM Notifications WHERE notificationId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, notificationId);
    // Maybe.fromCallable completes empty when the callable returns null, so an unknown id gives no
    // item and no error.
    return Maybe.fromCallable(new Callable<NotificationEntity>() {
      @Override
      public NotificationEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? readEntity(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private static NotificationEntity readEntity(final Cursor cursor) {
    // Columns are found by name, so the mapping holds whatever column order SELECT * returns; a
    // missing column throws IllegalArgumentException.
    final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(cursor, "notificationId");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
    final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
    final int _cursorIndexOfItem = CursorUtil.getColumnIndexOrThrow(cursor, "notificationItem");
    final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(cursor, "page");
    // A NULL date reaches the converter as null rather than as 0.
    final Instant _tmpDate = DateConverter.toInstant(cursor.isNull(_cursorIndexOfDate) ? null : cursor.getLong(_cursorIndexOfDate));
    final NotificationItem _tmpItem = DataConverter.toNotificationItem(cursor.getString(_cursorIndexOfItem));
    return new NotificationEntity(
        cursor.getString(_cursorIndexOfNotificationId),
        cursor.getString(_cursorIndexOfType),
        _tmpDate,
        cursor.getInt(_cursorIndexOfUnread) != 0,
        cursor.getInt(_cursorIndexOfDeleted) != 0,
        _tmpItem,
        cursor.getInt(_cursorIndexOfPage));
  }
}
