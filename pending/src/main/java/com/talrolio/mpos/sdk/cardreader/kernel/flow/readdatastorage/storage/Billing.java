/*
 * Interface with one method taking a ContainerContent and one returning a raw List.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.storage;

import java.util.List;

public interface Billing {
    void Billing(ContainerContent containerContent);
    List Connect();
}
