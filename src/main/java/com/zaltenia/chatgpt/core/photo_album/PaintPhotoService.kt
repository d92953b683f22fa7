/*
 * Declares the Retrofit calls for training models and photo painting. They list, fetch and delete
 * model records, start image generation, fetch results and upload a photo for recognition. Every
 * call is a suspend POST that sends the caller's token in the "token" header. Six of them take
 * their parameters as a HashMap body.
 */
package com.zaltenia.chatgpt.core.photo_album

import com.zaltenia.chatgpt.core.photo_album.bean.UploadPhotoReturnBean
import com.sw.basiclib.entity.BodyResult
import com.sw.basiclib.entity.CryptoBean
import com.sw.basiclib.entity.NoBodyResult

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Seven of the nine calls return CryptoBean and deleteModelRecord returns NoBodyResult. Only
 * aigcVerifyImg returns a typed BodyResult, and it is also the only multipart call, sending the
 * photo as one nullable part. Kotlin names do not always match the paths: getModelTrainPage posts
 * to chat/getModelRecord.
 */
interface PaintPhotoService {

    /**
     * 获取训练模型图片列表
     */
    @POST("chat/getModelPic")
    suspend fun getModelPic(
        @Header("token") token: String?
    ): CryptoBean

    /**
     * 获取训练模型记录（基础信息）
     */
    @POST("chat/getModelPicChild")
    suspend fun getModelPicChild(
        @Header("token") token: String?,
        @Body hashMap: HashMap<String, Any>
    ): CryptoBean


    /**
     * 删除训练模型
     */
    @POST("chat/deleteModelRecord")
    suspend fun deleteModelRecord(
        @Header("token") token: String?,
        @Body hashMap: HashMap<String, Any>
    ): NoBodyResult

    /**
     * 获取训练模型记录
     */
    @POST("chat/getModelRecord")
    suspend fun getModelTrainPage(
        @Header("token") token: String?,
        @Body hashMap: HashMap<String, Any>
    ): CryptoBean

    /**
     * 创建训练模型
     */
    @POST("chat/doAigcImageCreateByPoint")
    suspend fun doAigcImageCreate(
        @Header("token") token: String?,
        @Body hashMap: HashMap<String, Any>
    ): CryptoBean

    /**
     * 拍照作画
     */
    @POST("chat/doAigcImagesByPoint")
    suspend fun doAigcImages(
        @Header("token") token: String?,
        @Body hashMap: HashMap<String, Any>
    ): CryptoBean


    /**
     * 获取照片作画结果
     */
    @POST("chat/getAigcImagesResult")
    suspend fun getAigcImagesResult(
        @Header("token") token: String?,
        @Body hashMap: HashMap<String, Any>
    ): CryptoBean

    /**
     * 获取照片作画结果（通过用户id）
     */
    @POST("chat/getAigcImagesResultByUserId")
    suspend fun getAigcImagesResultByUserId(
        @Header("token") token: String?
    ): CryptoBean


    /**
     * AI虚拟写真图片识别
     */
    @Multipart
    @POST("chat/aigcVerifyImg")
    suspend fun aigcVerifyImg(
        @Header("token") token: String?,
        @Part file: MultipartBody.Part?
    ): BodyResult<UploadPhotoReturnBean>


}
