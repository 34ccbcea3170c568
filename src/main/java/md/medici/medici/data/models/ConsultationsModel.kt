package md.medici.medici.data.models

import androidx.paging.DataSource
import androidx.sqlite.db.SimpleSQLiteQuery
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Singleton
import md.medici.medici.data.dto.Consultation
import md.medici.medici.data.dto.ConsultationNote
import md.medici.medici.data.dto.Currency
import md.medici.medici.data.dto.payment.PaymentStatus
import md.medici.medici.data.room.ConsultationNoteEntity
import md.medici.medici.data.room.ConsultationNotesDao
import md.medici.medici.data.room.ConsultationsDao
import md.medici.medici.data.room.EnumsConverter
import md.medici.medici.data.room.MediciDatabase
import md.medici.medici.utils.DataSubject
import md.medici.medici.utils.extensions.catchErrorJustComplete

/**
 * Reads and writes consultations and their notes through the Room DAOs, and keeps one shared
 * "loaded" flag that holds back count observers until consultation data exists.
 */
@Singleton
class ConsultationsModel @Inject constructor(private val db: MediciDatabase) {
  private val consultationsDao = db.consultationsDao()
  private val consultationNotesDao = db.consultationNotesDao()

  fun insertConsultations(consultations: List<Consultation>) {
    consultationsDao.insertConsultations(consultations)
    // Only this bulk insert raises the loaded flag; insertConsultation below leaves it untouched,
    // so single inserts never release waiting count observers.
    consultationsLoadedSubject.post(true)
  }

  fun insertConsultation(consultation: Consultation) {
    consultationsDao.insertConsultation(consultation)
  }

  fun observeConsultations(patientId: String? = null, practitionerId: String? = null): DataSource.Factory<Int, Consultation> {
    val query = getConsultationsQuery(patientId, practitionerId)
    return consultationsDao.observeConsultations(SimpleSQLiteQuery(query, getConsultationsQueryArgs(patientId, practitionerId)))
  }

  fun observeConsultation(uid: String): Observable<Consultation> {
    return consultationsDao.observeConsultation(uid)
  }

  fun findConsultation(uid: String): Maybe<Consultation> {
    return consultationsDao.findConsultation(uid)
  }

  /**
   * Only the uid is a bound argument; status, price and currency are written into the SQL text.
   * For example, price 100 with a null currency gives "UPDATE Consultations SET paymentStatus='…',
   * price='100' WHERE uid=?", so a null field keeps its stored value.
   */
  fun updatePaymentStatus(uid: String, paymentStatus: PaymentStatus, price: Int?, currency: Currency?) {
    val sql = StringBuilder()
      .apply {
        append("UPDATE Consultations ")
        append("SET paymentStatus='${EnumsConverter.fromPaymentStatus(paymentStatus)}'")
        if (price != null) {
          append(", price='$price'")
        }
        if (currency != null) {
          append(", currency='${EnumsConverter.fromCurrency(currency)}'")
        }
        append(" WHERE uid=?")
      }
    consultationsDao.updateConsultation(SimpleSQLiteQuery(sql.toString(), arrayOf<Any>(uid)))
  }

  fun setPaymentResolved(uid: String) {
    // The extra condition leaves FREE consultations as they are, so only paid ones are moved to
    // ACCEPTED.
    val sql = "UPDATE Consultations " +
      "SET paymentStatus='${EnumsConverter.fromPaymentStatus(PaymentStatus.ACCEPTED)}' " +
      "WHERE uid=? " +
      "AND paymentStatus!='${EnumsConverter.fromPaymentStatus(PaymentStatus.FREE)}'"
    consultationsDao.updateConsultation(SimpleSQLiteQuery(sql, arrayOf<Any>(uid)))
  }

  // Emits counts only once consultations have been loaded
  fun observeConsultationsCount(
    patientId: String? = null,
    practitionerId: String? = null
  ): Observable<Int> {
    // Posts of false are filtered out. take(1) means later posts of true do not restart the live
    // count query. distinctUntilChanged drops repeated counts.
    return consultationsLoadedSubject.observable()
      .filter { it }
      .take(1)
      .switchMap {
        observeConsultationsCountImpl(patientId, practitionerId)
      }
      .distinctUntilChanged()
  }

  fun checkConsultationsLoaded(): Disposable {
    // Reads the unfiltered count once. If rows already exist, it raises the loaded flag so that
    // count observers can start. Errors end the stream without emitting, and the caller owns the
    // returned Disposable.
    return observeConsultationsCountImpl()
      .take(1)
      .filter { it > 0 }
      .catchErrorJustComplete(null)
      .subscribe {
        consultationsLoadedSubject.post(true)
      }
  }

  fun insertConsultationNotes(consultationId: String, notes: List<ConsultationNote>) {
    // The consultationId is stored on each entity so notes can be queried per consultation. It is
    // dropped again when notes are read back.
    val notesEntities = notes.map { note ->
      ConsultationNoteEntity(note.uid, note.content, consultationId)
    }
    consultationNotesDao.insertNotes(notesEntities)
  }

  fun observeConsultationNotes(consultationId: String): Observable<List<ConsultationNote>> {
    return consultationNotesDao.observeNotes(consultationId)
      .map {
        it.map { noteEntity ->
          ConsultationNote(noteEntity.uid, noteEntity.content)
        }
      }
  }

  private fun observeConsultationsCountImpl(
    patientId: String? = null,
    practitionerId: String? = null
  ): Observable<Int> {
    val query = getConsultationsQuery(patientId, practitionerId)
    // Wrapping the list query as a subquery makes the count use the same filters and arguments as
    // observeConsultations.
    return consultationsDao.observeInt(
      SimpleSQLiteQuery(
        "SELECT COUNT(*) FROM ( $query )",
        getConsultationsQueryArgs(patientId, practitionerId)
      )
    )
  }

  private fun getConsultationsQuery(patientId: String?, practitionerId: String?): String {
    return StringBuilder()
      .apply {
        append("SELECT * FROM Consultations ")
        // Only consultations with an end time are listed. With patientId "p" and no
        // practitionerId, the result is "... IS NOT NULL AND patientId=? ORDER BY dateTimeEnd
        // DESC".
        append("WHERE dateTimeEnd IS NOT NULL ")
        if (patientId != null) {
          append("AND patientId=? ")
        }
        if (practitionerId != null) {
          append("AND practitionerId=? ")
        }
        append("ORDER BY dateTimeEnd DESC")
      }
      .toString()
  }

  // Bind arguments in the same order as the placeholders of getConsultationsQuery
  private fun getConsultationsQueryArgs(patientId: String?, practitionerId: String?): Array<Any> {
    // Null ids are dropped, so the array length equals the number of "?" placeholders. With both
    // ids null, the array is empty.
    return listOfNotNull<Any>(patientId, practitionerId).toTypedArray()
  }

  /**
   * This flag is shared by insertConsultations, checkConsultationsLoaded and
   * observeConsultationsCount.
   */
  private val consultationsLoadedSubject = DataSubject<Boolean>()
}
