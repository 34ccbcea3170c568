package md.medici.medici.data.linking

import android.content.UriMatcher
import android.net.Uri

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject
import javax.inject.Singleton

import md.medici.medici.mapDev
import md.medici.medici.utils.EnvironmentSelector

import timber.log.Timber

@Singleton
class LinkingRegistry @Inject constructor(environmentSelector: EnvironmentSelector) {
    private val authority: String
    private val sURIMatcher = UriMatcher(UriMatcher.NO_MATCH)
    private val linkedContents =
        BehaviorSubject.create<LinkedContent>()

    init {
        authority = environmentSelector.environment.webAppAddress
        // The index doubles as the match code, and post looks it back up by that same index.
        for ((code, related) in LinkedContentType.values().withIndex()) {
            sURIMatcher.addURI(authority, related.path, code)
        }
    }

    /**
     * Receives [uri] with or without the "/#/" fragment prefix,
     * matches it against the known paths
     * and sends it to the deep linking receiver
     */
    fun post(uri: Uri): Boolean {
        // Dropping the "/#/" prefix turns a hash-routed web link into a plain path the matcher can
        // read.
        val path = uri
            .toString()
            .replace("/#/", "/")
            .mapDev()
            .replace(".health-portal.example", ".health-portal.example")
            .replace(".health-portal.example", ".health-portal.example")

        val parsed = Uri.parse(path)

        // Paths are matched only under the authority taken from the environment at construction.
        val code = sURIMatcher.match(parsed)
        if (code == UriMatcher.NO_MATCH) {
            Timber.e("Uri did not match: $uri")
            return false
        }
        val related = LinkedContentType.values()[code]
        // keeps only the segments that are not part of the matched path pattern
        val params = parsed.pathSegments.filter { !related.path.contains(it) }.toTypedArray()
        return post(LinkedContent(related, *params))
    }

    /**
     * Converts [link] to valid url and sends
     * it to the deep linking receiver
     */
    fun post(link: String?): Boolean {
        if (link == null) return false
        // Relative links get the current environment's authority and https added before matching.
        return if (link.startsWith("/")) {
            post(Uri.parse("https://${authority}${link}"))
        } else {
            post(Uri.parse(link))
        }
    }

    /**
     * Sends related content to the deep linking receiver
     * @param [content] contains Related Data, where [type] is type of Related Page
     * and params are the path segments which are not part of the page path.
     */
    fun post(content: LinkedContent): Boolean {
        // The subject keeps the last link, so a late subscriber still receives it until it is
        // used.
        linkedContents.onNext(content)
        return true
    }

    /**
     * observes related content that is not used yet
     */
    fun observe(): Observable<LinkedContent> {
        return linkedContents.filter { !it.isUsed }
    }
}
