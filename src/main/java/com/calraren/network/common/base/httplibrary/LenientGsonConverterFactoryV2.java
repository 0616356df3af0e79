/*
 * Works like LenientGsonConverterFactory but for the BaseResponseV2 shape. Gson parses the body
 * into the requested type. flag, msg, message and code are then read from the raw JSON and written
 * over the parsed values when their text form is non-empty. When the body is empty or the overlay
 * throws, the converter returns a new instance with flag false and empty msg and message, and
 * leaves code at its default. Every return type is handled by this factory and cast to
 * BaseResponseV2.
 */
package com.calraren.network.common.base.httplibrary;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calraren.network.common.base.httplibrary.bean.BaseResponseV2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 转换v2
 */
public class LenientGsonConverterFactoryV2 extends Converter.Factory {
    public static LenientGsonConverterFactoryV2 create() {
        return create(new Gson());
    }

    public static LenientGsonConverterFactoryV2 create(Gson gson) {
        return new LenientGsonConverterFactoryV2(gson);
    }

    private final Gson gson;

    private LenientGsonConverterFactoryV2(Gson gson) {
        this.gson = Objects.requireNonNull(gson, "gson == null");
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new GsonResponseBodyConverter<>(type);
    }

    final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Type type;

        GsonResponseBodyConverter(Type type) {
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // The body can be read only once, so this string is shared by Gson and the JSONObject.
            String response = value.string();
            // Parsed with the Gson given to create(). Malformed JSON throws here, before the try.
            BaseResponseV2 baseResp = gson.fromJson(response, type);
            try {
                if (!TextUtils.isEmpty(response)) {
                    JSONObject object = new JSONObject(response);
                    // The key's presence is tested through optString, and the value is then taken
                    // with optBoolean. That gives true only for boolean true or the string "true"
                    // in any case. For example, "flag": "yes" passes the check but sets flag to
                    // false.
                    if (!TextUtils.isEmpty(object.optString("flag"))) {
                        baseResp.setFlag(object.optBoolean("flag"));
                    }
                    if (!TextUtils.isEmpty(object.optString("msg"))) {
                        baseResp.setMsg(object.optString("msg"));
                    }
                    if (!TextUtils.isEmpty(object.optString("message"))) {
                        baseResp.setMessage(object.optString("message"));
                    }
                    // A numeric code such as 200 becomes the string "200" through optString.
                    if (!TextUtils.isEmpty(object.optString("code"))) {
                        baseResp.setCode(object.optString("code"));
                    }
                    return (T)baseResp;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The fallback for an empty body or a failed overlay. It requires the type to be a
            // Class with an accessible no-argument constructor.
            BaseResponseV2 baseResponse = (BaseResponseV2) getObject(((Class) type).getName());
            try {
                try {
                    baseResponse.setFlag(false);
                    baseResponse.setMsg("");
                    baseResponse.setMessage("");
                    return (T)baseResponse;
                } catch (Exception e) {
                    e.printStackTrace();
                    return (T)baseResponse;
                }
            } finally{
                // The finally return makes baseResponse the result on every path, which is null if
                // getObject could not create it.
                return (T)baseResponse;
            }
        }

        /**
         * Returns null for an empty name or when loading or instantiating the class throws.
         */
        public Object getObject(String className) {
            Object returnObject = null;
            if (!TextUtils.isEmpty(className)) {
                Class classType = null;
                try {
                    classType = Class.forName(className);
                    returnObject = classType.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return returnObject;
        }
    }
}
