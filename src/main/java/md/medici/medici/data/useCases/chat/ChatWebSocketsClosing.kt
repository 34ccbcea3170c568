/*
 * Marker request for closing the chat web sockets.
 */
package md.medici.medici.data.useCases.chat

import md.medici.medici.data.useCases.UseCase

class ChatWebSocketsClosing : UseCase<Unit>
