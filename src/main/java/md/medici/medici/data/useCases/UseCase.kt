/*
 * Marker for a request whose handler produces a result of type R.
 */
package md.medici.medici.data.useCases

interface UseCase<R>
