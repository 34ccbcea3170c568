// Stand-in for the Google Places 2.x library (com.google.android.libraries.places), not served here.
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesClient

/** Entry point: initialize once with an API key, then create clients. */
object Places {
    private var apiKey: String? = null

    fun initialize(context: Context, apiKey: String) {
        require(apiKey.isNotEmpty()) { "API key must not be empty" }
        this.apiKey = apiKey
    }

    fun createClient(context: Context): PlacesClient {
        check(apiKey != null) { "Places must be initialized first" }
        return PlacesClient()
    }
}
