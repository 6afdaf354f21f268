/*
 * Plays one video from the url extra in a full-page JC player on a black status bar, and closes
 * with a toast when the url is empty. Both the on-screen back button and the system back go
 * through onBackPressed, so either one first leaves full-screen playback. The video is released
 * whenever the page pauses.
 */
package com.p535311918.buy.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.p535311918.buy.Module.common.Activity.BaseActivity;
import com.p535311918.buy.R;
import com.p535311918.buy.utils.ViewShowUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 短视频播放
 */
public class ShortVideoPlayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemWhiteBar("#000000");
        setContentView(R.layout.activity_short_video_play);
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            ViewShowUtils.showShortToast(this, "视频地址有误");
            finish();
            return;
        }
        ((JCVideoPlayerStandard) findViewById(R.id.videoplayer)).setUp(url, 0, "");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the on-screen back button through the same path as the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the player has no full-screen state to leave.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops as soon as the page leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }
}
