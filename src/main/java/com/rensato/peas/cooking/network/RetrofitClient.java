package com.rensato.peas.cooking.network;

import android.content.Context;

import com.rensato.peas.cooking.MyAppication;
import com.rensato.peas.cooking.prefs.PrefsStore;
import com.rensato.peas.cooking.prefs.RecipeConstants;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Single shared instance. The Retrofit object is built once and cached in a static field across
 * all callers.
 */
public final class RetrofitClient {
    public static final RetrofitClient INSTANCE = new RetrofitClient();
    private static Retrofit retrofit;
    private static String configName = "";
    private static String configFilePath = "";
    private static OkHttpClient httpClient;

    private RetrofitClient() {

    }

    static {
        // All three builder settings use 60 seconds. The built client is shared by every Retrofit
        // this class creates.
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient().newBuilder();
        httpClientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(60L, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(60L, TimeUnit.SECONDS);
        httpClient = httpClientBuilder.build();
    }

    public final ApiService createApiService(Context context) {
        return getRetrofit(context).create(ApiService.class);
    }

    /**
     * configFilePath is rebuilt on every call, even when the cached Retrofit is returned. Parts "S",
     * "A", "/", "Q" give "SA/Q.txt". A missing application instance appends the text "null".
     */
    public final Retrofit getRetrofit(Context context) {
        StringBuilder pathBuilder = new StringBuilder()
                .append(PrefsStore.INSTANCE.getString(context, PrefsStore.INSTANCE.getSourceKey()));
        MyAppication application = MyAppication.Companion.getInstance();
        pathBuilder.append(application != null ? application.apdung() : null)
                .append(RecipeConstants.INSTANCE.getPathSeparator());
        RetrofitClient.configFilePath = pathBuilder
                .append(application != null ? application.quangcao() : null)
                .append(".")
                .append("txt")
                .toString();
        // Built only on the first call. A later change to the stored source leaves the base string
        // unchanged until setRetrofit(null) is called.
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            // Build url =  Source + Iphone + PathSeparator + NameApp + PathSeparator
            StringBuilder urlBuilder = new StringBuilder()
                    .append(PrefsStore.INSTANCE.getString(context, PrefsStore.INSTANCE.getSourceKey()));
            urlBuilder.append(application != null ? application.iphone() : null)
                    .append(RecipeConstants.INSTANCE.getPathSeparator());
            String buildUrl = urlBuilder
                    .append(application != null ? application.ungdung() : null)
                    .append(RecipeConstants.INSTANCE.getPathSeparator())
                    .toString();
            builder.baseUrl(buildUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(httpClient);
            retrofit = builder.build();
        }
        return retrofit;
    }

    public final void setRetrofit(Retrofit retrofit) {
        RetrofitClient.retrofit = retrofit;
    }

    public final String getConfigName() {
        return configName;
    }

    // Concatenates the parts at indexes 2, 1 and 0 in that order
    public final String joinPathPartsReversed(List<String> parts) {
        return parts.get(2) + parts.get(1) + parts.get(0);
    }


    /**
     * This is a static field, so the value is shared by every caller.
     */
    public final void setConfigName(String configName) {
        RetrofitClient.configName = configName;
    }

    public final String getConfigFilePath() {
        return configFilePath;
    }

    // Concatenates the parts at indexes 1, 3, 2 and 0 in that order
    public final String joinPathParts(List<String> parts) {
        return parts.get(1) + parts.get(3) + parts.get(2) + parts.get(0);
    }

    public final void setConfigFilePath(String configFilePath) {

    }
}
