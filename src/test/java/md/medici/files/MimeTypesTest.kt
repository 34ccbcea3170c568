/*
 * Checks the mime-type and file helpers: the image and video tests by type, including null;
 * flattening a relative path into one name; and the bitmap sample size chosen for a thumbnail
 * target.
 */
package md.medici.files

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.graphics.BitmapFactory
import android.util.Size
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MimeTypesTest {

    @Test
    fun imageAndVideoAreToldByTheTypePrefix() {
        assertTrue(MimeTypes.IMAGE_JPEG.isMimeTypeImage())
        assertFalse(MimeTypes.IMAGE_JPEG.isMimeTypeVideo())
        assertTrue("video/mp4".isMimeTypeVideo())
        assertFalse(MimeTypes.APPLICATION_PDF.isMimeTypeImage())
        assertFalse((null as String?).isMimeTypeImage())
        assertFalse((null as String?).isMimeTypeVideo())
    }

    @Test
    fun relativeNameIsOnePathSegment() {
        assertEquals("reports_2024_scan.pdf", "reports/2024/scan.pdf".fixRelativeName())
    }

    @Test
    fun thumbnailSampleSizeIsThePowerOfTwoAtOrAboveTheShrinkRatio() {
        // The block gives the options a source size, and the test reads the inSampleSize that
        // fillScale set.
        fun sampleSize(width: Int, height: Int, target: Size) =
            BitmapFactory.Options().fillScale(target) { it.outWidth = width; it.outHeight = height }.inSampleSize
        // Side ratios against the target are 8 and 6, and the expected size is 8.
        assertEquals(8, sampleSize(4000, 3000, Size(500, 500)))
        // The same size as the target gives 1, which means no subsampling.
        assertEquals(1, sampleSize(300, 300, Size(300, 300)))
        assertEquals(2, sampleSize(700, 1000, Size(600, 400)))
    }
}
