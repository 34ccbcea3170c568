/*
 * Turns a LaunchWaitingRoom request into an Intent that opens its waiting-room link: execute hands
 * the injected Context to createWaitingRoomIntent, which adds the room and auth values to
 * prConnectUrl as query parameters.
 */
package md.medici.medici.data.useCases.call

import android.content.Context
import android.content.Intent
import android.net.Uri

import javax.inject.Inject

import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.utils.extensions.getDeviceBrowserIntent

class LaunchWaitingRoomHandler @Inject constructor(private val context: Context) :
    UseCaseHandler<Intent, LaunchWaitingRoom> {

    override fun execute(useCase: LaunchWaitingRoom): Intent =
        createWaitingRoomIntent(context, useCase)

    private fun createWaitingRoomIntent(context: Context, useCase: LaunchWaitingRoom): Intent {
        // Values are concatenated as they are, in the fixed order roomId, sid, accessToken,
        // authToken.
        val uri = Uri.parse(
            "${useCase.prConnectUrl}" +
                    "?roomId=" + useCase.callRoom.roomId +
                    "&sid=" + useCase.callRoom.sid +
                    "&accessToken=" + useCase.callRoom.accessToken +
                    "&authToken=${useCase.authT}"
        )

        // If getDeviceBrowserIntent gives null, a plain ACTION_VIEW intent for the same uri is
        // used, so execute never returns null.
        return context.getDeviceBrowserIntent(uri) ?: Intent(Intent.ACTION_VIEW, uri)
    }
}
