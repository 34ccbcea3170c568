/*
 * Stores a DocumentFile per document id in the DocumentFiles table, with its file Uri and
 * thumbnail Uri kept as strings through DataConverter. Insert replaces a conflicting row, delete
 * removes the row whose documentId matches the given object, and clear empties the table. Each of
 * these three writes runs in its own transaction. get reads at most one row on the calling thread
 * and returns null when nothing matches. It releases its query as soon as it finishes because,
 * unlike a stream, it is not rerun.
 */
package md.medici.medici.data.room;

import android.database.Cursor;
import android.net.Uri;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import md.medici.medici.data.dto.DocumentFile;

public final class DocumentFilesDao_Impl implements DocumentFilesDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<DocumentFile> __insertionAdapterOfDocumentFile;

    /**
     * Deletes by documentId only. The other fields of the object passed in play no part in which
     * row is removed.
     */
    private final EntityDeletionOrUpdateAdapter<DocumentFile> __deletionAdapterOfDocumentFile;

    /**
     * Shared DELETE statement. Each use acquires it and releases it in a finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public DocumentFilesDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDocumentFile = new EntityInsertionAdapter<DocumentFile>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE lets a second insert for the same key overwrite the first
                // instead of failing.
                return "INSERT OR REPLACE INTO `DocumentFiles` (`documentId`,`uri`,`thumbnail`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DocumentFile value) {
                if (value.getDocumentId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDocumentId());
                }
                final String _tmp;
                // Both Uris go through DataConverter. When it returns null, NULL is bound instead
                // of a string.
                _tmp = DataConverter.fromUri(value.getUri());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = DataConverter.fromUri(value.getThumbnail());
                if (_tmp_1 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp_1);
                }
            }
        };
        this.__deletionAdapterOfDocumentFile = new EntityDeletionOrUpdateAdapter<DocumentFile>(__db) {
            @Override
            public String createQuery() {
                // Only the documentId is bound, so two objects with the same id and different Uris
                // delete the same row.
                return "DELETE FROM `DocumentFiles` WHERE `documentId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DocumentFile value) {
                if (value.getDocumentId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDocumentId());
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM DocumentFiles";
                return _query;
            }
        };
    }

    @Override
    public void insert(final DocumentFile documentFile) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDocumentFile.insert(documentFile);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final DocumentFile documentFile) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle deletes the row for this documentId. An id with no stored row deletes nothing
            // and raises no error.
            __deletionAdapterOfDocumentFile.handle(documentFile);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        // The statement is held for the whole transaction and returned in the finally block, even
        // when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public DocumentFile get(final String documentId) {
        // LIMIT 1 stops after the first match. Aliases keep the column names the index lookups
        // below expect.
        final String _sql = "SELECT `DocumentFiles`.`documentId` AS `documentId`, `DocumentFiles`.`uri` AS `uri`, `DocumentFiles`.`thumbnail` AS `thumbnail` FROM DocumentFiles WHERE documentId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL. Since `documentId = NULL` never holds in SQL, the method then
        // returns null.
        if (documentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, documentId);
        }
        // The query runs synchronously, so the calling thread blocks until the row is read.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final DocumentFile _result;
            // An empty cursor leaves moveToFirst false and the method returns null rather than
            // throwing.
            if (_cursor.moveToFirst()) {
                final String _tmpDocumentId;
                _tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
                final Uri _tmpUri;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfUri);
                // The stored string is turned back into a Uri by the same converter that wrote it.
                _tmpUri = DataConverter.toUri(_tmp);
                final Uri _tmpThumbnail;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfThumbnail);
                _tmpThumbnail = DataConverter.toUri(_tmp_1);
                _result = new DocumentFile(_tmpDocumentId,_tmpUri,_tmpThumbnail);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Unlike the stream queries, this statement serves one call, so it goes back to the
            // pool right after the cursor closes.
            _statement.release();
        }
    }
}
