package md.medici.files

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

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
}
