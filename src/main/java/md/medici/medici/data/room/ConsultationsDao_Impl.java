/*
 * Stores and reads Consultation rows in the Consultations table of a RoomDatabase. Writes go
 * through one insertion adapter that flattens a Consultation into thirteen bound columns: its
 * nested payment is spread over the price and currency columns, and its other nested objects
 * become strings through the converter classes. Reads rebuild the same shape from a cursor. A
 * single row by uid comes back either as an Observable that re-queries when Consultations changes
 * or as a Maybe that runs once. Paged lists, single integers and updates run caller-supplied
 * queries. Every write method runs its work inside one transaction that it opens and closes
 * itself.
 */
package md.medici.medici.data.room;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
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

import md.medici.medici.data.dto.Consultation;
import md.medici.medici.data.dto.ConsultationPayment;
import md.medici.medici.data.dto.Currency;
import md.medici.medici.data.dto.Patient;
import md.medici.medici.data.dto.Practitioner;
import md.medici.medici.data.dto.payment.PaymentStatus;
import md.medici.medici.data.dto.payment.Price;

public final class ConsultationsDao_Impl implements ConsultationsDao {
  /**
   * The one database handle used by all methods; the insertion adapter below also holds it.
   */
  private final RoomDatabase db;

  /**
   * Built once in the constructor and reused by both insert methods, so the INSERT statement text
   * and its binding live in one place.
   */
  private final EntityInsertionAdapter<Consultation> __insertionAdapterOfConsultation;

