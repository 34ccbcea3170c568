package md.medici.medici.di.scopes

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

/**
 * This is a scoping annotation used to mark dependencies as having singleton behaviour within the
 * lifecycle of an Activity.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerActivity
