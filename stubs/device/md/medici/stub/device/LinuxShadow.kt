// Stand-in for the host's system calls under android.system.Os (libcore.io.Linux): Robolectric's own shadow of them,
// named in robolectric.properties in its place, with the dup the host lacks (its native no-op answers null, so
// ExifInterface(FileDescriptor) read from no descriptor and failed).
package md.medici.stub.device

import java.io.FileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLinux

/**
 * A duplicate shares the open file and its offset, as dup's does; closing a descriptor through Os is a no-op on this
 * host, so the duplicate is the descriptor itself.
 */
@Implements(className = "libcore.io.Linux", isInAndroidSdk = false)
class LinuxShadow : ShadowLinux() {
    /**
     * Closing the returned descriptor closes the given one too, unlike dup's.
     */
    @Implementation
    fun dup(fd: FileDescriptor): FileDescriptor = fd
}
