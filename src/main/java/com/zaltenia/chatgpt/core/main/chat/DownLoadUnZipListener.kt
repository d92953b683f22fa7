/*
 * Follows one portrait's download-then-unzip pipeline, identified by its index into the fragment's
 * portraitArrayList. Every callback records the current stage in that item's fileStatus. The
 * assistant icon is updated only while the index equals nowPortraitItemIndex, so downloads for
 * other portraits change state without touching the UI. Download progress fills 0 to 80 on the
 * bar. On unzip success the item gets its local path and is saved through SpAIPortrait, and the
 * index is posted to isShowPortrait if that portrait is still selected.
 */
package com.zaltenia.chatgpt.core.main.chat

import android.view.View

import com.zaltenia.chatgpt.chache.SpAIPortrait
import com.zaltenia.chatgpt.core.portrait.PortraitFileStatus
import com.zaltenia.chatgpt.util.DownLoadAndUnZipUtil

/**
 * The index must stay valid in portraitArrayList for the listener's whole life, because each
 * callback indexes the list directly.
 */
class DownLoadUnZipListener(index: Int, fragment: ChatFragment) : DownLoadAndUnZipUtil.UnZipListener {
    private val fragment = fragment
    private val index = index

    override fun needDownLoad() {
        if (index == fragment.nowPortraitItemIndex) {
            fragment.binding.chatMain.mvvPersonalAssistantIconOpen.setLoading()
            // setLoading has just run, so ivAiCreate is hidden whenever the icon reports that it
            // is loading and shown otherwise.
            if (fragment.binding.chatMain.mvvPersonalAssistantIconOpen.getIsLoading()) {
                fragment.binding.chatMain.ivAiCreate.visibility = View.GONE
            } else {
                fragment.binding.chatMain.ivAiCreate.visibility = View.VISIBLE
            }
        }
    }

    override fun onDownLoadStart() {
        fragment.portraitArrayList[index].fileStatus = PortraitFileStatus.START_DOWN_LOAD
    }

    override fun downLoadProgress(nowByte: Int, totalByte: Int) {
        fragment.portraitArrayList[index].fileStatus = PortraitFileStatus.DOWN_LOAD_ING
        // For 5,000,000 of 20,000,000 bytes the bar gets 5e6 * 100 / 2e7 * 0.8 = 20. Multiplying
        // by 100f makes the math Float, so nowByte * 100 cannot overflow Int.
        if (index == fragment.nowPortraitItemIndex) {
            fragment.binding.chatMain.mvvPersonalAssistantIconOpen.setLoading()
            // Download fills the first 80% of the progress bar
            fragment.binding.chatMain.mvvPersonalAssistantIconOpen.setProgressValue(nowByte * 100f / totalByte * 0.8f)
        }
    }

    override fun onDownLoadComplete() {
        fragment.portraitArrayList[index].fileStatus = PortraitFileStatus.DOWN_LOAD_COMPLETE
        // Sets the bar to 80 only for the selected portrait.
        if (index == fragment.nowPortraitItemIndex) {
            fragment.binding.chatMain.mvvPersonalAssistantIconOpen.setProgressValue(80f)
        }
    }

    /**
     * Error states only record the status and leave the progress bar as it was.
     */
    override fun onDownLoadError() {
        fragment.portraitArrayList[index].fileStatus = PortraitFileStatus.DOWN_LOAD_ERROR
    }

    override fun startUnzip() {
        fragment.portraitArrayList[index].fileStatus = PortraitFileStatus.UNZIP_START
    }

    override fun onUnzipSuccess(filePath: String) {
        fragment.portraitArrayList[index].fileStatus = PortraitFileStatus.UNZIP_COMPLETE
        fragment.portraitArrayList[index].localPath = filePath
        // The item is saved only after fileStatus and localPath are set, so the stored bean
        // carries UNZIP_COMPLETE and the path.
        SpAIPortrait.setSysAiBean(fragment.portraitArrayList[index])
        if (index == fragment.nowPortraitItemIndex) {
            fragment.isShowPortrait.postValue(index)
        }
    }

    override fun onUnzipFail() {
        fragment.portraitArrayList[index].fileStatus = PortraitFileStatus.UNZIP_ERROR
    }
}
