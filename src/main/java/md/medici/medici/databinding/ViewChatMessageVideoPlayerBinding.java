/*
 * Binds view_chat_message_video_player, whose root is a BetterVideoPlayer with no bound children,
 * so the binding holds nothing but that root. Both inflate overloads end in bind, which rejects
 * null and casts the view to the player type.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.halilibo.bvpkotlin.BetterVideoPlayer;

import md.medici.medici.R;

public final class ViewChatMessageVideoPlayerBinding implements ViewBinding {
    @NonNull
    private final BetterVideoPlayer rootView;

    private ViewChatMessageVideoPlayerBinding(@NonNull BetterVideoPlayer rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public BetterVideoPlayer getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewChatMessageVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewChatMessageVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here; attaching happens below so that bind always receives the
        // inflated root and not the parent.
        View root = inflater.inflate(R.layout.view_chat_message_video_player, parent, false);
        // Callers that pass true must also pass a non-null parent, or addView fails on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewChatMessageVideoPlayerBinding bind(@NonNull View rootView) {
        // The annotation does not stop a null at runtime, so this explicit check turns a null into
        // a NullPointerException named after the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a BetterVideoPlayer fails this cast with ClassCastException.
        return new ViewChatMessageVideoPlayerBinding((BetterVideoPlayer) rootView);
    }
}
