/*
 * Turns an rpcAction into a JSON-RPC 2.0 request object. It hands that object to the subclass's
 * doJSONRequest along with the action's target API, method, base URL and formatted auth token. A
 * JsonRpcException is not rethrown; it becomes a reply-shaped object holding the action's id and
 * an "error" entry, so callers read success and failure the same way.
 */
package com.fenvevo.merchant.reader.jsonRpcUtilities;

import com.fenvevo.merchant.reader.network.rpcActions.rpcAction;
import com.fenvevo.merchant.reader.network.rpcProtocol;

import org.json.JSONObject;

/**
 * Abstract representation of a JsonRpc Client
 *
 */
public abstract class JsonRpcClient implements rpcProtocol {

	/**
	 * Writes id, method and the fixed "jsonrpc" value "2.0"; "params" is left out when the action
	 * gives no parameters object.
	 */
	private static void setJsonRpcActionAttributes(rpcAction action, JSONObject object) {
		jsonUtil.setString(object, "id", action.getRpcId());
		jsonUtil.setString(object, "method", action.getMethod());
		jsonUtil.setString(object, "jsonrpc", "2.0");
		final JSONObject params = action.jsonObject();
		if (params != null){
			jsonUtil.setObject(object, "params", params);
		}
	}

	public JSONObject callObject(rpcAction rpcActionObject) {

		final JSONObject jsonRpcObjectToSend = new JSONObject();
		setJsonRpcActionAttributes(rpcActionObject, jsonRpcObjectToSend);

		JSONObject returnValue = null;

		try {
			returnValue = doJSONRequest(jsonRpcObjectToSend, rpcActionObject.getTargetApi(), rpcActionObject.getMethod(), rpcActionObject.getBaseUrl(), rpcActionObject.getFormattedAuthToken());

		} catch (JsonRpcException jsonRpcException) {
			// The exception message goes in twice, at error.message and error.data.message, with
			// its code (0 unless set) and the isIOException flag. For example:
			// {"id":"7","error":{"code":0,"message":"m","data":{"message":"m"},"isIOException":true}}.
			final JSONObject error = new JSONObject();
			final JSONObject data = new JSONObject();
			jsonUtil.setString(data, "message", jsonRpcException.getMessage());
			jsonUtil.setObject(error, "data", data);
			jsonUtil.setString(error, "message", jsonRpcException.getMessage());
			jsonUtil.setInt(error, "code", jsonRpcException.getErrorCode());
			jsonUtil.setBool(error, "isIOException", jsonRpcException.isIOException());

			returnValue = new JSONObject();
			jsonUtil.setString(returnValue, "id", rpcActionObject.getRpcId());
			jsonUtil.setObject(returnValue, "error", error);
		}
		return returnValue;
	}

	/**
	 * Subclasses send the request here; a null return passes straight out of callObject.
	 */
	public abstract JSONObject doJSONRequest(JSONObject requestObject, String targetApi, String method, String Url, String authToken) throws JsonRpcException;
}
