// Stand-in for the device's media framework behind MediaMetadataRetriever, MediaExtractor and MediaMuxer (native, not
// on this host): Robolectric shadows, named in robolectric.properties, over movies whose samples carry no media. A movie
// is an MP4's headers only: its duration (the movie header) and its video track's frame size (the track header), as the
// camera stand-in's recorder writes them. The retriever draws a frame plain, in one colour; the extractor has the video
// track and no samples; the muxer writes the movie of the video track added.
package md.medici.stub.device

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer
import kotlin.math.min
import kotlin.math.roundToInt
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** An MP4 movie's headers: [durationMs] long, its video [width]x[height] */
class Movie(val durationMs: Long, val width: Int, val height: Int) {
    /** The movie as an MP4 file: its file type, then a movie header and one video track's header (version 0 boxes) */
    fun bytes(): ByteArray {
        val brands = ByteBuffer.allocate(16).put("isom".toByteArray()).putInt(0x200).put("isommp41".toByteArray()).array()
        val movieHeader = ByteBuffer.allocate(100).apply {
            putInt(12, 1000)
            putInt(16, durationMs.toInt())
            putInt(20, 0x10000)
            putShort(24, 0x100)
            unitMatrix(36)
            putInt(96, 2)
        }.array()
        val trackHeader = ByteBuffer.allocate(84).apply {
            putInt(0, 3)
            putInt(12, 1)
            putInt(20, durationMs.toInt())
            unitMatrix(40)
            putInt(76, width shl 16)
            putInt(80, height shl 16)
        }.array()
        return box("ftyp", brands) + box("moov", box("mvhd", movieHeader), box("trak", box("tkhd", trackHeader)))
    }

    /** Its video track as MediaFormat describes it */
    fun videoFormat(): MediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height)
        .apply { setLong(MediaFormat.KEY_DURATION, durationMs * 1000) }

    companion object {
        /** The movie in an MP4 file's [bytes]; fails as the media framework does on a file that holds none */
        fun read(bytes: ByteArray): Movie {
            val movie = box(ByteBuffer.wrap(bytes), "moov") ?: throw IllegalArgumentException("setDataSource failed: not an MP4 movie")
            val header = box(movie.duplicate(), "mvhd") ?: throw IllegalArgumentException("setDataSource failed: no movie header")
            val track = box(movie.duplicate(), "trak")?.let { box(it, "tkhd") }
            return Movie(header.getInt(16).toLong() * 1000 / header.getInt(12), (track?.getInt(76) ?: 0) ushr 16, (track?.getInt(80) ?: 0) ushr 16)
        }

        fun read(context: Context, uri: Uri) =
            read(context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: throw IllegalArgumentException("no file at $uri"))

        /** The payload of the first box of [type] among the boxes in [data], or null */
        private fun box(data: ByteBuffer, type: String): ByteBuffer? {
            while (data.remaining() >= 8) {
                val start = data.position()
                val size = data.getInt()
                val name = ByteArray(4).also { data.get(it) }.toString(Charsets.ISO_8859_1)
                if (size < 8 || start + size > data.limit()) return null
                if (name == type) return data.duplicate().apply { limit(start + size) }.slice()
                data.position(start + size)
            }
            return null
        }

        private fun box(type: String, vararg payloads: ByteArray): ByteArray {
            val size = 8 + payloads.sumOf { it.size }
            return ByteBuffer.allocate(size).putInt(size).put(type.toByteArray(Charsets.ISO_8859_1)).apply { payloads.forEach { put(it) } }.array()
        }

        /** The unit matrix of a movie or track header, in 16.16 and 2.30 fixed point */
        private fun ByteBuffer.unitMatrix(at: Int) = apply { putInt(at, 0x10000); putInt(at + 16, 0x10000); putInt(at + 32, 0x40000000) }
    }
}

/** The movie's duration and frame size, and its frames, each plain */
@Implements(MediaMetadataRetriever::class)
class MediaMetadataRetrieverShadow {
    private var movie: Movie? = null

    @Implementation
    fun setDataSource(context: Context, uri: Uri) {
        movie = Movie.read(context, uri)
    }

