/*
 * Joins the IdentifableLayout and HasViewModel contracts into a single interface with no members
 * of its own.
 */
package md.medici.medici.utils.recyclerView

interface ThreadMessageLayout : IdentifableLayout, HasViewModel
