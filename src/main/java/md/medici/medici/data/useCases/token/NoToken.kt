/*
 * Data-less use case request handled by NoTokenHandler.
 */
package md.medici.medici.data.useCases.token

import md.medici.medici.data.useCases.UseCase

class NoToken : UseCase<Unit>
