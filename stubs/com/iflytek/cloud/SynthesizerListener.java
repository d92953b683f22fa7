// Stand-in for the iFlytek MSC SDK's SynthesizerListener: the callbacks of one SpeechSynthesizer.startSpeaking.
package com.iflytek.cloud;

import android.os.Bundle;

public interface SynthesizerListener {
    void onSpeakBegin();

    /** percent of the text synthesised so far, and the character range it has reached. */
    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakPaused();

    void onSpeakResumed();

    /** percent of the text spoken so far, and the character range being spoken. */
    void onSpeakProgress(int percent, int beginPos, int endPos);

    /** null when the whole text was spoken. */
    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
