/*
 * Combines selection and expansion callbacks into the single listener every contact book row
 * receives.
 */
package md.medici.medici.main.contacts.invite.book

interface ContactBookListener : ContactSelectionListener, ExpandableContactListener
