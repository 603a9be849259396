// Stand-in for TodayStepCounter (not served): a Service that listens to the step-counter sensor and
// counts today's steps as the counter's value minus its value at the first event of the day. The
// day, that first value and today's count are kept in SharedPreferences; a new date starts over.
package com.today.step.lib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TodayStepService extends Service implements SensorEventListener {
    private static final String PREFS = "today_step";
    private static final String KEY_DATE = "date";
    private static final String KEY_BASE = "base";
    private static final String KEY_STEPS = "steps";

    private SensorManager mSensorManager;

    private final ISportStepInterface.Stub mStub = new ISportStepInterface.Stub() {
        @Override
        public int getCurrentTimeSportStep() {
            SharedPreferences prefs = prefs();
            return today().equals(prefs.getString(KEY_DATE, null)) ? prefs.getInt(KEY_STEPS, 0) : 0;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // A device without a step counter never sends events; today's count stays 0.
        if (counter != null) {
            mSensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mStub;
    }

    @Override
    public void onDestroy() {
        mSensorManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int counter = (int) event.values[0];
        SharedPreferences prefs = prefs();
        String today = today();
        int base;
        if (!today.equals(prefs.getString(KEY_DATE, null))) {
            base = counter;
        } else {
            base = prefs.getInt(KEY_BASE, counter);
            // The counter starts again from 0 after a reboot: keep the steps already counted.
            if (counter < base) {
                base = counter - prefs.getInt(KEY_STEPS, 0);
            }
        }
        prefs.edit()
                .putString(KEY_DATE, today)
                .putInt(KEY_BASE, base)
                .putInt(KEY_STEPS, counter - base)
                .apply();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
