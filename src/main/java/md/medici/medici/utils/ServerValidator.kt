/*
 * Accepts a server that equals the chat URL, is a valid URL whose host has an allowed suffix, or
 * is local; validServer replaces any other value with the chat URL.
 */
package md.medici.medici.utils

import android.net.Uri
import android.webkit.URLUtil

object ServerValidator {

	fun isValid(server: String) = when {
		server == EnvironmentSelector.chatUrl -> true
		!URLUtil.isValidUrl(server) -> false
		hostOf(server).endsWith(".clinichost.example") -> true
		hostOf(server).endsWith(".clinic-portal.example") -> true
		hostOf(server).endsWith(".clinichost.example") -> true
		EnvironmentSelector.isLocal(server) -> true
		else -> false
	}

	private fun hostOf(server: String): String = Uri.parse(server).host ?: ""

	fun validServer(server: String) = when {
		isValid(server) -> server
		else -> EnvironmentSelector.chatUrl
	}

	/**
	 * Matches the suffix against the whole string rather than the parsed host, so a value with a
	 * path or trailing slash fails here even when isValid passes.
	 */
	fun isMediciServer(server: String) = when {
		server.endsWith(".clinichost.example") -> true
		server.endsWith(".clinic-portal.example") -> true
		server.endsWith(".clinichost.example") -> true
		EnvironmentSelector.isLocal(server) -> true
		else -> false
	}
}
