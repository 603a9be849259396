/*
 * Lets a Retrofit service send a plain object as a form body. When a parameter carries @FormBody
 * and its type is a plain class, the factory builds a converter that reads that class's fields by
 * reflection. Field metadata is gathered once per converter, and each convert call then adds one
 * form pair for each non-null field.
 */
package com.velrerel.sports.utils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class FormBodyConverterFactory extends Converter.Factory {
    @Override
    public Converter<?, RequestBody> requestBodyConverter (
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit
    ) {
        // Parameterized types are not Classes and are left alone; returning null lets Retrofit ask
        // the next registered factory.
        if (type instanceof Class) {
            return Arrays.stream(parameterAnnotations)
                    .filter(annotation -> annotation instanceof FormBody)
                    .findAny()
                    .map(annotation -> new FormBodyConverter<>(retrofit, (Class<?>) type))
                    .orElse(null);
        }
        return null;
    }

    public class FormBodyConverter<T> implements Converter<T, RequestBody> {

        private final Retrofit retrofit;
        private final Field[] fields;
        private final Map<String, String> fieldKeys = new HashMap<>();

        public FormBodyConverter (Retrofit retrofit, Class<?> clazz) {
            this.retrofit = retrofit;
            // Only instance fields declared on this class are read, not inherited, static or
            // synthetic ones. They are made accessible once here so convert can read private fields.
            this.fields = Arrays.stream(clazz.getDeclaredFields())
                    .filter(field -> !Modifier.isStatic(field.getModifiers()) && !field.isSynthetic())
                    .toArray(Field[]::new);
            for (Field field : fields) {
                field.setAccessible(true);
                FormField formField = field.getAnnotation(FormField.class);
                if (formField != null) {
                    fieldKeys.put(field.getName(), formField.value());
                }
            }
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            final okhttp3.FormBody.Builder formBodyBuilder = new okhttp3.FormBody.Builder();
            // Pairs are added in getDeclaredFields order, which Java does not specify. For a field
            // userName annotated @FormField("user_name") holding "ann" and an unannotated age
            // holding 7, the body carries user_name=ann and age=7; a null field adds nothing.
            for (Field field : fields) {
                Object data;
                try {
                    data = field.get(value);
                } catch (IllegalAccessException ex) {
                    throw new IOException("Get field value failed.", ex);
                }
                if (data != null) {
                    formBodyBuilder.add(fieldKeys.getOrDefault(field.getName(), field.getName()), String.valueOf(data));
                }
            }
            return formBodyBuilder.build();
        }
    }
}
