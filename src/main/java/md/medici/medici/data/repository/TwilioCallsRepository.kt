package md.medici.medici.data.repository

/**
 * The Twilio calls API; the app provides it but calls none of its endpoints.
 */
interface TwilioCallsRepository
