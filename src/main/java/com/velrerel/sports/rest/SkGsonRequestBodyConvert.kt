/*
 * Serialises one value into a UTF-8 JSON request body by writing through a Gson JsonWriter into an
 * in-memory okio buffer.
 */
package com.velrerel.sports.rest

import com.google.gson.Gson
import com.google.gson.TypeAdapter

import java.io.OutputStreamWriter
import java.nio.charset.Charset

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.Buffer

import retrofit2.Converter

/**
 * @description：将请求对象通过Gson序列化为JSON请求体
 */
class SkGsonRequestBodyConvert<T>(var mGson: Gson, var adapter: TypeAdapter<T>) : Converter<T, RequestBody> {

    private val MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8")
    private val UTF_8 = Charset.forName("UTF-8")

    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
        val jsonWriter = mGson.newJsonWriter(writer)
        this.adapter.write(jsonWriter, value)
        // Closing flushes the characters still held by the OutputStreamWriter into the buffer;
        // reading the bytes before this could yield a truncated body.
        jsonWriter.close()
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString())
    }
}
