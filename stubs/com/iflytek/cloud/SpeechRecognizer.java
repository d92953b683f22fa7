// Stand-in for the iFlytek MSC SDK's SpeechRecognizer (speech to text): "hears" what MICROPHONE holds and reports it in the SDK's result JSON.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SpeechRecognizer {
    /**
     * What the microphone picks up: each listening session hears the next utterance put here, as
     * if spoken then. With nothing there the session hears silence and, like the SDK, reports no
     * result once "vad_eos" (ms) of it has passed.
     */
    public static final Queue<String> MICROPHONE = new ConcurrentLinkedQueue<>();

    /** Spoken characters a second. */
    private static final int CHARS_PER_SECOND = 5;
    private static SpeechRecognizer recognizer;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    /** The session listening now; its callbacks are posted with it as token, so cancelling removes them. */
    private Object session;

    private SpeechRecognizer() {
    }

    /** The one recognizer, or null when SpeechUtility.createUtility has not run (as in the SDK). */
    public static synchronized SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (SpeechUtility.getUtility() == null) return null;
        if (recognizer == null) recognizer = new SpeechRecognizer();
        if (listener != null) recognizer.handler.post(() -> listener.onInit(0));
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) parameters.remove(key);
        else parameters.put(key, value);
        return true;
    }

    /**
     * Starts a session: onBeginOfSpeech at once; when an utterance is heard, onEndOfSpeech and one
     * final onResult after the time it takes to say it; on silence, onError once "vad_eos" passes.
     */
    public int startListening(RecognizerListener listener) {
        cancel();
        Object current = new Object();
        session = current;
        long now = SystemClock.uptimeMillis();
        handler.postAtTime(listener::onBeginOfSpeech, current, now);
        String words = MICROPHONE.poll();
        if (words == null) {
            handler.postAtTime(() -> {
                session = null;
                listener.onEndOfSpeech();
                listener.onError(new SpeechError());
            }, current, now + vadEos());
        } else {
            handler.postAtTime(() -> {
                listener.onEndOfSpeech();
                listener.onResult(new RecognizerResult(json(words)), true);
                if (session == current) session = null;
            }, current, now + 1000L * Math.max(1, words.length()) / CHARS_PER_SECOND);
        }
        return 0;
    }

    /** Stops taking sound; what was heard is still reported. */
    public void stopListening() {
    }

    /** Ends the session; its listener hears nothing more. */
    public void cancel() {
        if (session != null) handler.removeCallbacksAndMessages(session);
        session = null;
    }

    public boolean isListening() {
        return session != null;
    }

    private long vadEos() {
        try {
            return Long.parseLong(parameters.getOrDefault("vad_eos", "2000").trim());
        } catch (NumberFormatException e) {
            return 2000;
        }
    }

    /** The SDK's result: {sn, ls, bg, ed, ws:[{bg, cw:[{sc, w}]}]}, one word entry per character. */
    private static String json(String words) {
        try {
            JSONArray ws = new JSONArray();
            for (int i = 0; i < words.length(); i++) {
                JSONObject cw = new JSONObject().put("sc", 0).put("w", String.valueOf(words.charAt(i)));
                ws.put(new JSONObject().put("bg", i).put("cw", new JSONArray().put(cw)));
            }
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0).put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
