/*
 * Retrofit converter factory that turns every response body into a BaseResponse subtype. Gson
 * parses the body into the requested type. resp_msg and resp_code are then read again from the raw
 * JSON and written over the parsed values when they are non-empty. When the body is empty or that
 * overlay throws, the converter returns a new instance made through the type's no-argument
 * constructor instead, with an empty resp_msg.
 */
package com.calraren.network.common.base.httplibrary;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.utils.StringUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 转换
 */
public class LenientGsonConverterFactory extends Converter.Factory {
    public static LenientGsonConverterFactory create() {
        return create(new Gson());
    }

    public static LenientGsonConverterFactory create(Gson gson) {
        return new LenientGsonConverterFactory(gson);
    }

    private final Gson gson;

    private LenientGsonConverterFactory(Gson gson) {
        this.gson = Objects.requireNonNull(gson, "gson == null");
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Annotations are ignored, so this factory claims every response type. The result is cast
        // to BaseResponse, so a return type that is not a BaseResponse subclass fails with a
        // ClassCastException.
        return new GsonResponseBodyConverter<>(type);
    }

    final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Type type;

        GsonResponseBodyConverter(Type type) {
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // This reads and consumes the whole body, so the same string is used both for Gson and
            // for the JSONObject overlay.
            String response = value.string();
            // Parsed with the Gson given to create(). Malformed JSON throws here, outside the try.
            BaseResponse baseResp = gson.fromJson(response, type);
            try {
                if (!TextUtils.isEmpty(response)) {
                    JSONObject object = new JSONObject(response);
                    // optString returns "" for a missing key, so an absent or empty field keeps
                    // Gson's value. A non-string value is turned into text, for example
                    // "resp_code": 0 becomes "0".
                    if (!StringUtils.isEmpty(object.optString("resp_msg"))) {
                        baseResp.setResp_msg(object.optString("resp_msg"));
                    }
                    if (!StringUtils.isEmpty(object.optString("resp_code"))) {
                        baseResp.setResp_code(object.optString("resp_code"));
                    }
                    return (T)baseResp;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This is reached for an empty body or after the overlay threw. The cast requires the
            // type to be a plain Class, not a parameterized type.
            BaseResponse baseResponse = (BaseResponse) getObject(((Class) type).getName());
            try {
                try {
                    baseResponse.setResp_msg("");
                    return (T)baseResponse;
                } catch (Exception e) {
                    e.printStackTrace();
                    return (T)baseResponse;
                }
            } finally{
                // Because of this finally return, the method returns baseResponse on every path
                // through the block. If getObject gave null, the setter's NullPointerException is
                // caught and null is returned.
                return (T)baseResponse;
            }
        }

        /**
         * Returns null when the name is empty, or when the class cannot be loaded or has no
         * accessible no-argument constructor. The exception is only printed.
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
