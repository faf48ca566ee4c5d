// Stand-in for the game engine itself: keeps options, scene, handlers and run state, and wires the accelerometer.
package org.andengine.b;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine. Plain name "a"; the package org.andengine.b.a would clash with it. Nothing is drawn;
 * the only real work is passing accelerometer readings to the listener.
 */
public class a_2 {

	public final org.andengine.b.c.b options;
	/** Update handlers in the order registered. */
	public final List<org.andengine.c.f.c> updateHandlers = new ArrayList<org.andengine.c.f.c>();
	/** Scene set by b(scene); null until then. */
	public org.andengine.c.c.e scene;
	/** Set by c() and d(). */
	public boolean running;
	/** True while an accelerometer listener is registered. */
	public boolean accelerationSensorEnabled;
	/** Listener given to the last successful a(Context, listener); null once disabled. */
	public org.andengine.e.a.a.c accelerationListener;

	private SensorManager sensorManager;
	private SensorEventListener sensorListener;

	public a_2(org.andengine.b.c.b options) {
		this.options = options;
	}

	/** Registers an update handler. */
	public void a(org.andengine.c.f.c handler) {
		updateHandlers.add(handler);
	}

	/** Sets the scene. */
	public void b(org.andengine.c.c.e scene) {
		this.scene = scene;
	}

	/** Starts (resumes) the engine. */
	public void c() {
		running = true;
	}

	/** Stops (pauses) the engine. */
	public void d() {
		running = false;
	}

	/**
	 * Enables the acceleration sensor: registers with the Context's SensorManager for the default
	 * accelerometer and hands each reading to listener.b and each accuracy change to listener.a.
	 * A previous registration is removed first. Returns false, registering nothing, when there is
	 * no accelerometer.
	 */
	public boolean a(Context context, final org.andengine.e.a.a.c listener) {
		SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor == null) {
			return false;
		}
		a(context);
		SensorEventListener sensorEventListener = new SensorEventListener() {
			private float lastX, lastY, lastZ;

			@Override
			public void onSensorChanged(SensorEvent event) {
				lastX = event.values[0];
				lastY = event.values[1];
				lastZ = event.values[2];
				org.andengine.e.a.a.a data = new org.andengine.e.a.a.a(lastX, lastY, lastZ);
				data.a(event.accuracy);
				listener.b(data);
			}

			@Override
			public void onAccuracyChanged(Sensor changed, int accuracy) {
				org.andengine.e.a.a.a data = new org.andengine.e.a.a.a(lastX, lastY, lastZ);
				data.a(accuracy);
				listener.a(data);
			}
		};
		manager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
		sensorManager = manager;
		sensorListener = sensorEventListener;
		accelerationListener = listener;
		accelerationSensorEnabled = true;
		return true;
	}

	/**
	 * Disables the acceleration sensor: unregisters the listener from the SensorManager it was
	 * registered with. Returns true if one was registered.
	 */
	public boolean a(Context context) {
		if (sensorListener == null) {
			return false;
		}
		sensorManager.unregisterListener(sensorListener);
		sensorManager = null;
		sensorListener = null;
		accelerationListener = null;
		accelerationSensorEnabled = false;
		return true;
	}
}
