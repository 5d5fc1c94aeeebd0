package com.stripe.stripeterminal.external.callable;

import com.stripe.stripeterminal.external.models.Location;

import java.util.List;

/**
 * A callback for making async list location requests that provides a list of
 * locations if successful, or a failure reason if not.
 *
 * <p>Example:</p>
 * <pre>
 * <code>
 *   LocationListParameters params = LocationListParameters.Builder.builder().build();
 *   Terminal.getInstance().listLocations(params, new LocationListCallback() {
 *       &#064;Override
 *       public void onSuccess(@NonNull List&lt;Location&gt; locations, boolean hasMore) {
 *           // List successful.
 *       }
 *
 *       &#064;Override
 *       public void onFailure(@NonNull TerminalException e) {
 *           // Unable to list location.
 *       }
 *   });
 * </code>
 * </pre>
 *
 * @see Terminal#listLocations
 */
public interface LocationListCallback extends ErrorCallback {
    /**
     * This method is triggered if the list of locations is successfully retrieved.
     *
     * @param locationList The list of locations retrieved.
     * @param hasMore If more results are available
     */
    void onSuccess(List<Location> locationList, boolean hasMore);
}
