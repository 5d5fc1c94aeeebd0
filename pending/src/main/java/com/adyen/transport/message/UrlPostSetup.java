/*
 * Describes a post to set up: a URL, a content length and headers, sent together as one text
 * payload of name=value pairs joined by &. The URL and content length travel under the reserved
 * keys #url and #cl next to the headers, and parseData takes them back out, leaving only the
 * headers in the map. mapToBytes and bytesToMap do the encoding and are also used by
 * PostResponseStart.
 */
package com.adyen.transport.message;

import com.adyen.util.Text;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlPostSetup extends AbstractMessage {

	private static final String URL_KEY = "#url";
	private static final String CONTENTLENGTH_KEY = "#cl";

	private String url;
	private Map<String, String> headers;
	private int contentLength;

	public UrlPostSetup(MessageType messageType, boolean localInitiated) {
		super(messageType, localInitiated);
		this.url = null;
		this.headers = null;
		// -1 marks a content length that has not been received; it stays -1 if the payload has no
		// #cl entry.
		this.contentLength = -1;
	}

	public UrlPostSetup(String url, Map<String, String> headers, int contentLength) {
		super(MessageType.urlPostSetup, true);
		this.url = url;
		this.headers = headers;
		this.contentLength = contentLength;
	}

	@Override
	protected byte[] constructData() {

		Map<String, String> result = new HashMap<String, String>();

		result.put(URL_KEY, url);
		result.put(CONTENTLENGTH_KEY, String.valueOf(contentLength));

		if(headers != null) {
			// Headers are added after the reserved keys, so a header named #url or #cl replaces
			// them.
			result.putAll(headers);
		}

		return mapToBytes(result);
	}

	@Override
	protected void parseData(byte[] data) throws ParseException {

		Map<String, String> allParams = bytesToMap(data);
		headers = new HashMap<String, String>(allParams);

		if(headers.containsKey(URL_KEY)) {
			url = headers.remove(URL_KEY);
		}else {
			throw new ParseException("No url provided", 0);
		}

		if(headers.containsKey(CONTENTLENGTH_KEY)) {

			try {
				contentLength = Integer.parseInt(headers.remove(CONTENTLENGTH_KEY));
			} catch (NumberFormatException e) {
				throw new ParseException("Failed to parse ContentLength " + e.getMessage(), 0);
			}

		}

	}

	public static final byte[] mapToBytes(Map<String, String> params) {
		if(params != null) {
			try {
				List<String> paramList = new ArrayList<String>();
                for( Map.Entry<String, String> entry : params.entrySet() ) {
					String value = entry.getValue();
					if(value == null) {
						value = "";
					}
					value = URLEncoder.encode(value, "UTF8");
					paramList.add(entry.getKey() + "=" + value);
				}
				return Text.toString(paramList, "&").getBytes("UTF8");
			} catch (UnsupportedEncodingException ignore) {
			}
		}
		// A null map, or an encoding failure, gives null.
		return null;
	}

	public static final Map<String, String> bytesToMap(byte[] data) throws ParseException {
		String content = null;
		try {
			content = new String(data, "UTF8");
		} catch (UnsupportedEncodingException e) {
			throw new ParseException("UTF8 is not installed", 0);
		}
		return Text.parseNameValuePairs(content, "&", true);
	}

	public String getUrl() {
		return url;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public int getContentLength() {
		return contentLength;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(super.toString());
		sb.append("url: ").append(url)
			.append("\nheaders: ").append(headers)
			.append("\ncontentLength: ").append(contentLength);
		return sb.toString();
	}

}
