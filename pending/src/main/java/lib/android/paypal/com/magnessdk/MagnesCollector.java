/*
 * Singleton that, once init has run, starts the accelerometer, gyroscope and magnetic-field
 * monitors permitted by both the collection configuration and a per-call JSON map of enabled
 * sensors. After a configured delay, a one-shot background task adds each started monitor's data
 * to a shared JSON array and passes it, tagged with the session id, to sendData for upload. init
 * must be called before startCollection, because it sets the handler, the configuration and the
 * empty array. startCollection sets the session id and sensor flags that startSensor, the delayed
 * task and sendData read.
 */
package lib.android.paypal.com.magnessdk;

import android.content.Context;
import android.hardware.Sensor;
import android.os.Handler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.android.paypal.com.magnessdk.log.CardEventHandler;
import lib.android.paypal.com.magnessdk.network.DataSender;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Collects device motion sensor data and sends it once the collection delay has passed.
 */
public final class MagnesCollector extends DataCollector {

    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    public static MagnesCollector instance;
    public Handler handler;
    /**
     * Starts empty in init, gets one entry per started monitor in the delayed task, and is read by
     * sendData.
     */
    public JSONArray collectedData;
    public String sessionId = "";
    public CollectionConfig settingsProvider;
    public MagnesSettings settings;
    /**
     * Read with optBoolean and a default of false, so a missing key leaves that sensor unstarted.
     */
    public JSONObject enabledSensors;
    public SensorMonitor accelMonitor;
    public SensorMonitor gyroMonitor;
    public SensorMonitor magnetoMonitor;

    /**
     * Synchronized so that two concurrent first calls still create only one instance.
     */
    public static synchronized MagnesCollector getInstance() {
        if (instance == null) {
            instance = new MagnesCollector();
        }
        return instance;
    }

    /**
     * Returns the accelerometer monitor of the given collector.
     */
    public static SensorMonitor getAccelMonitor(MagnesCollector collector) {
        return collector.accelMonitor;
    }

    /**
     * Stores the configuration, handler and settings and resets the collected data.
     *
     * @param settingsProvider collection configuration
     * @param handler handler
     * @param settings settings object
     */
    public void init(CollectionConfig settingsProvider, Handler handler, MagnesSettings settings) {
        this.handler = handler;
        this.settingsProvider = settingsProvider;
        this.settings = settings;
        collectedData = new JSONArray();
    }

    /**
     * Creates the monitor for a sensor if the configuration allows it, and starts it if the sensor is enabled.
     *
     * @param sensorId 96 (accelerometer), 97 (gyroscope) or 102 (magnetic field)
     * @param sensorSetting MagnesSettings
     */
    public void startSensor(int sensorId, final MagnesSettings sensorSetting) {
        try {
            Context context = sensorSetting.getContext();

            SensorMonitor monitor = null;

            // Creating a monitor depends on the configuration, and starting it also needs the
            // matching flag. For example, with 97 enabled in the configuration but GY false,
            // gyroMonitor is created but not started. Any other id leaves monitor null, so nothing
            // starts.
            switch (sensorId) {
                case 96:
                    if (!settingsProvider.isSensorEnabled(sensorId)) {
                        return;
                    }
                    accelMonitor = new SensorMonitor(context, handler, Sensor.TYPE_ACCELEROMETER);
                    if (enabledSensors.optBoolean(Constants.SensorKey.AC.key, false)) {
                        monitor = accelMonitor;
                    }
                    break;

                case 102:
                    if (!settingsProvider.isSensorEnabled(sensorId)) {
                        return;
                    }
                    magnetoMonitor = new SensorMonitor(context, handler, Sensor.TYPE_MAGNETIC_FIELD);
                    if (enabledSensors.optBoolean(Constants.SensorKey.MG.key, false)) {
                        monitor = magnetoMonitor;
                    }
                    break;

                case 97:
                    if (!settingsProvider.isSensorEnabled(sensorId)) {
                        return;
                    }
                    gyroMonitor = new SensorMonitor(context, handler, Sensor.TYPE_GYROSCOPE);
                    if (enabledSensors.optBoolean(Constants.SensorKey.GY.key, false)) {
                        monitor = gyroMonitor;
                    }
                    break;
            }

            if (monitor != null) {
                monitor.start();
            }
        } catch (Exception e) {
            // Errors are logged at level 3 and swallowed, including a null configuration or sensor
            // map when init or startCollection did not run first, so the caller's following
            // startSensor calls still happen.
            CardEventHandler.log(MagnesCollector.class, 3, e);
        }
    }

    @Override
    public JSONObject getExtraData() {
        return null;
    }

    public JSONObject startCollection(MagnesSettings config, String sessionId, final JSONObject enabledSensors) {
        this.sessionId = sessionId;
        this.enabledSensors = enabledSensors;

        // The monitors start on the calling thread before the timer is scheduled, so each one
        // records for the full delay.
        startSensor(96, config);
        startSensor(97, config);
        startSensor(102, config);
        // The executor has a single thread, and the delay is read from the configuration in
        // seconds.
        ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
        worker.schedule(new Runnable() {
            public void run() {
                // Repeats the start-time flag checks, so only monitors that were started
                // contribute. Data is added in the order accelerometer, gyroscope, magnetic field.
                if (getAccelMonitor(MagnesCollector.this) != null && enabledSensors.optBoolean(Constants.SensorKey.AC.key, false)) {
                    collectedData.put(accelMonitor.getData());
                }

                if (gyroMonitor != null && enabledSensors.optBoolean(Constants.SensorKey.GY.key, false)) {
                    collectedData.put(gyroMonitor.getData());
                }

                if (magnetoMonitor != null && enabledSensors.optBoolean(Constants.SensorKey.MG.key, false)) {
                    collectedData.put(magnetoMonitor.getData());
                }

                sendData();
            }
        }, settingsProvider.getSensorCollectionDelay(), TimeUnit.SECONDS);
        // Shutting down blocks new tasks, but by default a scheduled executor still runs the
        // already pending delayed task, after which its thread ends.
        worker.shutdown();

        // Returns at once, and the collected data leaves asynchronously through sendData.
        return null;
    }

    /**
     * Gets called when sensor collection ends.
     */
    public final void sendData() {
        try {
            // One flag picks the payload builder and is also passed to DataSender, so the encoding
            // and the sender agree.
            boolean isJson = isJsonEncoding("s");
            JSONObject payload = (isJson)
                ? buildJsonPayload(sessionId, collectedData, "s")
                : buildPayload(sessionId, collectedData, "s");

            // A null payload means nothing is sent.
            if (payload != null) {
                new DataSender(Constants.Urls.Endpoint.PRODUCTION_JSON_URL, payload, isJson, settings, handler).send();
            }
        } catch (Exception e) {
            CardEventHandler.log(MagnesCollector.class, 3, e);
        }
    }
}
