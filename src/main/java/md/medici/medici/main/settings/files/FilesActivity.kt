/*
 * Shows the user's documents as a list or a 4-column grid and lets them upload, preview, select,
 * sort and delete them. In chooser mode it instead returns the selected documents to the calling
 * activity. initView reads the optional FilesViewMode extra and wires the view-model's subjects
 * (display mode, selection state, selected count, clicks, adapter models) to the toolbar, FAB,
 * progress bar and RecyclerView, then starts the document load. Every subscription goes into
 * disposables. Toggling selection mode re-runs onCreateOptionsMenu, whose visible items depend on
 * both the mode and the selection state.
 */
package md.medici.medici.main.settings.files

import android.app.Activity
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.io.Serializable
import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.data.dto.Document
import md.medici.medici.data.dto.DocumentHost
import md.medici.medici.databinding.ActivityFilesBinding
import md.medici.medici.main.documentPreview.DocumentPreview
import md.medici.medici.main.documentPreview.DocumentPreviewActivity
import md.medici.medici.main.documentPreview.documentPreviewType
import md.medici.medici.utils.FilesChooser
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.recyclerView.GridSpacingItemDecoration
import md.medici.medici.utils.recyclerView.MediciReloadAdapter
import md.medici.medici.utils.rx.VisibilityComposer
import md.medici.medici.utils.rx.trackActivity

class FilesActivity : MediciActivity<ActivityFilesBinding, FilesViewModel>(
    classType = FilesViewModel::class.java,
    binder = ActivityFilesBinding::inflate
) {
    /**
     * Emits the change-view menu item on each tap. initView zips it with displayMode, so the icon
     * changes only after a tap and pairs with the mode that tap produced.
     */
    private val switchDisplayMode: Subject<MenuItem> = PublishSubject.create<MenuItem>()
    private val adapter = MediciReloadAdapter<FileLayout<*>>(FileLayout.Companion::inflate)
    /**
     * Kept so updateSelectedCount can enable or disable delete. It stays null until
     * onCreateOptionsMenu has run, and the safe call then skips the update.
     */
    private var menu: Menu? = null
    private val filesChooser by lazy { FilesChooser(this) }
    private val gridItemDecorator by lazy {
        GridSpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.files_grid_item_margin))
    }

    override fun initView() {
        configureToolbar(binding.toolbar)

        // Without the extra, viewModel.mode keeps its own default. In CHOOSER mode selection
        // starts switched on and the FAB shows a done icon instead of the add action.
        intent.takeIf { it.hasExtra("FilesViewMode") }?.let {
            (it.getSerializableExtra("FilesViewMode") as FilesViewMode?)
        }?.let { mode ->
            viewModel.mode = mode
            if (mode == FilesViewMode.CHOOSER) {
                viewModel.isSelectionEnabled.onNext(true)
                binding.fab.setImageResource(R.drawable.ic_done)
            }
        }

        //Subscribe to updating change view icon
        Observable.zip(
            switchDisplayMode,
            viewModel.displayMode.skip(1),
            { menu, mode ->
                Pair(
                    menu,
                    if (mode == DisplayMode.GRID) R.drawable.ic_view_list else R.drawable.ic_view_grid
                )
            })
            .subscribe {
                // skip(1) drops the display mode replayed at subscription, so the n-th tap pairs
                // with the n-th change. The icon shows the mode a tap would switch to: in GRID it
                // shows the list icon.
                it.first.icon = ContextCompat.getDrawable(this, it.second)
            }
            .addTo(disposables)

        //Subscribe to toggle navigation icon
        viewModel.isSelectionEnabled
            .skip(1)
            .subscribe {
                // Forces onCreateOptionsMenu to run again so the visible items match the new
                // selection state. skip(1) ignores the initial value, so the menu is not rebuilt
                // at start-up.
                invalidateOptionsMenu()
                binding.toolbar.setNavigationIcon(
                    if (it) R.drawable.ic_close else R.drawable.ic_arrow_left
                )
            }
            .addTo(disposables)

        //Subscribe to toggle FAB visibility
        viewModel.isSelectionEnabled
            .map { !it }
            .doOnNext { updateTitle(0) }
            .map { it || viewModel.mode == FilesViewMode.CHOOSER }
            .compose(VisibilityComposer(binding.fab))
            .subscribe()
            .addTo(disposables)

        //Load documents
        viewModel.loadDocuments(errorHandler)
            .addTo(disposables)

        //Subscribe to toggle progress bar visibility
        viewModel.activityIndicator
            .compose(VisibilityComposer(binding.progressBarContainer.root, View.INVISIBLE))
            .subscribe()
            .addTo(disposables)

        //Subscribe to click on FAB
        binding.fab.clicksOnce()
            .flatMap {
                // Both branches return Observable<Unit>, which flatMap merges into the single FAB
                // subscription. In CHOOSER the FAB is kept visible even while selection is on.
                if (viewModel.mode == FilesViewMode.CHOOSER) {
                    chooserDoneClicked()
                } else {
                    addFileClicked()
                }
            }
            .subscribe()
            .addTo(disposables)

        configureRecyclerView()

        //Subscribe to click on document
        viewModel.documentClick
            .subscribe(this::clickOnDocument)
            .addTo(disposables)

        //Subscribe to long click on document
        viewModel.documentLongClick
            .subscribe(this::longClickOnDocument)
            .addTo(disposables)

        //Subscribe to selected counts
        viewModel.selectedCount
            .subscribe(this::updateSelectedCount)
            .addTo(disposables)
    }

    /**
     * Files picked in the chooser are tracked by activityIndicator, which also drives the progress
     * bar. Each pick is then uploaded through the view-model and logged. Errors go to errorHandler
     * through catchErrorJustComplete.
     */
    private fun addFileClicked(): Observable<Unit> {
        return filesChooser.show(false)
            .trackActivity(viewModel.activityIndicator)
            .flatMap(viewModel::upload)
            .doOnNext { viewModel.logFileUpload() }
            .catchErrorJustComplete(errorHandler)
    }

    /**
     * take(1) reads the current selection once per FAB tap. With 12 selected, a toast is shown and
     * the filter drops the list, so nothing is returned. With 0 selected, the tap is silently
     * ignored. With 3 selected, the result is set and the activity finishes.
     */
    private fun chooserDoneClicked(): Observable<Unit> {
        return viewModel.selectedDocuments
            .take(1)
            .doOnNext {
                if (it.size > 10) {
                    Toast.makeText(this, R.string.medici_attachments_max, Toast.LENGTH_SHORT).show()
                }
            }
            .filter { it.size in 1..10 }
            .doOnNext {
                setResult(Activity.RESULT_OK, Intent().apply {
                    // The caller reads the documents back under the "Document[]" key.
                    putExtra("Document[]", it.toTypedArray() as Serializable)
                })
                finish()
            }
            .map { }
    }

    private fun sortBy(sort: SortOrder) {
        viewModel.sort.onNext(sort)
    }

    /**
     * In selection mode a tap only toggles the document. Otherwise it opens a preview built from
     * the document's content type, uid and name, with host CORE and a null last argument.
     */
    private fun clickOnDocument(document: Document) {
        if (viewModel.isSelectionEnabled.value == true) {
            viewModel.toggleDocumentSelection(document)
        } else {
            val documentPreview = DocumentPreview(
                document.contentType.documentPreviewType(),
                DocumentHost.CORE,
                document.uid,
                document.name,
                null
            )
            startActivity(
                DocumentPreviewActivity.newInstance(
                    this,
                    documentPreview,
                    document
                )
            )
        }
    }

    /**
     * Turning selection on before toggling means the first long-press both enters selection mode
     * and selects the pressed document.
     */
    private fun longClickOnDocument(document: Document) {
        if (viewModel.isSelectionEnabled.value != true) {
            viewModel.isSelectionEnabled.onNext(true)
        }
        viewModel.toggleDocumentSelection(document)
    }

    private fun configureRecyclerView() {

        // Change animations are turned off on the next line, so in-place item updates such as
        // selection toggles are not cross-faded.
        binding.recyclerView.adapter = adapter
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // distinctUntilChanged ensures the grid decoration is added once per switch into GRID.
        // Repeated GRID emissions would otherwise add it again and stack the spacing.
        viewModel.displayMode.distinctUntilChanged()
            .subscribe {
                if (it == DisplayMode.GRID) {
                    binding.recyclerView.layoutManager = GridLayoutManager(this, 4)
                    binding.recyclerView.addItemDecoration(gridItemDecorator)
                } else {
                    binding.recyclerView.layoutManager = LinearLayoutManager(this)
                    binding.recyclerView.removeItemDecoration(gridItemDecorator)
                }
            }
            .addTo(disposables)

        // reload replaces the whole list, while the next stream applies incremental updates from
        // adapterModelChanges.
        viewModel.adapterModelReload()
            .subscribe { adapter.reload(it) }
            .addTo(disposables)

        viewModel.adapterModelChanges()
            .subscribe { adapter.update(it) }
            .addTo(disposables)
    }

    /**
     * While selecting, Back clears the selection instead of closing the screen.
     */
    override fun onBackPressed() {
        if (viewModel.isSelectionEnabled.value == true) {
            viewModel.deselectAll()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menu = menu
        menuInflater.inflate(R.menu.toolbar_files, menu)

        // These are the items shown while selection is on: delete plus change-view in DEFAULT
        // mode, and only change-view in CHOOSER.
        val keepOriginalMenuItems = if (viewModel.mode == FilesViewMode.DEFAULT) {
            arrayOf(
                R.id.action_delete,
                R.id.action_change_view,
            )
        } else {
            arrayOf(
                R.id.action_change_view,
            )
        }

        // These are the items shown while selection is off. In CHOOSER mode only change-view is
        // ever visible.
        val availableMenuItems = if (viewModel.mode == FilesViewMode.DEFAULT) {
            arrayOf(
                R.id.action_select,
                R.id.action_change_view,
                R.id.action_select_all,
                R.id.action_sort_by)
        } else {
            arrayOf(
                R.id.action_change_view,
            )
        }

        val itemIdArray = if (viewModel.isSelectionEnabled.value == true) {
            keepOriginalMenuItems
        } else {
            availableMenuItems
        }

        // Any inflated item whose id is not in the chosen array is hidden.
        menu.children.forEach { menuItem ->
            menuItem.isVisible = itemIdArray.contains(menuItem.itemId)
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_change_view -> {
                // This assumes displayMode already holds a value, since the !! would throw
                // otherwise. The item is emitted after the new mode so the zip in initView can
                // pair the two.
                viewModel.displayMode.onNext(viewModel.displayMode.value!!.switch())
                switchDisplayMode.onNext(item)
            }
            R.id.action_name -> sortBy(SortOrder.NAME)
            R.id.action_date -> sortBy(SortOrder.DATE)
            R.id.action_default -> sortBy(SortOrder.NONE)
            R.id.action_select -> viewModel.isSelectionEnabled.onNext(true)
            R.id.action_select_all -> viewModel.selectAll()
            R.id.action_delete -> confirmDelete()
        }
        return true
    }

    private fun updateSelectedCount(count: Int) {
        if (viewModel.mode == FilesViewMode.DEFAULT) {
            // Delete exists only in DEFAULT mode, and it is enabled only when at least one
            // document is selected.
            menu?.findItem(R.id.action_delete)?.isEnabled = count > 0
        }
        updateTitle(count)
    }

    /**
     * initView also calls this with 0 on every selection toggle. Outside selection the title shows
     * the plain files string; in selection mode it shows the count.
     */
    private fun updateTitle(the_count: Int) {
        if (viewModel.isSelectionEnabled.value == true) {
            supportActionBar?.title = getString(R.string.files_selected_count, the_count)
        } else {
            supportActionBar?.title = getString(R.string.files)
        }
    }

    /**
     * Deletion starts only when OK is pressed, and its disposable joins the activity's
     * disposables. Cancel just closes the dialog.
     */
    private fun confirmDelete() {
        MaterialAlertDialogBuilder(ContextThemeWrapper(this, R.style.AppTheme))
            .setMessage(R.string.files_delete_confirmation)
            .setPositiveButton(R.string.ok) { _, _ ->
                viewModel.deleteSelected(errorHandler)
                    .addTo(disposables)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }


}
