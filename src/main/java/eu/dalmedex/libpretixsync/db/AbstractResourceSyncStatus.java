/*
 * Plain field holder: a Long id plus five string columns, with no behaviour.
 */
package eu.dalmedex.libpretixsync.db;

public class AbstractResourceSyncStatus {
    public Long id;

    public String event_slug;
    public String last_modified;
    public String status;
    public String meta;
    public String resource;
}
