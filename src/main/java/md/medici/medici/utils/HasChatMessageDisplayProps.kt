/*
 * Exposes ChatMessageDisplayProps through a single read-only props property for implementers.
 */
package md.medici.medici.utils

interface HasChatMessageDisplayProps {
    val props: ChatMessageDisplayProps
}
