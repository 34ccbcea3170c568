package md.medici.medici.di.scopes

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

/**
 * This is a scoping annotation used to mark dependencies as having singleton behaviour within the
 * lifecycle of a Fragment.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerFragment
