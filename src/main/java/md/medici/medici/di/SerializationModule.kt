/*
 * Builds the single kotlinx `Json` instance the Dagger graph hands out for decoding in-app
 * messages, push payloads and notification actions. `providesJson` applies `jsonConfig`, which
 * plugs in the private `module` of polymorphic registrations. Each `polymorphic` block maps a
 * serialized type name to a concrete subclass under one base type. Some bases have a fallback for
 * unrecognised names, so decoding goes on instead of failing.
 */
package md.medici.medici.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass
import md.medici.medici.data.dto.inapp.InAppMessageData
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.dto.notification.NotificationItemResolved
import md.medici.medici.data.dto.notification.universal.NotificationClickAction
import md.medici.medici.data.dto.notification.universal.NotificationReceiveAction
import md.medici.medici.data.dto.push.ChatPushNotification
import md.medici.medici.data.dto.push.ChatsPushNotificationMeta
import md.medici.medici.data.dto.push.ContactPushNotificationMeta
import md.medici.medici.data.dto.push.FetchProfilePushNotificationMeta
import md.medici.medici.data.dto.push.InvitePushNotificationMeta
import md.medici.medici.data.dto.push.PaymentPushNotificationMeta
import md.medici.medici.data.dto.push.PricingModelPushNotificationMeta
import md.medici.medici.data.dto.push.ProfilePushNotificationMeta
import md.medici.medici.data.dto.push.PushNotification
import md.medici.medici.data.dto.push.PushNotificationMeta
import md.medici.medici.data.dto.push.RatingPushNotificationMeta
import md.medici.medici.data.dto.push.ResponseTimePushNotificationMeta
import md.medici.medici.utils.isProduction

@Module
class SerializationModule {
    @Provides
    @Singleton
    fun providesJson() = Json(builderAction = jsonConfig)

    companion object {
        private val module = SerializersModule {
            polymorphic(NotificationClickAction::class) {
                subclass(NotificationClickAction.DeepLinkAction::class)
                subclass(NotificationClickAction.ExternalLinkAction::class)
                // A click action whose type name matches neither subclass decodes as `Unknown`
                // rather than throwing.
                defaultDeserializer { NotificationClickAction.Unknown.serializer() }
            }
            polymorphic(NotificationReceiveAction::class) {
                subclass(NotificationReceiveAction.RefreshContacts::class)
                subclass(NotificationReceiveAction.RefreshProfile::class)
                defaultDeserializer { NotificationReceiveAction.Unknown.serializer() }
            }
            // There is no `defaultDeserializer` here, so a payload whose type name is not listed
            // below throws a `SerializationException`.
            polymorphic(PushNotificationMeta::class) {
                subclass(ChatsPushNotificationMeta::class)
                subclass(ContactPushNotificationMeta::class)
                subclass(InvitePushNotificationMeta::class)
                // `PolymorphicModuleBuilder` has no `polymorphic` function, so this call goes to
                // the outer `SerializersModule` builder. It registers `NotificationItem` as a base
                // of its own.
                polymorphic(NotificationItem::class) {
                    subclass(NotificationItem.AnnouncementItem::class)
                    subclass(NotificationItem.DeclinedPaymentItem::class)
                    subclass(NotificationItem.UniversalItem::class)
                }

                // The same three item classes are also registered under `PushNotificationMeta`, so
                // a field typed as that base can decode them too.
                subclass(NotificationItem.AnnouncementItem::class)
                subclass(NotificationItem.DeclinedPaymentItem::class)
                subclass(NotificationItem.UniversalItem::class)
                subclass(NotificationItemResolved::class)
                subclass(PaymentPushNotificationMeta::class)
                subclass(PricingModelPushNotificationMeta::class)
                subclass(ProfilePushNotificationMeta::class)
                subclass(RatingPushNotificationMeta::class)
                subclass(ResponseTimePushNotificationMeta::class)
                subclass(FetchProfilePushNotificationMeta::class)
            }


            polymorphic(InAppMessageData::class) {
                subclass(PushNotification::class)
                subclass(ChatPushNotification::class)
                // Any unrecognised type name decodes as `ChatPushNotification`.
                defaultDeserializer { ChatPushNotification.serializer() }
            }
        }

        // Decoding skips extra JSON keys. With `coerceInputValues`, a null for a non-null property
        // with a default, or an unknown enum value, falls back to the default. Lenient parsing,
        // such as unquoted strings, is on only when `isProduction()` returns true.
        val jsonConfig: JsonBuilder.() -> Unit = {
            ignoreUnknownKeys = true
            serializersModule = module
            coerceInputValues = true
            isLenient = isProduction()
        }
    }
}
