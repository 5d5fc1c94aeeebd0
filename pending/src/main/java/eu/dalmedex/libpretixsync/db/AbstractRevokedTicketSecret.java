/*
 * Abstract record for a revoked ticket secret; getJSON parses the stored json_data text into a new
 * JSONObject on every call.
 */
package eu.dalmedex.libpretixsync.db;

import org.json.JSONObject;

abstract public class AbstractRevokedTicketSecret implements RemoteObject {
    public Long id;

    public Long server_id;
    public String event_slug;
    public String created;
    public String secret;
    public String json_data;

    @Override
    public JSONObject getJSON() {
        return new JSONObject(this.json_data);
    }
}
