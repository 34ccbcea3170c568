/*
 * Maps a Boolean to View visibility constants; the first word is the result for true, e.g.
 * true.goneOrVisible is GONE.
 */
package md.medici.medici.utils.extensions

import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE

val Boolean.visibleOrGone get() = if (this) VISIBLE else GONE

val Boolean.goneOrVisible get() = if (this) GONE else VISIBLE

val Boolean.invisibleOrVisible get() = if (this) INVISIBLE else VISIBLE

val Boolean.visibleOrInvisible get() = if (this) VISIBLE else INVISIBLE
