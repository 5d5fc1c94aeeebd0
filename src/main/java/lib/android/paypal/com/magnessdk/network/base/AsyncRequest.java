/*
 * Base for tasks that submit themselves to the shared RequestExecutor pool, where run executes
 * later on a worker thread.
 */
package lib.android.paypal.com.magnessdk.network.base;

public abstract class AsyncRequest implements Runnable {
    public String tag = "****MagnesRequest****";

    public void submit() {
        RequestExecutor.getInstance().executor.execute(this);
    }
}
