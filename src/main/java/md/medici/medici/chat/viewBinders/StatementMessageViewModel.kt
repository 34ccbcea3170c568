/*
 * Lists what StatementMessageBinder.bindContent reads to render a statement card. The mood picks
 * its colours and icon.
 */
package md.medici.medici.chat.viewBinders

import android.view.View
import md.medici.medici.utils.HasInstant
import md.medici.medici.utils.Title

interface StatementMessageViewModel {
    val titleText: Title?
    val statusText: Title?
    val dayTime: HasInstant
    val onClick: ((View) -> Unit)?
    val buttonText: Title?
    val hasLearnMore: Boolean
    val isClickable: Boolean
    val mood: StatementMood
}
