package md.medici.medici.call

import android.content.Context
import com.twilio.video.Camera2Capturer
import com.twilio.video.CameraCapturer
import tvi.webrtc.Camera1Enumerator
import tvi.webrtc.Camera2Enumerator
import tvi.webrtc.CameraEnumerator
import tvi.webrtc.CapturerObserver
import tvi.webrtc.SurfaceTextureHelper
import tvi.webrtc.VideoCapturer

/**
 * The device's front or back camera as a video source: Camera2 where the device supports it,
 * else the old camera API. switchCamera flips between the two facings.
 */
class CameraCapturerCompat(context: Context, val initialSource: Source) : VideoCapturer {

    enum class Source { FRONT_CAMERA, BACK_CAMERA }

    /**
     * Checked once. The enumerator and the capturer both follow it, so the ids match the camera
     * API in use.
     */
    private val camera2 = Camera2Capturer.isSupported(context)

    /**
     * Keeps only the first front-facing and the first back-facing camera. A device with one facing
     * yields a single entry.
     */
    private val cameraIds: Map<Source, String> =
        (if (camera2) Camera2Enumerator(context) else Camera1Enumerator()).let { enumerator: CameraEnumerator ->
            val names = enumerator.deviceNames
            listOfNotNull(
                names.firstOrNull { enumerator.isFrontFacing(it) }?.let { Source.FRONT_CAMERA to it },
                names.firstOrNull { enumerator.isBackFacing(it) }?.let { Source.BACK_CAMERA to it }
            ).toMap()
        }

    /** The facing in use; the initial one if the device has it, else the one it has. */
    var cameraSource: Source = if (initialSource in cameraIds) initialSource
        else cameraIds.keys.firstOrNull() ?: throw IllegalStateException("No front or back camera")
        /**
         * Changed only by switchCamera, after the capturer has switched.
         */
        private set

    /**
     * Opens the camera chosen for cameraSource. Construction has already thrown if the device has
     * neither facing.
     */
    private val capturer: com.twilio.video.VideoCapturer = cameraIds.getValue(cameraSource).let { id ->
        if (camera2) Camera2Capturer(context, id) else CameraCapturer(context, id)
    }

    /** Does nothing on a device with one facing only. */
    fun switchCamera() {
        // Only the two facings exist, so the other one is the target.
        val next = if (cameraSource == Source.FRONT_CAMERA) Source.BACK_CAMERA else Source.FRONT_CAMERA
        // Without the other facing the method returns before touching the capturer.
        val id = cameraIds[next] ?: return
        // switchCamera is declared on each capturer class, not on their common type, so the
        // capturer is matched by type.
        when (capturer) {
            is Camera2Capturer -> capturer.switchCamera(id)
            is CameraCapturer -> capturer.switchCamera(id)
        }
        // Updated only after the switch was requested, so cameraSource names the camera asked for.
        cameraSource = next
    }

    /**
     * The remaining VideoCapturer calls go straight to the capturer.
     */
    override fun initialize(helper: SurfaceTextureHelper, context: Context, observer: CapturerObserver) =
        capturer.initialize(helper, context, observer)

    override fun startCapture(width: Int, height: Int, framerate: Int) =
        capturer.startCapture(width, height, framerate)

    override fun stopCapture() = capturer.stopCapture()

    override fun changeCaptureFormat(width: Int, height: Int, framerate: Int) =
        capturer.changeCaptureFormat(width, height, framerate)

    override fun dispose() = capturer.dispose()

    override fun isScreencast(): Boolean = capturer.isScreencast
}
