package app.payload;

import app.model.JsonPayload;

import org.json.JSONException;

/**
 * Builds a JsonPayload under an id that callers can replace through setPayloadId.
 */
public interface JsonPayloadProvider {

	/**
	 * Builds the JSON payload.
	 */
	JsonPayload buildPayload() throws JSONException;

	/**
	 * Returns the payload id.
	 */
	String getPayloadId();

	/**
	 * Sets the payload id.
	 */
	void setPayloadId(String payloadId);
}
