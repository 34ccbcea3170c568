// Stand-in for the device's cameras (the camera service and its hardware, which this host lacks): a back camera with a
// flash and a front one, and Robolectric shadows, named in robolectric.properties, for what a device does behind the
// app's camera2 calls. A preview's texture becomes available once its view is laid out; sessions and captures complete
// at once; a still capture puts a plain JPEG (one solid colour a camera, the size asked, the orientation asked in its
// EXIF) into the app's ImageReader; a recording leaves a short MP4 at the recorder's output: the movie's duration and
// frame size, no samples (MediaFiles.kt reads it). No autofocus, so a still is taken without a focus lock.
package md.medici.stub.device

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.impl.CameraCaptureSessionImpl
import android.hardware.camera2.impl.CameraDeviceImpl
import android.hardware.camera2.impl.CameraMetadataNative
import android.media.Image
import android.media.ImageReader
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Size
import android.view.Surface
import android.view.TextureView
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.Collections
import java.util.WeakHashMap
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.Resetter
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraDeviceImpl
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowTextureView
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

object Cameras {
    /** The device's cameras by id: which way each faces, how its sensor is mounted, whether it has a flash, the colour it sees */
    private class Lens(val facing: Int, val orientation: Int, val flash: Boolean, val colour: Int)

    private val lenses = mapOf(
        "0" to Lens(CameraCharacteristics.LENS_FACING_BACK, 90, true, Color.rgb(0x26, 0xA6, 0x9A)),
        "1" to Lens(CameraCharacteristics.LENS_FACING_FRONT, 270, false, Color.rgb(0xFB, 0x8C, 0x00)),
    )

    /** The colour of the stills that camera [id] takes */
    fun colour(id: String) = lenses.getValue(id).colour

    /** The camera whose preview is streaming, if any */
    val previewing: String? get() = previewingSession?.device?.id

    /** The capture session that streams the preview: only it stops the preview, not an older session closed late */
    @Volatile
    internal var previewingSession: CameraCaptureSessionImpl? = null

    /**
     * Gives the device its cameras. Both have a full-screen 19:9 sensor: stills at 1520x720; previews and recordings at
     * that size, at 760x360 or at 640x480 (4:3).
     */
    fun install(app: Application) {
        val manager = shadowOf(app.getSystemService(CameraManager::class.java))
        val streams = StreamConfigurationMapBuilder.newBuilder().apply {
            addOutputSize(HAL_PIXEL_FORMAT_BLOB, Size(1520, 720))
            listOf(Size(1520, 720), Size(760, 360), Size(640, 480)).forEach { addOutputSize(it) }
        }.build()
        for ((id, lens) in lenses) manager.addCamera(id, ShadowCameraCharacteristics.newCameraCharacteristics().also {
            shadowOf(it).set(CameraCharacteristics.LENS_FACING, lens.facing)
            shadowOf(it).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
            shadowOf(it).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streams)
            shadowOf(it).set(CameraCharacteristics.SENSOR_ORIENTATION, lens.orientation)
            shadowOf(it).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, lens.flash)
        })
    }

    /** The JPEG a still of camera [id] gives: its colour over [width]x[height], with the [orientation] asked in its EXIF */
    internal fun still(id: String, width: Int, height: Int, orientation: Int): ByteArray {
        val file = File.createTempFile("still", ".jpg")
        try {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(colour(id)) }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            ExifInterface(file).apply {
                setAttribute(ExifInterface.TAG_ORIENTATION, when (orientation) {
                    90 -> ExifInterface.ORIENTATION_ROTATE_90
                    180 -> ExifInterface.ORIENTATION_ROTATE_180
                    270 -> ExifInterface.ORIENTATION_ROTATE_270
                    else -> ExifInterface.ORIENTATION_NORMAL
                }.toString())
                saveAttributes()
            }
            return file.readBytes()
        } finally {
            file.delete()
        }
    }

    /** The handler a camera call given [handler] answers on: that one, else the calling thread's looper, as on a device */
    internal fun answerOn(handler: Handler?) = handler ?: Handler(Looper.myLooper()!!)

    private const val HAL_PIXEL_FORMAT_BLOB = 0x21
}

/**
 * A capture session is configured as soon as it is asked for, on the handler given or the caller's looper; one asked for
 * of a device closed meanwhile is closed instead.
 */
@Implements(CameraDeviceImpl::class, isInAndroidSdk = false)
class CameraDeviceShadow : ShadowCameraDeviceImpl() {
    @RealObject
    private lateinit var device: CameraDeviceImpl

    @Implementation
    override fun createCaptureSession(outputs: List<Surface>, callback: CameraCaptureSession.StateCallback, handler: Handler?) {
        checkIfCameraClosedOrInError()
        val session = Shadow.newInstanceOf(CameraCaptureSessionImpl::class.java)
        ReflectionHelpers.setField(CameraCaptureSessionImpl::class.java, session, "mStateCallback", callback)
        ReflectionHelpers.setField(CameraCaptureSessionImpl::class.java, session, "mDeviceImpl", device)
        // The outputs are never examined, so onConfigureFailed never comes, unlike camera2 on a
        // device, which reports it for outputs it cannot configure.
        Cameras.answerOn(handler).post { if (ReflectionHelpers.callInstanceMethod<Boolean>(device, "isClosed")) callback.onClosed(session) else callback.onConfigured(session) }
    }
}

