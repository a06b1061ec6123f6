package score.ar.memoboard.retrofit;

import retrofit2.Retrofit;

/**
 * Retrofit for the memoboard web service, where the drawer menu comes from.
 */
public class MenuRetrofit {

    public static Retrofit getServices() {
        return GetRetrofit.build(Constant.BASE_URL);
    }
}
