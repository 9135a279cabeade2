package com.youku.cloud.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.youku.cloud.module.PlayerErrorInfo;

/**
 * Stand-in for the Youku player SDK's YoukuPlayerView (not served; a video player is not rebuilt).
 * It shows no picture: it looks the video's duration up in the video-information API (the system
 * property youku.api.url, as the app's setting), then reports the position each second of playing
 * time and completion at the end, pausing with onPause and going on with onResume.
 */
public class YoukuPlayerView extends FrameLayout {
    private static final int TICK_MILLIS = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView screen;
    private PlayerListener listener = new PlayerListener();
    private String videoId;
    private int position;
    private int duration = -1;
    private boolean paused;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (paused || duration < 0) {
                return;
            }
            position = Math.min(position + TICK_MILLIS, duration);
            listener.OnCurrentPositionChanged(position);
            if (position >= duration) {
                listener.onComplete();
            } else {
                handler.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    public YoukuPlayerView(Context context) {
        this(context, null);
    }

    public YoukuPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void attachActivity(Activity activity) {
    }

    /**
     * The chosen definition is ignored in this stub, which plays no stream; the Youku player uses
     * it to choose the video quality.
     */
    public void setPreferVideoDefinition(VideoDefinition definition) {
    }

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void playYoukuVideo(String id) {
        if (id.equals(videoId)) {
            return;
        }
        handler.removeCallbacks(tick);
        videoId = id;
        position = 0;
        duration = -1;
        screen.setText(id);
        String base = System.getProperty("youku.api.url", "https://api.youku.com");
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(base + "/videos/show.json?video_id=" + id).openConnection();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, read);
                    }
                }
                int millis = (int) (new JSONObject(body.toString("UTF-8")).getDouble("duration") * 1000);
                handler.post(() -> {
                    if (id.equals(videoId)) {
                        duration = millis;
                        handler.postDelayed(tick, TICK_MILLIS);
                    }
                });
            } catch (Exception e) {
                handler.post(() -> listener.onError(-1, new PlayerErrorInfo(String.valueOf(e.getMessage()))));
            }
        }).start();
    }

    public void seekTo(int millis) {
        position = millis;
    }

    public void onResume() {
        if (paused) {
            paused = false;
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, TICK_MILLIS);
        }
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        paused = true;
        handler.removeCallbacks(tick);
    }

    /**
     * Always false in this stub, which has no full-screen mode; the Youku player reports whether
     * it is in full screen.
     */
    public boolean isFullScreen() {
        return false;
    }

    public void goSmallScreen() {
    }
}
