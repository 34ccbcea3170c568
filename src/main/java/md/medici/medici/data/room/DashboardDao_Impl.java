/*
 * Keeps monthly dashboard figures in the Dashboard table and serves them back as a live stream. On
 * the write path, an insert-or-replace adapter flattens a Dashboard and its nested Statistics
 * totals into thirteen columns, and a shared DELETE statement empties the table. On the read path,
 * observeDashboard returns an RxJava Flowable. It reruns one bound query whenever the Dashboard
 * table changes and rebuilds the Dashboard, with its totals, from the first matching row. Every
 * operation goes through the single RoomDatabase given to the constructor.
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

import java.time.YearMonth;

import java.util.concurrent.Callable;

import md.medici.medici.data.dto.dashboard.Dashboard;
import md.medici.medici.data.dto.dashboard.Statistics;

public final class DashboardDao_Impl implements DashboardDao {
    /**
     * The database that every transaction, shared statement and query in this class runs against.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Dashboard> __insertionAdapterOfDashboard;

    /**
     * One compiled DELETE statement reused across calls. Each use must acquire it and then release
     * it so the next call can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearDashboard;

    public DashboardDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDashboard = new EntityInsertionAdapter<Dashboard>(__db) {
            @Override
            public String createQuery() {
                // On a key conflict, INSERT OR REPLACE overwrites the existing row instead of
                // failing. The thirteen placeholders line up with bind positions 1 to 13 below.
                return "INSERT OR REPLACE INTO `Dashboard` (`month`,`practitionerUid`,`currency`,`grossEarnings`,`platformFees`,`netEarnings`,`paidConsultations`,`freeConsultations`,`totalConsultations`,`calls`,`messages`,`ePrescriptions`,`eReferrals`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Dashboard value) {
                final String _tmp;
                // The month is stored as the string DateConverter returns. When the converter
                // gives null, the column is bound as SQL NULL.
                _tmp = DateConverter.fromYearMonth(value.getMonth());
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                if (value.getPractitionerUid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPractitionerUid());
                }
                if (value.getCurrency() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCurrency());
                }
                // Totals are embedded as ten columns rather than a separate table. A null
                // Statistics binds NULL to all of columns 4 to 13, which is exactly the case the
                // read side treats as "no totals".
                final Statistics _tmpTotals = value.getTotals();
                if (_tmpTotals != null) {
                    stmt.bindLong(4, _tmpTotals.getGrossEarnings());
                    stmt.bindLong(5, _tmpTotals.getPlatformFees());
                    stmt.bindLong(6, _tmpTotals.getNetEarnings());
                    stmt.bindLong(7, _tmpTotals.getPaidConsultations());
                    stmt.bindLong(8, _tmpTotals.getFreeConsultations());
                    stmt.bindLong(9, _tmpTotals.getTotalConsultations());
                    stmt.bindLong(10, _tmpTotals.getCalls());
                    stmt.bindLong(11, _tmpTotals.getMessages());
                    stmt.bindLong(12, _tmpTotals.getEPrescriptions());
                    stmt.bindLong(13, _tmpTotals.getEReferrals());
                } else {
                    // All ten columns become NULL together, so a Dashboard saved with null totals
                    // is read back with null totals.
                    stmt.bindNull(4);
                    stmt.bindNull(5);
                    stmt.bindNull(6);
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                }
            }
        };
        this.__preparedStmtOfClearDashboard = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row is removed, whatever its month.
                final String _query = "DELETE FROM Dashboard";
                return _query;
            }
        };
    }

    @Override
    public void insertDashboard(final Dashboard dashboard) {
        // Throws if called from inside a suspending transaction, where this blocking transaction
        // could not be nested.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The row is committed only if setTransactionSuccessful is reached. If insert throws,
            // endTransaction in the finally block rolls it back.
            __insertionAdapterOfDashboard.insert(dashboard);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearDashboard() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction opens and is released only after it
        // ends. That keeps it exclusive to this call for the whole delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearDashboard.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Releasing returns the compiled statement for the next clear. Skipping this would
            // force a fresh statement each time.
            __preparedStmtOfClearDashboard.release(_stmt);
        }
    }

    @Override
    public Flowable<Dashboard> observeDashboard(final String month) {
        // Columns are aliased so the name lookups below find them. LIMIT 1 means at most one row
        // is read, even if several share the month.
        final String _sql = "SELECT `grossEarnings`, `platformFees`, `netEarnings`, `paidConsultations`, `freeConsultations`, `totalConsultations`, `calls`, `messages`, `ePrescriptions`, `eReferrals`, `Dashboard`.`month` AS `month`, `Dashboard`.`practitionerUid` AS `practitionerUid`, `Dashboard`.`currency` AS `currency` FROM Dashboard WHERE month = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null month binds NULL. Because `month = NULL` is never true in SQL, no row matches and
        // the query yields no Dashboard.
        if (month == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, month);
        }
        // The query is rerun each time the Dashboard table is invalidated, so inserts and clears
        // push fresh results. The false flag means it is not wrapped in a transaction.
        return RxRoom.createFlowable(__db, false, new String[]{"Dashboard"}, new Callable<Dashboard>() {
            @Override
            public Dashboard call() throws Exception {
                Dashboard _result = null;
                // The same bound statement is queried on every rerun. For that reason it is
                // released in finalize, not after one run.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are resolved by name. A missing column throws instead of silently
                    // reading the wrong one.
                    final int _cursorIndexOfGrossEarnings = CursorUtil.getColumnIndexOrThrow(_cursor, "grossEarnings");
                    final int _cursorIndexOfPlatformFees = CursorUtil.getColumnIndexOrThrow(_cursor, "platformFees");
                    final int _cursorIndexOfNetEarnings = CursorUtil.getColumnIndexOrThrow(_cursor, "netEarnings");
                    final int _cursorIndexOfPaidConsultations = CursorUtil.getColumnIndexOrThrow(_cursor, "paidConsultations");
                    final int _cursorIndexOfFreeConsultations = CursorUtil.getColumnIndexOrThrow(_cursor, "freeConsultations");
                    final int _cursorIndexOfTotalConsultations = CursorUtil.getColumnIndexOrThrow(_cursor, "totalConsultations");
                    final int _cursorIndexOfCalls = CursorUtil.getColumnIndexOrThrow(_cursor, "calls");
                    final int _cursorIndexOfMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "messages");
                    final int _cursorIndexOfEPrescriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "ePrescriptions");
                    final int _cursorIndexOfEReferrals = CursorUtil.getColumnIndexOrThrow(_cursor, "eReferrals");
                    final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
                    final int _cursorIndexOfPractitionerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "practitionerUid");
                    final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                    // On an empty result moveToFirst is false, _result stays null, and no
                    // Dashboard is built.
                    if (_cursor.moveToFirst()) {
                        final YearMonth _tmpMonth;
                        _tmpMonth = DateConverter.toYearMonth(_cursor.getString(_cursorIndexOfMonth));
                        final String _tmpPractitionerUid;
                        _tmpPractitionerUid = _cursor.getString(_cursorIndexOfPractitionerUid);
                        final String _tmpCurrency;
                        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
                        final Statistics _tmpTotals;
                        // Totals are built unless all ten columns are NULL. If even one column
                        // holds a value, a Statistics is created from all ten. This mirrors the
                        // bind step, which nulls all ten or none.
                        if (!(_cursor.isNull(_cursorIndexOfGrossEarnings) && _cursor.isNull(_cursorIndexOfPlatformFees) && _cursor.isNull(_cursorIndexOfNetEarnings) && _cursor.isNull(_cursorIndexOfPaidConsultations) && _cursor.isNull(_cursorIndexOfFreeConsultations) && _cursor.isNull(_cursorIndexOfTotalConsultations) && _cursor.isNull(_cursorIndexOfCalls) && _cursor.isNull(_cursorIndexOfMessages) && _cursor.isNull(_cursorIndexOfEPrescriptions) && _cursor.isNull(_cursorIndexOfEReferrals))) {
                            final int _tmpGrossEarnings;
                            _tmpGrossEarnings = _cursor.getInt(_cursorIndexOfGrossEarnings);
                            final int _tmpPlatformFees;
                            _tmpPlatformFees = _cursor.getInt(_cursorIndexOfPlatformFees);
                            final int _tmpNetEarnings;
                            _tmpNetEarnings = _cursor.getInt(_cursorIndexOfNetEarnings);
                            final int _tmpPaidConsultations;
                            _tmpPaidConsultations = _cursor.getInt(_cursorIndexOfPaidConsultations);
                            final int _tmpFreeConsultations;
                            _tmpFreeConsultations = _cursor.getInt(_cursorIndexOfFreeConsultations);
                            final int _tmpTotalConsultations;
                            _tmpTotalConsultations = _cursor.getInt(_cursorIndexOfTotalConsultations);
                            final int _tmpCalls;
                            _tmpCalls = _cursor.getInt(_cursorIndexOfCalls);
                            final int _tmpMessages;
                            _tmpMessages = _cursor.getInt(_cursorIndexOfMessages);
                            final int _tmpEPrescriptions;
                            _tmpEPrescriptions = _cursor.getInt(_cursorIndexOfEPrescriptions);
                            final int _tmpEReferrals;
                            _tmpEReferrals = _cursor.getInt(_cursorIndexOfEReferrals);
                            _tmpTotals = new Statistics(_tmpGrossEarnings,_tmpPlatformFees,_tmpNetEarnings,_tmpPaidConsultations,_tmpFreeConsultations,_tmpTotalConsultations,_tmpCalls,_tmpMessages,_tmpEPrescriptions,_tmpEReferrals);
                        } else {
                            _tmpTotals = null;
                        }
                        // A Dashboard is built even when totals are null, so callers must handle a
                        // row without figures.
                        _result = new Dashboard(_tmpMonth,_tmpPractitionerUid,_tmpCurrency,_tmpTotals);
                    }
                } finally {
                    // The cursor belongs to this single run and is closed every time, even if a
                    // read or conversion throws.
                    _cursor.close();
                }
                return _result;
            }

            // Runs when the callable is garbage collected. By then no rerun can need the
            // statement, so it is handed back to the pool.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
