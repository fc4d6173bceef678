/*
 * Service that watches the accelerometer and, when movement builds past a threshold, vibrates for
 * 300 ms and sends a broadcast limited to this app's package. onStartCommand registers the
 * listener on the main looper. onSensorChanged updates a decaying shake score, and onDestroy
 * unregisters the listener.
 */
package com.sm.mysecurefolder.service

import android.app.Service
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import kotlin.math.sqrt

class ShakeService : Service(), SensorEventListener {

    private var sensorManager: SensorManager? = null
    private var vibrator: Vibrator? = null
    /**
     * Decaying sum of changes in acceleration magnitude; it is not reset after a shake fires.
     */
    private var shakeAccumulator = 0f
    /**
     * Starts at 0, so the first reading adds its full magnitude, about 9.8 at rest, which stays
     * under the threshold.
     */
    private var lastMagnitude = 0f

    override fun onBind(intent: Intent): IBinder? {
        return null  // Not used
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        val accelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

        sensorManager!!.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI, Handler(Looper.getMainLooper()))

        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    override fun onSensorChanged(event: SensorEvent) {
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]

        val magnitude = sqrt(x * x + y * y + z * z)
        val diff = magnitude - lastMagnitude
        // Each event keeps 90% of the score and adds the change, so a steady rise of 2 per event
        // settles near 20 and crosses 19.
        shakeAccumulator = shakeAccumulator * 0.9f + diff
        lastMagnitude = magnitude

        if (shakeAccumulator > 19) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator?.vibrate(300)
            }

            val shakeIntent = Intent("xyz")
            shakeIntent.setPackage(packageName)
            sendBroadcast(shakeIntent)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    override fun onDestroy() {
        super.onDestroy()
        // The catch keeps onDestroy from failing if unregistering throws IllegalArgumentException.
        try {
            sensorManager?.unregisterListener(this)
        } catch (e: IllegalArgumentException) {
        }
    }
}
