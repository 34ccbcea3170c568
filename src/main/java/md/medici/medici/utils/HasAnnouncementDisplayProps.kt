/*
 * Exposes AnnouncementDisplayProps through a single read-only props property for implementers.
 */
package md.medici.medici.utils

interface HasAnnouncementDisplayProps {
    val props: AnnouncementDisplayProps
}
