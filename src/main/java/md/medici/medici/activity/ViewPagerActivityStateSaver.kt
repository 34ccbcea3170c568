/*
 * Writes ViewPagerActivity's currentPosition into the saved-state Bundle under a single key and
 * reads it back on restore. Both steps go through an InjectionHelper that is built once per class
 * with an empty bundler map.
 */
package md.medici.medici.activity

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

// Saves and restores currentPosition; the state library finds this class by its name.
class `ViewPagerActivity$$StateSaver`<T : ViewPagerActivity<*>> : Injector.Object<T>() {

  override fun save(activity: T, bundle: Bundle) {
    HELPER.putInt(bundle, "CurrentPosition", activity.currentPosition)
  }

  override fun restore(activity: T, bundle: Bundle) {
    activity.currentPosition = HELPER.getInt(bundle, "CurrentPosition")
  }

  companion object {
    private val HELPER: InjectionHelper
    /**
     * Left empty because the only saved field is a plain Int, which needs no custom Bundler.
     */
    private val BUNDLERS = HashMap<String, Bundler<*>>()

    init {
      HELPER = InjectionHelper(
        "md.medici.medici.activity.ViewPagerActivity\$\$StateSaver",
        BUNDLERS
      )
    }
  }
}
