package kr.co.galvazo.app.common.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the company's server. init must be called once (AppController) before
 * getService.
 */
public class ServiceUtils {

    private static final ServiceUtils instance = new ServiceUtils();

    private static final Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();

    private Retrofit retrofit;
    private final Map<Class<?>, Object> services = new HashMap<>();

    private ServiceUtils() {
    }

    public static ServiceUtils getInstance() {
        return instance;
    }

    /**
     * The one Gson of the wire: HTTP bodies and live-connection packets.
     */
    public static Gson getGson() {
        return gson;
    }

    /**
     * @param baseUrl API base URL, ending with "/".
     */
    public synchronized void init(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        services.clear();
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> serviceClass) {
        if (retrofit == null) {
            throw new IllegalStateException("ServiceUtils.init has not been called");
        }

        T service = (T) services.get(serviceClass);
        if (service == null) {
            service = retrofit.create(serviceClass);
            services.put(serviceClass, service);
        }
        return service;
    }
}
