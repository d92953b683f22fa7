// Stand-in for the iFlytek MSC SDK's SpeechSynthesizer (text to speech): "speaks" a text in time computed from its length and the "speed" parameter, with no audio.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private static SpeechSynthesizer synthesizer;

    /** Characters a second at speed 50 (the SDK's default); speed runs 0–100 and scales it. */
    private static final int CHARS_PER_SECOND = 5;
    private static final int DEFAULT_SPEED = 50;
    /** Progress is reported this many times over one text (fewer for shorter texts). */
    private static final int PROGRESS_STEPS = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    /** The utterance being spoken; its callbacks are posted with it as token, so stopping removes them. */
    private Object speaking;

    private SpeechSynthesizer() {
    }

    /**
     * The one synthesizer, or null when SpeechUtility.createUtility has not run (as in the SDK).
     * The listener is told onInit(0) on the main thread.
     */
    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (SpeechUtility.getUtility() == null) return null;
        if (synthesizer == null) synthesizer = new SpeechSynthesizer();
        if (listener != null) synthesizer.handler.post(() -> listener.onInit(0));
        return synthesizer;
    }

    /** Sets one parameter ("voice_name", "speed", "volume", "pitch", ...); a null value clears it. */
    public boolean setParameter(String key, String value) {
        if (value == null) parameters.remove(key);
        else parameters.put(key, value);
        return true;
    }

    /**
     * Stops what is being spoken and speaks text: on the main thread the listener hears
     * onBufferProgress(100), onSpeakBegin, onSpeakProgress as the text goes by, and onCompleted(null)
     * once it is all spoken. Returns 0.
     */
    public int startSpeaking(String text, SynthesizerListener listener) {
        stopSpeaking();
        Object utterance = new Object();
        speaking = utterance;
        int length = text == null ? 0 : text.length();
        long duration = length * 1000L * DEFAULT_SPEED / (CHARS_PER_SECOND * (long) speed());
        int steps = Math.max(1, Math.min(PROGRESS_STEPS, length));
        long start = SystemClock.uptimeMillis();
        handler.postAtTime(() -> {
            listener.onBufferProgress(100, 0, length, null);
            listener.onSpeakBegin();
        }, utterance, start);
        for (int i = 1; i <= steps; i++) {
            int percent = i * 100 / steps;
            int end = length * i / steps;
            int begin = length * (i - 1) / steps;
            handler.postAtTime(() -> listener.onSpeakProgress(percent, begin, end), utterance,
                    start + duration * i / steps);
        }
        handler.postAtTime(() -> {
            if (speaking == utterance) speaking = null;
            listener.onCompleted(null);
        }, utterance, start + duration);
        return 0;
    }

    /** Stops speaking at once; the stopped text's listener hears nothing more. */
    public void stopSpeaking() {
        if (speaking != null) handler.removeCallbacksAndMessages(speaking);
        speaking = null;
    }

    public boolean isSpeaking() {
        return speaking != null;
    }

    private int speed() {
        try {
            int speed = Integer.parseInt(parameters.getOrDefault("speed", String.valueOf(DEFAULT_SPEED)).trim());
            return Math.max(1, Math.min(100, speed));
        } catch (NumberFormatException e) {
            return DEFAULT_SPEED;
        }
    }
}
