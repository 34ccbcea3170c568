/*
 * Stores consultation notes in the ConsultationNotes table of a Room database and reads them back
 * for one consultation at a time. insertNotes writes a whole list through a single insertion
 * adapter in one transaction. observeNotes returns an RxJava Observable that Room queries on
 * subscription and again whenever that table changes. Each row holds three strings: uid, content
 * and consultationId.
 */
package md.medici.medici.data.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConsultationNotesDao_Impl implements ConsultationNotesDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<ConsultationNoteEntity> __insertionAdapterOfConsultationNoteEntity;

  public ConsultationNotesDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfConsultationNoteEntity = new EntityInsertionAdapter<ConsultationNoteEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a note that collides with a stored one on a primary or unique
        // key replace it, so saving the same notes again overwrites them instead of failing.
        return "INSERT OR REPLACE INTO `ConsultationNotes` (`uid`,`content`,`consultationId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConsultationNoteEntity value) {
        // Indexes follow the column order of the INSERT, and null fields are bound as SQL NULL.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        if (value.getConsultationId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getConsultationId());
        }
      }
    };
  }

  @Override
  public void insertNotes(final List<ConsultationNoteEntity> notes) {
    db.assertNotSuspendingTransaction();
    // Commits only if every note is written; an exception skips setTransactionSuccessful, and
    // endTransaction then rolls the batch back.
    db.beginTransaction();
    try {
      __insertionAdapterOfConsultationNoteEntity.insert(notes);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Observable<List<ConsultationNoteEntity>> observeNotes(final String consultationId) {
    // The query has no ORDER BY, so notes come back in no set order; a null consultationId binds
    // NULL and matches no row.
    final String _sql = "SELECT `ConsultationNotes`.`uid` AS `uid`, `ConsultationNotes`.`content` AS `content`, `ConsultationNotes`.`consultationId` AS `consultationId` FROM ConsultationNotes WHERE consultationId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (consultationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, consultationId);
    }
    return RxRoom.createObservable(db, false, new String[]{"ConsultationNotes"}, new Callable<List<ConsultationNoteEntity>>() {
      @Override
      public List<ConsultationNoteEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column indexes are resolved once before the loop, and the list is sized to the
          // cursor's row count.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfConsultationId = CursorUtil.getColumnIndexOrThrow(_cursor, "consultationId");
          final List<ConsultationNoteEntity> _result = new ArrayList<ConsultationNoteEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ConsultationNoteEntity _item;
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final String _tmpConsultationId;
            _tmpConsultationId = _cursor.getString(_cursorIndexOfConsultationId);
            _item = new ConsultationNoteEntity(_tmpUid,_tmpContent,_tmpConsultationId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Each query closes its cursor, but the bound statement must outlive every re-query, so it
      // is released only when this callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
