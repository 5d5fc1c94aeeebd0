/*
 * Contract for converting Wire protobuf messages to stored offline entities and back.
 */
package com.stripe.offlinemode.cipher;

import com.squareup.wire.Message;
import com.stripe.offlinemode.storage.OfflineEntity;

public interface OfflineEntityCipher<M extends Message<M, ?>, E extends OfflineEntity> {
    M decrypt(E offlineEntity);

    E encrypt(M message);
}
