/*
 * Registers the Log entity type in a requery model named "default", from which data stores are
 * built.
 */
package eu.dalmedex.pretixpos.pos.net.db;

import io.requery.meta.EntityModel;
import io.requery.meta.EntityModelBuilder;

public class Models {
    public static final EntityModel DEFAULT = (new EntityModelBuilder("default"))
            .addType(LogEntity.$TYPE)
            .build();

    private Models() {
    }
}
