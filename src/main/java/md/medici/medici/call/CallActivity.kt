/*
 * Runs the call screen for one chat. It reads the chat id and launch flags from the intent, asks
 * the view model to initialise the call, and binds view-model streams to the views of the binding.
 * Streams bound in initView go into disposables. The toast and permission streams are bound in
 * onResume into foregroundDisposables, and only after the view model's call emits. Taps on the
 * buttons go back to the view model as calls such as toggling the mic or cancelling the call.
 * Around the call the screen shows over the lock screen, stays on, and holds a proximity wake lock
 * while the view model asks for one; onDestroy releases the lock and restores the keyguard
 * settings.
 */
package md.medici.medici.call

import android.Manifest
import android.app.KeyguardManager
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.KeyEvent
import android.view.SurfaceView
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.twilio.audioswitch.AudioDevice
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.call.converters.CallButtonsConfigurator
import md.medici.medici.call.converters.ControlsToastTransformer
import md.medici.medici.databinding.ActivityCallBinding
import md.medici.medici.utils.isEspresso
import md.medici.medici.utils.setSubview
import md.medici.medici.utils.configurator.apply
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.drawable
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.extensions.visibleOrGone
import md.medici.medici.utils.extensions.visibleOrInvisible
import md.medici.medici.utils.extensions.touchesOnce
import md.medici.medici.utils.rx.AvatarComposer
import md.medici.medici.utils.rx.DrawableResComposer
import md.medici.medici.utils.rx.TextComposer
import md.medici.medici.utils.rx.TitleComposer
import md.medici.medici.utils.rx.VisibilityComposer
import timber.log.Timber

/**
 * Gives the base activity the view model class and the binding inflater. binding, viewModel,
 * errorHandler, disposables and foregroundDisposables are used below without being declared in
 * this class.
 */
