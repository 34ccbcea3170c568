/*
 * Keeps net earning amounts per date in the Earning table and streams the ones in a date range.
 * insertEarnings writes a whole array in one insert-or-replace transaction, and clearEarnings
 * deletes every row. observeEarnings returns an RxJava Flowable that requeries whenever the
 * Earning table changes. Dates pass through DateConverter as strings in both directions, and the
 * range filter compares them against SQLite's date() output.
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

import io.reactivex.Flowable;

import java.time.LocalDate;

import java.util.concurrent.Callable;

import md.medici.medici.data.dto.dashboard.Earning;

public final class EarningDao_Impl implements EarningDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Earning> __insertionAdapterOfEarning;

    private final SharedSQLiteStatement __preparedStmtOfClearEarnings;

    public EarningDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEarning = new EntityInsertionAdapter<Earning>(__db) {
            @Override
            public String createQuery() {
                // A row whose key conflicts with an existing one replaces it rather than causing a
                // failure.
                return "INSERT OR REPLACE INTO `Earning` (`date`,`netEarnings`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Earning value) {
                final String _tmp;
                // The date is stored as DateConverter's string. A null conversion binds NULL.
                _tmp = DateConverter.fromLocalDate(value.getDate());
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                stmt.bindLong(2, value.getNetEarnings());
            }
        };
        this.__preparedStmtOfClearEarnings = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Earning";
                return _query;
            }
        };
    }

    @Override
    public void insertEarnings(final Earning[] earnings) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole array is inserted inside one transaction. If any element fails,
            // endTransaction rolls back the entire batch, so no partial set is left behind.
            __insertionAdapterOfEarning.insert(earnings);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearEarnings() {
        __db.assertNotSuspendingTransaction();
        // Held until the transaction ends, then released in finally so later clears reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearEarnings.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearEarnings.release(_stmt);
        }
    }

    @Override
    public Flowable<Earning[]> observeEarnings(final String from, final String to) {
        // BETWEEN includes both bounds. date(?) normalises each argument to YYYY-MM-DD text, and
        // an argument SQLite cannot parse becomes NULL, which matches no row.
        final String _sql = "SELECT `Earning`.`date` AS `date`, `Earning`.`netEarnings` AS `netEarnings` FROM Earning WHERE date BETWEEN date(?) AND date(?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (from == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, from);
        }
        // The second placeholder takes the upper bound. A null here also binds NULL and empties
        // the result.
        _argIndex = 2;
        if (to == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, to);
        }
        // Requeried on every change to the Earning table, without an enclosing transaction.
        return RxRoom.createFlowable(__db, false, new String[]{"Earning"}, new Callable<Earning[]>() {
            @Override
            public Earning[] call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfNetEarnings = CursorUtil.getColumnIndexOrThrow(_cursor, "netEarnings");
                    // The array is sized to the row count before the loop fills it. An empty range
                    // gives a zero-length array, not null.
                    final Earning[] _result = new Earning[_cursor.getCount()];
                    int _index = 0;
                    // The cursor starts before the first row, so moveToNext visits each row
                    // exactly once.
                    while(_cursor.moveToNext()) {
                        final Earning _item;
                        final LocalDate _tmpDate;
                        _tmpDate = DateConverter.toLocalDate(_cursor.getString(_cursorIndexOfDate));
                        final int _tmpNetEarnings;
                        _tmpNetEarnings = _cursor.getInt(_cursorIndexOfNetEarnings);
                        _item = new Earning(_tmpDate,_tmpNetEarnings);
                        _result[_index] = _item;
                        _index++;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement is bound once and reused by every requery, so it is returned to
                // the pool only when the callable itself is collected.
                _statement.release();
            }
        });
    }
}
