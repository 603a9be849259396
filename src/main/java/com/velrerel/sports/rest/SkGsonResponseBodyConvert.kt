/*
 * Turns a Retrofit response body into T in two passes over the same text. The body is read once as
 * a string and parsed as BaseResponse to check its code; only when that code equals "0" is the
 * text wrapped back into a reader for the TypeAdapter. Any other code raises BizException with the
 * top-level msg, or with info.error.msg when that error is set, and every other exception becomes
 * BizException with code "500".
 */
package com.velrerel.sports.rest

import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.ResponseBody
import retrofit2.Converter
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset

class SkGsonResponseBodyConvert<T>  constructor(val mGson: Gson, val adapter: TypeAdapter<T>) :
    Converter<ResponseBody, T> {
    private val UTF_8 = Charset.forName("UTF-8")

    /**
     * 业务成功码
     */
    private val SUCCESS_CODE = "0"

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T? {
        try {
            // ResponseBody.string() consumes the body, so the text is kept here and re-encoded at
            // the ByteArrayInputStream step for the adapter.
            val response = value.string()
            val base = mGson.fromJson(response, BaseResponse::class.java)
            if (!StringUtils.equals(SUCCESS_CODE, base.code)) {
                value.close()
                if (base.info.error == null) {
                    throw BizException(base.code, base.msg)
                } else {
                    throw BizException(base.code, base.info.error?.msg ?: "未知错误")
                }
            }
            var charset: Charset? = value.contentType()?.charset(UTF_8)
            if (charset == null) {
                charset = UTF_8
            }
            val inputStream = ByteArrayInputStream(response!!.toByteArray(charset))
            val reader = InputStreamReader(inputStream, charset)

            val jsonReader = mGson.newJsonReader(reader)
            try {
                return adapter.read(jsonReader)
            } finally {
                value.close()
            }
        } catch (e: Exception) {
            if (e is BizException) {
                throw e
            }else{
                throw BizException("500","未知异常")
            }
        }
    }

    private fun handler(){

    }
}
