package com.adyen.library.interfaces;

import org.json.JSONObject;

/**
 * An interface to designate that the Class implementing it can provide
 * a JSONObject representation of the object that implements it.
 * <p/>
 */
public interface JsonSerializable {

	/**
	 * Gets the JSON representation of the element.
	 *
	 * @return A JSON representation of the element.
	 */
	JSONObject serialize();
}
