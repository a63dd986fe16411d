/*
 * Stand-in written for this build for the LoganSquare converter of Retrofit (com.github.aurae.retrofit2),
 * which is not served in a version that fits Retrofit 2.5. It converts JSON bodies with the served LoganSquare.
 */
package com.github.aurae.retrofit2;

import com.bluelinelabs.logansquare.LoganSquare;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class LoganSquareConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    public static LoganSquareConverterFactory create() {
        return new LoganSquareConverterFactory();
    }

    private LoganSquareConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type instanceof Class) {
            Class<?> cls = (Class<?>) type;
            if (!LoganSquare.supports(cls)) return null;
            return body -> {
                try (ResponseBody b = body) {
                    return LoganSquare.parse(b.byteStream(), cls);
                }
            };
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Type raw = p.getRawType();
            Type[] args = p.getActualTypeArguments();
            if (raw == List.class && args[0] instanceof Class && LoganSquare.supports((Class<?>) args[0])) {
                Class<?> item = (Class<?>) args[0];
                return body -> {
                    try (ResponseBody b = body) {
                        return LoganSquare.parseList(b.byteStream(), item);
                    }
                };
            }
            if (raw == Map.class && args[1] instanceof Class && LoganSquare.supports((Class<?>) args[1])) {
                Class<?> value = (Class<?>) args[1];
                return body -> {
                    try (ResponseBody b = body) {
                        return LoganSquare.parseMap(b.byteStream(), value);
                    }
                };
            }
        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type instanceof Class && LoganSquare.supports((Class<?>) type)) {
            return value -> RequestBody.create(JSON, serialize(value));
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Type[] args = p.getActualTypeArguments();
            if (p.getRawType() == List.class && args[0] instanceof Class && LoganSquare.supports((Class<?>) args[0])) {
                Class<Object> item = (Class<Object>) args[0];
                return value -> RequestBody.create(JSON, LoganSquare.serialize((List<Object>) value, item));
            }
            if (p.getRawType() == Map.class && args[1] instanceof Class && LoganSquare.supports((Class<?>) args[1])) {
                Class<Object> item = (Class<Object>) args[1];
                return value -> RequestBody.create(JSON, LoganSquare.serialize((Map<String, Object>) value, item));
            }
        }
        return null;
    }

    private static String serialize(Object value) throws IOException {
        return LoganSquare.serialize(value);
    }
}
