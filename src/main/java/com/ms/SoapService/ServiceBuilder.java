/*
 * Creates Retrofit service proxies that share one HTTP client, XML converter and base URL, all
 * built once when the class loads, so every service sends through OkHttp with basic logging and
 * 120-second timeouts and converts bodies with Simple XML.
 */
package com.ms.SoapService;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.strategy.Strategy;

import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class ServiceBuilder {

    // A system property may point the service elsewhere.
    private static final String URL = System.getProperty("islambox.media_service_url", "http://www.media-service.example/");

    /**
     * BASIC logs only the request and response lines, not headers or bodies.
     */
    private static HttpLoggingInterceptor logger = new HttpLoggingInterceptor()
            .setLevel(HttpLoggingInterceptor.Level.BASIC);

    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(logger)
            .connectTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .build();

    private static Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                // The main thread, as Retrofit picks on Android: the callbacks show dialogs.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .client(okHttpClient);

    private static Retrofit retrofit = builder.build();

    Strategy strategy = new AnnotationStrategy();
    Serializer serializer = new Persister(strategy);
    /**
     * Each call returns a new proxy for the given interface, but every proxy shares the same
     * client and converter.
     */
    public static <S> S buildService(Class<S>serviceType) {
        return retrofit.create(serviceType);
    }
}
