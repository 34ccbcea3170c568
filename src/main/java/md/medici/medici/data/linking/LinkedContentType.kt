/*
 * Lists the deep-link pages the app recognises, each paired with its URL path pattern. The
 * registry registers each constant under its position in values() as the matcher code, and maps a
 * match back through that same position. The segments left over after matching become the link's
 * params.
 */
package md.medici.medici.data.linking

enum class LinkedContentType(val path: String) {
    Inbox("/inbox"),
    Contacts("/contacts"),
    Dashboard("/dashboard"),
    Settings("/settings"),
    Profile("/settings/profile"),
    Account("/settings/account"),
    EPrescribe("/settings/e-prescribe"),
    BillingPayment("/settings/payment"),
    Files("/settings/files"),
    History("/settings/history"),
    InvitePatient("/settings/invite-patients"),
    InviteColleagues("/settings/invite-colleagues"),
    HelpSupport("/settings/support"),
    /**
     * A "*" segment matches any single path segment. For example, "/contacts/colleagues/abc"
     * matches here and yields the param "abc", because only "abc" is absent from this path.
     */
    DoctorProfile("/contacts/colleagues/*"),
    SupportChat("/inbox/support"),
    Colleagues("/contacts/colleagues"),
    NotificationInbox("/notifications"),

    Announce("/inbox/announcement"),
    OnboardPatients("/settings/patient-import"),
    PractitionerGoals("/settings/goals"),
    IncentiveBalance("/settings/invite-colleagues/balance"),
    InvitationCode("/invitation/*"),
    ChatTranslate("/dialogs/chat-translate"),
    Pending("/contacts/pending"),
    PatientProfile("/contacts/patients/*"),
    OnboardedPatients("/onboarded-patients"),
    PendingPatients("/contacts/pending/patients"),
    PendingDoctors("/contacts/pending/doctors"),
    /**
     * With two wildcards, both matched segments are passed on as params, in path order.
     */
    ClaimProfile("/auth/register/profile/*/*"),
    Home("/home"),
    ResetPassword("/auth/reset-password/*/*"),
    Notification("/notifications/*"),
    AddDoctors("/add-doctors"),
    CareTeam("/care-team"),
    ActivationCode("/settings/activation/*"),
    Insurance("/settings/insurance"),
    FamilyProfiles("/settings/family-profiles"),
    InviteFriends("/settings/invite-others"),
    Welcome("/welcome"),
    HappyNewYear("/happy-new-year"),
    Patients("/contacts/patients")
}
