/*
 * Runs the search screen's three network calls and publishes each outcome to its own LiveData, or
 * null on failure. search and getToolByName turn a parameter map into JSON with Gson, encrypt it
 * and post it with the stored token. getSearchHotData sends only the token. Each success handler
 * may change the returned bean before handing it to observers.
 */
package com.zaltenia.chatgpt.core.search

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.config.Config
import com.zaltenia.chatgpt.core.main.create.bean.CreateHotBean
import com.zaltenia.chatgpt.core.main.tool.ToolService
import com.zaltenia.chatgpt.core.main.tool.bean.ToolBean
import com.zaltenia.chatgpt.core.search.bean.SearchBean
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.utils.ChannelHelper

class SearchViewModel : BaseViewModel() {
    val searchResult = MutableLiveData<SearchBean?>()
    val searchHotResult = MutableLiveData<CreateHotBean?>()
    val getToolByNameResult = MutableLiveData<ToolBean?>()

    fun search(title: String) {
        launchOnlyResultBodyChat({
            val params = HashMap<String, Any>()
            // The id is always -1 for this query.
            params["id"] = -1
            // An empty title is left out, so the body then holds only id and styleId.
            if (!TextUtils.isEmpty(title))
                params["title"] = title
            params["styleId"] = Config.STYLE_ID
            RetrofitUtils.getService(
                SearchService::class.java
            ).getQueryAiLists(
                SpUser.getToken(), CryptoOffsiteUtils.getInstance()
                    .encryptMap(Gson().toJson(params))
            )
        }, {
            // The oppo channel hides "论文" entries
            if (TextUtils.equals("oppo", ChannelHelper.getChannel())) {
                if (it.createList != null) {
                    // Walks backwards so that removeAt never shifts an entry that has not been
                    // checked yet; going forwards over two matching entries in a row would skip
                    // the second. An empty list runs no iterations.
                    for (i in it.createList!!.size - 1 downTo 0) {
                        if(TextUtils.equals("论文",it.createList!![i].title)){
                            it.createList!!.removeAt(i)
                        }
                    }
                }
            }

            // The bean itself was changed above, so observers get the filtered list.
            searchResult.value = it
        }, {
            searchResult.value = null
        }, {
        }, false)
    }

    fun getSearchHotData() {
        launchOnlyResultBodyChat({
            val params = HashMap<String, Any>()
            RetrofitUtils.getService(
                SearchService::class.java
            ).getHotSearch(
                SpUser.getToken()
            )
        }, {
            searchHotResult.value = it
        }, {
            searchHotResult.value = null
        }, {
        }, false)
    }

    fun getToolByName(name: String) {
        launchOnlyResultBodyChat({
            val params = HashMap<String, Any>()
            // The name is always sent, even when empty, unlike the title in search.
            params["name"] = name
            RetrofitUtils.getService(
                ToolService::class.java
            ).getToolByName(
                SpUser.getToken(),
                CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(params))
            )
        }, {
            // The oppo channel hides "论文" entries
            if (TextUtils.equals("oppo", ChannelHelper.getChannel())) {
                if (it.list != null) {
                    // Goes backwards for the same reason as in search: a removal must not shift
                    // entries still to be checked.
                    for (i in it.list!!.size - 1 downTo 0) {
                        if(TextUtils.equals("论文",it.list!![i].title)){
                            it.list!!.removeAt(i)
                        }
                    }
                }
            }
            getToolByNameResult.value = it
        }, {
            getToolByNameResult.value = null
        }, {
        }, false)
    }
}
