// Stand-in for SVGAPlayer: the animation view, shown as a plain image view; a started animation "plays" one-second loops and reports them to its callback.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    /** How long one loop of any animation lasts here. */
    public static final long LOOP_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SVGACallback callback;
    private int loops;
    private int played;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            played++;
            if (loops > 0 && played >= loops) {
                if (callback != null) callback.onFinished();
                return;
            }
            if (callback != null) callback.onRepeat();
            handler.postDelayed(this, LOOP_MS);
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
    }

    /** 0 repeats until the view is detached. */
    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    /** Plays from the start. */
    public void startAnimation() {
        stepToFrame(0, true);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void stepToFrame(int frame, boolean andPlay) {
        handler.removeCallbacks(tick);
        played = 0;
        if (andPlay) handler.postDelayed(tick, LOOP_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
