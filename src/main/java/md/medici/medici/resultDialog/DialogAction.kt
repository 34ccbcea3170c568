/*
 * Marker type for actions a ResultDialog can return.
 */
package md.medici.medici.resultDialog

import md.medici.medici.utils.Listable

interface DialogAction : Listable