class CallActivity : MediciActivity<ActivityCallBinding, CallViewModel>(
    CallViewModel::class.java,
    ActivityCallBinding::inflate
) {

    companion object {
        /**
         * ARG_CHAT_ID is required: chatId reads it with !!, so an intent without it throws
         * NullPointerException the first time chatId is read.
         */
        const val ARG_CHAT_ID = "ARG_CHAT_ID"
        const val ARG_START_CALL = "ARG_START_CALL"
        const val ARG_LAUNCH_WITH_VIDEO = "ARG_LAUNCH_WITH_VIDEO"

        /**
         * Tag passed to newWakeLock for the proximity lock in setupProximityLock.
         */
        private const val WAKE_LOCK_TAG = "medici:call"
    }

    /**
     * Lazy, so the intent extra is read on first use during initView, not at construction.
     */
    val chatId by lazy { intent.getStringExtra(ARG_CHAT_ID)!! }

    /**
     * Read at the end of initView to decide whether to call startOrAcceptCall at once.
     */
    var startCall = false
    /**
     * Passed to the view model on every start or accept, including taps on the accept button.
     */
    var launchWithVideo = false

    /**
     * Filled by setupProximityLock; kept so the proximity lock can be created later, when the view
     * model turns proximity on.
     */
    private var powerManager: PowerManager? = null
    /**
     * Non-null only between an enabled and a disabled proximity emission; onDestroy releases
     * whatever is still held.
     */
    private var proximityLock: PowerManager.WakeLock? = null
    /**
     * Used only below O_MR1, where the keyguard is switched off through a KeyguardLock.
     */
    private var keyLock: KeyguardManager.KeyguardLock? = null

    // The media play/pause key accepts an incoming call or ends the active one
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only ACTION_DOWN is matched, so one press of the media key acts once rather than on both
        // down and up.
        return if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            if (binding.acceptButton.isVisible) {
                binding.acceptButton.performClick()
            } else if (binding.endCallButton.isVisible) {
                binding.endCallButton.performClick()
            }
            // Returned even when neither button is visible, so the media key is always consumed
            // here and never reaches super.
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both flags come from the intent only on a first creation. After recreation
        // savedInstanceState is non-null, so they stay false and initView does not start or accept
        // the call a second time.
        startCall = savedInstanceState == null && intent.getBooleanExtra(ARG_START_CALL, false)
        launchWithVideo = savedInstanceState == null && intent.getBooleanExtra(ARG_LAUNCH_WITH_VIDEO, false)

        // Hardware volume keys change the voice-call stream while this activity is in front.
        volumeControlStream = AudioManager.STREAM_VOICE_CALL

        super.onCreate(savedInstanceState)
    }

    /**
     * Lock-screen and proximity handling are set up first. startOrAcceptCall runs last, so every
     * view stream is already subscribed when the call begins.
     */
    override fun initView() {
        disableKeyguard()
        setupProximityLock()
        initializeCall()
        configureErrors()
        configureToolbar()
        configureParticipant()
        configureStatus()
        configureLocalView()
        configureRemoteView()
        configureControls()
        configureNetworkQuality()

        if (startCall) {
            startOrAcceptCall()
        }
    }

    private fun configureNetworkQuality() {
        // Each quality value is turned into an image resource through its drawable extension; self
        // and peer badges update separately.
        viewModel.observeSelfNetworkQuality()
            .observeOn(mainThread())
            .subscribe { value ->
                binding.selfQualityImage.setImageResource(value.drawable)
            }
            .addTo(disposables)

        viewModel.observePeerNetworkQuality()
            .observeOn(mainThread())
            .subscribe { value ->
                binding.peerQualityImage.setImageResource(value.drawable)
            }
            .addTo(disposables)
    }

    /**
     * A failed initialisation is logged and closes the screen. The empty error consumer in
     * subscribe stops the already-handled error from reaching RxJava's global error handler.
     */
    private fun initializeCall() {
        viewModel.initialize(chatId)
            .observeOn(mainThread())
            .doOnError { error ->
                Timber.e(error, "Error initializing call for chatId: $chatId")
                finish()
            }
            .subscribe({}, {})
            .addTo(disposables)
    }

    private fun configureErrors() {
        // Errors the view model reports while the call runs go to errorHandler on the main thread.
        viewModel.observeErrors()
            .observeOn(mainThread())
            .subscribe { errorHandler.handle(it) }
            .addTo(disposables)
    }

    /**
     * Shared by the automatic start in initView and the accept button. Each call subscribes a new
     * chain, and failures go through catchErrorJustComplete with errorHandler.
     */
    private fun startOrAcceptCall() {
        viewModel.startOrAcceptCall(launchWithVideo)
            .catchErrorJustComplete(errorHandler)
            .subscribe()
            .addTo(disposables)
    }

    private fun configureToolbar() {
        configureToolbar(binding.toolbar)

        // distinctUntilChanged skips repeated equal values. A null icon removes the toolbar's
        // navigation arrow while back is disabled; onBackPressed checks the same flag.
        viewModel.observeBackEnabled()
            .distinctUntilChanged()
            .observeOn(mainThread())
            .subscribe { enabled ->
                val icon = if (enabled) ContextCompat.getDrawable(this, R.drawable.ic_arrow_left) else null
                binding.toolbar.navigationIcon = icon
            }
            .addTo(disposables)
    }

    private fun configureParticipant() {
        viewModel.observeAvatarUrl()
            .compose(AvatarComposer(binding.avatarImageView))
            .subscribe()
            .addTo(disposables)

        // Chained composers let one name stream fill both the large name label and the toolbar
        // label.
        viewModel.observeName()
            .compose(TextComposer(binding.participantNameTextView))
            .compose(TextComposer(binding.toolbarParticipantNameTextView))
            .subscribe()
            .addTo(disposables)

        viewModel.observeDescription()
            .compose(TitleComposer(binding.participantDescriptionTextView))
            .subscribe()
            .addTo(disposables)
    }

    private fun configureStatus() {
        // The same status title feeds the in-call status text and the call-ended status text.
        viewModel.observeStatusTitle()
            .compose(TitleComposer(binding.statusTextView))
            .compose(TitleComposer(binding.endStatusTextView))
            .subscribe()
            .addTo(disposables)

        viewModel.observeDuration()
            .compose(TextComposer(binding.toolbarDurationTextView))
            .compose(TextComposer(binding.endDurationTextView))
            .subscribe()
            .addTo(disposables)

        // Forced to false whenever isEspresso() returns true, so the ripple animation is stopped
        // then.
        viewModel.observeRippleVisibility()
            .map { it && !isEspresso() }
            .observeOn(mainThread())
            .subscribe { isVisible ->
                if (isVisible) {
                    binding.rippleBackground.startRippleAnimation()
                } else {
                    binding.rippleBackground.stopRippleAnimation()
                }
            }
            .addTo(disposables)

        // Controls only the duration label inside the end-status container; the container itself
        // follows observeCallEnded below.
        viewModel.observeCallEndedDurationVisibility()
            .compose(VisibilityComposer(binding.endDurationTextView))
            .subscribe()
            .addTo(disposables)

        viewModel.observeCallEnded()
            .compose(VisibilityComposer(binding.endStatusContainer))
            .subscribe()
            .addTo(disposables)

        // Each emission closes the screen; the view model decides when after the end this fires.
        viewModel.observeCallEndedDelay()
            .observeOn(mainThread())
            .subscribe { finish() }
            .addTo(disposables)
    }

    /**
     * Initial state before any emission: placeholder shown, local video and its quality badge
     * hidden.
     */
    private fun configureLocalView() {
        binding.localView.isVisible = false
        binding.selfQualityContainer.isVisible = false
        binding.localNoVideoPlaceholder.isVisible = true

        // combineLatest waits until both streams have emitted, then re-renders on every change of
        // either. Video present: local view and badge shown, placeholder hidden. Video absent and
        // call active: only the placeholder shows. Video absent and call inactive: all three are
        // hidden.
        Observables.combineLatest(
            viewModel.observeLocalVideoView(),
            viewModel.observeActiveCallVisibility()
        )
            .observeOn(mainThread())
            .subscribe { (videoView, active) ->

                (videoView.value as? SurfaceView)?.setZOrderMediaOverlay(true)
                // Both video views can be SurfaceViews. Marking the local one as a media overlay
                // draws it above the remote one, which is set to false below.
                videoView.value?.isVisible = true
                setSubview(binding.localView, videoView.value)
                binding.localView.isVisible = videoView.isPresent
                binding.localNoVideoPlaceholder.isVisible = !videoView.isPresent && active
                binding.selfQualityContainer.isVisible = videoView.isPresent
            }
            .addTo(disposables)
    }

    /**
     * The same flag shows or hides the remote view and the toolbar info. It also gives the toolbar
     * a tinted background over video and a transparent one otherwise.
     */
    private fun configureRemoteView() {
        viewModel.observeRemoteVideoVisibility()
            .observeOn(mainThread())
            .subscribe { videoVisible ->
                val visibility = videoVisible.visibleOrGone
                binding.remoteView.visibility = visibility
                binding.toolbarInfoContainer.visibility = visibility

                val background = if (videoVisible) R.color.black_25 else android.R.color.transparent
                binding.toolbar.setBackgroundResource(background)
            }
            .addTo(disposables)

        viewModel.observeRemoteVideoView()
            .observeOn(mainThread())
            .subscribe { videoView ->
                (videoView.value as? SurfaceView)?.setZOrderMediaOverlay(false)
                setSubview(binding.remoteView, videoView.value)
                // The peer quality badge is shown only while a remote video view is present.
                binding.peerQualityContainer.isVisible = videoView.isPresent
            }
            .addTo(disposables)
    }

    private fun configureControls() {
        // Mic and end-call buttons are enabled or disabled together, following the view model's
        // connecting state.
        viewModel.observeConnectingCallEnabled()
            .observeOn(mainThread())
            .subscribe {
                binding.micButton.isEnabled = it
                binding.endCallButton.isEnabled = it
            }
            .addTo(disposables)

        // visibleOrInvisible is used, not visibleOrGone, so the hidden controls keep their space
        // in the layout.
        viewModel.observeActiveCallVisibility()
            .observeOn(mainThread())
            .map { it.visibleOrInvisible }
            .subscribe { visibility ->
                binding.micButton.visibility = visibility
                binding.micButtonLabel.visibility = visibility
                binding.endCallButton.visibility = visibility
                binding.endCallButtonLabel.visibility = visibility
                binding.videoButton.visibility = visibility
                binding.videoButtonLabel.visibility = visibility
            }
            .addTo(disposables)

        // Cancel and accept share one flag and use visibleOrGone, so they take no space when
        // hidden.
        viewModel.observeIncomingOrRetryCallVisibility()
            .observeOn(mainThread())
            .map { it.visibleOrGone }
            .subscribe { visibility ->
                binding.cancelButton.visibility = visibility
                binding.cancelButtonLabel.visibility = visibility
                binding.acceptButton.visibility = visibility
                binding.acceptButtonLabel.visibility = visibility
            }
            .addTo(disposables)

        viewModel.observeAcceptButtonTitle()
            .compose(TitleComposer(binding.acceptButtonLabel))
            .subscribe()
            .addTo(disposables)

        viewModel.observeCancelButtonTitle()
            .compose(TitleComposer(binding.cancelButtonLabel))
            .subscribe()
            .addTo(disposables)

        viewModel.observeCameraSpeakerIcon()
            .compose(DrawableResComposer(binding.cameraSpeakerButton))
            .subscribe()
            .addTo(disposables)

        // The camera/speaker button is shown while its icon is the camera switch, whatever the
        // audio device. Otherwise it follows the device: hidden for a Bluetooth or wired headset,
        // shown for the earpiece or speakerphone. With no device (null), the current visibility is
        // left unchanged.
        Observables.combineLatest(
            viewModel.observeCallAudioDevice(),
            viewModel.observeCameraSpeakerIcon()
        )
            .observeOn(mainThread())
            .doOnNext { (callAudioDevice, cameraSpeakerIcon) ->
                if (cameraSpeakerIcon == R.drawable.ic_camera_switch) {
                    binding.cameraSpeakerButton.isVisible = true
                } else {
                    when (callAudioDevice.value) {
                        is AudioDevice.BluetoothHeadset -> binding.cameraSpeakerButton.isVisible = false
                        is AudioDevice.WiredHeadset -> binding.cameraSpeakerButton.isVisible = false
                        is AudioDevice.Earpiece -> binding.cameraSpeakerButton.isVisible = true
                        is AudioDevice.Speakerphone -> binding.cameraSpeakerButton.isVisible = true
                        null -> {}
                    }
                }
            }
            .subscribe()
            .addTo(disposables)

        // The configurator is given the mic-enabled stream and the on and off drawables; the
        // returned disposable is tied to the screen.
        binding.micButton
            .apply(
                CallButtonsConfigurator(
                    viewModel.observeMicEnabled(),
                    R.drawable.ic_mic_on,
                    R.drawable.ic_mic_off
                )
            )
            .addTo(disposables)

        binding.videoButton
            .apply(
                CallButtonsConfigurator(
                    viewModel.observeVideoEnabled(),
                    R.drawable.ic_videocam_on,
                    R.drawable.ic_videocam_off
                )
            )
            .addTo(disposables)

        // touchesOnce drives each toggle; flatMapCompletable runs the view model's completable
        // once per tap.
        binding.micButton.touchesOnce()
            .flatMapCompletable { viewModel.toggleMicEnabled() }
            .subscribe()
            .addTo(disposables)

        binding.videoButton.touchesOnce()
            .flatMapCompletable { viewModel.toggleVideoEnabled() }
            .subscribe()
            .addTo(disposables)

        binding.cameraSpeakerButton.touchesOnce()
            .flatMapCompletable { viewModel.toggleSpeakerEnabledOrCycleCamera() }
            .subscribe()
            .addTo(disposables)

        // Accept reuses startOrAcceptCall, so a tap starts or accepts the call with the
        // launchWithVideo value.
        binding.acceptButton.touchesOnce()
            .doOnNext { startOrAcceptCall() }
            .subscribe()
            .addTo(disposables)

        binding.endCallButton.touchesOnce()
            .doOnNext { viewModel.endCall(true) }
            .subscribe()
            .addTo(disposables)

        binding.cancelButton.touchesOnce()
            .flatMapCompletable { viewModel.cancelCall() }
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Starts with the toast fully transparent. The speaker, mic and camera streams are each turned
     * into string resources by ControlsToastTransformer and merged into one toast.
     */
    private fun observeToasts() {
        binding.toastTextView.alpha = 0F

        val speaker = viewModel.observeSpeakerEnabled()
            .compose(ControlsToastTransformer(R.string.speaker_on, R.string.speaker_off))
        val mic = viewModel.observeMicEnabled()
            .compose(ControlsToastTransformer(R.string.microphone_unmuted, R.string.microphone_muted))
        val camera = viewModel.observeVideoEnabled()
            .compose(ControlsToastTransformer(R.string.video_feed_on, R.string.video_feed_off))

        // switchMap drops the pending timer when a new toast arrives, so the fade-out only follows
        // the latest one. For example, mic muted at 0 s and speaker on at 2 s gives a fade-out at
        // 5 s, not at 3 s.
        Observable.merge(speaker, mic, camera)
            .observeOn(mainThread())
            .switchMap { textResId ->
                binding.toastTextView.setText(textResId)
                binding.toastTextView.animate().alpha(1F).start()
                Observable.timer(3, TimeUnit.SECONDS)
            }
            .observeOn(mainThread())
            .subscribe {
                binding.toastTextView.animate().alpha(0F).start()
            }
            .addTo(foregroundDisposables)
    }

    /**
     * Every request includes the storage permissions, but the denial checks in the locked branches
     * look only at audio, camera and, from S on, Bluetooth connect.
     */
    private fun requestPermissions() {

        val km = getSystemService(KEYGUARD_SERVICE) as KeyguardManager

        // On a locked device, permissions are requested only if some are denied (granted ones go
        // straight on to the call); the keyguard must be dismissed first so the system permission
        // dialog can show over it. Before O_MR1 the keyguard can't be dismissed from here, so the
        // request is made as on an unlocked device.
        if (km.isKeyguardLocked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // From S on, BLUETOOTH_CONNECT is added both to the denial check and to the request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (arePermissionsCurrentlyDenied(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS,
                        Manifest.permission.CAMERA,
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                ) {
                    setShowWhenLocked(false)
                    km.requestDismissKeyguard(this, null)

                    requestPermissions(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                        .flatMapCompletable { granted ->
                            if (granted) {
                                viewModel.onPermissionsGranted()
                            } else {
                                Completable.never()
                            }
                        }.subscribe()
                        .addTo(foregroundDisposables)
                } else {
                    viewModel.onPermissionsGranted().subscribe().addTo(foregroundDisposables)
                }
            } else {
                if (arePermissionsCurrentlyDenied(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.CAMERA)) {
                    setShowWhenLocked(false)
                    km.requestDismissKeyguard(this, null)
                    requestPermissions(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                        .flatMapCompletable { granted ->
                            if (granted) {
                                viewModel.onPermissionsGranted()
                            } else {
                                Completable.never()
                            }
                        }
                        .subscribe()
                        .addTo(foregroundDisposables)
                } else {
                    viewModel.onPermissionsGranted().subscribe().addTo(foregroundDisposables)
                }
            }
        } else {
            // Unlocked, or below O_MR1: the request is always made, and the grant result decides
            // whether the view model is told.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                requestPermissions(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
                    .flatMapCompletable { granted ->
                        if (granted) {
                            viewModel.onPermissionsGranted()
                        } else {
                            Completable.never()
                        }
                    }.subscribe()
                    .addTo(foregroundDisposables)
            } else {
                requestPermissions(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                    .flatMapCompletable { granted ->
                        if (granted) {
                            viewModel.onPermissionsGranted()
                        } else {
                            Completable.never()
                        }
                    }
                    .subscribe()
                    .addTo(foregroundDisposables)
            }
        }
    }

    /**
     * The proximity lock is used only where PROXIMITY_SCREEN_OFF_WAKE_LOCK is supported; elsewhere
     * observeProximityEnabled is never subscribed.
     */
    private fun setupProximityLock() {
        powerManager = ContextCompat.getSystemService(this, PowerManager::class.java)

        if (powerManager?.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK) == true) {
            viewModel.observeProximityEnabled()
                .observeOn(mainThread())
                .subscribe { enabled ->
                    if (enabled) {
                        // Each enabled value creates a new lock and acquires it with no timeout,
                        // so it stays held until a disabled value or onDestroy releases it.
                        proximityLock = powerManager?.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, WAKE_LOCK_TAG)
                        proximityLock?.acquire()
                    } else {
                        proximityLock?.release()
                        proximityLock = null
                    }
                }
                .addTo(disposables)
        }
    }

    /**
     * Below O_MR1 the screen shows over the lock screen through window flags plus a KeyguardLock
     * named with chatId. From O_MR1 the activity methods replace those flags, and only
     * keep-screen-on remains a window flag.
     */
    private fun disableKeyguard() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            window?.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            )

            keyLock = (getSystemService(KEYGUARD_SERVICE) as KeyguardManager)
                .newKeyguardLock(chatId)

            keyLock?.disableKeyguard()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Mirror of disableKeyguard for the same SDK split: drops the KeyguardLock and clears the same
     * flags. Called from onDestroy.
     */
    private fun enableKeyguard() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            keyLock?.reenableKeyguard()
            keyLock = null

            window?.clearFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(false)
            setTurnScreenOn(false)
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Runs on every resume, but toasts and permissions are bound only once the view model's call
     * emits. Returning to the screen therefore checks the permissions again.
     */
    override fun onResume() {
        super.onResume()
        viewModel.call
            .observeOn(mainThread())
            .doOnSuccess {
                observeToasts()
                requestPermissions()
            }
            .subscribe()
            .addTo(foregroundDisposables)
    }

    override fun onBackPressed() {
        // The back press is ignored while the view model disallows back, matching the hidden
        // toolbar arrow.
        if (viewModel.isBackEnabled()) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases a proximity lock still held when the screen is destroyed; nothing happens if
        // none was acquired.
        proximityLock?.release()
        enableKeyguard()
    }

    /**
     * Emits false once, so this screen always reports false for rating requests.
     */
    override fun listenToRatingRequests(): Observable<Boolean> = Observable.just(false)
}
