package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import md.medici.medici.data.linking.LinkedContent
import md.medici.medici.data.useCases.UseCase

/**
 * The chat a deep link points to; the result is its chat id.
 */
class LinkedChat(val linkedContent: LinkedContent) : UseCase<Observable<String>>
