/*
 * Binds to the music data service by its action string on a background thread and stores the
 * resulting interface in the static sService. It also passes connect and disconnect events on to a
 * caller-supplied ServiceConnection. All state is static, so a single binding at a time is
 * tracked. unbindFromService releases it and clears the stored references.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService;

public class MusicDataBindToService {
	/**
	 * Stays null until onServiceConnected runs, and becomes null again after a disconnect or
	 * unbind. Callers must null-check it before each use.
	 */
	public static IMusicDataService sService = null;
	private static DataServiceBinder sServiceBinder;

	public static void bindToService(final Context context,
			final ServiceConnection callback) {
		// bindToService returns before the bind has been requested. The caller learns of success
		// only through its callback.
		new Thread(new Runnable() {
			public void run() {
				try {
					sServiceBinder = new DataServiceBinder(callback);
					context.bindService(new Intent(IMessageID.DATA_SERVICE_ACITON), sServiceBinder,
							Context.BIND_AUTO_CREATE);
					
				} catch (Exception e) {
					// Any failure during the bind is only printed. sServiceBinder may then be set
					// while no connection exists.
					e.printStackTrace();
				}
				
			}

		}).start();

	}

	public static void unbindFromService(final Context context) {
		// If no bind is recorded, this call does nothing, so calling it twice is harmless.
		if (sServiceBinder != null) {
			context.unbindService(sServiceBinder);
			// Clearing the callback keeps a late event on this connection object from reaching the
			// caller.
			sServiceBinder.mCallback = null;
			sServiceBinder = null;
			sService = null;
		}
	}

	private static class DataServiceBinder implements ServiceConnection {
		ServiceConnection mCallback;

		DataServiceBinder(ServiceConnection callback) {
			mCallback = callback;
		}

		public void onServiceConnected(ComponentName name, IBinder service) {

			// Turns the raw IBinder into the AIDL interface, so later calls through sService go to
			// the service.
			sService = IMusicDataService.Stub.asInterface(service);
			
			if (mCallback != null) {
				mCallback.onServiceConnected(name, service);
			}

		}

		public void onServiceDisconnected(ComponentName name) {
			if (mCallback != null) {
				mCallback.onServiceDisconnected(name);

			}
			// The callback runs before sService is cleared, so during onServiceDisconnected the
			// caller can still see the old interface.
			sService = null;

		}
	}
}
