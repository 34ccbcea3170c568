/*
 * Holds typed references to the video confirmation screen: a BetterVideoPlayer, playback and
 * duration time labels, a progress bar in its container, a border view, and done, play and retry
 * buttons, placed by a guideline under a ConstraintLayout root. inflate loads the layout and
 * passes its root to bind. bind looks up ten children by id in a fixed order and throws naming the
 * first absent one, so every public field is non-null after construction. The root is exposed both
 * as rootView and as videoConfirmLayout.
 */
package md.medici.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.halilibo.bvpkotlin.BetterVideoPlayer;

import md.medici.camera.CheckableImageButton;
import md.medici.camera.R;
import md.medici.camera.RevealBorderView;

public final class LayoutVideoConfirmBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final TextView durationTime;
   @NonNull
   public final Guideline guideline;
   @NonNull
   public final TextView playbackTime;
   @NonNull
   public final BetterVideoPlayer player;
   @NonNull
   public final ProgressBar progressBar;
   @NonNull
   public final FrameLayout progressBarContainer;
   @NonNull
   public final RevealBorderView videoBorderView;
   @NonNull
   public final ConstraintLayout videoConfirmLayout;
   @NonNull
   public final ImageButton videoDoneButton;
   /**
    * This is a CheckableImageButton rather than a plain ImageButton, so the view with this id must
    * be of that class or the cast in bind fails.
    */
   @NonNull
   public final CheckableImageButton videoPlayButton;
   @NonNull
   public final ImageButton videoRetryButton;

   private LayoutVideoConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull TextView durationTime, @NonNull Guideline guideline, @NonNull TextView playbackTime, @NonNull BetterVideoPlayer player, @NonNull ProgressBar progressBar, @NonNull FrameLayout progressBarContainer, @NonNull RevealBorderView videoBorderView, @NonNull ConstraintLayout videoConfirmLayout, @NonNull ImageButton videoDoneButton, @NonNull CheckableImageButton videoPlayButton, @NonNull ImageButton videoRetryButton) {
      this.rootView = rootView;
      this.durationTime = durationTime;
      this.guideline = guideline;
      this.playbackTime = playbackTime;
      this.player = player;
      this.progressBar = progressBar;
      this.progressBarContainer = progressBarContainer;
      this.videoBorderView = videoBorderView;
      this.videoConfirmLayout = videoConfirmLayout;
      this.videoDoneButton = videoDoneButton;
      this.videoPlayButton = videoPlayButton;
      this.videoRetryButton = videoRetryButton;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static LayoutVideoConfirmBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static LayoutVideoConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot stays false so the inflater returns the layout root, which bind needs to
      // search, not the parent. The parent is still passed so its layout params apply. When
      // attachToParent is true the root is added by hand, which needs a non-null parent.
      View root = inflater.inflate(R.layout.layout_video_confirm, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static LayoutVideoConfirmBinding bind(@NonNull View rootView) {
      // id holds the id of the lookup in progress, and the chain stops at the first null result,
      // so that id reaches the exception. Example: if player is missing, id stays at R.id.player
      // and the later progress, border and button lookups never run.
      int id = R.id.duration_time;
      TextView durationTime = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (durationTime != null) {
         id = R.id.guideline;
         Guideline guideline = (Guideline)ViewBindings.findChildViewById(rootView, id);
         if (guideline != null) {
            id = R.id.playback_time;
            TextView playbackTime = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (playbackTime != null) {
               id = R.id.player;
               // The cast ties this id to the BetterVideoPlayer class; a different view type with
               // the same id throws ClassCastException rather than the missing-view exception.
               BetterVideoPlayer player = (BetterVideoPlayer)ViewBindings.findChildViewById(rootView, id);
               if (player != null) {
                  id = R.id.progress_bar;
                  ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(rootView, id);
                  if (progressBar != null) {
                     id = R.id.progress_bar_container;
                     FrameLayout progressBarContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                     if (progressBarContainer != null) {
                        id = R.id.video_border_view;
                        RevealBorderView videoBorderView = (RevealBorderView)ViewBindings.findChildViewById(rootView, id);
                        if (videoBorderView != null) {
                           // The root is used directly, with no lookup. id keeps
                           // R.id.video_border_view here because this step cannot give null.
                           ConstraintLayout videoConfirmLayout = (ConstraintLayout)rootView;
                           id = R.id.video_done_button;
                           ImageButton videoDoneButton = (ImageButton)ViewBindings.findChildViewById(rootView, id);
                           if (videoDoneButton != null) {
                              id = R.id.video_play_button;
                              CheckableImageButton videoPlayButton = (CheckableImageButton)ViewBindings.findChildViewById(rootView, id);
                              if (videoPlayButton != null) {
                                 id = R.id.video_retry_button;
                                 ImageButton videoRetryButton = (ImageButton)ViewBindings.findChildViewById(rootView, id);
                                 if (videoRetryButton != null) {
                                    // The root reference fills both the rootView and
                                    // videoConfirmLayout parameters.
                                    return new LayoutVideoConfirmBinding((ConstraintLayout)rootView, durationTime, guideline, playbackTime, player, progressBar, progressBarContainer, videoBorderView, videoConfirmLayout, videoDoneButton, videoPlayButton, videoRetryButton);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached after any null lookup; getResourceName gives the readable form of the numeric id
      // for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
