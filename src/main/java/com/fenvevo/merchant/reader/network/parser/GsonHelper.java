/*
 * Implements JsonHelper on one shared Gson instance set up with a custom field naming strategy and
 * type adapter factory. Each method rejects null input with GsonParsingNullException and otherwise
 * delegates to Gson. Any exception is wrapped in a JsonParsingException that keeps the original
 * message and cause, whether it is that null rejection, a Gson parse error or a runtime error, so
 * callers handle one checked type.
 */
package com.fenvevo.merchant.reader.network.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenvevo.merchant.reader.serverdriven.model.RpcResult;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

@kotlin.Deprecated(message = "Use proper Construction Injection, from `HiltBaseSerializationModule` and customize with `newBuilder` if needed")
public class GsonHelper implements JsonHelper {

    /**
     * Built once per helper and reused by every method; Gson instances are thread-safe, so
     * concurrent calls can share it.
     */
    private final Gson mGson = new GsonBuilder()
            .setFieldNamingStrategy(new SumUpFieldNamingStrategy())
            .registerTypeAdapterFactory(new LowercaseEnumTypeAdapterFactory())
            .create();


    @Override
    public <T> T parse(JSONObject json, Class<T> clazz) throws JsonParsingException {
        try {
            // The null check sits inside the try so the rejection leaves wrapped as
            // JsonParsingException like any other failure.
            if (json == null) {
                throw new GsonParsingNullException();
            }
            // Gson reads text, so the org.json object is turned back into its string form first.
            return mGson.fromJson(json.toString(), clazz);
        } catch (Exception e) {
            throw new JsonParsingException(e.getMessage(), e);
        }
    }

    @Override
    public <T> T parseModel(String model, Class<T> clazz) throws JsonParsingException {
        try {
            if (model == null) {
                throw new GsonParsingNullException();
            }
            // Empty text makes Gson return null instead of throwing, so callers can still receive
            // null.
            return mGson.fromJson(model, clazz);
        } catch (Exception e) {
            throw new JsonParsingException(e.getMessage(), e);
        }
    }

    @Override
    public <T> List<T> parseModelList(String model, Class<T[]> clazz) throws JsonParsingException {
        try {
            if (model == null) {
                throw new GsonParsingNullException();
            }
            // Arrays.asList gives a fixed-size list backed by the parsed array, so add or remove
            // throws. A JSON null yields a null array, and the resulting NullPointerException is
            // wrapped too.
            return Arrays.asList(mGson.fromJson(model, clazz));
        } catch (Exception e) {
            throw new JsonParsingException(e.getMessage(), e);
        }
    }

    @Override
    public RpcResult parseResult(String json) throws JsonParsingException {
        try {
            if (json == null) {
                throw new GsonParsingNullException();
            }
            return mGson.fromJson(json, RpcResult.class);
        } catch (Exception e) {
            throw new JsonParsingException(e.getMessage(), e);
        }
    }

    @Override
    public String toJsonString(Object object) throws JsonParsingException {
        try {
            if (object == null) {
                throw new GsonParsingNullException();
            }
            // Only a null object is rejected up front; Gson serialization errors are wrapped by
            // the catch below.
            return mGson.toJson(object);
        } catch (Exception e) {
            throw new JsonParsingException(e.getMessage(), e);
        }
    }
}