    @Implementation
    fun extractMetadata(key: Int): String? = movie?.let { movie ->
        when (key) {
            MediaMetadataRetriever.METADATA_KEY_DURATION -> movie.durationMs.toString()
            MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO -> "yes".takeIf { movie.width > 0 }
            MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH -> movie.width.takeIf { it > 0 }?.toString()
            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT -> movie.height.takeIf { it > 0 }?.toString()
            else -> null
        }
    }

    @Implementation
    fun getEmbeddedPicture(): ByteArray? = null

    @Implementation
    fun getFrameAtTime(): Bitmap? = movie?.let { frame(it.width, it.height) }

    /**
     * Time and option are ignored: every call gives the same plain frame.
     */
    @Implementation
    fun getFrameAtTime(timeUs: Long, option: Int): Bitmap? = getFrameAtTime()

    /** The frame scaled to fit [dstWidth]x[dstHeight], its aspect ratio kept */
    @Implementation
    fun getScaledFrameAtTime(timeUs: Long, option: Int, dstWidth: Int, dstHeight: Int): Bitmap? = movie?.let {
        val scale = min(dstWidth.toFloat() / it.width, dstHeight.toFloat() / it.height)
        frame((it.width * scale).roundToInt(), (it.height * scale).roundToInt())
    }

    private fun frame(width: Int, height: Int) =
        if (width > 0 && height > 0) Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(FRAME) } else null

    private companion object {
        val FRAME = Color.rgb(0x45, 0x5A, 0x64)
    }
}

/** The movie's video track, which has no samples */
@Implements(MediaExtractor::class)
class MediaExtractorShadow {
    private var tracks = emptyList<MediaFormat>()

    @Implementation
    fun setDataSource(context: Context, uri: Uri, headers: Map<String, String>?) {
        // A file with no movie throws IllegalArgumentException here, where MediaExtractor throws
        // IOException.
        tracks = listOfNotNull(Movie.read(context, uri).takeIf { it.width > 0 }?.videoFormat())
    }

    @Implementation
    fun getTrackCount() = tracks.size

    @Implementation
    fun getTrackFormat(index: Int) = tracks[index]

    @Implementation
    fun selectTrack(index: Int) = Unit

    @Implementation
    fun readSampleData(buffer: ByteBuffer, offset: Int) = -1

    @Implementation
    fun getSampleTime() = -1L

    @Implementation
    fun getSampleFlags() = 0

    @Implementation
    fun getSampleTrackIndex() = -1

    @Implementation
    fun advance() = false
}

/** Writes, once stopped, the movie of the video track added (samples carry no media: they are not kept) */
@Implements(MediaMuxer::class)
class MediaMuxerShadow {
    private lateinit var path: String
    private val tracks = mutableListOf<MediaFormat>()

    @Implementation
    fun __constructor__(path: String, format: Int) {
        this.path = path
    }

    @Implementation
    fun addTrack(format: MediaFormat): Int = tracks.size.also { tracks += format }

    @Implementation
    fun start() = Unit

    /**
     * Samples are dropped and no state is checked. MediaMuxer throws IllegalStateException on a
     * write before start or after stop.
     */
    @Implementation
    fun writeSampleData(trackIndex: Int, buffer: ByteBuffer, info: MediaCodec.BufferInfo) = Unit

    @Implementation
    fun stop() {
        val video = tracks.firstOrNull { it.getString(MediaFormat.KEY_MIME)!!.startsWith("video/") }
        // The duration comes from the track format, not from samples. For example, a KEY_DURATION
        // of 2500000 µs gives a 2500 ms movie; with no KEY_DURATION it is 0.
        val duration = video?.takeIf { it.containsKey(MediaFormat.KEY_DURATION) }?.getLong(MediaFormat.KEY_DURATION) ?: 0
        File(path).writeBytes(Movie(duration / 1000, video?.getInteger(MediaFormat.KEY_WIDTH) ?: 0, video?.getInteger(MediaFormat.KEY_HEIGHT) ?: 0).bytes())
    }

    @Implementation
    fun release() = Unit
}
