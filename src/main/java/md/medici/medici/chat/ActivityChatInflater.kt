/*
 * Wraps ActivityChatBinding.inflate as a function object, so the chat screen's binding factory can
 * be passed as a lambda.
 */
package md.medici.medici.chat

import android.view.LayoutInflater
import md.medici.medici.databinding.ActivityChatBinding

internal object ActivityChatInflater : (LayoutInflater) -> ActivityChatBinding {
    override fun invoke(inflater: LayoutInflater): ActivityChatBinding =
        ActivityChatBinding.inflate(inflater)
}
