/*
 * Declares an empty marker interface that carries no members, only its type.
 */
package md.medici.medici.utils

interface NoToolbar
