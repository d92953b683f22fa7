// Stand-in for the iFlytek MSC SDK's InitListener: told when an engine created from it is ready.
package com.iflytek.cloud;

public interface InitListener {
    /** code 0 means the engine is ready. */
    void onInit(int code);
}
