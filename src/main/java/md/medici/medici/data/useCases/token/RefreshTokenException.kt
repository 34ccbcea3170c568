/*
 * Wraps every failure that RefreshTokenWorker emits from refreshing or waiting.
 */
package md.medici.medici.data.useCases.token

class RefreshTokenException(throwable: Throwable) : Exception(throwable)
