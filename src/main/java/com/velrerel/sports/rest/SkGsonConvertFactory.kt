/*
 * A Retrofit converter factory that wraps request and response bodies in converters built around
 * one shared Gson, with a TypeAdapter looked up for each declared type.
 */
package com.velrerel.sports.rest

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import kotlin.jvm.JvmStatic

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

/**
 * @description：将请求内容通过Gson进行序列化操作
 */
class SkGsonConvertFactory(val gson: Gson) : Converter.Factory() {
    /**
     * 请求体
     */
    override fun requestBodyConverter(
        type: Type?,
        parameterAnnotations: Array<Annotation>?,
        methodAnnotations: Array<Annotation>?,
        retrofit: Retrofit?
    ): Converter<*, RequestBody>? {
        // Returns a converter for any type regardless of annotations, so this factory never passes
        // on a request body type.
        val adapter = gson.getAdapter(TypeToken.get(type))
        return SkGsonRequestBodyConvert(gson, adapter)
    }

    /**
     * 响应体
     */
    override fun responseBodyConverter(type: Type?,
                                       annotations: Array<Annotation>?,
                                       retrofit: Retrofit?
    ): Converter<ResponseBody, *>? {
        // Like the request side, this never returns null, so it handles every response type it is
        // asked about.
        val adapter = gson.getAdapter(TypeToken.get(type))
        return SkGsonResponseBodyConvert(
            gson,
            adapter
        )
    }

    companion object {
        @JvmStatic
        fun create(gson: Gson = GsonBuilder().serializeNulls().create()): SkGsonConvertFactory {
            return SkGsonConvertFactory(gson)
        }
    }
}
