/*
 * Request with no payload; its handler wipes all local session data.
 */
package md.medici.medici.data.useCases.logout

import md.medici.medici.data.useCases.UseCase

class ClearSessionData : UseCase<Unit>
