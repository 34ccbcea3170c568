/*
 * Base screen for picking contacts. initView first checks two early exits: it redirects to a start
 * screen when the main flow is not allowed, or opens a chat straight from a share shortcut.
 * Otherwise it binds view-model streams to the views and then calls the open hooks
 * setupRecyclerView and setupChipsInput. shouldScrollToTop is shared state: a new search query
 * sets it, every scroll resets it to whether the list is at the top, and each adapter data change
 * reads it. Every subscription here is added to disposables.
 */
package md.medici.medici.chat.composeNew

import android.content.Intent
import android.os.Build
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.pchmn.materialchips.ChipsInput
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.boarding.start.StartDecisionActivity
import md.medici.medici.chat.ChatActivity
import md.medici.medici.databinding.ActivityComposeNewMessageBinding
import md.medici.medici.main.contacts.ContactLayout
import md.medici.medici.utils.recyclerView.MediciPagedAdapter
import md.medici.medici.utils.recyclerView.RecyclerViewDataObserver
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.utils.rx.TextComposer
import md.medici.medici.utils.rx.TitleComposer
import md.medici.medici.utils.rx.VisibilityComposer
import md.medici.medici.utils.extensions.bindTo
import md.medici.medici.utils.extensions.hideKeyboardOnScroll
import md.medici.medici.utils.extensions.searchQuery
import md.medici.medici.utils.extensions.showKeyboard
import md.medici.medici.utils.setTextSize

abstract class ComposeNewMessageAbstractActivity :
    MediciActivity<ActivityComposeNewMessageBinding, ComposeNewMessageViewModel>(
        classType = ComposeNewMessageViewModel::class.java,
        binder = ActivityComposeNewMessageBinding::inflate
    ) {

  override fun initView() {
    // When the main flow is not allowed, the task is cleared and replaced by the start screen, and
    // setup below is skipped.
    if (!viewModel.canGoMain()) {
      val intent = Intent(this, StartDecisionActivity::class.java)
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
      startActivity(intent)
      finish()
      return
    }

    // A direct share shortcut carries the chat id and opens that chat right away
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // The shortcut id is only read on Android 10 and later, so older versions always fall
      // through to normal setup.
      val chatId = intent.getStringExtra(Intent.EXTRA_SHORTCUT_ID)

      // A null or empty id also falls through to the normal contact-picking setup.
      if (!chatId.isNullOrEmpty()) {
        FirebaseAnalytics.getInstance(this).logEvent("DirectShare", null)
        startChatActivity(chatId)
        return
      }
    }

    viewModel.progressBarActivityIndicator
        .compose(VisibilityComposer(binding.progressBarContainer.root, View.INVISIBLE))
        .subscribe()
        .addTo(disposables)

    configureToolbar(binding.toolbar)

    viewModel.title
        .compose(TitleComposer(binding.titleTextView))
        .subscribe()
        .addTo(disposables)

    // The title shrinks to sp_16 while the description is shown and returns to sp_20 when it is
    // hidden.
    viewModel.descriptionVisible
        .compose(VisibilityComposer(binding.descriptionTextView))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { isVisible ->
          setTextSize(binding.titleTextView, if (isVisible) R.dimen.sp_16 else R.dimen.sp_20)
        }
        .addTo(disposables)

    viewModel.description
        .compose(TextComposer(binding.descriptionTextView))
        .subscribe()
        .addTo(disposables)

    // Both composers act on the same boolean in turn. A count of 3 hides the empty view and shows
    // the content container, and a count of 0 does the reverse.
    viewModel.observeContactsCount()
        .map { size -> size > 0 }
        .compose(VisibilityComposer(binding.emptyView, invert = true))
        .compose(VisibilityComposer(binding.contentContainer))
        .subscribe()
        .addTo(disposables)

    viewModel.startButtonVisible
        .compose(VisibilityComposer(binding.buttonPanel.root))
        .subscribe()
        .addTo(disposables)

    RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator)
        .addTo(disposables)

    RxBindings.buttonsDelimiterBinding(binding.recyclerView, binding.buttonPanel.delimiter)
        .addTo(disposables)

    setupRecyclerView()
    setupChipsInput()
  }

  protected open fun setupRecyclerView() {
    binding.recyclerView.adapter = adapter
    binding.recyclerView.layoutManager = LinearLayoutManager(this)
    binding.recyclerView.itemAnimator = null

    // Re-emitting the same query does not re-arm the scroll flag, because of distinctUntilChanged.
    viewModel.searchQuery
        .distinctUntilChanged()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { shouldScrollToTop = true }
        .addTo(disposables)

    // After data changes, the list jumps to the top only after a new query or when it was already
    // at the top. A user who has scrolled down keeps their place.
    RecyclerViewDataObserver.registerAdapter(this, adapter) {
      if (shouldScrollToTop) {
        binding.recyclerView.scrollToPosition(0)
      }
    }

    binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // canScrollVertically(-1) is false only when nothing lies above, meaning the list is at
        // the top.
        shouldScrollToTop = !recyclerView.canScrollVertically(-1)
        val manager = recyclerView.layoutManager as? LinearLayoutManager

        // -1 (no visible item) is stored as null, and so is any layout manager that is not a
        // LinearLayoutManager.
        viewModel.firstVisiblePosition = manager
            ?.findFirstVisibleItemPosition()
            ?.let { if (it >= 0) it else null }
      }
    })
    hideKeyboardOnScroll(binding.recyclerView)
  }

  protected abstract val adapter: MediciPagedAdapter<ContactLayout>

  protected open fun setupChipsInput() {
    // The input is enabled only with at least one contact and no loading. For example, a count of
    // 3 while loading gives false. distinctUntilChanged makes the keyboard open once per enable.
    Observables.combineLatest(
        viewModel.observeContactsCount(),
        viewModel.activityIndicator
    )
        .map { (size, isLoading) -> size > 0 && !isLoading }
        .distinctUntilChanged()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { isEnabled ->
          binding.chipsInput.setViewEnabled(isEnabled)

          if (isEnabled) {
            showKeyboard(binding.chipsInput)
          }
        }
        .addTo(disposables)

    binding.chipsInput.setDetailedViewPositionType(ChipsInput.DetailedViewPositionType.OVERFLOW)
    binding.chipsInput.setChipHasAvatarIcon(false)
    // Typed text feeds viewModel.searchQuery, which in turn sets shouldScrollToTop in
    // setupRecyclerView.
    binding.chipsInput.searchQuery().bindTo(viewModel.searchQuery).addTo(disposables)

  }

  /**
   * Starts false, so the first data change does not force a scroll unless a query or scroll has
   * set it.
   */
  protected var shouldScrollToTop: Boolean = false

  protected fun reloadContacts() {
    // Errors go to the activity's errorHandler, and the subscription is disposed along with the
    // rest.
    viewModel.loadContacts(errorHandler).subscribe().addTo(disposables)
  }

  protected fun startChatActivity(chatId: String) {
    // Content taken from this activity's intent is passed on to the chat.
    val sharedContent = viewModel.getSharedContent(intent)

    activityResult
        .start(ChatActivity.newIntent(this, chatId, sharedContent))
        .doOnSuccess { finish() }
        .subscribe()
        .addTo(disposables)
  }
}
