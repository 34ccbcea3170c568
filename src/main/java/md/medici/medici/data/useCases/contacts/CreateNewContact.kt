/*
 * A use case request that carries an Android Context and is answered with an Observable of Intent.
 */
package md.medici.medici.data.useCases.contacts

import android.content.Context
import android.content.Intent
import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

class CreateNewContact(val context: Context) : UseCase<Observable<Intent>>
