package score.ar.memoboard.retrofit;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the company service (the CompanyName interface).
 */
public class GetRetrofit {

    public static final String COMPANY_URL = "http://203.0.113.20:8080/memoservice/";

    public static Retrofit getService() {
        return build(COMPANY_URL);
    }

    static Retrofit build(String url) {
        return new Retrofit.Builder()
                .baseUrl(ServerAddress.url(url))
                .client(new OkHttpClient())
                // callbacks touch views: answer on the main thread, as Retrofit does by itself only where it detects Android
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
