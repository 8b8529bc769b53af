/*
 * Declares a cross-process callback that carries one boolean result. Stub runs on the receiving
 * side and turns incoming transactions into calls to callback. asInterface returns either the
 * local object or a Proxy, which writes the boolean into a Parcel and sends it one-way. Both sides
 * must use the same descriptor and transaction code.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IDataCallBacker extends IInterface {
	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends Binder implements
			IDataCallBacker {
		/**
		 * Both the interface token and INTERFACE_TRANSACTION replies use this string, so it must
		 * be identical in every process.
		 */
		private static final String DESCRIPTOR = "com.elrilia.nextlauncher.widget.music.musicwidget.data.IDataCallBacker";

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an IDataCallBacker
		 * interface, generating a proxy if needed.
		 */
		public static com.elrilia.nextlauncher.widget.music.musicwidget.data.IDataCallBacker asInterface(
				android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = (android.os.IInterface) obj
					.queryLocalInterface(DESCRIPTOR);
			// In the same process, the local object is returned and calls skip parceling.
			// Otherwise calls go through Proxy.
			if (((iin != null) && (iin instanceof com.elrilia.nextlauncher.widget.music.musicwidget.data.IDataCallBacker))) {
				return ((com.elrilia.nextlauncher.widget.music.musicwidget.data.IDataCallBacker) iin);
			}
			return new com.elrilia.nextlauncher.widget.music.musicwidget.data.IDataCallBacker.Stub.Proxy(
					obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data,
				android.os.Parcel reply, int flags)
				throws android.os.RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_callback: {
				// Rejects parcels whose interface token does not equal DESCRIPTOR.
				data.enforceInterface(DESCRIPTOR);
				boolean _arg0;
				// The boolean is sent as an int, and any nonzero value reads as true, matching the
				// 1 or 0 that Proxy writes.
				_arg0 = (0 != data.readInt());
				this.callback(_arg0);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IDataCallBacker {
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void callback(boolean isSuccess)
					throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(((isSuccess) ? (1) : (0)));
					// FLAG_ONEWAY with a null reply makes transact return without waiting for the
					// receiver, so the sender never learns whether callback ran.
					mRemote.transact(Stub.TRANSACTION_callback, _data, null,
							FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
		}

		/**
		 * The code Proxy sends and onTransact matches for callback.
		 */
		static final int TRANSACTION_callback = (IBinder.FIRST_CALL_TRANSACTION + 0);
	}

	/**
	 * callback;
	 * 
	 * @param isSuccess
	 * @throws android.os.RemoteException
	 */
	public void callback(boolean isSuccess) throws android.os.RemoteException;
}
