/*
 * Runs a full-screen Camera2 capture screen that takes one photo or one video, shows it for
 * confirmation, and returns its file URI as the activity result. onResume starts a background
 * HandlerThread and opens the camera now or once the TextureView surface is ready. setupCamera
 * then picks the device, output sizes and capabilities, and stateCallback starts a photo or video
 * preview session. A photo goes through lockFocus, the captureCallback state machine and
 * captureStillPicture; the JPEG reaches ImageSaver and then showImageConfirmation. Video frames go
 * to a MediaRecorder surface, and stopping shows a playback confirmation. The camera device,
 * session, request builder and current uri are shared fields; a one-permit semaphore serializes
 * opening and closing, and flash choices persist in SharedPreferences.
 */
package md.medici.camera

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.media.ImageReader
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Size
import android.util.SparseIntArray
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.halilibo.bvpkotlin.BetterVideoPlayer
import com.halilibo.bvpkotlin.VideoCallback
import com.halilibo.bvpkotlin.VideoProgressCallback
import java.io.File
import java.util.Collections
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import kotlin.math.abs
import kotlin.math.max
import md.medici.camera.databinding.LayoutCameraBinding
import md.medici.camera.databinding.LayoutFlashSelectorBinding
import md.medici.camera.databinding.LayoutImageConfirmBinding
import md.medici.camera.databinding.LayoutModeSelectorBinding
import md.medici.camera.databinding.LayoutRecordDurationBinding
import md.medici.camera.databinding.LayoutVideoConfirmBinding
import md.medici.files.ImageUtils

/**
 * Every lifecycle method, camera callback and click handler reads and writes the same mutable
 * fields below, so camera callbacks (posted to backgroundHandler) and UI code depend on the order
 * in which onResume, onPause and the mode switches call into them.
 */
class CameraActivity : AppCompatActivity() {

    lateinit var binding: LayoutCameraBinding
    private lateinit var orientationListener: OrientationEventListener

    /**
     * Read lazily from the launch intent that newIntent builds; when the extra is absent it is
     * false and both photo and video modes are offered.
     */
    private val isImageOnly by lazy { intent.getBooleanExtra(ARG_IMAGE_ONLY, false) }

    /**
     * Current step of the still-capture state machine in captureCallback, one of the STATE_*
     * constants: lockFocus moves it to STATE_WAITING_LOCK, the callback advances it, and
     * unlockFocus puts it back to STATE_PREVIEW.
     */
    private var state = STATE_PREVIEW
    private var flashSelectorBinding: LayoutFlashSelectorBinding? = null
    private var isShowingFlashSelector = false
    /**
     * Nullable so that the first setVideoMode(false) in onCreate passes the equality guard (null
     * differs from false) and builds the initial mode selector and temp file.
     */
    private var isVideoMode: Boolean? = null
    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null
    private var isRecordingVideo = false
    private var videoPlayer: BetterVideoPlayer? = null
    private var mediaRecorder: MediaRecorder? = null
    private var isFacingCameraMode = false
    /**
     * Device rotation snapped to a multiple of 90 by the orientation listener, in the range 0 to
     * 360 inclusive; it drives icon rotation and the JPEG and video orientation hints.
     */
    private var deviceRotation = 0
    private var hasFacingCamera = false
    private var isFlashSupported = false
    private var isAutofocusSupported = false
    /**
     * Gates openCamera, so that a surface-available callback that arrives after onPause does not
     * open the camera.
     */
    private var resumed = false
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * Defaults used until onCreate loads the stored values; photo starts at AUTO and video at OFF,
     * matching the stored defaults read there.
     */
    private var photoFlashMode = FlashMode.AUTO
    private var videoFlashMode = FlashMode.OFF

    private var modeSelectorMargin = 0

    enum class FlashMode {
        OFF, AUTO, ON
    }

