package score.ar.memoboard.retrofit;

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
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
