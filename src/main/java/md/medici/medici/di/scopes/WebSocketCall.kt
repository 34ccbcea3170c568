package md.medici.medici.di.scopes

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

/**
 * Marks the dependency provided for the [okhttp3.OkHttpClient] instance within the application
 * to communicate with the chat backend via WebSocket connection.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class WebSocketCall
