/*
 * Loading states, where hasContent is true for SUCCESS, REFRESH and REFRESH_ERROR.
 */
package md.medici.medici.utils

enum class LoadingState {
    IDLE, LOAD, REFRESH, SUCCESS, ERROR, REFRESH_ERROR;

    val hasContent: Boolean
        get() = this == SUCCESS || this == REFRESH || this == REFRESH_ERROR
}
