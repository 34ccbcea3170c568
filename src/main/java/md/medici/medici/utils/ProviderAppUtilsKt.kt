/*
 * Top-level initStateSaver accepts the Application; its body is empty, so calls have no effect.
 */
@file:JvmName("ProviderAppUtilsKt")

package md.medici.medici.utils

import android.app.Application

fun initStateSaver(app: Application) {
}
