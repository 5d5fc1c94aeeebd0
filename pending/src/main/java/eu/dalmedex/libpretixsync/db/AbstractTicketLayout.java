/*
 * Ticket layout record whose getJSON parses the stored json_data text into a new JSONObject on
 * every call; the other fields are plain columns.
 */
package eu.dalmedex.libpretixsync.db;

import org.json.JSONObject;

public class AbstractTicketLayout implements RemoteObject {
    public Long id;

    public Long server_id;
    public String event_slug;
    public String json_data;
    public String background_filename;

    public boolean is_default;

    @Override
    public JSONObject getJSON() {
        return new JSONObject(json_data);
    }
}
