package md.medici.medici.main.fragmentContainer

import android.content.Context
import java.io.Serializable

/**
 * Launches from any Context; startExtra is passed through unchanged to
 * LightFragmentContainerActivity.newInstance, which receives this item.
 */
fun FragmentContainerActivityStartItem.startLightActivity(context: Context, startExtra: Serializable? = null) = context.startActivity(LightFragmentContainerActivity.newInstance(context, this, startExtra))
