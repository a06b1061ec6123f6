package score.ar.memoboard.retrofit

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitUtil {

    fun retrofit(url : String): RestInterface {

        //****************************for log******************************************//

        val interceptor = HttpLoggingInterceptor()
        // request bodies carry passwords, so only request lines are logged
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        val client = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build()
        val retrofit = Retrofit.Builder()
                .baseUrl(ServerAddress.url(url))
                .client(client)
                // callbacks touch views: answer on the main thread, as Retrofit does by itself only where it detects Android
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addConverterFactory(GsonConverterFactory.create())
                .build()


        //***************************for call interface*********************************//

        return retrofit.create<RestInterface>(RestInterface::class.java)
    }
}
