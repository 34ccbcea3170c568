/*
 * Shows one file as a video inside the preview activity's player. newInstance packs the file
 * metadata and optional playback options into the arguments, and initView reads them back to set
 * autoplay, start position and source. It also ties the player's control visibility to the
 * activity's fullscreen mode. Playback pauses whenever the fragment pauses.
 */
package md.medici.medici.main.documentPreview.video

import android.os.Bundle
import com.halilibo.bvpkotlin.BetterVideoPlayer
import md.medici.files.FileMeta
import md.medici.medici.MediciFragment
import md.medici.medici.databinding.FragmentVideoPreviewBinding
import md.medici.medici.main.documentPreview.DocumentPreviewActivity
import md.medici.medici.main.documentPreview.VideoPreviewOptions

class VideoPreviewFragment :
    MediciFragment<FragmentVideoPreviewBinding, VideoPreviewViewModel>(
        VideoPreviewViewModel::class.java,
        FragmentVideoPreviewBinding::inflate
    ) {

    override fun initView() {
        getPreviewActivity().setTransparentToolbar()

        binding.player.setCallback(object : SimpleVideoCallback() {
            override fun onToggleControls(player: BetterVideoPlayer, isShowing: Boolean) {
                // Hidden controls request fullscreen and shown controls leave it, so one tap
                // toggles both together.
                getPreviewActivity().showFullscreen(!isShowing)
            }
        })
        // Options are optional; if they are absent or of another type, the player keeps its own
        // autoplay and start position.
        arguments?.getSerializable(ARG_PREVIEW_OPTIONS)?.let { it as? VideoPreviewOptions }?.let {
            binding.player.setAutoPlay(it.autoPlay)
            it.playPosition?.let {
                binding.player.setInitialPosition(it.toInt())
            }
        }
        arguments?.getParcelable<FileMeta>(ARG_META)?.let {
            // The source is set only when savedInstanceState is null, that is on first creation
            // and not on recreation.
            it.takeIf { savedInstanceState == null }
        }?.let {
            binding.player.setSource(it.uri)
        }
    }

    override fun onPause() {
        super.onPause()
        binding.player.pause()
    }

    /**
     * A cast rather than a safe cast, so hosting this fragment in any other activity throws
     * ClassCastException.
     */
    private fun getPreviewActivity() = activity as DocumentPreviewActivity

    companion object {
        private const val ARG_META = "ARG_META"
        private const val ARG_PREVIEW_OPTIONS = "ARG_PREVIEW_OPTIONS"

        fun newInstance(fileMeta: FileMeta, previewOptions: VideoPreviewOptions? = null): VideoPreviewFragment {
            val bundle = Bundle()
            // The metadata is always stored; the options are stored only when given, which is why
            // initView treats them as optional.
            bundle.putParcelable(ARG_META, fileMeta)
            previewOptions?.let {
                bundle.putSerializable(ARG_PREVIEW_OPTIONS, it)
            }
            val fragment = VideoPreviewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
