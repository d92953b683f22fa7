/*
 * Integer codes that track a portrait file through download and then unzip, each stage ending in
 * complete or error.
 */
package com.zaltenia.chatgpt.core.portrait;

public interface PortraitFileStatus {
    int INIT=-1;
    int START_DOWN_LOAD=0;
    int DOWN_LOAD_ING=1;
    int DOWN_LOAD_COMPLETE=2;
    int DOWN_LOAD_ERROR=3;
    int UNZIP_START =4;
    int UNZIP_ING =5;
    int UNZIP_COMPLETE =6;
    int UNZIP_ERROR =7;
}
