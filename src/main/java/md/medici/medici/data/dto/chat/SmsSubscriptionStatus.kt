/*
 * Three SMS subscription states, declared without serialization annotations.
 */
package md.medici.medici.data.dto.chat

enum class SmsSubscriptionStatus { NONE, OPT_OUT, OPT_IN }
