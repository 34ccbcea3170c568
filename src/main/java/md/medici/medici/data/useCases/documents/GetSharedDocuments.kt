package md.medici.medici.data.useCases.documents

import android.content.Intent
import md.medici.medici.data.dto.SharedContent
import md.medici.medici.data.useCases.UseCase

/**
 * The text or files shared to the app through [intent].
 */
class GetSharedDocuments(val intent: Intent?) : UseCase<SharedContent?>
