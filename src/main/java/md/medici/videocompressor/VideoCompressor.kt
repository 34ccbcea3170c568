/*
 * Copies the first video track and the first audio track of a content URI into a temporary MP4 in
 * the cache, with no sample re-encoded, then writes that file back over the source. The steps run
 * in order: size check, track selection, sample copy, then write-back. An early failure returns
 * its own Result, and any exception returns ERROR. Progress is each sample's timestamp divided by
 * the longest chosen track duration.
 */
package md.medici.videocompressor

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer

/**
 * Rewrites a video in place with only its first video and audio tracks, so subtitle, metadata and
 * extra tracks are dropped before upload. Progress is reported from 0 to 1 as samples are copied.
 */
class VideoCompressor {

    enum class Result { SUCCESS, UNREADABLE_SOURCE, WRONG_SIZE, ERROR }

    @SuppressLint("WrongConstant")
    fun compress(context: Context, source: Uri, progress: (Float) -> Unit): Result {
        val resolver = context.contentResolver
        val size = try {
            // A provider that returns no descriptor also counts as unreadable; use closes the
            // descriptor once statSize is read.
            resolver.openFileDescriptor(source, "r")?.use { it.statSize } ?: return Result.UNREADABLE_SOURCE
        } catch (e: Exception) {
            return Result.UNREADABLE_SOURCE
        }
        // A negative size means the provider does not know it; only an empty file is refused.
        if (size == 0L) return Result.WRONG_SIZE

        val target = File.createTempFile("compressed", ".mp4", context.cacheDir)
        val extractor = MediaExtractor()
        // Set while the source is being overwritten, so the rewritten copy survives a failed write-back.
        var writingBack = false
        return try {
            extractor.setDataSource(context, source, null)
            val muxer = MediaMuxer(target.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            // Source track index to muxer track index, keeping the first video and audio tracks.
            val tracks = HashMap<Int, Int>()
            var durationUs = 0L
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                val kind = mime.substringBefore('/')
                // A track is kept only if no kept track shares its kind: for example, with
                // video/avc, audio/mp4a-latm, audio/ac3 and a text track, only the first two are
                // kept.
                if ((kind == "video" || kind == "audio") && tracks.keys.none { extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)!!.startsWith(kind) }) {
                    extractor.selectTrack(i)
                    tracks[i] = muxer.addTrack(format)
                    // The longest kept track sets the duration that progress is measured against.
                    if (format.containsKey(MediaFormat.KEY_DURATION)) durationUs = maxOf(durationUs, format.getLong(MediaFormat.KEY_DURATION))
                }
            }
            // A source with no video or audio track gives the same result as an empty file.
            if (tracks.isEmpty()) return Result.WRONG_SIZE

            muxer.start()
            // One 1 MiB buffer is reused for every sample.
            val buffer = ByteBuffer.allocate(1024 * 1024)
            val info = MediaCodec.BufferInfo()
            while (true) {
                info.size = extractor.readSampleData(buffer, 0)
                // readSampleData returns a negative size once no samples remain, which ends the
                // copy.
                if (info.size < 0) break
                info.offset = 0
                info.presentationTimeUs = extractor.sampleTime
                info.flags = extractor.sampleFlags
                muxer.writeSampleData(tracks.getValue(extractor.sampleTrackIndex), buffer, info)
                // For example, a sample at 5,000,000 µs in a 20,000,000 µs video reports 0.25.
                // Without a known duration only the final 1 is reported.
                if (durationUs > 0) progress((info.presentationTimeUs.toFloat() / durationUs).coerceIn(0f, 1f))
                extractor.advance()
            }
            muxer.stop()
            muxer.release()

            // Mode "wt" truncates the source before the copy; a provider that gives no stream ends
            // with UNREADABLE_SOURCE, and the temporary file is then deleted.
            resolver.openOutputStream(source, "wt")?.use { out -> writingBack = true; target.inputStream().use { it.copyTo(out) } }
                ?: return Result.UNREADABLE_SOURCE
            writingBack = false
            progress(1f)
            Result.SUCCESS
        } catch (e: Exception) {
            Result.ERROR
        } finally {
            extractor.release()
            if (!writingBack) target.delete()
        }
    }
}
