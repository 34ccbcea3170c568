package md.medici.medici.main.contacts.invite.book

import md.medici.medici.data.dto.common.Group
import md.medici.medici.data.dto.common.Selectable
import md.medici.medici.data.dto.contacts.LocalContact

/**
 * Wraps one local contact as a group with separate phone and email selectable entries over that
 * same contact; items lists phone, then email.
 */
class LocalContactGroup(val contact: LocalContact):Group<Selectable<LocalContact>>{

    val phone = Selectable(item = contact)
    val email = Selectable(item=contact)


    override val items= arrayOf(phone, email)
}
