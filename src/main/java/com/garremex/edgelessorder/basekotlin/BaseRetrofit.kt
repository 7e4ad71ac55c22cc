/*
 * Builds one shared Retrofit client with a logging interceptor, 45-second connect, read and write
 * timeouts, retry on connection failure, a Gson-based converter and RxJava2 call adapters, all
 * fixed when the singleton is first created; callers get service interfaces through createApi.
 */
package com.garremex.edgelessorder.basekotlin

import com.garremex.edgelessorder.base.net.LoggingInterceptor
import com.garremex.edgelessorder.base.net.MyGsonConverterFactory
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit

open class BaseRetrofit  private constructor(){

   companion object {
      /**
       * By default, lazy builds the instance once, on first access, with thread-safe
       * initialization.
       */
      val intance:BaseRetrofit by lazy { BaseRetrofit() }
   }

   val baseUrl:String="https://api.example/"
   val TIMEOUT:Long = 45
   val retrofit: Retrofit

   init {

      val builder:OkHttpClient.Builder= OkHttpClient.Builder().addInterceptor(LoggingInterceptor())
         .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
         .readTimeout(TIMEOUT, TimeUnit.SECONDS)
         .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
         .retryOnConnectionFailure(true)

      retrofit= Retrofit.Builder()
         .baseUrl(baseUrl)
         .client(builder.build())
         .addConverterFactory(MyGsonConverterFactory.create())
         .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
         .build()

   }

   /**
    * Every service returned here shares the same OkHttp client, timeouts and base URL.
    */
   open fun<T> createApi(api:Class<T>):T{
      return retrofit.create(api)
   }

   fun test(){
      printT(null)
   }

   fun printT(msg:String?){
       print(msg)
   }




}
