// Stand-in for jiecao JCVideoPlayer (not served by any registry): plays one video at a time through the framework's VideoView, with a full-screen window that back leaves.
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * Keeps one static playing player and one static full-screen copy, and a second play press while
 * playing only pauses, while a press on another player stops the first. Full screen is built from
 * a new player from newPlayer, which is added to the activity's content view and seeks to the old
 * position. backPress stops it and removes it. Every stop calls onStateChanged(false).
 */
public abstract class JCVideoPlayer extends FrameLayout {

    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    private static JCVideoPlayer sCurrentPlayer;
    private static JCVideoPlayer sFullscreenPlayer;

    protected final VideoView videoView;
    protected final ImageView startButton;
    protected String url;
    protected int currentScreen;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnCompletionListener(mp -> releaseAllVideos());
        initChildren(context);
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> {
            if (sCurrentPlayer != this) {
                startVideo();
            } else if (videoView.isPlaying()) {
                videoView.pause();
                startButton.setImageResource(android.R.drawable.ic_media_play);
            } else {
                videoView.start();
                startButton.setImageResource(android.R.drawable.ic_media_pause);
            }
        });
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ImageView fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreenButton.setOnClickListener(v -> {
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                backPress();
            } else {
                startWindowFullscreen();
            }
        });
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    protected abstract void initChildren(Context context);

    protected abstract JCVideoPlayer newPlayer(Context context);

    protected abstract void onStateChanged(boolean started);

    public boolean setUp(String url, int screen, Object... objects) {
        if (sCurrentPlayer == this && url != null && url.equals(this.url)) {
            return false;
        }
        if (sCurrentPlayer == this) {
            releaseAllVideos();
        }
        this.url = url;
        this.currentScreen = screen;
        onStateChanged(false);
        return true;
    }

    protected void startVideo() {
        releaseAllVideos();
        sCurrentPlayer = this;
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        startButton.setImageResource(android.R.drawable.ic_media_pause);
        onStateChanged(true);
    }

    private void startWindowFullscreen() {
        if (!(getContext() instanceof Activity) || url == null) {
            return;
        }
        ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        int position = sCurrentPlayer == this ? videoView.getCurrentPosition() : 0;
        JCVideoPlayer fullscreen = newPlayer(getContext());
        fullscreen.setBackgroundColor(Color.BLACK);
        fullscreen.setUp(url, SCREEN_WINDOW_FULLSCREEN);
        content.addView(fullscreen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullscreen.startVideo();
        fullscreen.videoView.seekTo(position);
        sFullscreenPlayer = fullscreen;
    }

    public static boolean backPress() {
        if (sFullscreenPlayer == null) {
            return false;
        }
        JCVideoPlayer fullscreen = sFullscreenPlayer;
        sFullscreenPlayer = null;
        releaseAllVideos();
        ((ViewGroup) fullscreen.getParent()).removeView(fullscreen);
        return true;
    }

    public static void releaseAllVideos() {
        if (sCurrentPlayer != null) {
            JCVideoPlayer player = sCurrentPlayer;
            sCurrentPlayer = null;
            player.videoView.stopPlayback();
            player.startButton.setImageResource(android.R.drawable.ic_media_play);
            player.onStateChanged(false);
        }
    }
}
