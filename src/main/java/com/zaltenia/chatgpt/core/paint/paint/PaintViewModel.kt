/*
 * Wraps PaintService calls for the paint screens. Each request method builds its body with enc,
 * runs the call through a BaseViewModel launch helper and posts the outcome to one LiveData.
 * Success and failure write to the same LiveData, so observers tell them apart by a null value,
 * false or the -1 id.
 */
package com.zaltenia.chatgpt.core.paint.paint

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.core.paint.bean.CharacterPaintBean
import com.zaltenia.chatgpt.core.paint.bean.PaintDescBean
import com.zaltenia.chatgpt.core.paint.bean.PaintPlazaTypeBean
import com.zaltenia.chatgpt.core.paint.draw.bean.AllPaintBean
import com.zaltenia.chatgpt.http.RetrofitUtils
import kotlinx.coroutines.launch

/** The paint screens' view model (drawing, records); TextLiveVideoActivity takes it as its view model type. */
class PaintViewModel : BaseViewModel() {
    val getDalleImageListResult = MutableLiveData<List<AllPaintBean.Item>?>()
    val getMjImageListResult = MutableLiveData<List<AllPaintBean.Item>?>()
    /** The new job's id with "success", or -1 with the server's message. */
    val getPaintResult = MutableLiveData<Pair<Int, String>>()
    val recordListResult = MutableLiveData<List<CharacterPaintBean>?>()
    val deleteResult = MutableLiveData<Boolean>()
    val descResult = MutableLiveData<PaintDescBean?>()
    val drawSquareTypeResult = MutableLiveData<PaintPlazaTypeBean?>()

    /**
     * Turns the map into JSON with Gson and passes that to encryptMap; every request body this
     * class builds goes through here.
     */
    private fun enc(map: Map<String, Any>) = CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map))

    /**
     * A getter, so RetrofitUtils.getService runs on each use instead of being kept in a field.
     */
    private val service get() = RetrofitUtils.getService(PaintService::class.java)

    /**
     * content, resolution and style are sent exactly as given; nothing here checks them.
     */
    fun getPaintSend(content: String, resolution: String, style: String) = launchOnlyResultBodyChat({
        service.tencentAiDraw(SpUser.getToken(), enc(mapOf("content" to content, "resolution" to resolution, "style" to style)))
    }, { getPaintResult.value = Pair(it.id, "success") }, { getPaintResult.value = Pair(-1, it.errMsg) }, {}, false)

    /**
     * Shares getPaintResult with getPaintSend, so a single observer gets the id from whichever job
     * answers.
     */
    fun tencentImgToTmg(sourceImg: String, resolution: String, style: String, strength: Float) = launchOnlyResultBodyChat({
        // prompt is always sent empty, and strength goes out as a JSON number.
        service.tencentImgToTmg(SpUser.getToken(), enc(mapOf("prompt" to "", "sourceImg" to sourceImg,
            "resolution" to resolution, "style" to style, "strength" to strength)))
    }, { getPaintResult.value = Pair(it.id, "success") }, { getPaintResult.value = Pair(-1, it.errMsg) }, {}, false)

    /**
     * A failure posts null rather than an empty list, so observers can tell an error from an empty
     * page.
     */
    fun getRecordList(page: Int, pageSize: Int) = launchOnlyResultBodyChat({
        service.getTencentAiDrawList(SpUser.getToken(), enc(mapOf("page" to page, "pageSize" to pageSize)))
    }, { recordListResult.value = it }, { recordListResult.value = null }, {}, false)

    /**
     * ids goes as a JSON array; deleteResult only says whether the call succeeded.
     */
    fun deleteRecords(ids: List<Int>) = launchNoResultBody({
        service.deleteTencentAiDraw(SpUser.getToken(), enc(mapOf("ids" to ids)))
    }, { deleteResult.value = true }, { deleteResult.value = false }, {}, false)

    fun getDesc() = launchOnlyResultBodyChat({ service.getTencentAiDrawDesc(SpUser.getToken()) },
        { descResult.value = it }, { descResult.value = null }, {}, false)

    /**
     * Hands this view model to a top-level getDalleImageList overload inside viewModelScope, so
     * the work is cancelled along with the view model.
     */
    fun getDalleImageList(page: Int, pageSize: Int) = viewModelScope.launch { getDalleImageList(page, pageSize, this@PaintViewModel) }

    /**
     * The same hand-off as getDalleImageList, for Mj records.
     */
    fun getMjImageList(page: Int, pageSize: Int) = viewModelScope.launch { getMjImageList(page, pageSize, this@PaintViewModel) }

    /** The paint square's categories. */
    fun getDrawSquareType() = launchOnlyResultBodyChat({ com.zaltenia.chatgpt.core.paint.paint.getDrawSquareType() },
        { drawSquareTypeResult.value = it }, { drawSquareTypeResult.value = null }, DrawSquareTypeLambda, false)
}
