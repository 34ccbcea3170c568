package md.medici.medici.data.useCases.call

import android.content.Intent
import md.medici.medici.data.dto.CallRoom
import md.medici.medici.data.useCases.UseCase

/**
 * The waiting-room page at [prConnectUrl] for [callRoom], opened with the auth token [authT].
 */
class LaunchWaitingRoom(
    val prConnectUrl: String,
    val authT: String,
    val callRoom: CallRoom
) : UseCase<Intent>
