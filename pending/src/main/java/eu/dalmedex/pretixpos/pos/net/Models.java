/*
 * Builds the single requery entity model named "default", which registers the log-entry and
 * remote-operation entity types for a data store to use.
 */
package eu.dalmedex.pretixpos.pos.net;

import eu.dalmedex.pretixpos.pos.net.db.LogEntryEntity;
import eu.dalmedex.pretixpos.pos.net.db.RemoteOperationEntity;

import io.requery.meta.EntityModel;
import io.requery.meta.EntityModelBuilder;

public class Models {
    public static final EntityModel DEFAULT = new EntityModelBuilder("default")
            .addType(LogEntryEntity.$TYPE)
            .addType(RemoteOperationEntity.$TYPE)
            .build();

    private Models() {
    }
}
