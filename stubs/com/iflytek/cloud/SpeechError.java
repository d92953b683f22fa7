// Stand-in for the iFlytek MSC SDK's SpeechError: the error a finished synthesis reports, null when it went well.
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
