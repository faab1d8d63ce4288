/*
 * Service side of ICpcpService: a Binder that decodes each incoming transaction and calls the
 * matching abstract method, which a concrete service subclass implements. onTransact checks the
 * interface token, reads arguments in the order ICpcpService$Stub$Proxy writes them, and allocates
 * fresh zero-filled arrays for the two buffers from their sent lengths. After the call returns, it
 * writes an exception-free marker, then the result, then both buffers so the proxy can copy them
 * back. asInterface lets a client use a local implementation directly or wrap a remote binder in
 * the proxy.
 */
package com.welrirel.cpcp.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ICpcpService$Stub extends Binder implements ICpcpService {
	/**
	 * Must match the literal descriptor used in the constructor, asInterface, the enforceInterface
	 * calls, and the proxy's token.
	 */
	private static final String DESCRIPTOR = "com.welrirel.cpcp.service.ICpcpService";
	/**
	 * Codes for the twenty calls; they must equal the literals the proxy passes to transact and
	 * the case labels in onTransact. For example, the proxy sends 9 for GetSendDataStatus and case
	 * 9 decodes it.
	 */
	static final int TRANSACTION_CancelSendData = 1;
	static final int TRANSACTION_CancelSendFile = 2;
	static final int TRANSACTION_FindApplicationAsync = 10;
	static final int TRANSACTION_FindApplicationByUrl = 11;
	static final int TRANSACTION_FindDeviceAsync = 12;
	static final int TRANSACTION_FindDeviceByUrl = 13;
	static final int TRANSACTION_GetApplicationList = 3;
	static final int TRANSACTION_GetApplicationMetadata = 4;
	static final int TRANSACTION_GetCommChannels = 5;
	static final int TRANSACTION_GetDeviceHandle = 6;
	static final int TRANSACTION_GetDeviceMetadata = 7;
	static final int TRANSACTION_GetFileStatus = 8;
	static final int TRANSACTION_GetSendDataStatus = 9;
	static final int TRANSACTION_RegisterApplication = 14;
	static final int TRANSACTION_RegisterDevice = 15;
	static final int TRANSACTION_SendData = 16;
	static final int TRANSACTION_SendDataAsync = 17;
	static final int TRANSACTION_SendFileAsync = 18;
	static final int TRANSACTION_SetCommChannel = 19;
	static final int TRANSACTION_Unregister = 20;

	/**
	 * Registering this object under the descriptor lets queryLocalInterface find it, which is what
	 * allows asInterface to skip the proxy for in-process callers.
	 */
	public ICpcpService$Stub() {
		attachInterface(
				this,
				"com.welrirel.cpcp.service.ICpcpService");
	}

	/**
	 * Returns null for a null binder. If the binder belongs to this process and carries this
	 * descriptor, the object itself is returned, so calls are plain Java calls and arrays are
	 * shared directly. Otherwise the binder is wrapped in a proxy that marshals each call.
	 */
	public static ICpcpService asInterface(IBinder obj) {
		if (obj == null)
			return null;
		IInterface iin = obj
				.queryLocalInterface("com.welrirel.cpcp.service.ICpcpService");
		if ((iin != null) && ((iin instanceof ICpcpService))) {
			return (ICpcpService) iin;
		}
		return new ICpcpService$Stub$Proxy(obj);
	}

	/**
	 * The stub is its own binder, so passing it anywhere an IBinder is expected exposes this
	 * object.
	 */
	public IBinder asBinder() {
		return this;
	}

	/**
	 * Each case reads in the exact order the proxy wrote and writes the reply in the exact order
	 * the proxy reads. It returns true once handled, and unknown codes fall through to Binder's
	 * default handling.
	 */
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		// Answers this code with the interface descriptor, without reading a token or calling any
		// service method.
		case 1598968902:
			reply.writeString("com.welrirel.cpcp.service.ICpcpService");
			return true;
		case 1: {
			// Throws before any argument is read when the caller's token does not match this
			// descriptor, so a parcel meant for another interface never reaches CancelSendData.
			data.enforceInterface("com.welrirel.cpcp.service.ICpcpService");

			String _arg0 = data.readString();

			String _arg1 = data.readString();

			// Any negative length, including the proxy's -1, becomes null; otherwise a new
			// zero-filled array of that size is made. Sending 0 produces an empty, non-null array.
			int _arg2 = data.readInt();
			byte[] _arg3;
			if (_arg2 < 0)
				_arg3 = null;
			else {
				_arg3 = new byte[_arg2];
			}
			int _arg4 = data.readInt();
			byte[] _arg5;
			if (_arg4 < 0)
				_arg5 = null;
			else {
				_arg5 = new byte[_arg4];
			}
			AidlDataStatusInfo _result = CancelSendData(_arg0, _arg1, _arg3,
					_arg5);
			// Written only after the implementation returns normally; if it throws, control leaves
			// before this point and no result or buffers are written.
			reply.writeNoException();
			if (_result != null) {
				reply.writeInt(1);
				// The presence int 1 precedes the object so the proxy knows to call CREATOR, and
				// the flag value 1 is passed to the object's own writeToParcel.
				_result.writeToParcel(reply, 1);
			} else {
				reply.writeInt(0);
			}
			// The implementation may have filled these arrays, so they are written back with their
			// contents for the proxy to copy into the caller's arrays.
			reply.writeByteArray(_arg3);
			reply.writeByteArray(_arg5);
			return true;
		}
		case 2: {
			data.enforceInterface("com.welrirel.cpcp.service.ICpcpService");

			String _arg0 = data.readString();
			AidlFileDescription _arg1;
			// Mirrors the proxy's presence int: nonzero means the object's fields follow and
			// CREATOR rebuilds it, while 0 means null is passed on.
			if (data.readInt() != 0)
				_arg1 = (AidlFileDescription) AidlFileDescription.CREATOR
						.createFromParcel(data);
			else {
				_arg1 = null;
			}
			int _arg2 = data.readInt();
			byte[] _arg3;
			if (_arg2 < 0)
				_arg3 = null;
			else {
				_arg3 = new byte[_arg2];
			}
			int _arg4 = data.readInt();
			byte[] _arg5;
			if (_arg4 < 0)
				_arg5 = null;
			else {
				_arg5 = new byte[_arg4];
			}
			AidlFileStatusInfo _result = CancelSendFile(_arg0, _arg1, _arg3,
					_arg5);
			reply.writeNoException();
			if (_result != null) {
				reply.writeInt(1);
				_result.writeToParcel(reply, 1);
			} else {
				reply.writeInt(0);
			}
			reply.writeByteArray(_arg3);
			reply.writeByteArray(_arg5);
			return true;
		}
		case 3: {
			data.enforceInterface("com.welrirel.cpcp.service.ICpcpService");

			String _arg0 = data.readString();

			String _arg1 = data.readString();

			String _arg2 = data.readString();

			int _arg3 = data.readInt();
			byte[] _arg4;
			if (_arg3 < 0)
				_arg4 = null;
			else {
				_arg4 = new byte[_arg3];
			}
			int _arg5 = data.readInt();
			byte[] _arg6;
			if (_arg5 < 0)
				_arg6 = null;
			else {
				_arg6 = new byte[_arg5];
			}
			AidlApplicationDescription[] _result = GetApplicationList(_arg0,
					_arg1, _arg2, _arg4, _arg6);
			reply.writeNoException();
			// Writes a length followed by each element through its writeToParcel, or a marker for
			// a null array, which the proxy's createTypedArray decodes.
			reply.writeTypedArray(_result, 1);
			reply.writeByteArray(_arg4);
			reply.writeByteArray(_arg6);
			return true;
		}
		case 4: {
			data.enforceInterface("com.welrirel.cpcp.service.ICpcpService");

			String _arg0 = data.readString();

			String _arg1 = data.readString();

			int _arg2 = data.readInt();
			byte[] _arg3;
			if (_arg2 < 0)
				_arg3 = null;
			else {
				_arg3 = new byte[_arg2];
			}
			int _arg4 = data.readInt();
			byte[] _arg5;
			if (_arg4 < 0)
				_arg5 = null;
			else {
				_arg5 = new byte[_arg4];
			}
			AidlApplicationMetadata _result = GetApplicationMetadata(_arg0,
					_arg1, _arg3, _arg5);
			reply.writeNoException();
			if (_result != null) {
				reply.writeInt(1);
				_result.writeToParcel(reply, 1);
			} else {
				reply.writeInt(0);
			}
			reply.writeByteArray(_arg3);
			reply.writeByteArray(_arg5);
			return true;
		}
		case 5: {
			data.enforceInterface("com.welrirel.cpcp.service.ICpcpService");

			String _arg0 = data.readString();

			int _arg1 = data.readInt();

			int _arg2 = data.readInt();

			int _arg3 = data.readInt();
			byte[] _arg4;
			if (_arg3 < 0)
				_arg4 = null;
			else {
				_arg4 = new byte[_arg3];
			}
			int _arg5 = data.readInt();
			byte[] _arg6;
			if (_arg5 < 0)
				_arg6 = null;
			else {
				_arg6 = new byte[_arg5];
			}
			AidlCommChannelDescription[] _result = GetCommChannels(_arg0,
					_arg1, _arg2, _arg4, _arg6);
			reply.writeNoException();
			reply.writeTypedArray(_result, 1);
			reply.writeByteArray(_arg4);
			reply.writeByteArray(_arg6);
			return true;
		}
		case 6: {
			data.enforceInterface("com.welrirel.cpcp.service.ICpcpService");

			// GetDeviceHandle takes no handle string, so the first int here is already the
			// sendBuffer length.
			int _arg0 = data.readInt();
			byte[] _arg1;
			if (_arg0 < 0)
				_arg1 = null;
			else {
				_arg1 = new byte[_arg0];
			}
			int _arg2 = data.readInt();
			byte[] _arg3;
			if (_arg2 < 0)
				_arg3 = null;
			else {
				_arg3 = new byte[_arg2];
			}
			String _result = GetDeviceHandle(_arg1, _arg3);
			reply.writeNoException();
			reply.writeString(_result);
			reply.writeByteArray(_arg1);
			reply.writeByteArray(_arg3);
			return true;
		}
		case 7: {
			data.enforceInterface("com.welrirel.cpcp.service.ICpcpService");

			String _arg0 = data.readString();

			String _arg1 = data.readString();

			int _arg2 = data.readInt();
			byte[] _arg3;
			if (_arg2 < 0)
				_arg3 = null;
			else {
				_arg3 = new byte[_arg2];
			}
			int _arg4 = data.readInt();
			byte[] _arg5;
			if (_arg4 < 0)
				_arg5 = null;
			else {
				_arg5 = new byte[_arg4];
			}
			AidlDeviceMetadata _result = GetDeviceMetadata(_arg0, _arg1, _arg3,
					_arg5);
			reply.writeNoException();
			if (_result != null) {
				reply.writeInt(1);
				_result.writeToParcel(reply, 1);
			} else {
				reply.writeInt(0);
			}
			reply.writeByteArray(_arg3);
			reply.writeByteArray(_arg5);
			return true;
		}
		case 8: {
			data.enforceInterface("com.welrirel.cpcp.service.ICpcpService");

			String _arg0 = data.readString();
			AidlFileDescription _arg1;
			if (data.readInt() != 0)
				_arg1 = (AidlFileDescription) AidlFileDescription.CREATOR
						.createFromParcel(data);
			else {
				_arg1 = null;
			}
			int _arg2 = data.readInt();
			byte[] _arg3;
			if (_arg2 < 0)
				_arg3 = null;
			else {
				_arg3 = new byte[_arg2];
			}
			int _arg4 = data.readInt();
			byte[] _arg5;
			if (_arg4 < 0)
				_arg5 = null;
			else {
				_arg5 = new byte[_arg4];
			}
			AidlFileStatusInfo _result = GetFileStatus(_arg0, _arg1, _arg3,
					_arg5);
			reply.writeNoException();
			if (_result != null) {
				reply.writeInt(1);
				_result.writeToParcel(reply, 1);
			} else {
				reply.writeInt(0);
			}
			reply.writeByteArray(_arg3);
			reply.writeByteArray(_arg5);
			return true;
		}
		case 9: {
			data.enforceInterface("com.welrirel.cpcp.service.ICpcpService");

			String _arg0 = data.readString();

			String _arg1 = data.readString();

			int _arg2 = data.readInt();
			byte[] _arg3;
			if (_arg2 < 0)
				_arg3 = null;
			else {
				_arg3 = new byte[_arg2];
			}
			int _arg4 = data.readInt();
			byte[] _arg5;
			if (_arg4 < 0)
				_arg5 = null;
			else {
				_arg5 = new byte[_arg4];
			}
			AidlDataStatusInfo _result = GetSendDataStatus(_arg0, _arg1, _arg3,
					_arg5);
			reply.writeNoException();
			if (_result != null) {
				reply.writeInt(1);
				_result.writeToParcel(reply, 1);
			} else {
				reply.writeInt(0);
			}
			reply.writeByteArray(_arg3);
			reply.writeByteArray(_arg5);
			return true;
		}
		case 10: {
			data.enforceInterface("com.welrirel.cpcp.service.ICpcpService");

			String _arg0 = data.readString();

			String _arg1 = data.readString();

			String _arg2 = data.readString();

			String _arg3 = data.readString();

			String _arg4 = data.readString();

			// The timeout is a plain int read between the last string and the buffer lengths,
			// matching FindApplicationAsync's parameter order in the proxy.
			int _arg5 = data.readInt();

			int _arg6 = data.readInt();
			byte[] _arg7;
			if (_arg6 < 0)
				_arg7 = null;
			else {
				_arg7 = new byte[_arg6];
			}
			int _arg8 = data.readInt();
			byte[] _arg9;
			if (_arg8 < 0)
				_arg9 = null;
			else {
				_arg9 = new byte[_arg8];
			}
			String _result = FindApplicationAsync(_arg0, _arg1, _arg2, _arg3,
					_arg4, _arg5, _arg7, _arg9);
			reply.writeNoException();
			reply.writeString(_result);
			reply.writeByteArray(_arg7);
			reply.writeByteArray(_arg9);
			return true;
		}
		case 11: {
			data.enforceInterface("com.welrirel.cpcp.service.ICpcpService");

			String _arg0 = data.readString();

			String _arg1 = data.readString();

			String _arg2 = data.readString();

			String _arg3 = data.readString();

			String _arg4 = data.readString();

			int _arg5 = data.readInt();
			byte[] _arg6;
			if (_arg5 < 0)
				_arg6 = null;
			else {
				_arg6 = new byte[_arg5];
			}
			int _arg7 = data.readInt();
			byte[] _arg8;
			if (_arg7 < 0)
				_arg8 = null;
			else {
				_arg8 = new byte[_arg7];
			}
			AidlApplicationDescription[] _result = FindApplicationByUrl(_arg0,
					_arg1, _arg2, _arg3, _arg4, _arg6, _arg8);
			reply.writeNoException();
			reply.writeTypedArray(_result, 1);
			reply.writeByteArray(_arg6);
			reply.writeByteArray(_arg8);
			return true;
		}
		case 12: {
			data.enforceInterface("com.welrirel.cpcp.service.ICpcpService");

			String _arg0 = data.readString();

			String _arg1 = data.readString();

			String _arg2 = data.readString();

			int _arg3 = data.readInt();

			int _arg4 = data.readInt();
			byte[] _arg5;
			if (_arg4 < 0)
				_arg5 = null;
			else {
				_arg5 = new byte[_arg4];
			}
			int _arg6 = data.readInt();
			byte[] _arg7;
			if (_arg6 < 0)
				_arg7 = null;
			else {
				_arg7 = new byte[_arg6];
			}
			String _result = FindDeviceAsync(_arg0, _arg1, _arg2, _arg3,
					_arg5, _arg7);
			reply.writeNoException();
			reply.writeString(_result);
			reply.writeByteArray(_arg5);
			reply.writeByteArray(_arg7);
			return true;
		}
		case 13: {
			data.enforceInterface("com.welrirel.cpcp.service.ICpcpService");

			String _arg0 = data.readString();

			String _arg1 = data.readString();

			String _arg2 = data.readString();

			int _arg3 = data.readInt();
			byte[] _arg4;
			if (_arg3 < 0)
				_arg4 = null;
			else {
				_arg4 = new byte[_arg3];
			}
			int _arg5 = data.readInt();
			byte[] _arg6;
			if (_arg5 < 0)
				_arg6 = null;
			else {
				_arg6 = new byte[_arg5];
			}
			AidlDeviceDescription _result = FindDeviceByUrl(_arg0, _arg1, _arg2,
					_arg4, _arg6);
			reply.writeNoException();
			if (_result != null) {
				reply.writeInt(1);
				_result.writeToParcel(reply, 1);
			} else {
				reply.writeInt(0);
			}
			reply.writeByteArray(_arg4);
			reply.writeByteArray(_arg6);
			return true;
		}
		case 14: {
			data.enforceInterface("com.welrirel.cpcp.service.ICpcpService");

			String _arg0 = data.readString();

			String _arg1 = data.readString();

			String _arg2 = data.readString();

			String _arg3 = data.readString();

			String _arg4 = data.readString();
			AidlCommChannel _arg5;
			if (data.readInt() != 0)
				_arg5 = (AidlCommChannel) AidlCommChannel.CREATOR
						.createFromParcel(data);
			else {
				_arg5 = null;
			}
			// Converts the received binder back into a callback object; a null binder from the
			// proxy is handed on as null.
			ICpcpServiceCallback _arg6 = ICpcpServiceCallback$Stub
					.asInterface(data.readStrongBinder());

			String _arg7 = data.readString();

			int _arg8 = data.readInt();
			byte[] _arg9;
			if (_arg8 < 0)
				_arg9 = null;
			else {
				_arg9 = new byte[_arg8];
			}
			int _arg10 = data.readInt();
			byte[] _arg11;
			if (_arg10 < 0)
				_arg11 = null;
			else {
				_arg11 = new byte[_arg10];
			}
			String _result = RegisterApplication(_arg0, _arg1, _arg2, _arg3,
					_arg4, _arg5, _arg6, _arg7, _arg9, _arg11);
			reply.writeNoException();
			reply.writeString(_result);
			reply.writeByteArray(_arg9);
			reply.writeByteArray(_arg11);
			return true;
		}
		case 15: {
			data.enforceInterface("com.welrirel.cpcp.service.ICpcpService");

			String _arg0 = data.readString();

			String _arg1 = data.readString();
			AidlCommChannel _arg2;
			if (data.readInt() != 0)
				_arg2 = (AidlCommChannel) AidlCommChannel.CREATOR
						.createFromParcel(data);
			else {
				_arg2 = null;
			}
			ICpcpServiceCallback _arg3 = ICpcpServiceCallback$Stub
					.asInterface(data.readStrongBinder());

			String _arg4 = data.readString();

			int _arg5 = data.readInt();
			byte[] _arg6;
			if (_arg5 < 0)
				_arg6 = null;
			else {
				_arg6 = new byte[_arg5];
			}
			int _arg7 = data.readInt();
			byte[] _arg8;
			if (_arg7 < 0)
				_arg8 = null;
			else {
				_arg8 = new byte[_arg7];
			}
			String _result = RegisterDevice(_arg0, _arg1, _arg2, _arg3, _arg4,
					_arg6, _arg8);
			reply.writeNoException();
			reply.writeString(_result);
			reply.writeByteArray(_arg6);
			reply.writeByteArray(_arg8);
			return true;
		}
		case 16: {
			data.enforceInterface("com.welrirel.cpcp.service.ICpcpService");

			String _arg0 = data.readString();

			String _arg1 = data.readString();

			String _arg2 = data.readString();
			byte[] _arg3;
			// Unlike the two buffers, pData arrives with its full contents, rebuilt as a new
			// array, or null if the caller passed null.
			_arg3 = data.createByteArray();

			int _arg4 = data.readInt();
			byte[] _arg5;
			if (_arg4 < 0)
				_arg5 = null;
			else {
				_arg5 = new byte[_arg4];
			}
			int _arg6 = data.readInt();
			byte[] _arg7;
			if (_arg6 < 0)
				_arg7 = null;
			else {
				_arg7 = new byte[_arg6];
			}
			// The returned array is written before both buffers, the order in which the proxy's
			// createByteArray and readByteArray calls expect them.
			byte[] _result = SendData(_arg0, _arg1, _arg2, _arg3, _arg5, _arg7);
			reply.writeNoException();
			reply.writeByteArray(_result);
			reply.writeByteArray(_arg5);
			reply.writeByteArray(_arg7);
			return true;
		}
		case 17: {
			data.enforceInterface("com.welrirel.cpcp.service.ICpcpService");

			String _arg0 = data.readString();

			String _arg1 = data.readString();

			String _arg2 = data.readString();
			byte[] _arg3;
			_arg3 = data.createByteArray();

			int _arg4 = data.readInt();
			byte[] _arg5;
			if (_arg4 < 0)
				_arg5 = null;
			else {
				_arg5 = new byte[_arg4];
			}
			int _arg6 = data.readInt();
			byte[] _arg7;
			if (_arg6 < 0)
				_arg7 = null;
			else {
				_arg7 = new byte[_arg6];
			}
			String _result = SendDataAsync(_arg0, _arg1, _arg2, _arg3, _arg5,
					_arg7);
			reply.writeNoException();
			reply.writeString(_result);
			reply.writeByteArray(_arg5);
			reply.writeByteArray(_arg7);
			return true;
		}
		case 18: {
			data.enforceInterface("com.welrirel.cpcp.service.ICpcpService");

			String _arg0 = data.readString();

			String _arg1 = data.readString();

			String _arg2 = data.readString();

			String _arg3 = data.readString();

			int _arg4 = data.readInt();
			byte[] _arg5;
			if (_arg4 < 0)
				_arg5 = null;
			else {
				_arg5 = new byte[_arg4];
			}
			int _arg6 = data.readInt();
			byte[] _arg7;
			if (_arg6 < 0)
				_arg7 = null;
			else {
				_arg7 = new byte[_arg6];
			}
			AidlFileDescription _result = SendFileAsync(_arg0, _arg1, _arg2,
					_arg3, _arg5, _arg7);
			reply.writeNoException();
			if (_result != null) {
				reply.writeInt(1);
				_result.writeToParcel(reply, 1);
			} else {
				reply.writeInt(0);
			}
			reply.writeByteArray(_arg5);
			reply.writeByteArray(_arg7);
			return true;
		}
		case 19: {
			data.enforceInterface("com.welrirel.cpcp.service.ICpcpService");

			String _arg0 = data.readString();

			String _arg1 = data.readString();

			int _arg2 = data.readInt();

			int _arg3 = data.readInt();
			byte[] _arg4;
			if (_arg3 < 0)
				_arg4 = null;
			else {
				_arg4 = new byte[_arg3];
			}
			int _arg5 = data.readInt();
			byte[] _arg6;
			if (_arg5 < 0)
				_arg6 = null;
			else {
				_arg6 = new byte[_arg5];
			}
			// With no return value, the reply holds only the no-exception marker and the two
			// buffers.
			SetCommChannel(_arg0, _arg1, _arg2, _arg4, _arg6);
			reply.writeNoException();
			reply.writeByteArray(_arg4);
			reply.writeByteArray(_arg6);
			return true;
		}
		case 20: {
			data.enforceInterface("com.welrirel.cpcp.service.ICpcpService");

			String _arg0 = data.readString();

			int _arg1 = data.readInt();
			byte[] _arg2;
			if (_arg1 < 0)
				_arg2 = null;
			else {
				_arg2 = new byte[_arg1];
			}
			int _arg3 = data.readInt();
			byte[] _arg4;
			if (_arg3 < 0)
				_arg4 = null;
			else {
				_arg4 = new byte[_arg3];
			}
			Unregister(_arg0, _arg2, _arg4);
			reply.writeNoException();
			reply.writeByteArray(_arg2);
			reply.writeByteArray(_arg4);
			return true;
		}
		}
		// Codes with no case here, including any a newer client might send, are passed to Binder,
		// which handles its own codes and returns false for the rest.
		return super.onTransact(code, data, reply, flags);
	}
}
