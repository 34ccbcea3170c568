package md.medici.medici

/**
 * Using [OpenForTesting] annotation to indicate the target class is opened for testing
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class OpenForTesting
