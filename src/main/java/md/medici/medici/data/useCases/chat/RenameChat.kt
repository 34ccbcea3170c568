/*
 * Request to rename one chat to the given name, answered with Unit.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable

import kotlin.Unit

import md.medici.medici.data.useCases.UseCase

class RenameChat(
    val chatId: String,
    val name: String
) : UseCase<Observable<Unit>>
