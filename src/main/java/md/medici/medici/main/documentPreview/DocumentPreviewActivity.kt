/*
 * Shows a full-screen preview of a document, an attachment or a file given by its FileMeta,
 * choosing the source from the launching Intent. The companion's newInstance builders put one
 * source extra, plus optional options, into that Intent. initView turns the first source found
 * into a DisplayOn through the view model, working on the io scheduler, then either swaps a
 * fragment into the container or starts another activity and finishes. Header text goes through
 * view model subjects to the two title views. The export item shares the view model's file uri
 * after a permission request, and hosted fragments can slide the app bar away for fullscreen.
 */
package md.medici.medici.main.documentPreview

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import md.medici.files.FileMeta
import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.data.dto.Attachment
import md.medici.medici.data.dto.Document
import md.medici.medici.data.useCases.documents.DisplayOn
import md.medici.medici.databinding.ActivityDocumentPreviewBinding
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.HasProgressView
import md.medici.medici.utils.Share
import md.medici.medici.utils.extensions.switchFragment
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.TextAndVisibilityComposer
import md.medici.medici.utils.rx.TextComposer
import md.medici.files.isMimeTypeVideo
import md.medici.files.isMimeTypeImage

class DocumentPreviewActivity :
    MediciActivity<ActivityDocumentPreviewBinding, DocumentPreviewViewModel>(DocumentPreviewViewModel::class.java, ActivityDocumentPreviewBinding::inflate),
    HasActivityIndicator,
    HasProgressView {

    override val activityIndicator get() = viewModel.activityIndicator

    override val progressView get() = binding.progressBarContainer.root

    /**
     * Lazy, so the Intent is read once, on first use in initView; this is null when the extra is
     * missing.
     */
    private val preview: DocumentPreview? by lazy {
        if (intent.hasExtra("DocumentPreview") &&
            intent.getSerializableExtra("DocumentPreview") != null) {
            intent.getSerializableExtra("DocumentPreview") as DocumentPreview
        } else null
    }

    private val attachment: Attachment? by lazy {
        if (intent.hasExtra("Attachment") && intent.getSerializableExtra("Attachment") != null) {
            intent.getSerializableExtra("Attachment") as Attachment
        } else null
    }

    /**
     * This extra is read as a Parcelable under ARG_META, while the other sources are read as
     * Serializable extras under literal keys.
     */
    private val fileMeta: FileMeta? by lazy {
        intent.getParcelableExtra<FileMeta>(ARG_META)
    }

    private val previewOptions: DocumentPreviewOptions? by lazy {
        if (intent.hasExtra("DocumentPreviewOptions") &&
            intent.getSerializableExtra("DocumentPreviewOptions") != null) {
            intent.getSerializableExtra("DocumentPreviewOptions") as DocumentPreviewOptions
        } else null
    }

    /**
     * Tracks the app bar's state so that showToolbar and hideToolbar return early when it is
     * already in the wanted state; it starts true because the bar is visible at launch.
     */
    private var toolbarShown: Boolean = true

    override fun initView() {
        configureToolbar(binding.toolbar)
        // The order sets priority: if an Intent carried both an Attachment and ARG_META, only the
        // attachment would be shown.
        val disposable = when {
            preview != null -> getFragmentForDocument(preview!!)
            attachment != null -> getFragmentForAttachment(attachment!!)
            fileMeta != null -> getFragmentForFileMeta(fileMeta!!)
            else -> {
                // With no source the activity closes, and the empty observable lets the chain
                // below complete without emitting.
                finish()
                Observable.empty()
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .catchErrorJustComplete(errorHandler)
            .subscribe {
                if (it is DisplayOn.AFragment) {
                    supportFragmentManager.switchFragment(
                        fragment = it.fragment,
                        containerId = R.id.fragment_container
                    )
                } else if (it is DisplayOn.AnActivity) {
                    startActivity(it.intent)
                    // Finishing here stops Back from returning to an empty preview once the other
                    // activity takes over.
                    finish()
                }
            }
        disposable.addTo(disposables)

        // The getFragment methods have already pushed header text before these subscriptions
        // start, so the views show it only if the subjects replay their latest value.
        viewModel.headerFirstLine
            .compose(TextComposer(binding.titleTextView))
            .subscribe()
            .addTo(disposables)

        viewModel.headerSecondLine
            .compose(TextAndVisibilityComposer(binding.descriptionTextView))
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Header lines are pushed only when set. The file meta is then resolved from the preview and
     * an optional Document extra, and each resolved meta is mapped to a DisplayOn.
     */
    private fun getFragmentForDocument(preview: DocumentPreview): Observable<DisplayOn> {
        preview.headerFirstLine?.let {
            viewModel.headerFirstLine.onNext(it)
        }
        preview.headerSecondLine?.let {
            viewModel.headerSecondLine.onNext(it)
        }

        return viewModel.getDocumentInfo(
            preview = preview,
            document = if (intent.hasExtra("Document") && intent.getSerializableExtra("Document") != null) {
                intent.getSerializableExtra("Document") as Document
            } else null
        )
            .flatMapSingle { meta ->
                viewModel.getDocumentDisplay(
                    fileMeta = meta,
                    previewOptions = (previewOptions as? VideoPreviewOptions)
                )
            }
    }

    /**
     * Unlike the other two paths, this one sets no header text.
     */
    private fun getFragmentForAttachment(attachment: Attachment): Observable<DisplayOn> {
        return viewModel.getAttachmentFile(attachment)
            .flatMapSingle { meta ->
                viewModel.getDocumentDisplay(
                    fileMeta = meta,
                    previewOptions = (previewOptions as? VideoPreviewOptions)
                )
            }
    }

    private fun getFragmentForFileMeta(meta: FileMeta): Observable<out DisplayOn>{
        // A null file name becomes an empty title. Storing the meta on the view model lets share()
        // find its uri later.
        viewModel.headerFirstLine.onNext(meta.getName(this) ?: "")
        viewModel.fileMeta = meta
        // The Single is turned into an Observable so that all three branches in initView share one
        // type.
        return viewModel.getDocumentDisplay(meta, (previewOptions as? VideoPreviewOptions)).toObservable()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_document_preview, menu)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.statusBarColor = ContextCompat.getColor(this, R.color.black)
        super.onCreate(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the export item is handled; any other item returns false.
        if (item.itemId == R.id.menu_item_export) {
            share()
            return true
        }
        return false
    }

    private fun share() {
        // On API 33 and newer the three READ_MEDIA permissions are requested, and on older
        // versions WRITE_EXTERNAL_STORAGE. The filter drops a false result, so nothing is shared
        // without the grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
                .filter { result -> result }
                .subscribe {
                    // Nothing happens if no file meta or uri has been set. The title falls back to
                    // an empty string when the header has no value.
                    viewModel.fileMeta?.uri?.let {
                        Share(this).pdf(
                            uri = it,
                            title = viewModel.headerFirstLine.value ?: ""
                        )
                    }
                }
                .addTo(disposables)
        } else {
            requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .filter { result -> result }
                .subscribe {
                    viewModel.fileMeta?.uri?.let {
                        Share(this).pdf(
                            uri = it,
                            title = viewModel.headerFirstLine.value ?: ""
                        )
                    }
                }
                .addTo(disposables)
        }
    }

    /**
     * Hides the bar when it is shown and shows it when hidden; showFullscreen(true) always hides
     * it, whatever the current state.
     */
    fun toggleFullscreen() {
        if (toolbarShown) hideToolbar()
        else showToolbar()
    }

    fun showFullscreen(show: Boolean) {
        if (show) hideToolbar()
        else showToolbar()
    }

    // Lets the fragment container extend under the app bar
    fun setTransparentToolbar() {
        (binding.fragmentContainer.layoutParams as RelativeLayout.LayoutParams).let {
            // Removing the BELOW rule lets the container start at the parent's top edge instead of
            // under the app bar.
            it.removeRule(RelativeLayout.BELOW)
            binding.fragmentContainer.layoutParams = it
        }
    }

    private fun showToolbar() {
        if (toolbarShown) return
        toolbarShown = true
        // Cancels any running animation before sliding back to translationY 0.
        binding.appBarLayout.clearAnimation()
        binding.appBarLayout.animate()
            .translationY(0f)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    private fun hideToolbar() {
        if (!toolbarShown) return
        toolbarShown = false
        binding.appBarLayout.clearAnimation()
            // Moves up by the bar's own height so it leaves the screen fully; a 168 px bar ends at
            // translationY -168.
            binding.appBarLayout.animate()
            .translationY(-binding.appBarLayout.height.toFloat())
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    companion object {
        private const val ARG_META = "ARG_META"

        /**
         * The Document is stored only alongside a DocumentPreview, since getFragmentForDocument is
         * the only reader of that extra.
         */
        fun newInstance(
            context: Context,
            documentPreview: DocumentPreview,
            document: Document? = null,
            options: DocumentPreviewOptions? = null
        ): Intent {
            val intent = Intent(context, DocumentPreviewActivity::class.java)
            intent.putExtra("DocumentPreview", documentPreview)
            document?.let { intent.putExtra("Document", it) }
            options?.let { intent.putExtra("DocumentPreviewOptions", it) }
            return intent
        }

        fun newInstance(
            context: Context,
            attachment: Attachment,
            options: DocumentPreviewOptions? = null
        ): Intent {
            val intent = Intent(context, DocumentPreviewActivity::class.java)
            intent.putExtra("Attachment", attachment)
            options?.let { intent.putExtra("DocumentPreviewOptions", it) }
            return intent
        }

        fun newInstance(
            context: Context,
            fileMeta: FileMeta,
            options: DocumentPreviewOptions? = null
        ): Intent {
            val intent = Intent(context, DocumentPreviewActivity::class.java)
            // Stored as a Parcelable under ARG_META, which matches how the fileMeta property reads
            // it back.
            intent.putExtra(ARG_META, fileMeta)
            options?.let { intent.putExtra("DocumentPreviewOptions", it) }
            return intent
        }
    }
}