  public ConsultationsDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfConsultation = new EntityInsertionAdapter<Consultation>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a key or unique constraint is deleted and the
        // new one written, so inserting an already stored consultation overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `Consultations` (`uid`,`dateTimeEnd`,`patientId`,`practitionerId`,`specialtyId`,`paymentStatus`,`patient`,`practitioner`,`cptCode`,`icd10Code`,`pricingModel`,`price`,`currency`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Consultation value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        // The Instant is stored as whatever Long DateConverter.fromInstant returns; a null Long
        // becomes NULL in column 2.
        final Long _tmp = DateConverter.fromInstant(value.getDateTimeEnd());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getPatientId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPatientId());
        }
        if (value.getPractitionerId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPractitionerId());
        }
        if (value.getSpecialtyId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSpecialtyId());
        }
        // Enum and nested objects (payment status, patient, practitioner, pricing model) are
        // stored as the strings their converters return, and the read paths turn them back with
        // the matching to... methods.
        final String _tmp_1 = EnumsConverter.fromPaymentStatus(value.getPaymentStatus());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2 = DataConverter.fromPatient(value.getPatient());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final String _tmp_3 = DataConverter.fromPractitioner(value.getPractitioner());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        if (value.getCptCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCptCode());
        }
        if (value.getIcd10Code() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIcd10Code());
        }
        final String _tmp_4 = DataConverter.fromPrice(value.getPricingModel());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        // The payment has no table of its own: it is spread over columns 12 and 13. With no
        // payment both are NULL, and the readers then rebuild a null payment. With a payment whose
        // price is 1500, column 12 holds 1500 and column 13 holds the currency string.
        final ConsultationPayment _tmpPayment = value.getPayment();
        if (_tmpPayment != null) {
          stmt.bindLong(12, _tmpPayment.getPrice());
          final String _tmp_5 = EnumsConverter.fromCurrency(_tmpPayment.getCurrency());
          if (_tmp_5 == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmp_5);
          }
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
      }
    };
  }

  @Override
  public void insertConsultations(final List<Consultation> consultations) {
    // This Room check fails if the thread is already inside a suspending transaction, where this
    // blocking write must not run.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfConsultation.insert(consultations);
      // The transaction is marked successful only after every insert returns. If insert throws,
      // the finally block ends the transaction unmarked, and the writes are rolled back.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertConsultation(final Consultation consultation) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfConsultation.insert(consultation);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Observable<Consultation> observeConsultation(final String uid) {
    // The payment columns price and currency are selected without aliases ahead of the aliased
    // columns. All columns are later found by name, so their order in the SELECT does not matter.
    final String _sql = "SELECT `price`, `currency`, `Consultations`.`uid` AS `uid`, `Consultations`.`dateTimeEnd` AS `dateTimeEnd`, `Consultations`.`patientId` AS `patientId`, `Consultations`.`practitionerId` AS `practitionerId`, `Consultations`.`specialtyId` AS `specialtyId`, `Consultations`.`paymentStatus` AS `paymentStatus`, `Consultations`.`patient` AS `patient`, `Consultations`.`practitioner` AS `practitioner`, `Consultations`.`cptCode` AS `cptCode`, `Consultations`.`icd10Code` AS `icd10Code`, `Consultations`.`pricingModel` AS `pricingModel` FROM Consultations WHERE uid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds NULL, and uid=NULL is never true in SQL, so the query finds no row and the
    // callable returns null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // RxRoom runs the callable on subscription and again whenever a write touches one of the
    // listed tables. Only Consultations is listed, so changes to other tables do not cause a
    // re-query.
    return RxRoom.createObservable(db, false, new String[]{"Consultations"}, new Callable<Consultation>() {
      @Override
      public Consultation call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // The query text is fixed, so these lookups always find their columns;
          // getColumnIndexOrThrow throws if one is ever renamed without updating both places.
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfDateTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeEnd");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfPractitionerId = CursorUtil.getColumnIndexOrThrow(_cursor, "practitionerId");
          final int _cursorIndexOfSpecialtyId = CursorUtil.getColumnIndexOrThrow(_cursor, "specialtyId");
          final int _cursorIndexOfPaymentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentStatus");
          final int _cursorIndexOfPatient = CursorUtil.getColumnIndexOrThrow(_cursor, "patient");
          final int _cursorIndexOfPractitioner = CursorUtil.getColumnIndexOrThrow(_cursor, "practitioner");
          final int _cursorIndexOfCptCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cptCode");
          final int _cursorIndexOfIcd10Code = CursorUtil.getColumnIndexOrThrow(_cursor, "icd10Code");
          final int _cursorIndexOfPricingModel = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingModel");
          final Consultation _result;
          // Only the first matching row is read; any further rows with the same uid are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            final Instant _tmpDateTimeEnd;
            final Long _tmp;
            // The NULL check comes first because reading a NULL with getLong would give 0, and a
            // stored 0 could not then be told apart from a missing end time.
            if (_cursor.isNull(_cursorIndexOfDateTimeEnd)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateTimeEnd);
            }
            _tmpDateTimeEnd = DateConverter.toInstant(_tmp);
            final String _tmpPatientId;
            _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
            final String _tmpPractitionerId;
            _tmpPractitionerId = _cursor.getString(_cursorIndexOfPractitionerId);
            final String _tmpSpecialtyId;
            _tmpSpecialtyId = _cursor.getString(_cursorIndexOfSpecialtyId);
            final PaymentStatus _tmpPaymentStatus;
            _tmpPaymentStatus = EnumsConverter.toPaymentStatus(_cursor.getString(_cursorIndexOfPaymentStatus));
            final Patient _tmpPatient;
            _tmpPatient = DataConverter.toPatient(_cursor.getString(_cursorIndexOfPatient));
            final Practitioner _tmpPractitioner;
            _tmpPractitioner = DataConverter.toPractitioner(_cursor.getString(_cursorIndexOfPractitioner));
            final String _tmpCptCode;
            _tmpCptCode = _cursor.getString(_cursorIndexOfCptCode);
            final String _tmpIcd10Code;
            _tmpIcd10Code = _cursor.getString(_cursorIndexOfIcd10Code);
            final Price _tmpPricingModel;
            _tmpPricingModel = DataConverter.toPrice(_cursor.getString(_cursorIndexOfPricingModel));
            final ConsultationPayment _tmpPayment;
            // A payment is rebuilt unless both columns are NULL. If only currency is set, price is
            // read with getInt, which Android's SQLite cursor returns as 0 for NULL, giving a
            // payment with price 0.
            if (! (_cursor.isNull(_cursorIndexOfPrice) && _cursor.isNull(_cursorIndexOfCurrency))) {
              final int _tmpPrice;
              _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
              final Currency _tmpCurrency;
              _tmpCurrency = EnumsConverter.toCurrency(_cursor.getString(_cursorIndexOfCurrency));
              _tmpPayment = new ConsultationPayment(_tmpPrice,_tmpCurrency);
            }  else  {
              _tmpPayment = null;
            }
            // The constructor takes the payment between practitioner and cptCode, which is not the
            // column order, so arguments are passed by position with care.
            _result = new Consultation(_tmpUid,_tmpDateTimeEnd,_tmpPatientId,_tmpPractitionerId,_tmpSpecialtyId,_tmpPaymentStatus,_tmpPatient,_tmpPractitioner,_tmpPayment,_tmpCptCode,_tmpIcd10Code,_tmpPricingModel);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after each run, but the statement stays open so the next
          // invalidation can run it again.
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
  public Maybe<Consultation> findConsultation(final String uid) {
    final String _sql = "SELECT `price`, `currency`, `Consultations`.`uid` AS `uid`, `Consultations`.`dateTimeEnd` AS `dateTimeEnd`, `Consultations`.`patientId` AS `patientId`, `Consultations`.`practitionerId` AS `practitionerId`, `Consultations`.`specialtyId` AS `specialtyId`, `Consultations`.`paymentStatus` AS `paymentStatus`, `Consultations`.`patient` AS `patient`, `Consultations`.`practitioner` AS `practitioner`, `Consultations`.`cptCode` AS `cptCode`, `Consultations`.`icd10Code` AS `icd10Code`, `Consultations`.`pricingModel` AS `pricingModel` FROM Consultations WHERE uid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    return Maybe.fromCallable(new Callable<Consultation>() {
      @Override
      public Consultation call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfDateTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeEnd");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfPractitionerId = CursorUtil.getColumnIndexOrThrow(_cursor, "practitionerId");
          final int _cursorIndexOfSpecialtyId = CursorUtil.getColumnIndexOrThrow(_cursor, "specialtyId");
          final int _cursorIndexOfPaymentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentStatus");
          final int _cursorIndexOfPatient = CursorUtil.getColumnIndexOrThrow(_cursor, "patient");
          final int _cursorIndexOfPractitioner = CursorUtil.getColumnIndexOrThrow(_cursor, "practitioner");
          final int _cursorIndexOfCptCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cptCode");
          final int _cursorIndexOfIcd10Code = CursorUtil.getColumnIndexOrThrow(_cursor, "icd10Code");
          final int _cursorIndexOfPricingModel = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingModel");
          final Consultation _result;
          if(_cursor.moveToFirst()) {
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            final Instant _tmpDateTimeEnd;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateTimeEnd)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateTimeEnd);
            }
            _tmpDateTimeEnd = DateConverter.toInstant(_tmp);
            final String _tmpPatientId;
            _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
            final String _tmpPractitionerId;
            _tmpPractitionerId = _cursor.getString(_cursorIndexOfPractitionerId);
            final String _tmpSpecialtyId;
            _tmpSpecialtyId = _cursor.getString(_cursorIndexOfSpecialtyId);
            final PaymentStatus _tmpPaymentStatus;
            _tmpPaymentStatus = EnumsConverter.toPaymentStatus(_cursor.getString(_cursorIndexOfPaymentStatus));
            final Patient _tmpPatient;
            _tmpPatient = DataConverter.toPatient(_cursor.getString(_cursorIndexOfPatient));
            final Practitioner _tmpPractitioner;
            _tmpPractitioner = DataConverter.toPractitioner(_cursor.getString(_cursorIndexOfPractitioner));
            final String _tmpCptCode;
            _tmpCptCode = _cursor.getString(_cursorIndexOfCptCode);
            final String _tmpIcd10Code;
            _tmpIcd10Code = _cursor.getString(_cursorIndexOfIcd10Code);
            final Price _tmpPricingModel;
            _tmpPricingModel = DataConverter.toPrice(_cursor.getString(_cursorIndexOfPricingModel));
            final ConsultationPayment _tmpPayment;
            if (! (_cursor.isNull(_cursorIndexOfPrice) && _cursor.isNull(_cursorIndexOfCurrency))) {
              final int _tmpPrice;
              _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
              final Currency _tmpCurrency;
              _tmpCurrency = EnumsConverter.toCurrency(_cursor.getString(_cursorIndexOfCurrency));
              _tmpPayment = new ConsultationPayment(_tmpPrice,_tmpCurrency);
            }  else  {
              _tmpPayment = null;
            }
            _result = new Consultation(_tmpUid,_tmpDateTimeEnd,_tmpPatientId,_tmpPractitionerId,_tmpSpecialtyId,_tmpPaymentStatus,_tmpPatient,_tmpPractitioner,_tmpPayment,_tmpCptCode,_tmpIcd10Code,_tmpPricingModel);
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

  @Override
  public DataSource.Factory<Integer, Consultation> observeConsultations(
      final SupportSQLiteQuery internalQuery) {
    return new DataSource.Factory<Integer, Consultation>() {
      @Override
      public LimitOffsetDataSource<Consultation> create() {
        return new LimitOffsetDataSource<Consultation>(db, internalQuery, false, "Consultations") {
          @Override
          protected List<Consultation> convertRows(Cursor cursor) {
            final List<Consultation> _result = new ArrayList<Consultation>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Consultation _item;
              // The lenient converter is used because the caller's query may select only some of
              // the columns.
              _item = __entityCursorConverter_mdMediciMediciDataDtoConsultation(cursor);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public Observable<Integer> observeInt(final SupportSQLiteQuery internalQuery) {
    return RxRoom.createObservable(db, false, new String[]{"Consultations"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, internalQuery, false, null);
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

  @Override
  public int updateConsultation(final SupportSQLiteQuery query) {
    db.assertNotSuspendingTransaction();
    // The write runs in a transaction, like the other writes here, so its end tells the
    // Consultations observers of the change.
    db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(db, query, false, null);
      try {
        final int _result;
        if(_cursor.moveToFirst()) {
          _result = _cursor.getInt(0);
        } else {
          _result = 0;
        }
        // Success is marked only after the result has been read, so an exception while stepping
        // the cursor rolls the statement back.
        db.setTransactionSuccessful();
        return _result;
      } finally {
        // The inner finally closes the cursor before the outer finally ends the transaction, so
        // the transaction is never closed while its cursor is still open.
        _cursor.close();
      }
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Maps a row whose columns may be only a subset of the table. getColumnIndex returns -1 for a
   * column that is not selected, and each such field is left null. For example, SELECT uid,
   * patientId FROM Consultations yields consultations with only those two fields set and a null
   * payment.
   */
  private Consultation __entityCursorConverter_mdMediciMediciDataDtoConsultation(Cursor cursor) {
    final int _cursorIndexOfUid = cursor.getColumnIndex("uid");
    final int _cursorIndexOfDateTimeEnd = cursor.getColumnIndex("dateTimeEnd");
    final int _cursorIndexOfPatientId = cursor.getColumnIndex("patientId");
    final int _cursorIndexOfPractitionerId = cursor.getColumnIndex("practitionerId");
    final int _cursorIndexOfSpecialtyId = cursor.getColumnIndex("specialtyId");
    final int _cursorIndexOfPaymentStatus = cursor.getColumnIndex("paymentStatus");
    final int _cursorIndexOfPatient = cursor.getColumnIndex("patient");
    final int _cursorIndexOfPractitioner = cursor.getColumnIndex("practitioner");
    final int _cursorIndexOfCptCode = cursor.getColumnIndex("cptCode");
    final int _cursorIndexOfIcd10Code = cursor.getColumnIndex("icd10Code");
    final int _cursorIndexOfPricingModel = cursor.getColumnIndex("pricingModel");
    final String _tmpUid;
    if (_cursorIndexOfUid == -1) {
      _tmpUid = null;
    } else {
      _tmpUid = cursor.getString(_cursorIndexOfUid);
    }
    final Instant _tmpDateTimeEnd;
    if (_cursorIndexOfDateTimeEnd == -1) {
      _tmpDateTimeEnd = null;
    } else {
      final Long _tmp;
      if (cursor.isNull(_cursorIndexOfDateTimeEnd)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfDateTimeEnd);
      }
      // Only a present, non-NULL column gives a Long to convert; a present NULL column passes null
      // to DateConverter.toInstant, while an absent column sets the field to null without calling
      // it.
      _tmpDateTimeEnd = DateConverter.toInstant(_tmp);
    }
    final String _tmpPatientId;
    if (_cursorIndexOfPatientId == -1) {
      _tmpPatientId = null;
    } else {
      _tmpPatientId = cursor.getString(_cursorIndexOfPatientId);
    }
    final String _tmpPractitionerId;
    if (_cursorIndexOfPractitionerId == -1) {
      _tmpPractitionerId = null;
    } else {
      _tmpPractitionerId = cursor.getString(_cursorIndexOfPractitionerId);
    }
    final String _tmpSpecialtyId;
    if (_cursorIndexOfSpecialtyId == -1) {
      _tmpSpecialtyId = null;
    } else {
      _tmpSpecialtyId = cursor.getString(_cursorIndexOfSpecialtyId);
    }
    final PaymentStatus _tmpPaymentStatus;
    if (_cursorIndexOfPaymentStatus == -1) {
      _tmpPaymentStatus = null;
    } else {
      _tmpPaymentStatus = EnumsConverter.toPaymentStatus(cursor.getString(_cursorIndexOfPaymentStatus));
    }
    final Patient _tmpPatient;
    if (_cursorIndexOfPatient == -1) {
      _tmpPatient = null;
    } else {
      _tmpPatient = DataConverter.toPatient(cursor.getString(_cursorIndexOfPatient));
    }
    final Practitioner _tmpPractitioner;
    if (_cursorIndexOfPractitioner == -1) {
      _tmpPractitioner = null;
    } else {
      _tmpPractitioner = DataConverter.toPractitioner(cursor.getString(_cursorIndexOfPractitioner));
    }
    final String _tmpCptCode;
    if (_cursorIndexOfCptCode == -1) {
      _tmpCptCode = null;
    } else {
      _tmpCptCode = cursor.getString(_cursorIndexOfCptCode);
    }
    final String _tmpIcd10Code;
    if (_cursorIndexOfIcd10Code == -1) {
      _tmpIcd10Code = null;
    } else {
      _tmpIcd10Code = cursor.getString(_cursorIndexOfIcd10Code);
    }
    final Price _tmpPricingModel;
    if (_cursorIndexOfPricingModel == -1) {
      _tmpPricingModel = null;
    } else {
      _tmpPricingModel = DataConverter.toPrice(cursor.getString(_cursorIndexOfPricingModel));
    }
    final ConsultationPayment _tmpPayment;
    // The payment columns are looked up last, since they are needed only to decide whether to
    // build the nested payment.
    final int _cursorIndexOfPrice = cursor.getColumnIndex("price");
    final int _cursorIndexOfCurrency = cursor.getColumnIndex("currency");
    // A payment is built when either column is selected and not NULL. A missing price column gives
    // price 0, and a missing currency column gives a null currency. Selecting only currency, with
    // a value, therefore yields a payment with price 0 and that currency.
    if ((_cursorIndexOfPrice != -1 && !cursor.isNull(_cursorIndexOfPrice)) || (_cursorIndexOfCurrency != -1 && !cursor.isNull(_cursorIndexOfCurrency))) {
      final int _tmrPrice;
      if (_cursorIndexOfPrice == -1) {
        _tmrPrice = 0;
      } else {
        _tmrPrice = cursor.getInt(_cursorIndexOfPrice);
      }
      final Currency _tmrCurrency;
      if (_cursorIndexOfCurrency == -1) {
        _tmrCurrency = null;
      } else {
        _tmrCurrency = EnumsConverter.toCurrency(cursor.getString(_cursorIndexOfCurrency));
      }
      _tmpPayment = new ConsultationPayment(_tmrPrice,_tmrCurrency);
    }  else  {
      _tmpPayment = null;
    }
    // Same positional constructor order as the single-row readers, with the payment placed between
    // practitioner and cptCode.
    final Consultation _cursorResult = new Consultation(_tmpUid,_tmpDateTimeEnd,_tmpPatientId,_tmpPractitionerId,_tmpSpecialtyId,_tmpPaymentStatus,_tmpPatient,_tmpPractitioner,_tmpPayment,_tmpCptCode,_tmpIcd10Code,_tmpPricingModel);
    return _cursorResult;
  }
}
