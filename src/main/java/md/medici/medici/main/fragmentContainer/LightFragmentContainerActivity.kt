/*
 * Hosts a single fragment chosen by a FragmentContainerActivityStartItem passed in the intent,
 * together with an optional Serializable parameter. newInstance packs both into an Intent, and the
 * startLightActivity extension starts it. The start item also decides how reset-password deep
 * links are handled.
 */
package md.medici.medici.main.fragmentContainer

import android.content.Context
import android.content.Intent

import java.io.Serializable

import md.medici.medici.R
import md.medici.medici.boarding.resetpassword.ResetPasswordParams
import md.medici.medici.data.linking.LinkedContent
import md.medici.medici.data.linking.LinkedContentType
import md.medici.medici.utils.extensions.switchFragment
import md.medici.medici.viewModel.NoViewModel

/**
 * Light fragment container without a view model of its own.
 */
class LightFragmentContainerActivity :
    LightActivity<NoViewModel>(NoViewModel::class.java) {

    /**
     * Lazy, because the intent can only be read once the activity exists. The unchecked cast
     * throws if the extra is missing.
     */
    private val startItem by lazy {
        intent.getSerializableExtra(ARG_START_ITEM) as FragmentContainerActivityStartItem
    }

    /**
     * Null when the caller passed no parameter, which getFragment accepts only for screens that do
     * not hard-cast it.
     */
    private val parameter by lazy {
        intent.getSerializableExtra(ARG_PARAMETER)
    }

    /**
     * Only login, forgot-password and reset-password screens accept reset-password links; every
     * other screen keeps the base set.
     */
    override val supportedDeepLinkTypes: Array<LinkedContentType> by lazy {
        when (startItem) {
            FragmentContainerActivityStartItem.LOGIN,
            FragmentContainerActivityStartItem.FORGOT_PASSWORD,
            FragmentContainerActivityStartItem.RESET_PASSWORD -> arrayOf(LinkedContentType.ResetPassword)
            else -> super.supportedDeepLinkTypes
        }
    }

    override fun initView() {
        super.initView()

        supportFragmentManager.switchFragment(
            startItem.getFragment(parameter),
            R.id.fragment_container
        )
    }

    /**
     * From login, a reset link opens a new RESET_PASSWORD screen carrying the token and uid, and
     * the result of linkedContent.use is returned. Forgot and reset screens close themselves and
     * return false. All other screens defer to the base handling.
     */
    override fun handleResetPassword(
        linkedContent: LinkedContent,
        token: String,
        uid: String
    ): Boolean {
        return when (startItem) {
            FragmentContainerActivityStartItem.LOGIN -> {
                linkedContent.use {
                    FragmentContainerActivityStartItem.RESET_PASSWORD.startLightActivity(
                        this,
                        ResetPasswordParams(token, uid)
                    )
                }
            }
            FragmentContainerActivityStartItem.FORGOT_PASSWORD,
            FragmentContainerActivityStartItem.RESET_PASSWORD -> {
                finish()
                false
            }
            else -> super.handleResetPassword(linkedContent, token, uid)
        }
    }

    companion object {
        private const val ARG_START_ITEM = "ARG_START_ITEM"
        private const val ARG_PARAMETER = "ARG_PARAMETER"

        /**
         * Returns an Intent rather than starting anything. The parameter's type must match the
         * cast that getFragment uses for this start item.
         */
        fun newInstance(
            context: Context,
            startItem: FragmentContainerActivityStartItem,
            parameter: Serializable? = null
        ): Intent {
            return Intent(context, LightFragmentContainerActivity::class.java).apply {
                putExtra(ARG_START_ITEM, startItem)
                putExtra(ARG_PARAMETER, parameter)
            }
        }
    }
}

/**
 * Shortcut that builds the intent through newInstance and starts it right away from the given
 * context.
 */
fun FragmentContainerActivityStartItem.startLightActivity(context: Context, startExtra: Serializable? = null) = context.startActivity(LightFragmentContainerActivity.newInstance(context, this, startExtra))
