package md.medici.medici.utils

import java.security.MessageDigest

class SHA512 {

	/**
	 * MessageDigest is not thread-safe, so one instance must not hash from several threads at
	 * once.
	 */
	private val messageDigest = MessageDigest.getInstance("SHA-512")

	// Adding 0x100 and dropping the first hex digit keeps each byte two digits long
	fun hash(string: String): String = messageDigest.digest(string.toByteArray())
		.map { it.toInt() and 0xFF }
		.map { it + 0x100 }
		.map { Integer.toString(it, 16).substring(1) }
		.reduce { acc, s -> acc + s }
}
