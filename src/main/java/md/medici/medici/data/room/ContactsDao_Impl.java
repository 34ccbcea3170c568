/*
 * Maps Contact objects to and from rows of the Contacts table in a Room database, and exposes
 * reads as RxJava streams and as a paging source. Writes go through reusable prepared statements
 * held in the fields below, and each write runs inside a transaction on the shared database, so a
 * failure rolls that call back. Reads bind their arguments once and then run a Callable per query;
 * the Observable variants re-run it whenever the Contacts table is invalidated by a committed
 * write, including writes made through this class. Column values pass through EnumsConverter,
 * DateConverter and DataConverter, and booleans are stored as 0 or 1. Queries with fixed SQL
 * require every column, while caller-supplied queries go through a lenient converter that fills in
 * defaults for absent columns.
 */
package md.medici.medici.data.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.time.Instant;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import md.medici.medici.data.dto.Language;
import md.medici.medici.data.dto.UserAvailability;
import md.medici.medici.data.dto.contacts.Contact;
import md.medici.medici.data.dto.contacts.ContactRole;
import md.medici.medici.data.dto.contacts.ContactStatus;
import md.medici.medici.data.dto.contacts.ContactType;
import md.medici.medici.data.dto.providerNetwork.SharedNetworks;

/**
 * Holds one database reference and five reusable statement wrappers, all created in the
 * constructor and shared by every call on this instance.
 */
public final class ContactsDao_Impl implements ContactsDao {
  /**
   * Database that every statement, transaction and query here runs against; RxRoom also uses it to
   * watch the Contacts table for invalidation.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole Contact rows with INSERT OR REPLACE; used only by insertContacts.
   */
  private final EntityInsertionAdapter<Contact> __insertionAdapterOfContact;

  /**
   * Rewrites every column of the row whose id matches the Contact's id; used only by
   * updateContact.
   */
  private final EntityDeletionOrUpdateAdapter<Contact> __updateAdapterOfContact;

