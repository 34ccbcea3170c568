/*
 * Maps each StateCode to a readable state name and parses user text back into a code. Parsing
 * accepts either form, so a value shown by getDisplayName or getDisplayNameWithCode's name part
 * can be turned back into the same StateCode.
 */
package md.medici.medici.utils.extensions

import md.medici.medici.data.dto.StateCode

/**
 * The when has no else branch, so it must cover every StateCode constant; adding a constant to
 * StateCode forces a new name here before this compiles.
 */
fun StateCode.getDisplayName(): String = when (this) {
   StateCode.AL -> "Alabama"
   StateCode.AK -> "Alaska"
   StateCode.AZ -> "Arizona"
   StateCode.AR -> "Arkansas"
   StateCode.CA -> "California"
   StateCode.CO -> "Colorado"
   StateCode.CT -> "Connecticut"
   StateCode.DE -> "Delaware"
   StateCode.DC -> "District of Columbia"
   StateCode.FL -> "Florida"
   StateCode.GA -> "Georgia"
   StateCode.HI -> "Hawaii"
   StateCode.ID -> "Idaho"
   StateCode.IL -> "Illinois"
   StateCode.IN -> "Indiana"
   StateCode.IA -> "Iowa"
   StateCode.KS -> "Kansas"
   StateCode.KY -> "Kentucky"
   StateCode.LA -> "Louisiana"
   StateCode.ME -> "Maine"
   StateCode.MD -> "Maryland"
   StateCode.MA -> "Massachusetts"
   StateCode.MI -> "Michigan"
   StateCode.MN -> "Minnesota"
   StateCode.MS -> "Mississippi"
   StateCode.MO -> "Missouri"
   StateCode.MT -> "Montana"
   StateCode.NE -> "Nebraska"
   StateCode.NV -> "Nevada"
   StateCode.NH -> "New Hampshire"
   StateCode.NJ -> "New Jersey"
   StateCode.NM -> "New Mexico"
   StateCode.NY -> "New York"
   StateCode.NC -> "North Carolina"
   StateCode.ND -> "North Dakota"
   StateCode.OH -> "Ohio"
   StateCode.OK -> "Oklahoma"
   StateCode.OR -> "Oregon"
   StateCode.PA -> "Pennsylvania"
   StateCode.RI -> "Rhode Island"
   StateCode.SC -> "South Carolina"
   StateCode.SD -> "South Dakota"
   StateCode.TN -> "Tennessee"
   StateCode.TX -> "Texas"
   StateCode.UT -> "Utah"
   StateCode.VT -> "Vermont"
   StateCode.VA -> "Virginia"
   StateCode.WA -> "Washington"
   StateCode.WV -> "West Virginia"
   StateCode.WI -> "Wisconsin"
   StateCode.WY -> "Wyoming"
}

/**
 * The enum constant's name is appended in brackets, so StateCode.NY gives "New York (NY)".
 */
fun StateCode.getDisplayNameWithCode() = "${getDisplayName()} ($name)"

/**
 * Scans all constants and returns the first one whose code or display name matches, ignoring case,
 * so "ny" and "NEW YORK" both give NY and unmatched text gives null.
 */
val String.toStateCode: StateCode? get() = StateCode.values().find {
    it.name.equals(this, ignoreCase = true) || it.getDisplayName().equals(this, ignoreCase = true) //Can compare with state code or state display name
}
