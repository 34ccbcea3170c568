/*
 * Request to set the practitioner's availability to online or offline.
 */
package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable

import kotlin.Unit

import md.medici.medici.data.useCases.UseCase

class ChangeStatus(val isOnline: Boolean) : UseCase<Observable<Unit>>
