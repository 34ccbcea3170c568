/*
 * Defines three fixed states, NEW_CHAT, NEW_GROUP and EDIT, carrying no data.
 */
package md.medici.medici.chat.composeNew

enum class ComposeMode {
  NEW_CHAT, NEW_GROUP, EDIT
}
