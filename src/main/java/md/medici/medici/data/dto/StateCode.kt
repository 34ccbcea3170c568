package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

/**
 * US states (and DC) by their two-letter postal code, which is also the wire value.
 */
@Serializable
enum class StateCode {
    /**
     * The constant name is the wire value, so renaming one changes what is sent.
     */
    AL, AK, AZ, AR, CA, CO, CT, DE, DC, FL, GA, HI, ID, IL, IN, IA, KS, KY, LA, ME, MD, MA, MI, MN,
    MS, MO, MT, NE, NV, NH, NJ, NM, NY, NC, ND, OH, OK, OR, PA, RI, SC, SD, TN, TX, UT, VT, VA, WA,
    WV, WI, WY
}
