package app.weather.api

import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import kd.b_2
import nb.o_2
import rd.e0_2
import rd.g_2
import rd.i_2
import rd.n_2
import rd.r0_2
import rd.r_2
import rd.w0_2
import rd.x0_2
import json.a_2
import yc.f0_2
import yc.g0_2
import yc.x_2

object WeatherService {
    val WEATHER_API: WeatherApi

    /**
     * Any exception thrown here fails the object's initialization, and WEATHER_API stays unusable
     * for the rest of the process.
     */
    init {
        val interceptor = b_2()
        interceptor.c = 1
        val clientBuilder = f0_2()
        clientBuilder.c.add(interceptor)
        val client = g0_2(clientBuilder)
        val platform = r0_2.c
        val converterFactories = ArrayList<Any>()
        val callAdapterFactories = ArrayList<i_2>()

        // The base URL has to end with a slash
        val urlBuilder = x_2()
        urlBuilder.b(null, "https://api.openweathermap.org/")
        val baseUrl = urlBuilder.a()
        val pathSegments = baseUrl.f
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
        }

        val gsonBuilder = o_2()
        gsonBuilder.i = true
        val gson = gsonBuilder.a()
        converterFactories.add(a_2(gson))

        // Call adapters: the given ones first, then the platform defaults
        val callbackExecutor = platform.a()
        val adapterFactories = ArrayList<i_2>(callAdapterFactories)
        val defaultAdapterFactory = r_2(callbackExecutor)
        adapterFactories.addAll(
            if (platform.a) Arrays.asList<i_2>(n_2.a, defaultAdapterFactory)
            else Collections.singletonList<i_2>(defaultAdapterFactory)
        )

        // Converters: the built-in one first, then the given ones, then the platform defaults
        val allConverterFactories = ArrayList<Any>(converterFactories.size + 1 + (if (platform.a) 1 else 0))
        val builtInConverters = g_2()
        builtInConverters.a = true
        allConverterFactories.add(builtInConverters)
        allConverterFactories.addAll(converterFactories)
        allConverterFactories.addAll(
            if (platform.a) Collections.singletonList<Any>(e0_2.a) else Collections.emptyList()
        )

        // Unchecked cast that only satisfies the constructor's parameter type.
        @Suppress("UNCHECKED_CAST")
        val retrofit = x0_2(
            client,
            baseUrl,
            Collections.unmodifiableList(allConverterFactories) as List<Nothing>,
            Collections.unmodifiableList(adapterFactories),
            callbackExecutor,
            false
        )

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

        if (retrofit.e) {
            val currentPlatform = r0_2.c
            for (method in WeatherApi::class.java.declaredMethods) {
                // Static methods are always skipped, and default methods only when
                // currentPlatform.a is set.
                if ((!currentPlatform.a || !method.isDefault) && !Modifier.isStatic(method.modifiers)) {
                    retrofit.b(method)
                }
            }
        }

        // Every call on WEATHER_API is routed to the w0_2 handler built around retrofit.
        val service = Proxy.newProxyInstance(
            WeatherApi::class.java.classLoader,
            arrayOf<Class<*>>(WeatherApi::class.java),
            w0_2(retrofit)
        )
        WEATHER_API = service as WeatherApi
    }
}
