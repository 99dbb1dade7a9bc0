package com.github.aurae.retrofit2;

import com.bluelinelabs.logansquare.LoganSquare;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Stand-in for the LoganSquare converter of Retrofit, which no registry serves: response bodies
 * are read by the real LoganSquare, with parse for a model class and parseList for a List of one.
 */
public final class LoganSquareConverterFactory extends Converter.Factory {

    public static LoganSquareConverterFactory create() {
        return new LoganSquareConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type instanceof Class) {
            final Class<?> model = (Class<?>) type;
            return body -> {
                try (ResponseBody closed = body) {
                    return LoganSquare.parse(closed.byteStream(), model);
                }
            };
        }
        if (type instanceof ParameterizedType && getRawType(type) == List.class) {
            final Class<?> model = getRawType(getParameterUpperBound(0, (ParameterizedType) type));
            return body -> {
                try (ResponseBody closed = body) {
                    return LoganSquare.parseList(closed.byteStream(), model);
                }
            };
        }
        return null;
    }
}
