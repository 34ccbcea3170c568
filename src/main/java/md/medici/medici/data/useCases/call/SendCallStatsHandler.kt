/*
 * Builds a CallStats report from a SendCallStats request, posts it through the chat's repository,
 * and emits it as JSON. The stats object is built first and sent with sendCallStats; the
 * repository's result is dropped and the same object is encoded with the injected Json.
 */
package md.medici.medici.data.useCases.call

import io.reactivex.Observable

import javax.inject.Inject

import kotlinx.serialization.json.Json

import md.medici.medici.BuildConfig
import md.medici.medici.data.dto.CallStats
import md.medici.medici.data.dto.TrackStats
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.di.ChatRepoProvider
import md.medici.medici.utils.extensions.toInt

class SendCallStatsHandler @Inject constructor(
    private val chatRepoProvider: ChatRepoProvider,
    private val json: Json
) : UseCaseHandler<Observable<String>, SendCallStats> {

    override fun execute(useCase: SendCallStats): Observable<String> {
        lateinit var stats: CallStats
        with(useCase) {
            // A null roomSid becomes an empty string, missing audio or video stats stay null, each
            // quality level becomes an Int via toInt, and version and platform are fixed per
            // build.
            stats = CallStats(
                roomSid = roomSid ?: "",
                networkQualityLevels = qualityLevels.map { qualityLevel -> qualityLevel.toInt() },
                audio = audioStats?.let { localAudioTrackStats ->
                    TrackStats.of(
                        localAudioTrackStats
                    )
                },
                video = videoStats?.let { localVideoTrackStats ->
                    TrackStats.of(
                        localVideoTrackStats
                    )
                },
                appVersion = BuildConfig.VERSION_NAME,
                appPlatform = "android"
            )
        }

        return chatRepoProvider.get(useCase.chat.serverSlashed)
            .sendCallStats(
                chatId = useCase.chat.chatId,
                stats = stats
            ).map {
                // Encodes once per emission of sendCallStats; if that call errors, nothing is
                // encoded and the error passes through.
                json.encodeToString(
                    CallStats.serializer(),
                    stats
                )
            }
    }
}
