/*
 * Contract that pairs a use case type U with the handler that executes it and returns R.
 */
package md.medici.medici.data.useCases

interface UseCaseHandler<R, U : UseCase<R>> {

    fun execute(useCase: U): R
}
