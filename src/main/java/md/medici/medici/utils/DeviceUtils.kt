/*
 * Flags whether the device maker reports itself as Huawei, in any letter case.
 */
package md.medici.medici.utils

import android.os.Build

val huawei: Boolean = Build.MANUFACTURER.equals("Huawei", ignoreCase = true)
