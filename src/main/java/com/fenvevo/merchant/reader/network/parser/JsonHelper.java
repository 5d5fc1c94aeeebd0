/*
 * Converts between JSON and model objects, reporting every failure as a checked
 * JsonParsingException. The list method takes an array class because generic element types are
 * erased at runtime.
 */
package com.fenvevo.merchant.reader.network.parser;

import com.fenvevo.merchant.reader.serverdriven.model.RpcResult;

import java.util.List;

import org.json.JSONObject;

public interface JsonHelper {
    <T> T parse(JSONObject json, Class<T> clazz) throws JsonParsingException;

    <T> T parseModel(String model, Class<T> clz) throws JsonParsingException;

    <T> List<T> parseModelList(String model, Class<T[]> clz) throws JsonParsingException;

    RpcResult parseResult(String json) throws JsonParsingException;

    String toJsonString(Object object) throws JsonParsingException;
}
