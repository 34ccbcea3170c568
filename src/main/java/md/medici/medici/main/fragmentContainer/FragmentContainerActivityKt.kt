/*
 * Lets a start item launch FragmentContainerActivity directly, using an intent from newInstance
 * with an optional parameter.
 */
@file:JvmName("FragmentContainerActivityKt")

package md.medici.medici.main.fragmentContainer

import android.content.Context
import java.io.Serializable

fun FragmentContainerActivityStartItem.startActivity(context: Context, parameter: Serializable? = null) = context.startActivity(
    FragmentContainerActivity.newInstance(context, this, parameter)
)
