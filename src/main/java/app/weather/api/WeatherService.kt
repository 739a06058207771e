package app.weather.api

import android.os.Handler
import android.os.Looper
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.Executor
import com.google.gson.GsonBuilder as o_2
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient.Builder as f0_2
import okhttp3.logging.HttpLoggingInterceptor as b_2
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object WeatherService {
    val WEATHER_API: WeatherApi

    /**
     * Any exception thrown here fails the object's initialization, and WEATHER_API stays unusable
     * for the rest of the process.
     */
    init {
        val interceptor = b_2()
        interceptor.level = b_2.Level.NONE
        val clientBuilder = f0_2()
        clientBuilder.interceptors().add(interceptor)
        val client = clientBuilder.build()

        // The base URL has to end with a slash
        // (the weather.base.url setting points runs and tests at another server)
        val baseUrl = System.getProperty("weather.base.url", "https://api.openweathermap.org/").toHttpUrl()
        val pathSegments = baseUrl.pathSegments
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
        }

        val gsonBuilder = o_2()
        gsonBuilder.setLenient()
        val gson = gsonBuilder.create()

        // Responses reach the callbacks on the main thread, Android's platform default.
        val mainThread = Handler(Looper.getMainLooper())
        val callbackExecutor = Executor { mainThread.post(it) }
        // Call adapters: the given ones first, then the platform defaults
        // Converters: the built-in one first, then the given ones, then the platform defaults
        val retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .callbackExecutor(callbackExecutor)
            .build()

        // The API has to be a non-generic interface, and so do all interfaces it extends
        if (!WeatherApi::class.java.isInterface) {
            throw IllegalArgumentException("API declarations must be interfaces.")
        }
        // Breadth-first walk over WeatherApi and every interface it extends; the first generic one
        // aborts initialization.
        val deque = ArrayDeque<Class<*>>(1)
        deque.add(WeatherApi::class.java)
        while (!deque.isEmpty()) {
            val candidate = deque.removeFirst()
            if (candidate.typeParameters.size != 0) {
                val builder = StringBuilder("Type parameters are unsupported on ")
                builder.append(candidate.name)
                if (candidate != WeatherApi::class.java) {
                    builder.append(" which is an interface of ")
                    builder.append(WeatherApi::class.java.name)
                }
                throw IllegalArgumentException(builder.toString())
            }
            Collections.addAll(deque, *candidate.interfaces)
        }

        val service = retrofit.create(WeatherApi::class.java)
        WEATHER_API = service as WeatherApi
    }
}
