package md.medici.medici.data.room

import md.medici.medici.data.dto.Consultation
import md.medici.medici.data.dto.DocumentFile
import md.medici.medici.data.dto.chat.ChatParticipant
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.data.dto.dashboard.Dashboard
import md.medici.medici.data.dto.dashboard.Earning
import md.medici.medici.data.dto.providerNetwork.ProviderNetworkMember

/*
 * These tables store the DTOs themselves (the DAOs insert and read them as they are), so each
 * entity is its DTO under the entity name MediciDatabase lists.
 */
typealias ConsultationEntity = Consultation
/**
 * Each alias names the same class as its DTO. A field added to one of these DTOs is therefore part
 * of its entity as well.
 */
typealias ChatParticipantEntity = ChatParticipant
typealias DocumentFileEntity = DocumentFile
typealias ContactsEntity = Contact
typealias EarningEntity = Earning
typealias ProviderNetworkEntity = ProviderNetworkMember
typealias DashboardEntity = Dashboard
