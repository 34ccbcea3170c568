package md.medici.medici.data.dto

/** For configuring data queries based on location */
enum class LocationSource {
    /** Location from GPS or from the IP address */
    GPS_OR_IP,

    /** Cached location or the location from the profile */
    CACHE_OR_PROFILE,

    /** Any of the available options */
    ANY
}
