/*
 * Dagger map key, letting multibound map entries be keyed by an InAppMessageType value.
 */
package md.medici.medici.di

import dagger.MapKey
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import md.medici.medici.data.dto.inapp.InAppMessageType

@MapKey
@Retention(AnnotationRetention.RUNTIME)
annotation class InAppMessageTypeKey(val value: InAppMessageType)