    /**
     * Points to the temp file that the next capture is written to; it is replaced only when
     * setVideoMode actually changes the mode, and finishWithFile checks whether it was ever set.
     */
    private lateinit var uri: Uri

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Flash modes are stored as ints through getToInt (AUTO 0, ON 1, OFF 2), so the defaults 0
        // and 2 read back as AUTO for photo and OFF for video.
        sharedPreferences = getSharedPreferences("CameraStorage", Context.MODE_PRIVATE)
        setPhotoFlashMode(getToFlashMode(sharedPreferences.getInt(PHOTO_FLASH_MODE, 0)))
        setVideoFlashMode(getToFlashMode(sharedPreferences.getInt(VIDEO_FLASH_MODE, 2)))
        // Gap placed between the selected and unselected mode buttons in updateModeSelectorLayout.
        modeSelectorMargin = resources.getDimensionPixelSize(R.dimen.mode_selector_margin)
        binding.cameraSwitch.setOnClickListener { switchCamera() }
        binding.flashToggle.setOnClickListener { switchFlash() }
        binding.backButton.setOnClickListener { finish() }
        // Enabled in openCamera and disabled in closeCamera, so icon rotation only tracks the
        // device while a camera is open.
        orientationListener = object: OrientationEventListener(applicationContext) {

            override fun onOrientationChanged(orientation: Int) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return
                }
                // Rounds to the nearest quarter turn, for example 100 gives (145 / 90) * 90 = 90
                // and 350 gives 395 / 90 = 4, so 360; 360 is kept distinct from 0 and rotateView
                // reduces it modulo 360.
                val deviceRotation = ((orientation + 45) / 90) * 90
                if (deviceRotation != this@CameraActivity.deviceRotation) {
                    this@CameraActivity.deviceRotation = deviceRotation
                    rotateViews()
                }
            }
        }
        // Sets the initial photo mode, which creates the first temp file, sets the shutter
        // listener and shows the mode selector.
        setVideoMode(false)
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        resumed = true
        startBackgroundThread()
        // Opens at once if the TextureView already has a surface; otherwise the surface listener
        // opens it later with the real view size.
        reopenCamera()
    }

    override fun onPause() {
        resumed = false
        // While recording, the recorder is stopped synchronously here, because stopRecordingVideo
        // only posts its stop; by the time that posted block runs, closeCamera below has released
        // and cleared mediaRecorder, so the block skips the recorder and only shows the
        // confirmation.
        if (isRecordingVideo) {
            try {
                mediaRecorder?.stop()
            } catch (e: RuntimeException) {
                Log.e("WTF", "Failed to stop camera", e)
            }
            stopRecordingVideo()
        }
        // The camera is closed before the background thread stops, because the camera and session
        // callbacks are delivered on that thread's handler.
        closeCamera()
        stopBackgroundThread()
        videoPlayer?.pause()
        super.onPause()
    }

    override fun onBackPressed() {
        // Back closes the topmost overlay first, checking the flash selector, then the image
        // confirmation, then the video confirmation, and leaves the screen only when none is
        // showing.
        if (closeFlashSelector()) return
        if (closeImageConfirmation()) return
        if (closeVideoConfirmation()) return
        super.onBackPressed()
    }

    /**
     * The flash selector icons are rotated only while the selector is shown, because
     * flashSelectorBinding may hold a stale or null binding otherwise.
     */
    private fun rotateViews() {
        rotateView(binding.cameraSwitch)
        rotateView(binding.flashToggle)
        if (isShowingFlashSelector) {
            rotateView(flashSelectorBinding!!.flashOff)
            rotateView(flashSelectorBinding!!.flashAuto)
            rotateView(flashSelectorBinding!!.flashOn)
        }
    }

    /**
     * Turns the view so it stays upright, with target 360 - deviceRotation, and takes the short
     * way round: deviceRotation 90 gives target 270, and from rotation 0 the gap 270 exceeds 90,
     * so the target becomes -90. Later, from -90 with deviceRotation 0, the target 360 becomes 0.
     * When current and target already match modulo 360, nothing happens.
     */
    private fun rotateView(view: View, animated: Boolean = true) {
        val current = view.rotation.toInt()
        var target = 360 - deviceRotation
        if (current % 360 != target % 360) {
            if (abs(current - target) > 90) {
                target -= 360
            }
            view.clearAnimation()
            // The pivot is the view centre, so the icon spins in place; a view not yet laid out
            // has width 0 and would pivot at its corner.
            view.pivotX = view.width.toFloat() / 2F
            view.pivotY = view.height.toFloat() / 2F
            if (animated) {
                view.animate()
                    .rotation(target.toFloat())
                    .start()
            } else {
                view.rotation = target.toFloat()
            }
        }
    }

    /**
     * While the flash selector is open, a touch that starts outside bottomPanel2 closes it in
     * favour of the mode selector and is consumed, so it does not also reach the view underneath.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (isShowingFlashSelector && ev != null && ev.actionMasked == MotionEvent.ACTION_DOWN) {
            val rect = Rect()
            binding.bottomPanel2.getGlobalVisibleRect(rect)
            if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                showModeSelector()
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Repeated calls with the same value do nothing. A real change re-lays out the mode selector,
     * replaces the shutter listener and creates a new empty temp file (.mp4 or .jpg) under
     * cacheDir/files, which becomes the uri the next capture writes to.
     */
    private fun setVideoMode(value: Boolean) {
        if (isVideoMode == value) return
        isVideoMode = value
        updateModeSelector()
        // The listener checks isVideoMode at click time: in video mode the shutter toggles
        // recording, in photo mode it starts the focus-and-capture sequence.
        binding.button.setOnClickListener {
            if (isVideoMode == true) {
                if (isRecordingVideo) {
                    stopRecordingVideo()
                } else {
                    startRecordingVideo()
                }
            } else {
                lockFocus()
            }
        }
        val cacheFolder = File(cacheDir, "files")
        cacheFolder.mkdirs()
        val filePath = if (isVideoMode == true) {
            File.createTempFile("video-${System.currentTimeMillis()}", ".mp4", cacheFolder)
        } else {
            File.createTempFile("image-${System.currentTimeMillis()}", ".jpg", cacheFolder)
        }
        uri = Uri.fromFile(filePath)
        if (isVideoMode == true) {
            // In video mode the toggle shows a single drawable whose checked state marks the
            // torch; in photo mode the icon itself shows the current flash mode.
            binding.flashToggle.setImageResource(R.drawable.asl_flash)
        } else {
            binding.flashToggle.setImageResource(getImageRes(photoFlashMode))
        }
    }

    /**
     * Flips the wanted lens direction and reopens, because setupCamera picks the first camera
     * whose facing matches isFacingCameraMode.
     */
    private fun switchCamera() {
        isFacingCameraMode = !isFacingCameraMode
        binding.cameraSwitch.toggle()
        closeCamera()
        reopenCamera()
    }

    /**
     * Called by setupCamera for the chosen camera; without a flash unit the toggle is hidden, and
     * in photo mode it stays unchecked because the icon carries the mode.
     */
    private fun setupFlash(hasFlash: Boolean) {
        isFlashSupported = hasFlash
        binding.flashToggle.visibility = if (hasFlash) View.VISIBLE else View.GONE
        if (hasFlash) {
            if (isVideoMode == true) {
                binding.flashToggle.isChecked = videoFlashMode == FlashMode.ON
            } else {
                binding.flashToggle.isChecked = false
            }
        }
    }

    /**
     * Video has only on and off, so getInvert flips it, turning AUTO into OFF too; photo opens or
     * closes the three-way selector instead.
     */
    private fun switchFlash() {
        if (isVideoMode == true) {
            setFlashMode(getInvert(videoFlashMode))
        } else {
            if (isShowingFlashSelector) {
                showModeSelector()
            } else {
                showFlashSelector()
            }
        }
    }

    /**
     * Replaces whatever is in bottomPanel2 with the flash selector, showing the current photo mode
     * at full opacity and the other two at half.
     */
    private fun showFlashSelector() {
        clearBottomBar2()
        val binding = LayoutFlashSelectorBinding.inflate(layoutInflater, this.binding.bottomPanel2, false)
        flashSelectorBinding = binding
        binding.flashOff.alpha = if (photoFlashMode == FlashMode.OFF) 1F else 0.5F
        binding.flashAuto.alpha = if (photoFlashMode == FlashMode.AUTO) 1F else 0.5F
        binding.flashOn.alpha = if (photoFlashMode == FlashMode.ON) 1F else 0.5F
        // The icon and its label map to the same mode, and every click returns the panel to the
        // mode selector.
        val listener = View.OnClickListener { v ->
            val id = v.id
            if (id == R.id.flash_off_button || id == R.id.flash_off_label) {
                setFlashMode(FlashMode.OFF)
            } else if (id == R.id.flash_auto_button || id == R.id.flash_auto_label) {
                setFlashMode(FlashMode.AUTO)
            } else if (id == R.id.flash_on_button || id == R.id.flash_on_label) {
                setFlashMode(FlashMode.ON)
            }
            showModeSelector()
        }
        binding.flashOffButton.setOnClickListener(listener)
        binding.flashOffLabel.setOnClickListener(listener)
        binding.flashAutoButton.setOnClickListener(listener)
        binding.flashAutoLabel.setOnClickListener(listener)
        binding.flashOnButton.setOnClickListener(listener)
        binding.flashOnLabel.setOnClickListener(listener)
        // The posted block runs after addView below, so the icons are rotated to match the device
        // without animation once they are attached.
        this@CameraActivity.binding.bottomPanel2.post {
            rotateView(flashSelectorBinding!!.flashOff, false)
            rotateView(flashSelectorBinding!!.flashAuto, false)
            rotateView(flashSelectorBinding!!.flashOn, false)
        }
        this@CameraActivity.binding.bottomPanel2.addView(binding.root)
        isShowingFlashSelector = true
    }

    /**
     * Only a real change is stored. When the camera has a flash, the preview is rebuilt so that
     * the torch setting (video) or the AE flash mode (photo) applies to the repeating request.
     */
    private fun setFlashMode(flashMode: FlashMode) {
        if (isVideoMode == true) {
            if (videoFlashMode != flashMode) {
                setVideoFlashMode(flashMode)
                if (isFlashSupported) {
                    binding.flashToggle.isChecked = flashMode == FlashMode.ON
                    startVideoPreview()
                }
            }
        } else {
            if (photoFlashMode != flashMode) {
                setPhotoFlashMode(flashMode)
                if (isFlashSupported) {
                    binding.flashToggle.setImageResource(getImageRes(flashMode))
                    startImagePreview()
                }
            }
        }
    }

    /**
     * Empties bottomPanel2 first. In image-only mode the panel then stays empty, so photo is the
     * only mode offered.
     */
    private fun showModeSelector() {
        clearBottomBar2()
        if (isImageOnly) return
        val modeSelector = LayoutModeSelectorBinding.inflate(layoutInflater, binding.bottomPanel2, false)
        // Switching mode closes and reopens the camera, because setupCamera creates either the
        // ImageReader or the MediaRecorder depending on the mode.
        modeSelector.photoModeButton.setOnClickListener {
            setVideoMode(false)
            closeCamera()
            reopenCamera()
        }
        modeSelector.videoModeButton.setOnClickListener {
            setVideoMode(true)
            closeCamera()
            reopenCamera()
        }
        val modeSelectorLayout = modeSelector.modeLayout
        updateModeSelectorLayout(modeSelectorLayout)
        binding.bottomPanel2.addView(modeSelector.root)
    }

    /**
     * Builds the selector if it is not on screen; otherwise it animates the constraint change
     * together over 250 ms.
     */
    private fun updateModeSelector() {
        val modeSelector = binding.bottomPanel2.findViewById<ConstraintLayout>(R.id.mode_layout)
        if (modeSelector == null) {
            showModeSelector()
            return
        }
        val transition = AutoTransition()
        transition.ordering = TransitionSet.ORDERING_TOGETHER
        transition.duration = 250
        TransitionManager.beginDelayedTransition(
            modeSelector,
            transition
        )
        updateModeSelectorLayout(modeSelector)
    }

    /**
     * The selected button is centred in the parent and the other is chained beside it with
     * modeSelectorMargin, then dimmed to 0.5 alpha; clearing the opposite edge first keeps the two
     * from being pinned on both sides.
     */
    private fun updateModeSelectorLayout(modeSelector: ConstraintLayout) {
        val set = ConstraintSet()
        set.clone(modeSelector)
        if (isVideoMode == true) {
            set.clear(R.id.photo_mode_button, ConstraintSet.START)
            set.connect(R.id.photo_mode_button, ConstraintSet.END, R.id.video_mode_button, ConstraintSet.START)
            set.connect(R.id.video_mode_button, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            set.connect(R.id.video_mode_button, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            set.setMargin(R.id.video_mode_button, ConstraintSet.START, 0)
            set.setMargin(R.id.photo_mode_button, ConstraintSet.END, modeSelectorMargin)
            set.setAlpha(R.id.photo_mode_button, 0.5F)
            set.setAlpha(R.id.video_mode_button, 1F)
        } else {
            set.clear(R.id.video_mode_button, ConstraintSet.END)
            set.connect(R.id.video_mode_button, ConstraintSet.START, R.id.photo_mode_button, ConstraintSet.END)
            set.connect(R.id.photo_mode_button, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            set.connect(R.id.photo_mode_button, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            set.setMargin(R.id.video_mode_button, ConstraintSet.START, modeSelectorMargin)
            set.setMargin(R.id.photo_mode_button, ConstraintSet.END, 0)
            set.setAlpha(R.id.photo_mode_button, 1F)
            set.setAlpha(R.id.video_mode_button, 0.5F)
        }
        set.applyTo(modeSelector)
    }

    /**
     * The start time is taken here, so the timer counts from when recording actually started in
     * onConfigured.
     */
    private fun showRecordDuration() {
        clearBottomBar2()
        val recordDuration = LayoutRecordDurationBinding.inflate(layoutInflater, binding.bottomPanel2, false)
        updateTime(recordDuration.durationTextView, System.currentTimeMillis())
        binding.bottomPanel2.addView(recordDuration.root)
    }

    /**
     * Reschedules itself every 1000 ms with the same start time, so each tick shows the total
     * elapsed time rather than adding up delays.
     */
    private fun updateTime(textView: TextView, started: Long) {
        val formattedTime = formatTime(System.currentTimeMillis() - started)
        textView.text = formattedTime
        textView.postDelayed({ updateTime(textView, started) }, 1000)
    }

    /**
     * For example 3,725,000 ms is 3725 s, so 1 hour, 2 minutes and 5 seconds, shown as 01:02:05;
     * 65,000 ms has no hours and shows 01:05.
     */
    private fun formatTime(duration: Long): String {
        val totalSeconds = duration / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Returns true when it consumed the back press by swapping the flash selector for the mode
     * selector.
     */
    private fun closeFlashSelector(): Boolean {
        if (isShowingFlashSelector) {
            showModeSelector()
            return true
        }
        return false
    }

    /**
     * The flag is reset here because the flash selector is only ever the single child of this
     * panel.
     */
    private fun clearBottomBar2() {
        binding.bottomPanel2.removeAllViews()
        isShowingFlashSelector = false
    }

    /**
     * Installed by reopenCamera when the surface is not ready yet; a size change only updates the
     * preview transform and does not reopen the camera.
     */
    private val surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
            openCamera(width, height)
        }
        override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
            configureTransform(width, height)
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        override fun onSurfaceTextureDestroyed(texture: SurfaceTexture) = true
        override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
        }
    }

    private var cameraDevice: CameraDevice? = null

    /**
     * One permit: openCamera takes it before opening, and stateCallback gives it back once the
     * device opens or fails, so closeCamera blocks until a pending open has finished.
     */
    private val cameraOpenCloseLock = Semaphore(1)

    /**
     * Runs on backgroundHandler; every branch releases the permit taken in openCamera.
     */
    private val stateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            cameraOpenCloseLock.release()
            cameraDevice = camera
            // The session type follows the mode fixed when setupCamera ran: preview only for
            // video, preview plus ImageReader for photo.
            if (isVideoMode == true) {
                startVideoPreview()
            } else {
                startImagePreview()
            }
        }
        override fun onDisconnected(camera: CameraDevice) {
            cameraOpenCloseLock.release()
            camera.close()
            cameraDevice = null
        }
        override fun onError(camera: CameraDevice, error: Int) {
            // Releases the lock and closes the device through onDisconnected, then leaves the
            // screen.
            onDisconnected(camera)
            finishWithError(Throwable("State callback error $error"))
        }
    }

    /**
     * previewRequestBuilder is rebuilt by each start*Preview and by startRecordingVideo;
     * previewRequest is the plain photo-preview request that unlockFocus restarts.
     */
    private lateinit var previewRequestBuilder: CaptureRequest.Builder
    private lateinit var previewRequest: CaptureRequest
    private var captureSession: CameraCaptureSession? = null
    private var cameraId: String? = null
    private var imageReader: ImageReader? = null
    private var sensorOrientation: Int = 0

    /**
     * Both are set in setupCamera before any preview starts; videoSize is only set in video mode
     * and only read by setUpMediaRecorder.
     */
    private lateinit var previewSize: Size
    private lateinit var videoSize: Size

    @SuppressLint("MissingPermission")
    private fun openCamera(width: Int, height: Int) {
        if (!resumed) return
        setupCamera(width, height)
        if (cameraId == null) {
            return
        }
        configureTransform(width, height)
        val manager = getSystemService(CAMERA_SERVICE) as CameraManager
        try {
            if (!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw RuntimeException("Time out waiting to lock camera opening.")
            }
            try {
                // If the open call throws, the permit is returned here so that a later closeCamera
                // does not block forever.
                manager.openCamera(cameraId!!, stateCallback, backgroundHandler)
            } catch (e: Exception) {
                cameraOpenCloseLock.release()
                throw e
            }
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable()
            }
        } catch (e: Exception) {
            finishWithError(e)
        }
    }

    /**
     * Scans every camera: all of them are visited so that hasFacingCamera is known, but only the
     * first one whose facing matches isFacingCameraMode is configured. Cameras without a facing
     * value or a stream map are skipped, and if none matches, cameraId stays null and openCamera
     * stops.
     */
    private fun setupCamera(width: Int, height: Int) {
        hasFacingCamera = false
        cameraId = null
        val manager = getSystemService(CAMERA_SERVICE) as CameraManager
        try {
            for (deviceId in manager.cameraIdList) {
                val characteristics = manager.getCameraCharacteristics(deviceId)
                val facing = characteristics.get(CameraCharacteristics.LENS_FACING) ?: continue
                val isFacingCamera = facing == CameraCharacteristics.LENS_FACING_FRONT
                if (isFacingCamera) {
                    hasFacingCamera = true
                }
                if (cameraId != null) {
                    continue
                }
                if (isFacingCameraMode != isFacingCamera) {
                    continue
                }
                val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: continue
                // The largest JPEG size by area, with the product taken in Long so it cannot
                // overflow; it sizes the ImageReader and sets the aspect ratio that preview sizes
                // must match.
                val largest = Collections.max(map.getOutputSizes(ImageFormat.JPEG).toList()) {
                    i, j -> java.lang.Long.signum(i.width.toLong() * i.height - j.width.toLong() * j.height)
                }
                if (isVideoMode == true) {
                    mediaRecorder = MediaRecorder()
                } else {
                    // The reader holds one image, and its listener runs on backgroundHandler.
                    imageReader = ImageReader.newInstance(largest.width, largest.height, ImageFormat.JPEG, 1)
                    imageReader!!.setOnImageAvailableListener(onImageAvailableListener, backgroundHandler)
                }
                val displayRotation = windowManager.defaultDisplay.rotation
                sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
                // The view size and display limits are swapped when sensor and display axes
                // differ, so the preview size is chosen in sensor orientation.
                val swappedDimensions = areDimensionsSwapped(displayRotation)

                val displaySize = Point()
                windowManager.defaultDisplay.getSize(displaySize)
                var rotatedPreviewWidth = width
                var rotatedPreviewHeight = height
                var maxPreviewWidth = displaySize.x
                var maxPreviewHeight = displaySize.y
                if (swappedDimensions) {
                    rotatedPreviewWidth = height
                    rotatedPreviewHeight = width
                    maxPreviewWidth = displaySize.y
                    maxPreviewHeight = displaySize.x
                }
                // The display-based limits are capped at 1920 x 1080 before a preview size is
                // chosen.
                if (maxPreviewWidth > MAX_PREVIEW_WIDTH) {
                    maxPreviewWidth = MAX_PREVIEW_WIDTH
                }
                if (maxPreviewHeight > MAX_PREVIEW_HEIGHT) {
                    maxPreviewHeight = MAX_PREVIEW_HEIGHT
                }
                if (isVideoMode == true) {
                    videoSize = chooseVideoSize(map.getOutputSizes(MediaRecorder::class.java))
                }
                previewSize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture::class.java),
                    rotatedPreviewWidth, rotatedPreviewHeight, maxPreviewWidth, maxPreviewHeight,
                    largest)
                // The view's aspect ratio follows the preview size, swapped in portrait, since
                // preview sizes are given in sensor (landscape) orientation.
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.textureView.setAspectRatio(previewSize.width, previewSize.height)
                } else {
                    binding.textureView.setAspectRatio(previewSize.height, previewSize.width)
                }
                // A missing value counts as no flash.
                setupFlash(characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true)
                // Autofocus counts as supported only when CONTROL_AF_MODE_AUTO is listed;
                // otherwise lockFocus captures without waiting for focus.
                isAutofocusSupported = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)
                    ?.contains(CameraCharacteristics.CONTROL_AF_MODE_AUTO) == true
                cameraId = deviceId
            }
        } catch (e: CameraAccessException) {
            finishWithError(e)
        } catch (e: NullPointerException) {
            finishWithError(e)
        }
        // The switch button is shown only if a front camera exists.
        binding.cameraSwitch.visibility = if (!hasFacingCamera) View.GONE else View.VISIBLE
    }

    /**
     * True when display and sensor are a quarter turn apart, for example ROTATION_0 with
     * sensorOrientation 90; unknown rotations are logged and count as not swapped.
     */
    private fun areDimensionsSwapped(displayRotation: Int): Boolean {
        var swappedDimensions = false
        when (displayRotation) {
            Surface.ROTATION_0, Surface.ROTATION_180 -> if (sensorOrientation == 90 || sensorOrientation == 270) {
                swappedDimensions = true
            }
            Surface.ROTATION_90, Surface.ROTATION_270 -> if (sensorOrientation == 0 || sensorOrientation == 180) {
                swappedDimensions = true
            }
            else -> {
                Log.e("WTF", "Display rotation is invalid: $displayRotation")
            }
        }
        return swappedDimensions
    }

    private fun reopenCamera() {
        if (binding.textureView.isAvailable) {
            openCamera(binding.textureView.width, binding.textureView.height)
        } else {
            binding.textureView.surfaceTextureListener = surfaceTextureListener
        }
    }

    /**
     * acquire waits for an in-flight open, then the session, device, reader and recorder are
     * released and cleared so that setupCamera can create fresh ones.
     */
    private fun closeCamera() {
        try {
            cameraOpenCloseLock.acquire()
            closePreviewSession()
            cameraDevice?.close()
            cameraDevice = null
            imageReader?.close()
            imageReader = null
            mediaRecorder?.release()
            mediaRecorder = null
            orientationListener.disable()
        } catch (e: InterruptedException) {
            finishWithError(e)
        } finally {
            cameraOpenCloseLock.release()
        }
    }

    /**
     * Leaves the identity matrix for ROTATION_0 and ROTATION_180. For 90 or 270 it maps the view
     * onto the centred buffer rectangle (with width and height swapped), scales to fill the view
     * and rotates by 90 * (rotation - 2), which is -90 for ROTATION_90 (1) and 90 for ROTATION_270
     * (3).
     */
    private fun configureTransform(viewWidth: Int, viewHeight: Int) {
        val rotation = windowManager.defaultDisplay.rotation
        val matrix = Matrix()
        val viewRect = RectF(0F, 0F, viewWidth.toFloat(), viewHeight.toFloat())
        val bufferRect = RectF(0F, 0F, previewSize.height.toFloat(), previewSize.width.toFloat())
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
            val scale = Math.max(
                viewHeight.toFloat() / previewSize.height,
                viewWidth.toFloat() / previewSize.width)
            matrix.postScale(scale, scale, centerX, centerY)
            matrix.postRotate((90 * (rotation - 2)).toFloat(), centerX, centerY)
        }
        binding.textureView.setTransform(matrix)
    }

    /**
     * Builds a one-shot still request to the ImageReader with the current orientation and flash
     * settings; the image itself arrives through onImageAvailableListener.
     */
    private fun captureStillPicture() {
        try {
            if (cameraDevice == null) return
            val captureBuilder = cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE).apply {
                addTarget(imageReader!!.surface)
                set(CaptureRequest.JPEG_ORIENTATION, getOutputRotation())
                set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                applyFlashSettings(this)
            }
            val captureCallback = object : CameraCaptureSession.CaptureCallback() {
                override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
                    unlockFocus()
                }
            }
            captureSession?.apply {
                // The repeating preview is stopped and pending captures dropped so that the still
                // request runs next; onCaptureCompleted then calls unlockFocus to restore preview.
                stopRepeating()
                abortCaptures()
                capture(captureBuilder.build(), captureCallback, null)
            }
        } catch (e: CameraAccessException) {
            finishWithError(e)
        }
    }

    /**
     * Flashes the shutter overlay for 50 ms up and 50 ms down. Without autofocus it captures at
     * once; otherwise captureCallback decides when to capture.
     */
    private fun lockFocus() {
        binding.shutterView.clearAnimation()
        binding.shutterView.animate()
            .alpha(1F)
            .setDuration(50L)
            .withEndAction { binding.shutterView.animate().alpha(0F).setDuration(50L).start() }
            .start()
        if (!isAutofocusSupported) {
            captureStillPicture()
            return
        }
        // This is how to tell the camera to lock focus.
        try {
            // Triggers an AF scan, and the state change routes the next results to capturePicture.
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START)
            // Tell #captureCallback to wait for the lock.
            state = STATE_WAITING_LOCK
            captureSession?.capture(previewRequestBuilder.build(), captureCallback, backgroundHandler
            )

            // Reset auto-focus
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE)
            // The second request sets the trigger back to IDLE, so later requests built from this
            // builder do not start a new scan.
            applyFlashSettings(previewRequestBuilder)
            captureSession?.capture(previewRequestBuilder.build(), captureCallback, backgroundHandler
            )
        } catch (e: CameraAccessException) {
            finishWithError(e)
        }
    }

    /**
     * Unlock the focus. This method should be called when still image capture sequence is
     * finished.
     */
    private fun unlockFocus() {
        binding.shutterView.post { binding.shutterView.clearAnimation() }
        try {
            // Reset the auto-focus trigger
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL)
            applyFlashSettings(previewRequestBuilder)
            captureSession?.capture(previewRequestBuilder.build(), captureCallback, backgroundHandler
            )
            // After this, the camera will go back to the normal state of preview.
            state = STATE_PREVIEW
            captureSession?.setRepeatingRequest(previewRequest, captureCallback, backgroundHandler
            )
        } catch (e: CameraAccessException) {
            finishWithError(e)
        } catch (e: IllegalStateException) {
            finishWithError(e)
        }
    }

    /**
     * Applies only to photo capture: OFF keeps auto-exposure without flash, ON always fires and
     * AUTO lets AE decide. Video uses FLASH_MODE torch instead.
     */
    private fun applyFlashSettings(requestBuilder: CaptureRequest.Builder) {
        if (isFlashSupported) {
            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, when (photoFlashMode) {
                FlashMode.OFF -> CaptureRequest.CONTROL_AE_MODE_ON
                FlashMode.ON -> CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH
                FlashMode.AUTO -> CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH
            })
        }
    }

    /**
     * Starts the AE precapture metering; captureCallback then waits in STATE_WAITING_PRECAPTURE
     * and STATE_WAITING_NON_PRECAPTURE before taking the still.
     */
    private fun runPrecaptureSequence() {
        // This is how to tell the camera to trigger.
        try {
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START)
            state = STATE_WAITING_PRECAPTURE
            captureSession?.capture(previewRequestBuilder.build(), captureCallback, backgroundHandler)
        } catch (e: CameraAccessException) {
            finishWithError(e)
        }
    }

    /**
     * Creates a preview-only session; the torch is on only when the video flash mode is ON. Also
     * used to bring preview back after a recording or after closing the video confirmation.
     */
    private fun startVideoPreview() {
        if (cameraDevice == null || !binding.textureView.isAvailable) {
            return
        }
        try {
            closePreviewSession()
            val texture = binding.textureView.surfaceTexture
            texture?.setDefaultBufferSize(previewSize.width, previewSize.height)
            previewRequestBuilder = cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            val previewSurface = Surface(texture)
            previewRequestBuilder.addTarget(previewSurface)
            cameraDevice?.createCaptureSession(listOf(previewSurface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    // If the camera was closed while the session was configuring, the session is
                    // not adopted.
                    if (cameraDevice == null) {
                        return
                    }
                    captureSession = session
                    try {
                        previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO)
                        previewRequestBuilder.set(CaptureRequest.FLASH_MODE, if (videoFlashMode == FlashMode.ON) CaptureRequest.FLASH_MODE_TORCH else CaptureRequest.FLASH_MODE_OFF)
                        captureSession?.setRepeatingRequest(previewRequestBuilder.build(), null, backgroundHandler)
                    } catch (e: CameraAccessException) {
                        finishWithError(e)
                    } catch (e: IllegalStateException) {
                        finishWithError(e)
                    }
                }

                override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {
                    finishWithError(Throwable("Capture session configure failed"))
                }
            }, backgroundHandler)
        } catch (e: CameraAccessException) {
            finishWithError(e)
        }
    }

    /**
     * The session includes the ImageReader surface so that captureStillPicture can target it later
     * without reconfiguring; previewRequest is kept for unlockFocus.
     */
    private fun startImagePreview() {
        try {
            val texture = binding.textureView.surfaceTexture
            texture?.setDefaultBufferSize(previewSize.width, previewSize.height)
            val previewSurface = Surface(texture)
            previewRequestBuilder = cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            previewRequestBuilder.addTarget(previewSurface)
            // A null handler delivers the session callbacks on the calling thread's looper.
            cameraDevice?.createCaptureSession(
                listOf(previewSurface, imageReader?.surface),
                object : CameraCaptureSession.StateCallback() {
                    override fun onConfigured(session: CameraCaptureSession) {
                        if (cameraDevice == null) {
                            return
                        }
                        captureSession = session
                        try {
                            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                            applyFlashSettings(previewRequestBuilder)
                            previewRequest = previewRequestBuilder.build()
                            captureSession?.setRepeatingRequest(previewRequest, captureCallback, backgroundHandler
                            )
                        } catch (e: CameraAccessException) {
                            finishWithError(e)
                        } catch (e: IllegalStateException) {
                            finishWithError(e)
                        } catch (e: IllegalArgumentException) {
                            finishWithError(e)
                        }
                    }

                    override fun onConfigureFailed(session: CameraCaptureSession) {
                        finishWithError(Throwable("Capture session configure failed"))
                    }
                }, null)
        } catch (e: CameraAccessException) {
            finishWithError(e)
        }
    }

    /**
     * Adds the sensor angle to the device rotation, subtracting the rotation for the front lens;
     * for example sensor 90 and rotation 90 give 180 on the back camera and 0 on the front, and
     * the +360 and % 360 keep the result between 0 and 359.
     */
    private fun getOutputRotation(): Int = (sensorOrientation + (if (isFacingCameraMode) -deviceRotation else deviceRotation) + 360) % 360

    /**
     * The setters run in the order MediaRecorder requires, with sources before the output format,
     * format before file, size and encoders, and prepare last. The output is the current uri
     * opened read-write, at 1.8 Mbit/s and 30 fps.
     */
    private fun setUpMediaRecorder() {
        if (mediaRecorder == null) return
        mediaRecorder!!.apply {
            setOrientationHint(getOutputRotation())
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setVideoSource(MediaRecorder.VideoSource.SURFACE)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)

            val fd = contentResolver.openFileDescriptor(uri, "rw")
            setOutputFile(fd?.fileDescriptor)

            setVideoEncodingBitRate(1800000)
            setVideoFrameRate(30)
            setVideoSize(videoSize.width, videoSize.height)
            setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            prepare()
        }
    }

    /**
     * Marks the UI as recording and builds a TEMPLATE_RECORD session that feeds both the preview
     * and the recorder surface; the recorder starts only once that session is configured. Any
     * failure while setting up ends the activity.
     */
    private fun startRecordingVideo() {
        if (cameraDevice == null || !binding.textureView.isAvailable) {
            return
        }
        try {
            binding.button.isChecked = true
            binding.cameraSwitch.visibility = View.GONE
            isRecordingVideo = true
            closePreviewSession()
            setUpMediaRecorder()
            val texture = binding.textureView.surfaceTexture
            texture?.setDefaultBufferSize(previewSize.width, previewSize.height)
            val previewSurface = Surface(texture)
            // Set up Surface for the MediaRecorder
            val recorderSurface = mediaRecorder!!.surface
            val surfaces = ArrayList<Surface>()
            surfaces.add(previewSurface)
            surfaces.add(recorderSurface)
            previewRequestBuilder = cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_RECORD).apply {
                addTarget(previewSurface)
                addTarget(recorderSurface)
            }

            // Start a capture session; once it is configured, update the UI and start recording
            cameraDevice?.createCaptureSession(surfaces, object : CameraCaptureSession.StateCallback() {
                // Repeating frames are started before mediaRecorder.start, and the start, timer
                // and keep-screen-on flag run on the UI thread because this callback runs on
                // backgroundHandler.
                override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
                    if (cameraDevice == null) {
                        return
                    }
                    captureSession = cameraCaptureSession
                    try {
                        previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO)
                        captureSession?.setRepeatingRequest(previewRequestBuilder.build(), null, backgroundHandler)
                    } catch (e: CameraAccessException) {
                        finishWithError(e)
                    } // Start recording
                    runOnUiThread {
                        try {
                            mediaRecorder?.start()
                            showRecordDuration()
                            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        } catch (e: IllegalStateException) {
                            finishWithError(e)
                        }
                    }
                }

                override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {
                    finishWithError(Throwable("Failed to configure capture session"))
                }
            }, backgroundHandler)
        } catch (e: Exception) {
            finishWithError(e)
        }

    }

    /**
     * Restores the idle UI at once; the recorder is stopped in a posted block and then reset
     * rather than released, so closeCamera can still release it, and the confirmation opens
     * afterwards.
     */
    private fun stopRecordingVideo() {
        binding.button.isChecked = false
        binding.cameraSwitch.visibility = if (hasFacingCamera) View.VISIBLE else View.GONE
        isRecordingVideo = false
        showModeSelector()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.button.post {
            if (mediaRecorder != null) {
                try { // Stop recording
                    mediaRecorder!!.stop()
                } catch (e: IllegalStateException) {
                    Log.e("WTF", "Failed to stop camera", e)
                } catch (e: RuntimeException) {
                    Log.e("WTF", "Failed to stop camera", e)
                }
                mediaRecorder!!.reset()
            }
            showVideoConfirmation()
        }
    }

    /**
     * Clearing the field stops later requests from going to a closed session.
     */
    private fun closePreviewSession() {
        captureSession?.close()
        captureSession = null
    }

    /**
     * Shows the captured photo as a thumbnail the size of the preview, over the preview. The
     * binding is stored in the root's tag so that closeImageConfirmation can find it.
     */
    private fun showImageConfirmation() {
        val confirmImageBinding = LayoutImageConfirmBinding.inflate(layoutInflater, binding.previewContainer, false)
        val thumbnail = ImageUtils.generateImageThumbnail(this, uri, Size(binding.textureView.width, binding.textureView.height))
        confirmImageBinding.imageView.layoutParams = ConstraintLayout.LayoutParams(binding.textureView.width, binding.textureView.height)
        confirmImageBinding.imageView.setImageBitmap(thumbnail)
        confirmImageBinding.imageRetryButton.setOnClickListener { closeImageConfirmation() }
        confirmImageBinding.imageDoneButton.setOnClickListener { finishWithFile() }
        binding.previewContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // Runs once after the first layout, when the button position and container size are
            // known, and then unregisters itself.
            override fun onGlobalLayout() {
                binding.previewContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val centerX = binding.button.x + binding.button.width / 2
                val centerY = binding.button.y + binding.button.height / 2

                // The circle grows from 40 dp at the shutter button's centre to 1.1 times the
                // larger container side, enough to cover the container from that point.
                val pixelsStartRadius = 40 * resources.displayMetrics.density
                val pixelsRadius = max(binding.previewContainer.width, binding.previewContainer.height).toFloat() * 1.1F

                val anim = ViewAnimationUtils.createCircularReveal(
                    binding.root, centerX.toInt(), centerY.toInt(), pixelsStartRadius, pixelsRadius)
                anim.duration = 400
                anim.interpolator = AccelerateInterpolator(1.5F)
                confirmImageBinding.imageBorderView.centerX = centerX
                confirmImageBinding.imageBorderView.centerY = centerY
                val animRadius = ObjectAnimator.ofFloat(confirmImageBinding.imageBorderView, "radius", pixelsStartRadius, pixelsRadius)
                animRadius.interpolator = AccelerateInterpolator(1.5F)
                animRadius.duration = 400
                anim.start()
                animRadius.start()

                // The buttons slide up 130 dp while fading in over the same 400 ms as the reveal.
                val height = 130 * resources.displayMetrics.density
                confirmImageBinding.imageRetryButton.translationY = height
                confirmImageBinding.imageDoneButton.translationY = height
                confirmImageBinding.imageRetryButton.alpha = 0F
                confirmImageBinding.imageDoneButton.alpha = 0F
                confirmImageBinding.imageRetryButton.animate()
                    .translationY(0F)
                    .alpha(1F)
                    .setDuration(400)
                    .start()
                confirmImageBinding.imageDoneButton.animate()
                    .translationY(0F)
                    .alpha(1F)
                    .setDuration(400)
                    .start()
            }
        })

        confirmImageBinding.root.tag = confirmImageBinding
        binding.previewContainer.addView(confirmImageBinding.root)
    }

    /**
     * Returns false if no image confirmation is shown. Otherwise it restarts preview with
     * unlockFocus, plays the reveal in reverse, and removes the overlay when the animation ends or
     * is cancelled. The next photo is written to the same uri.
     */
    private fun closeImageConfirmation(): Boolean {
        val view = binding.previewContainer.findViewById<View>(R.id.image_confirm_layout) ?: return false
        val binding = view.tag as? LayoutImageConfirmBinding ?: return false

        unlockFocus()

        val centerX = this.binding.button.x + this.binding.button.width / 2
        val centerY = this.binding.button.y + this.binding.button.height / 2

        val pixelsStartRadius = 40 * resources.displayMetrics.density
        val pixelsRadius = max(this.binding.previewContainer.width, this.binding.previewContainer.height).toFloat() * 1.1F

        val anim = ViewAnimationUtils.createCircularReveal(binding.root, centerX.toInt(), centerY.toInt(), pixelsRadius, pixelsStartRadius)
        anim.duration = 400
        anim.interpolator = DecelerateInterpolator(1.5F)
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) { }
            override fun onAnimationEnd(animation: Animator) {
                this@CameraActivity.binding.previewContainer.removeAllViews()
            }
            override fun onAnimationCancel(animation: Animator) {
                this@CameraActivity.binding.previewContainer.removeAllViews()
            }
            override fun onAnimationStart(animation: Animator) { }
        })

        binding.imageBorderView.centerX = centerX
        binding.imageBorderView.centerY = centerY
        val animRadius = ObjectAnimator.ofFloat(binding.imageBorderView, "radius", pixelsRadius, pixelsStartRadius)
        animRadius.interpolator = DecelerateInterpolator(1.5F)
        animRadius.duration = 400
        anim.start()
        animRadius.start()

        val height = 130 * resources.displayMetrics.density
        binding.imageRetryButton.animate()
            .translationY(height)
            .alpha(0F)
            .setDuration(400)
            .start()
        binding.imageDoneButton.animate()
            .translationY(height)
            .alpha(0F)
            .setDuration(400)
            .start()

        return true
    }

    /**
     * The player is sized to the preview and plays the recorded uri; the play button toggles
     * playback, and retry and done go to closeVideoConfirmation and finishWithFile.
     */
    private fun showVideoConfirmation() {
        val binding = LayoutVideoConfirmBinding.inflate(layoutInflater, this.binding.previewContainer, false)
        videoPlayer = binding.player
        binding.player.layoutParams = ConstraintLayout.LayoutParams(
            this.binding.textureView.width,
            this.binding.textureView.height)
        binding.player.setCallback(PlayButtonStateCallback(binding, this))
        binding.player.setProgressCallback(PlaybackProgressCallback(binding, this))
        binding.player.setSource(uri)
        binding.videoPlayButton.setOnClickListener {
            videoPlayer?.run {
                if (isPlaying) {
                    pause()
                } else {
                    start()
                }
            }
        }
        binding.videoRetryButton.setOnClickListener { closeVideoConfirmation() }
        binding.videoDoneButton.setOnClickListener { finishWithFile() }
        this.binding.previewContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                this@CameraActivity.binding.previewContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val centerX = this@CameraActivity.binding.button.x + this@CameraActivity.binding.button.width / 2
                val centerY = this@CameraActivity.binding.button.y + this@CameraActivity.binding.button.height / 2

                val pixelsStartRadius = 40 * resources.displayMetrics.density
                val pixelsRadius = max(this@CameraActivity.binding.previewContainer.width, this@CameraActivity.binding.previewContainer.height).toFloat() * 1.1F

                val anim = ViewAnimationUtils.createCircularReveal(binding.root, centerX.toInt(), centerY.toInt(), pixelsStartRadius, pixelsRadius)
                anim.duration = 400
                anim.interpolator = AccelerateInterpolator(1.5F)
                binding.videoBorderView.centerX = centerX
                binding.videoBorderView.centerY = centerY
                val animRadius = ObjectAnimator.ofFloat(binding.videoBorderView, "radius", pixelsStartRadius, pixelsRadius)
                animRadius.interpolator = AccelerateInterpolator(1.5F)
                animRadius.duration = 400
                anim.start()
                animRadius.start()

                val height = 130 * resources.displayMetrics.density
                binding.videoPlayButton.translationY = height
                binding.videoRetryButton.translationY = height
                binding.videoDoneButton.translationY = height
                binding.videoPlayButton.alpha = 0F
                binding.videoRetryButton.alpha = 0F
                binding.videoDoneButton.alpha = 0F
                binding.progressBarContainer.alpha = 0F
                binding.playbackTime.alpha = 0F
                binding.durationTime.alpha = 0F
                binding.videoPlayButton.animate()
                    .translationY(0F)
                    .alpha(1F)
                    .setDuration(400)
                    .start()
                binding.videoRetryButton.animate()
                    .translationY(0F)
                    .alpha(1F)
                    .setDuration(400)
                    .start()
                binding.videoDoneButton.animate()
                    .translationY(0F)
                    .alpha(1F)
                    .setDuration(400)
                    .start()

                binding.progressBarContainer.animate()
                    .alpha(1F)
                    .setDuration(400)
                    .start()
                binding.playbackTime.animate()
                    .alpha(1F)
                    .setDuration(400)
                    .start()
                binding.durationTime.animate()
                    .alpha(1F)
                    .setDuration(400)
                    .start()
            }
        })
        binding.root.tag = binding
        this.binding.previewContainer.addView(binding.root)
    }

    /**
     * Releases the player and brings back video preview before animating out. uri is unchanged, so
     * the next recording opens the same file again.
     */
    private fun closeVideoConfirmation(): Boolean {
        val view = binding.previewContainer.findViewById<View>(R.id.video_confirm_layout) ?: return false
        val binding = view.tag as? LayoutVideoConfirmBinding ?: return false

        videoPlayer?.release()
        videoPlayer = null

        startVideoPreview()

        val centerX = this.binding.button.x + this.binding.button.width / 2
        val centerY = this.binding.button.y + this.binding.button.height / 2

        val pixelsStartRadius = 40 * resources.displayMetrics.density
        val pixelsRadius = max(this.binding.previewContainer.width, this.binding.previewContainer.height).toFloat() * 1.1F

        val anim = ViewAnimationUtils.createCircularReveal(binding.root, centerX.toInt(), centerY.toInt(), pixelsRadius, pixelsStartRadius)
        anim.duration = 400
        anim.interpolator = DecelerateInterpolator(1.5F)
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                this@CameraActivity.binding.previewContainer.removeAllViews()
            }
            override fun onAnimationCancel(animation: Animator) {
                this@CameraActivity.binding.previewContainer.removeAllViews()
            }
            override fun onAnimationStart(animation: Animator) {}
        })
        binding.videoBorderView.centerX = centerX
        binding.videoBorderView.centerY = centerY
        val animRadius = ObjectAnimator.ofFloat(binding.videoBorderView, "radius", pixelsRadius, pixelsStartRadius)
        animRadius.interpolator = DecelerateInterpolator(1.5F)
        animRadius.duration = 400
        anim.start()
        animRadius.start()

        val height = 130 * resources.displayMetrics.density
        binding.videoPlayButton.animate()
            .translationY(height)
            .alpha(0F)
            .setDuration(400)
            .start()
        binding.videoRetryButton.animate()
            .translationY(height)
            .alpha(0F)
            .setDuration(400)
            .start()
        binding.videoDoneButton.animate()
            .translationY(height)
            .alpha(0F)
            .setDuration(400)
            .start()
        binding.progressBarContainer.animate()
            .alpha(0F)
            .setDuration(400)
            .start()
        binding.playbackTime.animate()
            .alpha(0F)
            .setDuration(400)
            .start()
        binding.durationTime.animate()
            .alpha(0F)
            .setDuration(400)
            .start()

        return true
    }

    /**
     * Keeps the play button's selected state true only while playback runs; pause, error and
     * completion all clear it.
     */
    private class PlayButtonStateCallback(
        private val binding: LayoutVideoConfirmBinding,
        private val activity: CameraActivity,
    ) : VideoCallback {

        override fun onStarted(player: BetterVideoPlayer) {
            binding.videoPlayButton.isSelected = true
        }

        override fun onPaused(player: BetterVideoPlayer) {
            binding.videoPlayButton.isSelected = false
        }

        override fun onPreparing(player: BetterVideoPlayer) { }

        override fun onPrepared(player: BetterVideoPlayer) { }

        override fun onBuffering(percent: Int) { }

        override fun onError(player: BetterVideoPlayer, e: Exception) {
            binding.videoPlayButton.isSelected = false
        }

        override fun onCompletion(player: BetterVideoPlayer) {
            binding.videoPlayButton.isSelected = false
        }

        override fun onToggleControls(player: BetterVideoPlayer, isShowing: Boolean) { }
    }

    /**
     * Forwards progress to the companion helper, which fills in the bar and the time labels.
     */
    private class PlaybackProgressCallback(
        private val binding: LayoutVideoConfirmBinding,
        private val activity: CameraActivity,
    ) : VideoProgressCallback {

        override fun onProgressUpdate(position: Int, duration: Int) {
            showVideoConfirmationUpdatePosition(binding, activity, position, duration)
        }
    }

    /**
     * Drives the photo sequence from results delivered on backgroundHandler; in STATE_PREVIEW
     * results are ignored, and every result also refreshes captureSession.
     */
    private val captureCallback = object : CameraCaptureSession.CaptureCallback() {
        override fun onCaptureProgressed(session: CameraCaptureSession, request: CaptureRequest, partialResult: CaptureResult) {
            captureSession = session
            process(partialResult)
        }
        override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
            captureSession = session
            process(result)
        }
        private fun process(result: CaptureResult) {
            when (state) {
                STATE_PREVIEW -> {}
                STATE_WAITING_LOCK -> capturePicture(result)
                STATE_WAITING_PRECAPTURE -> {
                    val aeState = result.get(CaptureResult.CONTROL_AE_STATE)
                    // Waits until AE has entered precapture, or already reports flash-required or
                    // converged, or gives no AE state.
                    if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE
                        || aeState == CaptureRequest.CONTROL_AE_STATE_FLASH_REQUIRED
                        || aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                        state = STATE_WAITING_NON_PRECAPTURE
                    }
                }
                STATE_WAITING_NON_PRECAPTURE -> {
                    val aeState = result.get(CaptureResult.CONTROL_AE_STATE)
                    // Takes the picture as soon as AE has left the precapture state or reports no
                    // state.
                    if (aeState == null || aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                        state = STATE_PICTURE_TAKEN
                        captureStillPicture()
                    }
                }
            }
        }
        // With no AF state the picture is taken at once. With a focus lock (sharp or not), a
        // converged or missing AE state captures now and any other state starts precapture. All
        // other AF states wait for the next result.
        private fun capturePicture(result: CaptureResult) {
            val afState = result.get(CaptureResult.CONTROL_AF_STATE)
            if (afState == null) {
                captureStillPicture()
            } else if (afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
                || afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
                val aeState = result.get(CaptureResult.CONTROL_AE_STATE)
                if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                    state = STATE_PICTURE_TAKEN
                    captureStillPicture()
                } else {
                    runPrecaptureSequence()
                }
            }
        }
    }

    /**
     * Registered on backgroundHandler, and the work is posted once more to it; ImageSaver receives
     * the latest image, uri and contentResolver, and the confirmation is then posted to the UI
     * thread.
     */
    private val onImageAvailableListener = ImageReader.OnImageAvailableListener { reader ->
        backgroundHandler?.post {
            ImageSaver(reader.acquireLatestImage(), uri, contentResolver).run()
            binding.previewContainer.post { showImageConfirmation() }
        }
    }

    /**
     * Camera, session, reader and capture callbacks are all delivered through this handler.
     */
    private fun startBackgroundThread() {
        backgroundThread = HandlerThread("CameraBackground")
        backgroundThread?.start()
        backgroundThread?.looper?.let { backgroundHandler = Handler(it) }
    }

    private fun stopBackgroundThread() {
        // quitSafely lets queued messages finish first, and join waits for the thread to end
        // before the handler is dropped.
        backgroundThread?.quitSafely()
        try {
            backgroundThread?.join()
            backgroundThread = null
            backgroundHandler = null
        } catch (e: InterruptedException) {
            Log.e("WTF", "Failed to stop background thread", e)
        }
    }

    /**
     * Picks the first 4:3 size no wider than 1080 in list order, for example 640 x 480 (480 * 4 /
     * 3 = 640); 1440 x 1080 fails on width. If none matches it uses the last size listed.
     */
    private fun chooseVideoSize(choices: Array<Size>) = choices.firstOrNull { it.width == it.height * 4 / 3 && it.width <= 1080 } ?: choices[choices.size - 1]

    /**
     * Counts as success when the uri was set and a file descriptor opens with statSize of at least
     * 0; use closes the descriptor. The caller gets RESULT_OK with the uri as data.
     */
    private fun finishWithFile() {
        val isSuccess = if (::uri.isInitialized) {
            (contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: -1L) >= 0
        } else {
            false
        }
        if (isSuccess) {
            val intent = Intent()
            intent.data = uri
            setResult(RESULT_OK, intent)
            finish()
        } else {
            finishWithError(Throwable("No file"))
        }
    }

    /**
     * Logs and finishes without calling setResult, so the caller receives the default
     * RESULT_CANCELED.
     */
    private fun finishWithError(throwable: Throwable) {
        Log.e("WTF", "Finish with error", throwable)
        finish()
    }

    companion object {

        /**
         * The only entry point shown for building the launch intent; imageOnly hides the mode
         * selector.
         */
        fun newIntent(context: Context, imageOnly: Boolean = false): Intent {
            val intent = Intent(context, CameraActivity::class.java)
            intent.putExtra(ARG_IMAGE_ONLY, imageOnly)
            return intent
        }

        /**
         * Steps of the photo sequence, advanced by lockFocus, runPrecaptureSequence and
         * captureCallback.
         */
        private const val STATE_PREVIEW = 0
        private const val STATE_WAITING_LOCK = 1
        private const val STATE_WAITING_PRECAPTURE = 2
        private const val STATE_WAITING_NON_PRECAPTURE = 3
        private const val STATE_PICTURE_TAKEN = 4

        /**
         * Caps the display-based preview limits in setupCamera.
         */
        private const val MAX_PREVIEW_WIDTH = 1920
        private const val MAX_PREVIEW_HEIGHT = 1080

        private const val PHOTO_FLASH_MODE = "PHOTO_FLASH_MODE"
        private const val VIDEO_FLASH_MODE = "VIDEO_FLASH_MODE"

        private const val ARG_IMAGE_ONLY = "ARG_IMAGE_ONLY"

        private val ORIENTATIONS = SparseIntArray()

        init {
            ORIENTATIONS.append(Surface.ROTATION_0, 90)
            ORIENTATIONS.append(Surface.ROTATION_90, 0)
            ORIENTATIONS.append(Surface.ROTATION_180, 270)
            ORIENTATIONS.append(Surface.ROTATION_270, 180)
        }

        /**
         * Keeps sizes within the limits whose aspect ratio matches aspectRatio exactly in integer
         * maths, for example 1440 x 1080 against 4032 x 3024 (1440 * 3024 / 4032 = 1080). It
         * returns the smallest one covering the view, else the largest smaller one, else
         * choices[0].
         */
        @JvmStatic
        private fun chooseOptimalSize(choices: Array<Size>, textureViewWidth: Int, textureViewHeight: Int, maxWidth: Int, maxHeight: Int, aspectRatio: Size): Size {
            val bigEnough = ArrayList<Size>()
            val notBigEnough = ArrayList<Size>()
            val w = aspectRatio.width
            val h = aspectRatio.height
            for (option in choices) {
                if (option.width <= maxWidth && option.height <= maxHeight && option.height == option.width * h / w) {
                    if (option.width >= textureViewWidth && option.height >= textureViewHeight) {
                        bigEnough.add(option)
                    } else {
                        notBigEnough.add(option)
                    }
                }
            }

            return if (bigEnough.size > 0) {
                Collections.min(bigEnough, sizeComparator)
            } else if (notBigEnough.size > 0) {
                Collections.max(notBigEnough, sizeComparator)
            } else {
                Log.e("WTF", "Couldn't find any suitable preview size")
                choices[0]
            }
        }

        /**
         * Orders sizes by area, computed in Long so large sizes cannot overflow an Int.
         */
        private val sizeComparator = Comparator<Size> { lhs, rhs -> java.lang.Long.signum(lhs.width.toLong() * lhs.height - rhs.width.toLong() * rhs.height) }

        /**
         * Progress is a whole percentage, for example position 15,000 of 60,000 ms gives 25; a
         * zero duration gives 0 instead of dividing by zero.
         */
        private fun showVideoConfirmationUpdatePosition(
            binding: LayoutVideoConfirmBinding,
            activity: CameraActivity,
            position: Int,
            duration: Int,
        ) {
            binding.progressBar.progress = if (duration == 0) 0 else position * 100 / duration
            binding.playbackTime.text = activity.formatTime(position.toLong())
            binding.durationTime.text = activity.formatTime(duration.toLong())
        }
    }

    /**
     * Icon that the photo flash toggle shows for each mode.
     */
    private fun getImageRes(flashMode: FlashMode)
        = when (flashMode) {
            FlashMode.OFF -> R.drawable.ic_flash_off
            FlashMode.AUTO -> R.drawable.ic_flash_auto
            FlashMode.ON -> R.drawable.ic_flash_on
        }

    /**
     * Storage codes for SharedPreferences, which must match getToFlashMode: AUTO 0, ON 1, OFF 2.
     */
    private fun getToInt(flashMode: FlashMode)
        = when (flashMode) {
            FlashMode.OFF -> 2
            FlashMode.AUTO -> 0
            FlashMode.ON -> 1
        }

    /**
     * Any stored value other than 1 or 2, including a missing one, reads back as AUTO.
     */
    private fun getToFlashMode(value: Int?): FlashMode
            = when (value) {
        2 -> FlashMode.OFF
        1 -> FlashMode.ON
        else -> FlashMode.AUTO
    }

    /**
     * Used only for the video toggle: OFF turns on, and anything else turns off.
     */
    private fun getInvert(flashMode: FlashMode)
        = when (flashMode) {
            FlashMode.OFF -> FlashMode.ON
            FlashMode.AUTO -> FlashMode.OFF
            FlashMode.ON -> FlashMode.OFF
        }

    /**
     * Writes to preferences only on a change, and apply saves asynchronously; setVideoFlashMode
     * below follows the same rule for the video key.
     */
    private fun setPhotoFlashMode(value: FlashMode) {
        if (photoFlashMode != value) {
            sharedPreferences.edit().putInt(PHOTO_FLASH_MODE, getToInt(value)).apply()
            photoFlashMode = value
        }
    }

    private fun setVideoFlashMode(value: FlashMode) {
        if (videoFlashMode != value) {
            sharedPreferences.edit().putInt(VIDEO_FLASH_MODE, getToInt(value)).apply()
            videoFlashMode = value
        }
    }

}
