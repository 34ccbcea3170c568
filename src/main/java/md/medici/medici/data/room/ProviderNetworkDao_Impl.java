/*
 * Stores and reads provider network members in the SQLite table ProviderNetwork through Room's
 * RoomDatabase. Writes go through an INSERT OR REPLACE adapter and three reusable DELETE
 * statements keyed by typeCode and page, and each write runs inside a transaction on __db that is
 * begun and ended in try/finally. Reads return RxJava Maybe or Observable values, or a paging
 * DataSource factory. Location, Price and SharedNetworks values are stored as strings through
 * DataConverter on write and parsed back on read. setMembers runs the interface's default body
 * inside one outer transaction, so the steps it calls are grouped under it.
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
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import md.medici.medici.data.dto.Location;
import md.medici.medici.data.dto.payment.Price;
import md.medici.medici.data.dto.providerNetwork.ProviderNetworkMember;
import md.medici.medici.data.dto.providerNetwork.SharedNetworks;

@SuppressWarnings("unchecked")
public final class ProviderNetworkDao_Impl implements ProviderNetworkDao {
  /**
   * Database handle shared by the insertion adapter, the three shared statements and every query,
   * and used to open each transaction.
   */
  private final RoomDatabase __db;

  /**
   * Turns a ProviderNetworkMember into one INSERT OR REPLACE row; createQuery fixes the column
   * order and bind fills the 18 placeholders in that same order.
   */
  private final EntityInsertionAdapter<ProviderNetworkMember> __insertionAdapterOfProviderNetworkMember;

  /**
   * Each SharedSQLiteStatement keeps one compiled DELETE that is reused between calls through
   * acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearMembersPage;

  private final SharedSQLiteStatement __preparedStmtOfClearRemainingPages;

  private final SharedSQLiteStatement __preparedStmtOfClearMembers;

  public ProviderNetworkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProviderNetworkMember = new EntityInsertionAdapter<ProviderNetworkMember>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts on a unique or primary-key constraint is replaced
        // instead of failing the insert. Placeholder n matches bind index n below, so a column
        // added here must be bound at the same position.
        return "INSERT OR REPLACE INTO `ProviderNetwork` (`uid`,`firstName`,`lastName`,`prettyName`,`specialtyName`,`location`,`memberIndex`,`photoVersion`,`pricingModel`,`sharedNetworks`,`externalId`,`npi`,`phone`,`email`,`isMember`,`typeCode`,`areaCode`,`page`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProviderNetworkMember value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getPrettyName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPrettyName());
        }
        if (value.getSpecialtyName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSpecialtyName());
        }
        // Location is stored as the string DataConverter.fromLocation produces and is read back
        // through toLocation; a null string becomes a NULL column.
        final String _tmp = DataConverter.fromLocation(value.getLocation());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        // The entity's index property is written to the memberIndex column.
        stmt.bindLong(7, value.getIndex());
        // photoVersion is a nullable Integer, so null must be checked before bindLong unboxes it.
        if (value.getPhotoVersion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getPhotoVersion());
        }
        // Price and SharedNetworks follow the same string-conversion path as Location, at
        // positions 9 and 10.
        final String _tmp_1 = DataConverter.fromPrice(value.getPricingModel());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        final String _tmp_2 = DataConverter.fromSharedNetworks(value.getSharedNetworks());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        if (value.getExternalId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExternalId());
        }
        if (value.getNpi() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNpi());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPhone());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getEmail());
        }
        // Boolean isMember is stored as an integer: true becomes 1, false becomes 0 and null stays
        // NULL. Reads map any non-zero value back to true.
        final Integer _tmp_3;
        if (value.isMember() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isMember() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_3);
        }
        if (value.getTypeCode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTypeCode());
        }
        if (value.getAreaCode() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAreaCode());
        }
        stmt.bindLong(18, value.getPage());
      }
    };
    // Deletes exactly one page of one type, for example typeCode "X" and page 2 removes only X
    // rows whose page is 2.
    this.__preparedStmtOfClearMembersPage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ProviderNetwork WHERE typeCode=? AND page=?";
        return _query;
      }
    };
    // Deletes every page after the given one. For example, with page 2 it removes X rows on pages
    // 3, 4 and up, and keeps pages 0 to 2.
    this.__preparedStmtOfClearRemainingPages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ProviderNetwork WHERE typeCode=? AND page>?";
        return _query;
      }
    };
    // Deletes all rows of one typeCode, whatever their page.
    this.__preparedStmtOfClearMembers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ProviderNetwork WHERE typeCode=?";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction. If any row throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back every row of the list. An empty list commits nothing.
   */
  @Override
  public void insertMembers(final List<ProviderNetworkMember> members) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProviderNetworkMember.insert(members);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the interface's default setMembers body inside one outer transaction. The transactions
   * that the DAO methods open within it nest under this one, so the sequence commits or rolls back
   * as a whole.
   */
  @Override
  public void setMembers(final String typeCode, final List<ProviderNetworkMember> members) {
    __db.beginTransaction();
    try {
      ProviderNetworkDao.DefaultImpls.setMembers(ProviderNetworkDao_Impl.this, typeCode, members);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int clearMembersPage(final String typeCode, final int page) {
    __db.assertNotSuspendingTransaction();
    // The shared statement must be released in the finally block even when the delete throws.
    // While it stays acquired, later calls cannot reuse it and each one compiles a fresh
    // statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearMembersPage.acquire();
    int _argIndex = 1;
    // A null typeCode binds NULL. Because typeCode=NULL is never true in SQL, no row matches and
    // the method returns 0.
    if (typeCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, typeCode);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, page);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows the DELETE removed, and that count is the
      // method's result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearMembersPage.release(_stmt);
    }
  }

  /**
   * Uses the same acquire, bind, transaction and release steps as clearMembersPage, but with the
   * page>? query, so the result counts every deleted later page.
   */
  @Override
  public int clearRemainingPages(final String typeCode, final int page) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearRemainingPages.acquire();
    int _argIndex = 1;
    if (typeCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, typeCode);
    }
    _argIndex = 2;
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

  /**
   * Same pattern with a single argument. The deleted-row count is discarded because the method
   * returns void.
   */
  @Override
  public void clearMembers(final String typeCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearMembers.acquire();
    int _argIndex = 1;
    if (typeCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, typeCode);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearMembers.release(_stmt);
    }
  }

  @Override
  public Maybe<ProviderNetworkMember> findMember(final String uid) {
    final String _sql = "SELECT `ProviderNetwork`.`uid` AS `uid`, `ProviderNetwork`.`firstName` AS `firstName`, `ProviderNetwork`.`lastName` AS `lastName`, `ProviderNetwork`.`prettyName` AS `prettyName`, `ProviderNetwork`.`specialtyName` AS `specialtyName`, `ProviderNetwork`.`location` AS `location`, `ProviderNetwork`.`memberIndex` AS `memberIndex`, `ProviderNetwork`.`photoVersion` AS `photoVersion`, `ProviderNetwork`.`pricingModel` AS `pricingModel`, `ProviderNetwork`.`sharedNetworks` AS `sharedNetworks`, `ProviderNetwork`.`externalId` AS `externalId`, `ProviderNetwork`.`npi` AS `npi`, `ProviderNetwork`.`phone` AS `phone`, `ProviderNetwork`.`email` AS `email`, `ProviderNetwork`.`isMember` AS `isMember`, `ProviderNetwork`.`typeCode` AS `typeCode`, `ProviderNetwork`.`areaCode` AS `areaCode`, `ProviderNetwork`.`page` AS `page` FROM ProviderNetwork WHERE uid=?";
    // Takes a pooled query object sized for one argument. It is given back in finalize below, not
    // after the first run, because the Maybe may be subscribed many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    return Maybe.fromCallable(new Callable<ProviderNetworkMember>() {
      @Override
      public ProviderNetworkMember call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails on a missing column. This cannot happen here because the
          // SELECT names all 18 columns by alias.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "prettyName");
          final int _cursorIndexOfSpecialtyName = CursorUtil.getColumnIndexOrThrow(_cursor, "specialtyName");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfMemberIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "memberIndex");
          final int _cursorIndexOfPhotoVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "photoVersion");
          final int _cursorIndexOfPricingModel = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingModel");
          final int _cursorIndexOfSharedNetworks = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedNetworks");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfNpi = CursorUtil.getColumnIndexOrThrow(_cursor, "npi");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfIsMember = CursorUtil.getColumnIndexOrThrow(_cursor, "isMember");
          final int _cursorIndexOfTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "typeCode");
          final int _cursorIndexOfAreaCode = CursorUtil.getColumnIndexOrThrow(_cursor, "areaCode");
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final ProviderNetworkMember _result;
          // Only the first row is read. Any further rows with the same uid are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final String _tmpPrettyName;
            _tmpPrettyName = _cursor.getString(_cursorIndexOfPrettyName);
            final String _tmpSpecialtyName;
            _tmpSpecialtyName = _cursor.getString(_cursorIndexOfSpecialtyName);
            final Location _tmpLocation;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfLocation);
            _tmpLocation = DataConverter.toLocation(_tmp);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfMemberIndex);
            final Integer _tmpPhotoVersion;
            // The isNull check keeps a stored NULL as a null Integer instead of reading it as a
            // number.
            if (_cursor.isNull(_cursorIndexOfPhotoVersion)) {
              _tmpPhotoVersion = null;
            } else {
              _tmpPhotoVersion = _cursor.getInt(_cursorIndexOfPhotoVersion);
            }
            final Price _tmpPricingModel;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfPricingModel);
            _tmpPricingModel = DataConverter.toPrice(_tmp_1);
            final SharedNetworks _tmpSharedNetworks;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfSharedNetworks);
            _tmpSharedNetworks = DataConverter.toSharedNetworks(_tmp_2);
            final String _tmpExternalId;
            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            final String _tmpNpi;
            _tmpNpi = _cursor.getString(_cursorIndexOfNpi);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            // The constructor takes the first 14 columns. isMember, typeCode, areaCode and page
            // are applied afterwards through setters.
            _result = new ProviderNetworkMember(_tmpUid,_tmpFirstName,_tmpLastName,_tmpPrettyName,_tmpSpecialtyName,_tmpLocation,_tmpIndex,_tmpPhotoVersion,_tmpPricingModel,_tmpSharedNetworks,_tmpExternalId,_tmpNpi,_tmpPhone,_tmpEmail);
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsMember)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsMember);
            }
            // For example, 1 maps to true, 0 maps to false and NULL maps to null.
            _result.setMember(_tmp_3 == null ? null : _tmp_3 != 0);
            _result.setTypeCode(_cursor.getString(_cursorIndexOfTypeCode));
            _result.setAreaCode(_cursor.getString(_cursorIndexOfAreaCode));
            _result.setPage(_cursor.getInt(_cursorIndexOfPage));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Gives the pooled query back only when the callable is garbage-collected, so repeated
      // subscriptions can keep reusing the bound query until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Observable<Boolean> observeMemberExist(final String uid) {
    final String _sql = "SELECT COUNT(*) FROM ProviderNetwork WHERE uid=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    return RxRoom.createObservable(__db, false, new String[]{"ProviderNetwork"}, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // Converts the count to a Boolean, for example 1 becomes true and 0 becomes false. A
            // NULL count, or no row at all, gives null.
            _result = _tmp == null ? null : _tmp != 0;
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
        _statement.release();
      }
    });
  }

  /**
   * Runs a caller-built query and maps each row with the lenient converter below, so the query may
   * select only some columns. Only changes to ProviderNetwork cause the query to run again,
   * because that is the only table passed to createObservable.
   */
  @Override
  public Observable<List<ProviderNetworkMember>> observeMembers(
      final SupportSQLiteQuery _internalQuery) {
    return RxRoom.createObservable(__db, false, new String[]{"ProviderNetwork"}, new Callable<List<ProviderNetworkMember>>() {
      @Override
      public List<ProviderNetworkMember> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          // Sizes the list to the cursor's row count before filling it.
          final List<ProviderNetworkMember> _result = new ArrayList<ProviderNetworkMember>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProviderNetworkMember _item;
            _item = __entityCursorConverter_mdMediciMediciDataDtoProviderNetworkProviderNetworkMember(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Each create() call wraps the caller's query in a LimitOffsetDataSource, which loads it in
   * LIMIT/OFFSET windows and invalidates itself when ProviderNetwork changes. The paging library
   * then asks this factory for a new source.
   */
  @Override
  public DataSource.Factory<Integer, ProviderNetworkMember> observePagedMembers(
      final SupportSQLiteQuery _internalQuery) {
    return new DataSource.Factory<Integer, ProviderNetworkMember>() {
      @Override
      public LimitOffsetDataSource<ProviderNetworkMember> create() {
        return new LimitOffsetDataSource<ProviderNetworkMember>(__db, _internalQuery, false, "ProviderNetwork") {
          @Override
          protected List<ProviderNetworkMember> convertRows(Cursor cursor) {
            final List<ProviderNetworkMember> _result = new ArrayList<ProviderNetworkMember>(cursor.getCount());
            while(cursor.moveToNext()) {
              final ProviderNetworkMember _item;
              _item = __entityCursorConverter_mdMediciMediciDataDtoProviderNetworkProviderNetworkMember(cursor);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Emits the first selected column of every row as a string, whatever that column's name. The
   * caller's query must therefore put the wanted column first.
   */
  @Override
  public Observable<List<String>> observeMemberUids(final SupportSQLiteQuery _internalQuery) {
    return RxRoom.createObservable(__db, false, new String[]{"ProviderNetwork"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Maps the current cursor row without moving the cursor. It uses getColumnIndex, which returns
   * -1 for an absent column, so a query may omit any column. A missing reference column gives
   * null, a missing memberIndex gives 0, and a missing column handled by a setter leaves that
   * setter uncalled. For example, SELECT uid, page fills only uid and page.
   */
  private ProviderNetworkMember __entityCursorConverter_mdMediciMediciDataDtoProviderNetworkProviderNetworkMember(
      Cursor cur) {
    final int _cursorIndexOfUid = cur.getColumnIndex("uid");
    final int _cursorIndexOfFirstName = cur.getColumnIndex("firstName");
    final int _cursorIndexOfLastName = cur.getColumnIndex("lastName");
    final int _cursorIndexOfPrettyName = cur.getColumnIndex("prettyName");
    final int _cursorIndexOfSpecialtyName = cur.getColumnIndex("specialtyName");
    final int _cursorIndexOfLocation = cur.getColumnIndex("location");
    final int _cursorIndexOfMemberIndex = cur.getColumnIndex("memberIndex");
    final int _cursorIndexOfPhotoVersion = cur.getColumnIndex("photoVersion");
    final int _cursorIndexOfPricingModel = cur.getColumnIndex("pricingModel");
    final int _cursorIndexOfSharedNetworks = cur.getColumnIndex("sharedNetworks");
    final int _cursorIndexOfExternalId = cur.getColumnIndex("externalId");
    final int _cursorIndexOfNpi = cur.getColumnIndex("npi");
    final int _cursorIndexOfPhone = cur.getColumnIndex("phone");
    final int _cursorIndexOfEmail = cur.getColumnIndex("email");
    final int _cursorIndexOfIsMember = cur.getColumnIndex("isMember");
    final int _cursorIndexOfTypeCode = cur.getColumnIndex("typeCode");
    final int _cursorIndexOfAreaCode = cur.getColumnIndex("areaCode");
    final int _cursorIndexOfPage = cur.getColumnIndex("page");

    final String _tmpUid;
    if (_cursorIndexOfUid == -1) {
      _tmpUid = null;
    } else {
      _tmpUid = cur.getString(_cursorIndexOfUid);
    }
    final String _tmpFirstName;
    if (_cursorIndexOfFirstName == -1) {
      _tmpFirstName = null;
    } else {
      _tmpFirstName = cur.getString(_cursorIndexOfFirstName);
    }
    final String _tmpLastName;
    if (_cursorIndexOfLastName == -1) {
      _tmpLastName = null;
    } else {
      _tmpLastName = cur.getString(_cursorIndexOfLastName);
    }
    final String _tmpPrettyName;
    if (_cursorIndexOfPrettyName == -1) {
      _tmpPrettyName = null;
    } else {
      _tmpPrettyName = cur.getString(_cursorIndexOfPrettyName);
    }
    final String _tmpSpecialtyName;
    if (_cursorIndexOfSpecialtyName == -1) {
      _tmpSpecialtyName = null;
    } else {
      _tmpSpecialtyName = cur.getString(_cursorIndexOfSpecialtyName);
    }
    final Location _tmpLocation;
    if (_cursorIndexOfLocation == -1) {
      _tmpLocation = null;
    } else {
      final String _tmp;
      _tmp = cur.getString(_cursorIndexOfLocation);
      _tmpLocation = DataConverter.toLocation(_tmp);
    }
    final int _tmpIndex;
    // memberIndex is a primitive int, so an absent column defaults to 0 instead of null.
    if (_cursorIndexOfMemberIndex == -1) {
      _tmpIndex = 0;
    } else {
      _tmpIndex = cur.getInt(_cursorIndexOfMemberIndex);
    }
    final Integer _tmpPhotoVersion;
    // Two separate cases both give null here: the column is absent, or it is present and holds
    // NULL.
    if (_cursorIndexOfPhotoVersion == -1) {
      _tmpPhotoVersion = null;
    } else {
      if (cur.isNull(_cursorIndexOfPhotoVersion)) {
        _tmpPhotoVersion = null;
      } else {
        _tmpPhotoVersion = cur.getInt(_cursorIndexOfPhotoVersion);
      }
    }
    final Price _tmpPricingModel;
    if (_cursorIndexOfPricingModel == -1) {
      _tmpPricingModel = null;
    } else {
      final String _tmp_1;
      _tmp_1 = cur.getString(_cursorIndexOfPricingModel);
      _tmpPricingModel = DataConverter.toPrice(_tmp_1);
    }
    final SharedNetworks _tmpSharedNetworks;
    if (_cursorIndexOfSharedNetworks == -1) {
      _tmpSharedNetworks = null;
    } else {
      final String _tmp_2;
      _tmp_2 = cur.getString(_cursorIndexOfSharedNetworks);
      _tmpSharedNetworks = DataConverter.toSharedNetworks(_tmp_2);
    }
    final String _tmpExternalId;
    if (_cursorIndexOfExternalId == -1) {
      _tmpExternalId = null;
    } else {
      _tmpExternalId = cur.getString(_cursorIndexOfExternalId);
    }
    final String _tmpNpi;
    if (_cursorIndexOfNpi == -1) {
      _tmpNpi = null;
    } else {
      _tmpNpi = cur.getString(_cursorIndexOfNpi);
    }
    final String _tmpPhone;
    if (_cursorIndexOfPhone == -1) {
      _tmpPhone = null;
    } else {
      _tmpPhone = cur.getString(_cursorIndexOfPhone);
    }
    final String _tmpEmail;
    if (_cursorIndexOfEmail == -1) {
      _tmpEmail = null;
    } else {
      _tmpEmail = cur.getString(_cursorIndexOfEmail);
    }
    final ProviderNetworkMember entity = new ProviderNetworkMember(_tmpUid,_tmpFirstName,_tmpLastName,_tmpPrettyName,_tmpSpecialtyName,_tmpLocation,_tmpIndex,_tmpPhotoVersion,_tmpPricingModel,_tmpSharedNetworks,_tmpExternalId,_tmpNpi,_tmpPhone,_tmpEmail);
    // If isMember is absent, setMember is not called and the entity keeps whatever value its
    // constructor set.
    if (_cursorIndexOfIsMember != -1) {
      final Integer _tmpIsMember_1;
      if (cur.isNull(_cursorIndexOfIsMember)) {
        _tmpIsMember_1 = null;
      } else {
        _tmpIsMember_1 = cur.getInt(_cursorIndexOfIsMember);
      }
      entity.setMember(_tmpIsMember_1 == null ? null : _tmpIsMember_1 != 0);
    }
    if (_cursorIndexOfTypeCode != -1) {
      entity.setTypeCode(cur.getString(_cursorIndexOfTypeCode));
    }
    if (_cursorIndexOfAreaCode != -1) {
      entity.setAreaCode(cur.getString(_cursorIndexOfAreaCode));
    }
    // page is read with getInt only when the column is present.
    if (_cursorIndexOfPage != -1) {
      entity.setPage(cur.getInt(_cursorIndexOfPage));
    }
    return entity;
  }
}
