/*
 * Runtime-retained marker annotation that can be placed only on classes.
 */
package md.medici.files

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class OpenForTesting
