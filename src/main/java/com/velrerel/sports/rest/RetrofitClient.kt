/*
 * Builds one Retrofit per RetrofitClient and hands out service proxies from it. With an empty url,
 * the client gets the timing/logging interceptor and TokenInterceptor, uses RestAddress.BASE_URL,
 * and tries SkGsonConvertFactory before plain Gson. With a non-empty url it uses that url,
 * HttpLoggingInterceptor and only GsonConverterFactory. The companion keeps one shared default-url
 * client, while getInstance(base) builds a new one on every call.
 */
package com.velrerel.sports.rest

import android.util.Log

import com.blankj.utilcode.util.StringUtils
import com.google.gson.GsonBuilder
import com.velrerel.sports.rest.api.BusinessService
import com.velrerel.sports.rest.api.CommonService
import com.velrerel.sports.rest.api.MapService
import com.velrerel.sports.rest.api.RunService
import com.velrerel.sports.rest.api.StoreService
import com.velrerel.sports.rest.api.UserService

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import okio.Buffer

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * url picks the configuration only at construction, so assigning the public var later does not
 * rebuild retrofit.
 */
class RetrofitClient(var url: String = "") {

    /**
     * Both branches of init assign this, so the !! in the get methods holds once construction
     * finishes.
     */
    private var retrofit: Retrofit? = null
    //连接时长15秒
    private val CONNECT_TIME_OUT: Long = 15 * 1000
    //写入时长15秒
    private val WRITE_TIME_OUT: Long = 15 * 1000
    //读取时长15秒
    private val READ_TIME_OUT: Long = 15 * 1000

    init {
        init()
    }

    private fun init() {

        // StringUtils.isEmpty treats null and "" alike, and the default constructor argument ""
        // lands in this branch.
        if (StringUtils.isEmpty(this.url)) {
            val client: OkHttpClient
            client = OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                //其他配置
                .addInterceptor(object : Interceptor {
                    // Interceptors run in the order added, so this one wraps TokenInterceptor, and
                    // delayTime covers TokenInterceptor plus the network round trip.
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val request = chain.request()
                        val time = System.currentTimeMillis()
                        val response = chain
                            .proceed(chain.request())
                        val delayTime = System.currentTimeMillis() - time
                        /**
                         * 读取Response的body需要response.body().source()，
                         * 取contentType需要response.body().contentType()，
                         * 如果想把content转成字符串需要response.body().string()，
                         * 但是这三个方法都只能调用一次，
                         * 否则会报错：closed
                         * 上面几行代码，取得的结果是content为字符串，contentType为"application/json"
                         * 调用ResponseBody.create方法重新赋值body
                         */
                        val mediaType = response.body()!!.contentType()
                        // The !! throws if the response has no body, and content holds the whole
                        // body in memory before it is rewrapped below.
                        val content = response.body()!!.string()

                        //打印请求地址
                        Log.e("请求地址", "intercept: ${request.method()} ${request.url()}")
                        //打印请求结果
                        Log.e("请求体", "intercept: ${content.length}-char body")
                        Log.e("数据格式", "intercept: $mediaType")
                        //打印请求参数
                        printParams(request.body())

                        Log.e("时间", "----------请求耗时:" + delayTime + "毫秒----------")

                        return response.newBuilder()
                            .body(ResponseBody.create(mediaType, content))
                            .build()
                    }
                }).addInterceptor(TokenInterceptor())
                .build()

            // Retrofit asks converter factories in the order they were added, so
            // SkGsonConvertFactory is consulted before GsonConverterFactory for each body type.
            retrofit = Retrofit.Builder()
                .baseUrl(RestAddress.BASE_URL)
                .addConverterFactory(SkGsonConvertFactory.create(GsonBuilder().serializeNulls().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
        } else {
            // This path has neither the timing interceptor nor TokenInterceptor.
            val client: OkHttpClient
            client = OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                //其他配置
                .addInterceptor(HttpLoggingInterceptor())
                .build()

            retrofit = Retrofit.Builder()
                .baseUrl(this.url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
        }
    }

    /**
     * Each call makes a new proxy through retrofit.create instead of returning a cached one, and
     * the same holds for the other get methods.
     */
    fun getUserService(): UserService {
        return retrofit!!.create(UserService::class.java)
    }

    fun getRunService(): RunService {
        return retrofit!!.create(RunService::class.java)
    }

    fun getCommonService(): CommonService {
        return retrofit!!.create(CommonService::class.java)
    }

    fun getBusinessService(): BusinessService {
        return retrofit!!.create(BusinessService::class.java)
    }

    fun getStoreService(): StoreService {
        return retrofit!!.create(StoreService::class.java)
    }

    fun getMapService(): MapService {
        return retrofit!!.create(MapService::class.java)
    }

    val userService: UserService @JvmName("userService") get() = getUserService()
    val runService: RunService @JvmName("runService") get() = getRunService()
    val commonService: CommonService @JvmName("commonService") get() = getCommonService()
    val businessService: BusinessService @JvmName("businessService") get() = getBusinessService()
    val storeService: StoreService @JvmName("storeService") get() = getStoreService()
    val mapService: MapService @JvmName("mapService") get() = getMapService()

    companion object {

        private var retrofitClient: RetrofitClient? = null

        // Created on first access with the empty default url, so it always takes the BASE_URL
        // branch; later accesses return the same object.
        val instance: RetrofitClient
            @JvmName("instance") get() {
                //外部每次访问的都是同一个RetrofitClient
                if (retrofitClient == null) {
                    retrofitClient = RetrofitClient()
                }
                return retrofitClient!!
            }

        fun getInstance(): RetrofitClient = instance

        // Not cached: every call builds a fresh OkHttpClient and Retrofit around base.
        fun getInstance(base: String): RetrofitClient {
            return RetrofitClient(base)
        }
    }

    /**
     * Serialises the request body into a throwaway buffer only to log its byte count. A null body
     * logs 0 bytes, and an IOException while writing is printed rather than propagated out of the
     * interceptor.
     */
    private fun printParams(body: RequestBody?) {
        val requestBuffer = Buffer()
        try {
            if (body != null) {
                body.writeTo(requestBuffer)
            }
            Log.e("请求参数", "printParams: ${requestBuffer.size()}-byte body")
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

}
