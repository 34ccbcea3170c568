/*
 * Converts Int sizes between dp and px using the system display density, truncating toward zero.
 */
@file:JvmName("UIExtensionsKt")

package md.medici.design.utils

import android.content.res.Resources
import androidx.annotation.Px

@get:Px
internal val Int.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

@get:Px
internal val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
