/*
 * Uploads a batch of invitations as one CSV file. Each selected contact becomes a row and a header
 * row is added in front. The text is sent as a multipart part named "file", with file name
 * file.csv, to ContactsRepository under the role's raw string.
 */
package md.medici.medici.data.useCases.contacts

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.repository.ContactsRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.main.contacts.invite.book.ContactSelectionType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class SendInvitesCSVHandler @Inject constructor(private val contactsRepository: ContactsRepository)
    : UseCaseHandler<Observable<Unit>, SendInvites> {
    override fun execute(useCase: SendInvites): Observable<Unit> {
        // Names are quoted with inner quotes doubled, and a missing name becomes an empty field. A
        // phone row adds the number in quotes with spaces removed and leaves email empty. An email
        // row leaves phone empty and appends the address unquoted. For example, Ann, Lee and "+1
        // 555 0100" give "Ann","Lee","+15550100",
        val contactsStrings = useCase.contacts.map { type ->
            var str = "\"${type.localContact.firstName.orEmpty().replace("\"", "\"\"")}\",\"${type.localContact.lastName.orEmpty().replace("\"", "\"\"")}\","
            str += when (type) {
                is ContactSelectionType.Phone -> "\"${type.localContact.phoneNumber?.replace(" ", "")}\","
                is ContactSelectionType.Email -> "," + type.localContact.email
            }
            return@map str
        }
        val contactsStringsJoined = (listOf("firstname,lastname,phone,email") + contactsStrings)
            .joinToString(System.lineSeparator())
        val requestBody = contactsStringsJoined.toRequestBody("text/csv".toMediaTypeOrNull())
        val multipart = MultipartBody.Part.createFormData("file", "file.csv", requestBody)
        return contactsRepository.invite(useCase.role.rawString, multipart)
    }
}
