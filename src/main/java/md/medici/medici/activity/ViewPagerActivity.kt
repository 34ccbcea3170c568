/*
 * Base activity that shows subclass-built fragments in a ViewPager under a toolbar and keeps the
 * visible page index in saved state. initView wires the back arrow and the adapter, then jumps to
 * the saved page. Back steps one page left until page zero, where the subclass decides what
 * happens. When fragment menus are enabled, setCurrentFragment clears the toolbar menu and
 * inflates whatever menu the new fragment's MenuProvider emits, dropping the earlier subscription
 * first.
 */
package md.medici.medici.activity

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewpager.widget.ViewPager
import com.evernote.android.state.State
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import md.medici.medici.MediciActivity
import md.medici.medici.utils.FragmentMenu
import md.medici.medici.utils.MenuProvider

abstract class ViewPagerActivity<VM : ViewModel> (
  classType: Class<VM>,
  @LayoutRes layoutRes: Int
) : MediciActivity<VM>(classType, layoutRes) {

  abstract val toolbar: Toolbar

  abstract val viewPager: ViewPager

  /**
   * Restored by the generated state saver, so showFragmentAt in initView reopens the same page
   * after the activity is recreated.
   */
  @State var currentPosition = 0

  private lateinit var viewPagerAdapter: ViewPagerAdapter

  open fun useFragmentsMenu() = false

  private var menuDisposable: Disposable = Disposables.empty()


  private fun inflateFragmentMenu(menu: FragmentMenu) {
    toolbar.inflateMenu(menu.menuRes)
    toolbar.setOnMenuItemClickListener(MenuItemClickListener(menu))
  }


  override fun initView() {
    toolbar.setNavigationOnClickListener { onBackPressed() }
    addIdToBackButton(toolbar)

    viewPagerAdapter = ViewPagerAdapter(this)
    viewPager.adapter = viewPagerAdapter
    viewPager.offscreenPageLimit = 1

    showFragmentAt(currentPosition)
  }


  protected fun notifyFragmentsChanged() {
    viewPagerAdapter.notifyDataSetChanged()
  }


  override fun onBackPressed() {
    if (currentPosition > 0) {
      viewPager.currentItem = currentPosition - 1
    } else {
      onFirstScreenBackPressed()
    }
  }


  override fun onDestroy() {
    super.onDestroy()
    // Stops any pending menu subscription from reaching the toolbar after the activity is
    // destroyed.
    menuDisposable.dispose()
  }


  abstract val fragmentsCount: Int

  abstract fun createFragmentAt(index: Int): Fragment

  abstract fun onFirstScreenBackPressed()


  internal open fun setCurrentFragment(index: Int, fragment: Fragment?) {
    currentPosition = index
    if (useFragmentsMenu()) {
      toolbar.menu.clear()
      // Disposing before resubscribing keeps later emissions from the previous fragment from
      // inflating its menu over the new fragment's menu.
      menuDisposable.dispose()
      (fragment as? MenuProvider)?.let { provider ->
        menuDisposable = provider.getMenuObservable().subscribe {
          inflateFragmentMenu(it)
        }
      }
    }
  }


  protected fun showFragmentAt(index: Int) {
    viewPager.currentItem = index
  }
}