  /**
   * Each SharedSQLiteStatement hands out one compiled statement between acquire and release, so
   * every caller must release it, as the finally blocks below do.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  /**
   * Statement for emptying the whole table, used by clearContacts.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearContacts;

  /**
   * Statement for deleting by userUid, used by clearContact.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearContact;

  /**
   * Only builds the statement wrappers; their SQL is compiled on first acquire, so constructing
   * this object touches no table.
   */
  public ContactsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The 20 placeholders follow the column list in createQuery, so bind must use the same
    // positions; adding a column means changing the SQL, both bind methods and both cursor readers
    // together.
    this.__insertionAdapterOfContact = new EntityInsertionAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides on the table's primary key or a unique constraint
        // is removed and the new one inserted, so re-inserting the same contact overwrites it
        // instead of failing.
        return "INSERT OR REPLACE INTO `Contacts` (`id`,`userUid`,`unreadMessages`,`prettyName`,`photoVersion`,`role`,`type`,`status`,`specialtyName`,`lastActivityDatetime`,`language`,`available`,`isSupport`,`invitePhone`,`inviteEmail`,`sharedNetworks`,`fullName`,`firstName`,`lastName`,`isPhoneUser`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        // Each nullable reference is checked first so that a missing value is stored as SQL NULL
        // rather than passed to bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUserUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserUid());
        }
        // unreadMessages is a primitive int, so it never binds NULL; an empty count is stored as
        // 0.
        stmt.bindLong(3, value.getUnreadMessages());
        if (value.getPrettyName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPrettyName());
        }
        // photoVersion is an Integer unboxed and widened by bindLong, e.g. version 7 is stored as
        // 7; null becomes NULL.
        if (value.getPhotoVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPhotoVersion());
        }
        // Enums are turned into text by EnumsConverter; a null result is stored as NULL and read
        // back through the matching toContactRole, toContactType or toContactStatus.
        final String _tmp = EnumsConverter.fromContactRole(value.getRole());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final String _tmp_1 = EnumsConverter.fromContactType(value.getType());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final String _tmp_2 = EnumsConverter.fromContactStatus(value.getStatus());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        if (value.getSpecialtyName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSpecialtyName());
        }
        // DateConverter turns the Instant into a Long kept in an integer column; a null result is
        // stored as NULL.
        final Long _tmp_3 = DateConverter.fromInstant(value.getLastActivityDatetime());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        final String _tmp_4 = EnumsConverter.fromLanguage(value.getLanguage());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        // available is a three-state Boolean: null stays NULL, true becomes 1 and false 0, so
        // readers can tell unknown from unavailable.
        final Integer _tmp_5;
        if (value.getAvailable() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getAvailable() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_5);
        }
        // isSupport is a primitive boolean and is stored as 1 or 0, never NULL.
        final int _tmp_6 = value.isSupport() ? 1 : 0;
        stmt.bindLong(13, _tmp_6);
        if (value.getInvitePhone() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getInvitePhone());
        }
        if (value.getInviteEmail() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getInviteEmail());
        }
        // SharedNetworks is turned into a single string by DataConverter and kept in one text
        // column.
        final String _tmp_7 = DataConverter.fromSharedNetworks(value.getSharedNetworks());
        if (_tmp_7 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_7);
        }
        if (value.getFullName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFullName());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLastName());
        }
        // isPhoneUser, like fullName, firstName and lastName, is not passed to the Contact
        // constructor on read and is restored through a setter.
        final int _tmp_8 = value.isPhoneUser() ? 1 : 0;
        stmt.bindLong(20, _tmp_8);
      }
    };
    // Binds the same 20 values as the insert adapter plus the id again at position 21 for the
    // WHERE clause; the two bind methods must stay in step.
    this.__updateAdapterOfContact = new EntityDeletionOrUpdateAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, so updateContact skips
        // setTransactionSuccessful and its transaction rolls back; if no row has this id nothing
        // changes and the count is 0.
        return "UPDATE OR ABORT `Contacts` SET `id` = ?,`userUid` = ?,`unreadMessages` = ?,`prettyName` = ?,`photoVersion` = ?,`role` = ?,`type` = ?,`status` = ?,`specialtyName` = ?,`lastActivityDatetime` = ?,`language` = ?,`available` = ?,`isSupport` = ?,`invitePhone` = ?,`inviteEmail` = ?,`sharedNetworks` = ?,`fullName` = ?,`firstName` = ?,`lastName` = ?,`isPhoneUser` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUserUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserUid());
        }
        stmt.bindLong(3, value.getUnreadMessages());
        if (value.getPrettyName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPrettyName());
        }
        if (value.getPhotoVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPhotoVersion());
        }
        final String _tmp = EnumsConverter.fromContactRole(value.getRole());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final String _tmp_1 = EnumsConverter.fromContactType(value.getType());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final String _tmp_2 = EnumsConverter.fromContactStatus(value.getStatus());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        if (value.getSpecialtyName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSpecialtyName());
        }
        final Long _tmp_3 = DateConverter.fromInstant(value.getLastActivityDatetime());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        final String _tmp_4 = EnumsConverter.fromLanguage(value.getLanguage());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getAvailable() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getAvailable() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_5);
        }
        final int _tmp_6 = value.isSupport() ? 1 : 0;
        stmt.bindLong(13, _tmp_6);
        if (value.getInvitePhone() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getInvitePhone());
        }
        if (value.getInviteEmail() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getInviteEmail());
        }
        final String _tmp_7 = DataConverter.fromSharedNetworks(value.getSharedNetworks());
        if (_tmp_7 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_7);
        }
        if (value.getFullName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFullName());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLastName());
        }
        final int _tmp_8 = value.isPhoneUser() ? 1 : 0;
        stmt.bindLong(20, _tmp_8);
        // Position 21 is the WHERE id = ? key and repeats position 1, so the row's id is set to
        // its own value and cannot be changed through this call.
        if (value.getId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getId());
        }
      }
    };
    // status is written as the raw text given, not through EnumsConverter, so callers pass the
    // stored form that toContactStatus reads back.
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Contacts SET status=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearContacts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row is deleted.
        final String _query = "DELETE FROM Contacts";
        return _query;
      }
    };
    this.__preparedStmtOfClearContact = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes rows by userUid, not by id; every row carrying that userUid goes.
        final String _query = "DELETE FROM Contacts WHERE userUid=?";
        return _query;
      }
    };
  }

  @Override
  public void insertContacts(final List<Contact> contacts) {
    // Room's guard that throws when a blocking call arrives from a coroutine context inherited
    // from a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction for the whole list, so either all rows are written or, if any insert throws,
    // none are; an empty list commits with no change.
    __db.beginTransaction();
    try {
      // The adapter binds and executes one INSERT per element, reusing its compiled statement.
      __insertionAdapterOfContact.insert(contacts);
      // Marking success is what makes endTransaction commit; an exception skips this line and
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both paths so the transaction is always closed; after the outermost commit Room
      // refreshes its invalidation tracker and observers of Contacts re-query.
      __db.endTransaction();
    }
  }

  @Override
  public int updateContact(final Contact contact) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds the contact and runs the UPDATE, adding executeUpdateDelete's row count to
      // the total.
      _total += __updateAdapterOfContact.handle(contact);
      __db.setTransactionSuccessful();
      // Returning inside try still runs the finally block, so the commit happens before the caller
      // receives the count.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setContact(final Contact contact) {
    // Wraps the interface's default setContact body in one transaction; any calls it makes on this
    // DAO open nested transactions that commit or roll back with this one.
    __db.beginTransaction();
    try {
      ContactsDao.DefaultImpls.setContact(this, contact);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setContacts(final List<Contact> contacts) {
    // Same pattern as setContact for the list version: the default body runs as a single unit.
    __db.beginTransaction();
    try {
      ContactsDao.DefaultImpls.setContacts(this, contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateStatus(final String id, final String status) {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the shared compiled statement; while another call holds it, a fresh one
    // is compiled instead.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    // status goes to the first placeholder and id to the second, matching their order in the SQL.
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // Example: an id matching one row returns 1, whatever its old status; an unknown id returns
      // 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction on both success and failure; without it every later acquire
      // would compile a new statement instead of reusing this one.
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  @Override
  public void clearContacts() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearContacts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearContacts.release(_stmt);
    }
  }

  @Override
  public void clearContact(final String userUid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearContact.acquire();
    int _argIndex = 1;
    if (userUid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userUid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearContact.release(_stmt);
    }
  }

  @Override
  public Observable<Contact> observeContact(final String userUid) {
    final String _sql = "SELECT `Contacts`.`id` AS `id`, `Contacts`.`userUid` AS `userUid`, `Contacts`.`unreadMessages` AS `unreadMessages`, `Contacts`.`prettyName` AS `prettyName`, `Contacts`.`photoVersion` AS `photoVersion`, `Contacts`.`role` AS `role`, `Contacts`.`type` AS `type`, `Contacts`.`status` AS `status`, `Contacts`.`specialtyName` AS `specialtyName`, `Contacts`.`lastActivityDatetime` AS `lastActivityDatetime`, `Contacts`.`language` AS `language`, `Contacts`.`available` AS `available`, `Contacts`.`isSupport` AS `isSupport`, `Contacts`.`invitePhone` AS `invitePhone`, `Contacts`.`inviteEmail` AS `inviteEmail`, `Contacts`.`sharedNetworks` AS `sharedNetworks`, `Contacts`.`fullName` AS `fullName`, `Contacts`.`firstName` AS `firstName`, `Contacts`.`lastName` AS `lastName`, `Contacts`.`isPhoneUser` AS `isPhoneUser` FROM Contacts WHERE userUid=? LIMIT 1";
    // Takes a pooled query object sized for one argument; it is returned to the pool in finalize
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userUid binds NULL, which never matches, so each run finds no row and the stream
    // never emits.
    if (userUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userUid);
    }
    // false means the read is not wrapped in a transaction; the table array lists what triggers a
    // re-run, so only changes to Contacts re-query.
    return RxRoom.createObservable(__db, false, new String[]{"Contacts"}, new Callable<Contact>() {
      @Override
      public Contact call() throws Exception {
        // The false and null arguments ask for no cursor copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The fixed SELECT names all 20 columns, so each lookup is required and a missing one
          // throws instead of reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "userUid");
          final int _cursorIndexOfUnreadMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessages");
          final int _cursorIndexOfPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "prettyName");
          final int _cursorIndexOfPhotoVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "photoVersion");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSpecialtyName = CursorUtil.getColumnIndexOrThrow(_cursor, "specialtyName");
          final int _cursorIndexOfLastActivityDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivityDatetime");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfIsSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isSupport");
          final int _cursorIndexOfInvitePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "invitePhone");
          final int _cursorIndexOfInviteEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteEmail");
          final int _cursorIndexOfSharedNetworks = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedNetworks");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfIsPhoneUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isPhoneUser");
          final Contact _result;
          // LIMIT 1 leaves at most one row; with none the Callable returns null, and RxRoom then
          // emits nothing for that run rather than a null item.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpUserUid;
            _tmpUserUid = _cursor.getString(_cursorIndexOfUserUid);
            final int _tmpUnreadMessages;
            _tmpUnreadMessages = _cursor.getInt(_cursorIndexOfUnreadMessages);
            final String _tmpPrettyName;
            _tmpPrettyName = _cursor.getString(_cursorIndexOfPrettyName);
            final Integer _tmpPhotoVersion;
            // isNull is checked before getInt because getInt cannot return null, so a NULL version
            // would otherwise come back as a number.
            if (_cursor.isNull(_cursorIndexOfPhotoVersion)) {
              _tmpPhotoVersion = null;
            } else {
              _tmpPhotoVersion = _cursor.getInt(_cursorIndexOfPhotoVersion);
            }
            final ContactRole _tmpRole;
            _tmpRole = EnumsConverter.toContactRole(_cursor.getString(_cursorIndexOfRole));
            final ContactType _tmpType;
            _tmpType = EnumsConverter.toContactType(_cursor.getString(_cursorIndexOfType));
            final ContactStatus _tmpStatus;
            _tmpStatus = EnumsConverter.toContactStatus(_cursor.getString(_cursorIndexOfStatus));
            final String _tmpSpecialtyName;
            _tmpSpecialtyName = _cursor.getString(_cursorIndexOfSpecialtyName);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfLastActivityDatetime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastActivityDatetime);
            }
            final Instant _tmpLastActivityDatetime;
            _tmpLastActivityDatetime = DateConverter.toInstant(_tmp);
            final Language _tmpLanguage;
            _tmpLanguage = EnumsConverter.toLanguages(_cursor.getString(_cursorIndexOfLanguage));
            final Boolean _tmpAvailable;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAvailable)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfAvailable);
            }
            if (_tmp_1 == null) {
              _tmpAvailable = null;
            } else {
              // Any non-zero value counts as true, e.g. 1 or 5 gives true and 0 gives false; NULL
              // stays null.
              _tmpAvailable = _tmp_1 != 0;
            }
            final boolean _tmpIsSupport;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSupport);
            // isSupport has no NULL check; its column is read straight into a primitive and
            // compared with 0.
            _tmpIsSupport = _tmp_2 != 0;
            final String _tmpInvitePhone;
            _tmpInvitePhone = _cursor.getString(_cursorIndexOfInvitePhone);
            final String _tmpInviteEmail;
            _tmpInviteEmail = _cursor.getString(_cursorIndexOfInviteEmail);
            final SharedNetworks _tmpSharedNetworks;
            _tmpSharedNetworks = DataConverter.toSharedNetworks(_cursor.getString(_cursorIndexOfSharedNetworks));
            // The constructor takes 16 values; the remaining four columns are applied afterwards
            // through setters.
            _result = new Contact(_tmpId,_tmpUserUid,_tmpUnreadMessages,_tmpPrettyName,_tmpPhotoVersion,_tmpRole,_tmpType,_tmpStatus,_tmpSpecialtyName,_tmpLastActivityDatetime,_tmpLanguage,_tmpAvailable,_tmpIsSupport,_tmpInvitePhone,_tmpInviteEmail,_tmpSharedNetworks);
            _result.setFullName(_cursor.getString(_cursorIndexOfFullName));
            _result.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
            _result.setLastName(_cursor.getString(_cursorIndexOfLastName));
            final boolean _tmpIsPhoneUser;
            _tmpIsPhoneUser = _cursor.getInt(_cursorIndexOfIsPhoneUser) != 0;
            _result.setPhoneUser(_tmpIsPhoneUser);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when a converter throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releasing only when this Callable is collected keeps the bound query alive for every
        // re-run of the stream.
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<Contact> findContact(final String userUid) {
    final String _sql = "SELECT `Contacts`.`id` AS `id`, `Contacts`.`userUid` AS `userUid`, `Contacts`.`unreadMessages` AS `unreadMessages`, `Contacts`.`prettyName` AS `prettyName`, `Contacts`.`photoVersion` AS `photoVersion`, `Contacts`.`role` AS `role`, `Contacts`.`type` AS `type`, `Contacts`.`status` AS `status`, `Contacts`.`specialtyName` AS `specialtyName`, `Contacts`.`lastActivityDatetime` AS `lastActivityDatetime`, `Contacts`.`language` AS `language`, `Contacts`.`available` AS `available`, `Contacts`.`isSupport` AS `isSupport`, `Contacts`.`invitePhone` AS `invitePhone`, `Contacts`.`inviteEmail` AS `inviteEmail`, `Contacts`.`sharedNetworks` AS `sharedNetworks`, `Contacts`.`fullName` AS `fullName`, `Contacts`.`firstName` AS `firstName`, `Contacts`.`lastName` AS `lastName`, `Contacts`.`isPhoneUser` AS `isPhoneUser` FROM Contacts WHERE userUid=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in observeContact, a null userUid binds NULL and the Maybe always completes empty.
    if (userUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userUid);
    }
    return Maybe.fromCallable(new Callable<Contact>() {
      @Override
      public Contact call() throws Exception {
        // Each subscription re-runs the same bound query, so a later subscription sees the table
        // as it is then.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "userUid");
          final int _cursorIndexOfUnreadMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessages");
          final int _cursorIndexOfPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "prettyName");
          final int _cursorIndexOfPhotoVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "photoVersion");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSpecialtyName = CursorUtil.getColumnIndexOrThrow(_cursor, "specialtyName");
          final int _cursorIndexOfLastActivityDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivityDatetime");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfIsSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "isSupport");
          final int _cursorIndexOfInvitePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "invitePhone");
          final int _cursorIndexOfInviteEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteEmail");
          final int _cursorIndexOfSharedNetworks = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedNetworks");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfIsPhoneUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isPhoneUser");
          final Contact _result;
          // Row mapping identical to observeContact; both must change together when columns are
          // added.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpUserUid;
            _tmpUserUid = _cursor.getString(_cursorIndexOfUserUid);
            final int _tmpUnreadMessages;
            _tmpUnreadMessages = _cursor.getInt(_cursorIndexOfUnreadMessages);
            final String _tmpPrettyName;
            _tmpPrettyName = _cursor.getString(_cursorIndexOfPrettyName);
            final Integer _tmpPhotoVersion;
            if (_cursor.isNull(_cursorIndexOfPhotoVersion)) {
              _tmpPhotoVersion = null;
            } else {
              _tmpPhotoVersion = _cursor.getInt(_cursorIndexOfPhotoVersion);
            }
            final ContactRole _tmpRole;
            _tmpRole = EnumsConverter.toContactRole(_cursor.getString(_cursorIndexOfRole));
            final ContactType _tmpType;
            _tmpType = EnumsConverter.toContactType(_cursor.getString(_cursorIndexOfType));
            final ContactStatus _tmpStatus;
            _tmpStatus = EnumsConverter.toContactStatus(_cursor.getString(_cursorIndexOfStatus));
            final String _tmpSpecialtyName;
            _tmpSpecialtyName = _cursor.getString(_cursorIndexOfSpecialtyName);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfLastActivityDatetime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastActivityDatetime);
            }
            final Instant _tmpLastActivityDatetime;
            _tmpLastActivityDatetime = DateConverter.toInstant(_tmp);
            final Language _tmpLanguage;
            _tmpLanguage = EnumsConverter.toLanguages(_cursor.getString(_cursorIndexOfLanguage));
            final Boolean _tmpAvailable;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAvailable)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfAvailable);
            }
            if (_tmp_1 == null) {
              _tmpAvailable = null;
            } else {
              _tmpAvailable = _tmp_1 != 0;
            }
            final boolean _tmpIsSupport;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSupport);
            _tmpIsSupport = _tmp_2 != 0;
            final String _tmpInvitePhone;
            _tmpInvitePhone = _cursor.getString(_cursorIndexOfInvitePhone);
            final String _tmpInviteEmail;
            _tmpInviteEmail = _cursor.getString(_cursorIndexOfInviteEmail);
            final SharedNetworks _tmpSharedNetworks;
            _tmpSharedNetworks = DataConverter.toSharedNetworks(_cursor.getString(_cursorIndexOfSharedNetworks));
            _result = new Contact(_tmpId,_tmpUserUid,_tmpUnreadMessages,_tmpPrettyName,_tmpPhotoVersion,_tmpRole,_tmpType,_tmpStatus,_tmpSpecialtyName,_tmpLastActivityDatetime,_tmpLanguage,_tmpAvailable,_tmpIsSupport,_tmpInvitePhone,_tmpInviteEmail,_tmpSharedNetworks);
            _result.setFullName(_cursor.getString(_cursorIndexOfFullName));
            _result.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
            _result.setLastName(_cursor.getString(_cursorIndexOfLastName));
            final boolean _tmpIsPhoneUser;
            _tmpIsPhoneUser = _cursor.getInt(_cursorIndexOfIsPhoneUser) != 0;
            _result.setPhoneUser(_tmpIsPhoneUser);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only after no subscription can run this Callable again.
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<UserAvailability>> observeAvailabilities() {
    final String _sql = "SELECT userUid, available FROM Contacts WHERE userUid IS NOT NULL";
    // Zero arguments, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createObservable(__db, false, new String[]{"Contacts"}, new Callable<List<UserAvailability>>() {
      @Override
      public List<UserAvailability> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "userUid");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          // Capacity comes from getCount so the list does not grow while filling.
          final List<UserAvailability> _result = new ArrayList<UserAvailability>(_cursor.getCount());
          // moveToNext starts before the first row and visits each row once.
          while(_cursor.moveToNext()) {
            final UserAvailability _item;
            final String _tmpUserUid;
            _tmpUserUid = _cursor.getString(_cursorIndexOfUserUid);
            final Boolean _tmpAvailable;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfAvailable)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfAvailable);
            }
            if (_tmp == null) {
              _tmpAvailable = null;
            } else {
              // Same three-state decoding as for Contact: NULL gives null, 0 gives false, anything
              // else true.
              _tmpAvailable = _tmp != 0;
            }
            _item = new UserAvailability(_tmpUserUid,_tmpAvailable);
            _result.add(_item);
          }
          return _result;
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

  @Override
  public Observable<List<Contact>> observeContacts(final SupportSQLiteQuery _internalQuery) {
    return RxRoom.createObservable(__db, false, new String[]{"Contacts"}, new Callable<List<Contact>>() {
      @Override
      public List<Contact> call() throws Exception {
        // The caller's query object is reused for every run and is not released here.
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
          // Each row is converted independently; column lookups are repeated per row inside the
          // converter.
          while(_cursor.moveToNext()) {
            final Contact _item;
            _item = __entityCursorConverter_mdMediciMediciDataDtoContactsContact(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, Contact> observePagedContacts(
      final SupportSQLiteQuery _internalQuery) {
    return new DataSource.Factory<Integer, Contact>() {
      @Override
      public LimitOffsetDataSource<Contact> create() {
        // LimitOffsetDataSource counts the rows of the caller's query and loads pages of it by
        // LIMIT and OFFSET, e.g. 20 rows starting at position 40.
        return new LimitOffsetDataSource<Contact>(__db, _internalQuery, false, new String[]{"Contacts"}) {
          @NonNull
          @Override
          protected List<Contact> convertRows(@NonNull Cursor cursor) {
            // The cursor holds only the rows of the page being loaded, so the list is sized to
            // that page.
            final List<Contact> _result = new ArrayList<Contact>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Contact _item;
              _item = __entityCursorConverter_mdMediciMediciDataDtoContactsContact(cursor);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public Observable<Integer> observeInt(final SupportSQLiteQuery _internalQuery) {
    return RxRoom.createObservable(__db, false, new String[]{"Contacts"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final Integer _result;
          // With no rows the result is null, and RxRoom emits nothing for that run.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 is read by position, so only the first selected column matters and any
            // others are ignored; a NULL there also yields null.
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

  /**
   * Builds a Contact from the current cursor row without requiring any column, for caller-written
   * queries; e.g. selecting only id and userUid yields those two set, unreadMessages 0, isSupport
   * false and every other constructor value null.
   */
  private Contact __entityCursorConverter_mdMediciMediciDataDtoContactsContact(
      @NonNull final Cursor cursor) {
    final Contact entity;
    // getColumnIndex returns -1 for a column the query did not select, unlike the OrThrow lookups
    // in the fixed queries.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfUserUid = cursor.getColumnIndex("userUid");
    final int _cursorIndexOfUnreadMessages = cursor.getColumnIndex("unreadMessages");
    final int _cursorIndexOfPrettyName = cursor.getColumnIndex("prettyName");
    final int _cursorIndexOfPhotoVersion = cursor.getColumnIndex("photoVersion");
    final int _cursorIndexOfRole = cursor.getColumnIndex("role");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    final int _cursorIndexOfStatus = cursor.getColumnIndex("status");
    final int _cursorIndexOfSpecialtyName = cursor.getColumnIndex("specialtyName");
    final int _cursorIndexOfLastActivityDatetime = cursor.getColumnIndex("lastActivityDatetime");
    final int _cursorIndexOfLanguage = cursor.getColumnIndex("language");
    final int _cursorIndexOfAvailable = cursor.getColumnIndex("available");
    final int _cursorIndexOfIsSupport = cursor.getColumnIndex("isSupport");
    final int _cursorIndexOfInvitePhone = cursor.getColumnIndex("invitePhone");
    final int _cursorIndexOfInviteEmail = cursor.getColumnIndex("inviteEmail");
    final int _cursorIndexOfSharedNetworks = cursor.getColumnIndex("sharedNetworks");
    final int _cursorIndexOfFullName = cursor.getColumnIndex("fullName");
    final int _cursorIndexOfFirstName = cursor.getColumnIndex("firstName");
    final int _cursorIndexOfLastName = cursor.getColumnIndex("lastName");
    final int _cursorIndexOfIsPhoneUser = cursor.getColumnIndex("isPhoneUser");
    final String _tmpId;
    // -1 means the column is absent, which is distinct from a selected column holding NULL; both
    // end as null here.
    if (_cursorIndexOfId == -1) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId);
    }
    final String _tmpUserUid;
    if (_cursorIndexOfUserUid == -1) {
      _tmpUserUid = null;
    } else {
      _tmpUserUid = cursor.getString(_cursorIndexOfUserUid);
    }
    final int _tmpUnreadMessages;
    // Absent primitive columns cannot be null, so they default to 0 here and to false for
    // isSupport below.
    if (_cursorIndexOfUnreadMessages == -1) {
      _tmpUnreadMessages = 0;
    } else {
      _tmpUnreadMessages = cursor.getInt(_cursorIndexOfUnreadMessages);
    }
    final String _tmpPrettyName;
    if (_cursorIndexOfPrettyName == -1) {
      _tmpPrettyName = null;
    } else {
      _tmpPrettyName = cursor.getString(_cursorIndexOfPrettyName);
    }
    final Integer _tmpPhotoVersion;
    if (_cursorIndexOfPhotoVersion == -1) {
      _tmpPhotoVersion = null;
    } else {
      // A present photoVersion still needs the NULL check, since getInt cannot return null.
      if (cursor.isNull(_cursorIndexOfPhotoVersion)) {
        _tmpPhotoVersion = null;
      } else {
        _tmpPhotoVersion = cursor.getInt(_cursorIndexOfPhotoVersion);
      }
    }
    final ContactRole _tmpRole;
    if (_cursorIndexOfRole == -1) {
      _tmpRole = null;
    } else {
      _tmpRole = EnumsConverter.toContactRole(cursor.getString(_cursorIndexOfRole));
    }
    final ContactType _tmpType;
    if (_cursorIndexOfType == -1) {
      _tmpType = null;
    } else {
      _tmpType = EnumsConverter.toContactType(cursor.getString(_cursorIndexOfType));
    }
    final ContactStatus _tmpStatus;
    if (_cursorIndexOfStatus == -1) {
      _tmpStatus = null;
    } else {
      _tmpStatus = EnumsConverter.toContactStatus(cursor.getString(_cursorIndexOfStatus));
    }
    final String _tmpSpecialtyName;
    if (_cursorIndexOfSpecialtyName == -1) {
      _tmpSpecialtyName = null;
    } else {
      _tmpSpecialtyName = cursor.getString(_cursorIndexOfSpecialtyName);
    }
    final Instant _tmpLastActivityDatetime;
    // A present datetime column goes through DateConverter.toInstant, with a null Long when the
    // value is NULL, exactly as in the fixed queries.
    if (_cursorIndexOfLastActivityDatetime == -1) {
      _tmpLastActivityDatetime = null;
    } else {
      final Long _tmp;
      if (cursor.isNull(_cursorIndexOfLastActivityDatetime)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfLastActivityDatetime);
      }
      _tmpLastActivityDatetime = DateConverter.toInstant(_tmp);
    }
    final Language _tmpLanguage;
    if (_cursorIndexOfLanguage == -1) {
      _tmpLanguage = null;
    } else {
      _tmpLanguage = EnumsConverter.toLanguages(cursor.getString(_cursorIndexOfLanguage));
    }
    final Boolean _tmpAvailable;
    if (_cursorIndexOfAvailable == -1) {
      _tmpAvailable = null;
    } else {
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfAvailable)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfAvailable);
      }
      if (_tmp_1 == null) {
        _tmpAvailable = null;
      } else {
        _tmpAvailable = _tmp_1 != 0;
      }
    }
    final boolean _tmpIsSupport;
    if (_cursorIndexOfIsSupport == -1) {
      // Absent isSupport defaults to false; a present one is read without a NULL check.
      _tmpIsSupport = false;
    } else {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfIsSupport);
      _tmpIsSupport = _tmp_2 != 0;
    }
    final String _tmpInvitePhone;
    if (_cursorIndexOfInvitePhone == -1) {
      _tmpInvitePhone = null;
    } else {
      _tmpInvitePhone = cursor.getString(_cursorIndexOfInvitePhone);
    }
    final String _tmpInviteEmail;
    if (_cursorIndexOfInviteEmail == -1) {
      _tmpInviteEmail = null;
    } else {
      _tmpInviteEmail = cursor.getString(_cursorIndexOfInviteEmail);
    }
    final SharedNetworks _tmpSharedNetworks;
    if (_cursorIndexOfSharedNetworks == -1) {
      _tmpSharedNetworks = null;
    } else {
      // An absent sharedNetworks column skips DataConverter entirely and leaves the value null.
      _tmpSharedNetworks = DataConverter.toSharedNetworks(cursor.getString(_cursorIndexOfSharedNetworks));
    }
    entity = new Contact(_tmpId,_tmpUserUid,_tmpUnreadMessages,_tmpPrettyName,_tmpPhotoVersion,_tmpRole,_tmpType,_tmpStatus,_tmpSpecialtyName,_tmpLastActivityDatetime,_tmpLanguage,_tmpAvailable,_tmpIsSupport,_tmpInvitePhone,_tmpInviteEmail,_tmpSharedNetworks);
    // Setters run only for present columns, so absent ones keep whatever the Contact constructor
    // gave those fields.
    if (_cursorIndexOfFullName != -1) {
      entity.setFullName(cursor.getString(_cursorIndexOfFullName));
    }
    if (_cursorIndexOfFirstName != -1) {
      entity.setFirstName(cursor.getString(_cursorIndexOfFirstName));
    }
    if (_cursorIndexOfLastName != -1) {
      entity.setLastName(cursor.getString(_cursorIndexOfLastName));
    }
    // A present isPhoneUser is read without a NULL check and treated as true for any non-zero
    // value.
    if (_cursorIndexOfIsPhoneUser != -1) {
      final boolean _tmpIsPhoneUser;
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfIsPhoneUser);
      _tmpIsPhoneUser = _tmp_3 != 0;
      entity.setPhoneUser(_tmpIsPhoneUser);
    }
    return entity;
  }
}
