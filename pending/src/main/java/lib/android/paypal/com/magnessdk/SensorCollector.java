/*
 * Samples one hardware sensor into JSON over a bounded window. initialize resets the buffers and
 * submits the object to the shared request pool, whose worker calls run, which registers the
 * listener so readings arrive on the supplied Handler's thread; onSensorChanged then appends
 * throttled readings until stopAndGetData unregisters, attaches the readings to the sensor
 * description and returns it. A static counter shared by all instances caps how many listeners are
 * registered at once. initialize must come first, since onSensorChanged and appendRecord use the
 * arrays it creates.
 */
package lib.android.paypal.com.magnessdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import java.util.concurrent.atomic.AtomicInteger;

import lib.android.paypal.com.magnessdk.network.base.AsyncRequest;
import lib.android.paypal.com.magnessdk.logging.CardEventHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorCollector extends AsyncRequest implements SensorEventListener {
    /**
     * Shared by every instance: incremented on each successful registration and decremented, never
     * below zero, on each stop.
     */
    public static AtomicInteger activeSensorCount = new AtomicInteger(0);
    public Handler handler;
    public long lastSampleTime = 0;
    public JSONArray readings;
    public JSONArray records;
    public Sensor sensor;
    public JSONObject sensorData;
    public SensorManager sensorManager;
    public int sensorType;

    /**
     * Looks up the sensor service and the default sensor for type i; sensor stays null when the
     * device has none, which turns registration off and makes stopAndGetData return an empty
     * object.
     */
    public SensorCollector(Context context, Handler handler, int i) {
        this.handler = handler;
        SensorManager sensorManager = (SensorManager) context.getSystemService("sensor");
        this.sensorManager = sensorManager;
        this.sensorType = i;
        this.sensor = sensorManager.getDefaultSensor(i);
    }

    @Override // java.lang.Runnable
    public void run() {
        // Without a Handler there is no thread to deliver callbacks on, so nothing is registered.
        if (this.handler == null) {
            return;
        }
        startCollection();
    }

    public void initialize() {
        this.sensorData = new JSONObject();
        this.readings = new JSONArray();
        this.records = new JSONArray();
        submit();
    }

    public void startCollection() {
        startSensor(this.sensorManager);
    }

    public final void startSensor(SensorManager sensorManager) {
        registerSensor(sensorManager);
    }

    public final void stopSensor(SensorManager sensorManager) {
        sensorManager.unregisterListener(this, this.sensor);
        if (activeSensorCount != null && activeSensorCount.get() > 0) {
            activeSensorCount.getAndDecrement();
        }
    }

    public final void registerSensor(SensorManager sensorManager) {
        try {
            boolean z = true;
            // at most 120 sensor listeners may be registered at the same time
            if (this.sensor == null || activeSensorCount == null || activeSensorCount.get() >= 120) {
                z = false;
            }
            if (z) {
                // 50000 is the requested sampling period in microseconds (50 ms); callbacks are
                // posted to this.handler rather than the main thread.
                sensorManager.registerListener(this, this.sensor, 50000, this.handler);
                activeSensorCount.getAndIncrement();
                this.sensorData = MagnesUtils.mergeJson(this.sensorData, MagnesUtils.sensorInfo(this.sensor));
                // Type ids 1, 4 and 2 are the platform's accelerometer, gyroscope and
                // magnetic-field types; any other type gets no type code.
                if (this.sensorType == 1) {
                    this.sensorData.put(MagnesConstants.JsonKey.SENSOR_TYPE.value, MagnesConstants.SensorCode.AC.value);
                }
                if (this.sensorType == 4) {
                    this.sensorData.put(MagnesConstants.JsonKey.SENSOR_TYPE.value, MagnesConstants.SensorCode.GY.value);
                }
                if (this.sensorType == 2) {
                    this.sensorData.put(MagnesConstants.JsonKey.SENSOR_TYPE.value, MagnesConstants.SensorCode.MG.value);
                }
            }
        } catch (JSONException e) {
            CardEventHandler.log(SensorCollector.class, 3, e);
        }
    }

    @Override // android.hardware.SensorEventListener
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override // android.hardware.SensorEventListener
    public void onSensorChanged(SensorEvent sensorEvent) {
        long currentTimeMillis = System.currentTimeMillis();
        // sample at most every 25 ms and keep no more than 150 readings
        if (currentTimeMillis - this.lastSampleTime <= 25 || this.readings.length() >= 150) {
            return;
        }
        // Each reading is [x, y, z, time in ms], with the axes stored as strings of the float
        // widened to double, so 0.1f becomes "0.10000000149011612".
        JSONArray jSONArray = new JSONArray();
        jSONArray.put(String.valueOf((double) sensorEvent.values[0]));
        jSONArray.put(String.valueOf((double) sensorEvent.values[1]));
        jSONArray.put(String.valueOf((double) sensorEvent.values[2]));
        jSONArray.put(currentTimeMillis);
        this.readings.put(jSONArray);
        this.lastSampleTime = currentTimeMillis;
    }

    public JSONObject stopAndGetData() {
        if (this.sensor == null) {
            return new JSONObject();
        }
        // Unregistering first stops new readings before the array is attached to the result.
        stopSensor(this.sensorManager);
        appendRecord();
        return this.sensorData;
    }

    public final void appendRecord() {
        try {
            this.sensorData.put(MagnesConstants.JsonKey.SENSOR_PAYLOAD.value, this.readings);
            this.records.put(this.sensorData);
        } catch (JSONException e) {
            CardEventHandler.log(SensorCollector.class, 3, e);
        }
    }
}
