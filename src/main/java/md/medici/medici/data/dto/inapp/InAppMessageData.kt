package md.medici.medici.data.dto.inapp

/**
 * The payload of a push or in-app message; decoded polymorphically by its "type".
 */
interface InAppMessageData : java.io.Serializable
