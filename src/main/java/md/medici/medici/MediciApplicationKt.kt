/*
 * Gives any Application its injector; the cast throws unless the instance is a MediciApplication.
 */
@file:JvmName("MediciApplicationKt")

package md.medici.medici

import android.app.Application

import md.medici.medici.di.AppInjector

val Application.injector: AppInjector get() = (this as MediciApplication).injector
