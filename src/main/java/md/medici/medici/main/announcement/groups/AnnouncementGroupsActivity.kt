/*
 * Shows the list of announcement groups, and opening a group starts its thread screen. Any shared
 * content the activity was started with is passed along to that screen. `initView` wires the
 * progress indicator and the item stream to the list, then starts the group fetch. Each time the
 * screen resumes, it subscribes to the tooltip stream, waits one second, shows the tooltip
 * anchored to a visible view and records that it was shown.
 */
package md.medici.medici.main.announcement.groups

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import md.medici.medici.MediciActivity
import md.medici.medici.data.dto.SharedContent
import md.medici.medici.databinding.ActivityAnnouncementGroupsBinding
import md.medici.medici.main.announcement.thread.AnnouncementThreadActivity
import md.medici.medici.tooltipDialog.TooltipAction
import md.medici.medici.tooltipDialog.TooltipDialog
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.recyclerView.MediciAdapter
import md.medici.medici.utils.rx.VisibilityComposer

import timber.log.Timber

class AnnouncementGroupsActivity : MediciActivity<ActivityAnnouncementGroupsBinding, AnnouncementGroupsViewModel>(
    AnnouncementGroupsViewModel::class.java,
    ActivityAnnouncementGroupsBinding::inflate
) {

  /**
   * Rows are inflated by `GroupItemLayout`'s companion, which picks the binding from each row's
   * layout id.
   */
  private val adapter: MediciAdapter<GroupItemLayout> = MediciAdapter(GroupItemLayout.Companion::inflate)

  /**
   * This is null when the intent carries no shared content, which is the case whenever `newIntent`
   * got none.
   */
  private val sharedContent: SharedContent? by lazy {
    intent.getParcelableExtra<SharedContent>(ARG_SHARED_CONTENT)
  }

  override fun initView() {
    configureToolbar(binding.toolbar)

    binding.recyclerView.adapter = adapter
    binding.recyclerView.layoutManager = LinearLayoutManager(this@AnnouncementGroupsActivity)

    // The progress container is hidden with `INVISIBLE` rather than `GONE`, so it keeps its space
    // in the layout.
    viewModel.progressBarActivityIndicator
        .compose(VisibilityComposer(binding.progressBarContainer.root, View.INVISIBLE))
        .subscribe()
        .addTo(disposables)

    viewModel.items
        .map {
          // Each group is wrapped with a click action that starts the thread activity for that
          // group, forwarding the shared content.
          GroupItemAdapterModel(it) {
            startActivity(
                AnnouncementThreadActivity.newInstance(this@AnnouncementGroupsActivity, it, sharedContent)
            )
          }
        }
        .subscribe { adapter.update(it) }
        .addTo(disposables)

    // Errors from the fetch go to `errorHandler`, and the stream then completes instead of
    // failing.
    viewModel
        .fetchGroups()
        .catchErrorJustComplete(errorHandler)
        .subscribe()
        .addTo(disposables)
  }

  override fun onResume() {
    super.onResume()

    // This subscription is made on every resume, so it is added to `foregroundDisposables` rather
    // than to `disposables`. The one-second delay runs off the main thread, so it switches back to
    // the main thread before touching views.
    viewModel.listenTooltip()
        .delay(1, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap {
          val anchorView: View

          // The first visible row is used as the anchor. If the list has no children yet, the
          // toolbar is used instead.
          if (binding.recyclerView.childCount > 0) {
            anchorView = binding.recyclerView.getChildAt(0)
          } else {
            Timber.e("Somehow we cannot find first item")
            anchorView = binding.toolbar
          }

          // The combined stream only emits once both the dialog and the save have emitted, and the
          // result is ignored.
          Observables.combineLatest(
              displayTooltip(anchorView),
              saveDisplayedTooltip()
          )
        }
        .subscribe()
        .addTo(foregroundDisposables)
  }

  private fun displayTooltip(anchorView: View): Observable<TooltipAction> = TooltipDialog(
      this,
      AnnouncementsGroupsTooltipViewModel(),
      anchorView
  ).toObservable()

  /**
   * The save runs on the IO scheduler, so it stays off the main thread.
   */
  private fun saveDisplayedTooltip(): Observable<Unit> = viewModel.saveTooltipShown()
      .subscribeOn(Schedulers.io())


  companion object {
    private const val ARG_SHARED_CONTENT = "ARG_SHARED_CONTENT"

    // The extra is put only when content is non-null, so a missing extra later reads as null.
    fun newIntent(context: Context,
                  content: SharedContent? = null)
        : Intent {
      return Intent(context, AnnouncementGroupsActivity::class.java).apply {
        content?.let {
          putExtra(ARG_SHARED_CONTENT, it)
        }
      }
    }
  }
}