/**
 * A capture completes at once: each ImageReader among its targets receives the camera's still, then the callback hears
 * of the result. A repeating request (the preview) draws nothing, and stopping or aborting has nothing to wait for.
 */
@Implements(CameraCaptureSessionImpl::class, isInAndroidSdk = false)
class CaptureSessionShadow : ShadowCameraCaptureSessionImpl() {
    @RealObject
    private lateinit var session: CameraCaptureSessionImpl

    private var sequence = 0

    @Implementation
    override fun capture(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
        val id = ++sequence
        for (target in request.targets) ImageReaderShadow.of(target)?.take(session.device.id, request.get(CaptureRequest.JPEG_ORIENTATION) ?: 0)
        val result = TotalCaptureResult(CameraMetadataNative(), id)
        Cameras.answerOn(handler).post { callback?.onCaptureCompleted(session, request, result) }
        return id
    }

    @Implementation
    override fun setRepeatingRequest(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
        Cameras.previewingSession = session
        return ++sequence
    }

    @Implementation
    fun stopRepeating() = stopPreview()

    @Implementation
    override fun close() {
        stopPreview()
        super.close()
    }

    private fun stopPreview() {
        if (Cameras.previewingSession === session) Cameras.previewingSession = null
    }

    @Implementation
    fun abortCaptures() = Unit

    companion object {
        @Resetter
        @JvmStatic
        fun reset() {
            Cameras.previewingSession = null
        }
    }
}

/** An ImageReader whose surface the camera fills: the latest image put into it is handed out as a JPEG plane */
@Implements(ImageReader::class)
class ImageReaderShadow {
    @RealObject
    private lateinit var reader: ImageReader

    private val surface = Surface()
    private val images = ArrayDeque<ByteArray>()

    /**
     * maxImages is ignored and closing an image does nothing, so any number may be acquired. A
     * real ImageReader throws IllegalStateException once maxImages images are held unclosed.
     */
    @Implementation
    fun nativeInit(weakSelf: Any, width: Int, height: Int, maxImages: Int, usage: Long, hardwareBufferFormat: Int, dataSpace: Int) {
        readers[surface] = this
    }

    @Implementation
    fun nativeGetSurface() = surface

    /** Camera [camera]'s still, turned by [orientation], arrives; the reader's listener hears of it, as the native layer posts it */
    fun take(camera: String, orientation: Int) {
        val jpeg = Cameras.still(camera, reader.width, reader.height, orientation)
        synchronized(images) { images += jpeg }
        ReflectionHelpers.callStaticMethod<Unit>(ImageReader::class.java, "postEventFromNative", from(Any::class.java, WeakReference(reader)))
    }

    @Implementation
    fun acquireLatestImage(): Image? = synchronized(images) { images.lastOrNull().also { images.clear() } }?.let { JpegImage(it) }

    @Implementation
    fun nativeClose() {
        readers.remove(surface)
        synchronized(images) { images.clear() }
    }

    private inner class JpegImage(private val jpeg: ByteArray) : Image() {
        private val timestamp = SystemClock.elapsedRealtimeNanos()
        override fun getFormat() = android.graphics.ImageFormat.JPEG
        override fun getWidth() = reader.width
        override fun getHeight() = reader.height
        override fun getTimestamp() = timestamp
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes(): Array<Plane> = arrayOf(object : Plane() {
            override fun getRowStride() = 0
            override fun getPixelStride() = 0
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(jpeg)
        })
        override fun close() = Unit
    }

    companion object {
        private val readers: MutableMap<Surface, ImageReaderShadow> = Collections.synchronizedMap(WeakHashMap())

        /** The reader whose surface [surface] is, if any */
        fun of(surface: Surface) = readers[surface]
    }
}

/** A texture view gets its surface texture on its first frame after it is laid out with a size, as on a device */
@Implements(TextureView::class)
class TextureViewShadow : ShadowTextureView() {
    @RealObject
    private lateinit var view: TextureView

    @Implementation
    fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        reflector(TextureViewReflector::class.java, view).onSizeChanged(width, height, oldWidth, oldHeight)
        if (width > 0 && height > 0) view.post {
            if (view.isAvailable || !view.isAttachedToWindow) return@post
            val texture = SurfaceTexture(false).apply { setDefaultBufferSize(view.width, view.height) }
            ReflectionHelpers.setField(view, "mSurface", texture)
            view.surfaceTextureListener?.onSurfaceTextureAvailable(texture, view.width, view.height)
        }
    }

    /** Its frames carry no media: it shows black, as a device's before its first frame (the host's software drawing would leave it white) */
    @Implementation
    override fun draw(canvas: Canvas) = canvas.drawColor(Color.BLACK)

    @ForType(TextureView::class)
    private interface TextureViewReflector {
        @Direct
        fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int)
    }
}

/** A recorder that, stopped after recording, leaves at its output an MP4 of the time it recorded, at its video size */
@Implements(MediaRecorder::class)
class MediaRecorderShadow : ShadowMediaRecorder() {
    private var started = 0L

    @Implementation
    override fun start() {
        started = SystemClock.uptimeMillis()
        super.start()
    }

    @Implementation
    override fun stop() {
        check(state == ShadowMediaRecorder.STATE_RECORDING) { "stop called in an invalid state: $state" }
        // the output stays the app's own, open
        FileOutputStream(outputFileDescriptor).apply {
            write(Movie(SystemClock.uptimeMillis() - started, videoWidth, videoHeight).bytes())
            flush()
        }
        super.stop()
    }
}
