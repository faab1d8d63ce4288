/*
 * Client side of the ICpcpService binder interface: each method turns a call into one synchronous
 * binder transaction on the remote object and decodes the reply. Each method writes the interface
 * token, its arguments in declaration order, and then the lengths of sendBuffer and replyBuffer.
 * It sends the transaction code that ICpcpService$Stub.onTransact switches on, rethrows any
 * exception the service reported, reads the result, and copies the two buffers returned by the
 * service into the caller's arrays. Field order and codes must match the stub's reads exactly, or
 * the service will read the wrong values.
 */
package com.welrirel.cpcp.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ICpcpService$Stub$Proxy implements ICpcpService {
	/**
	 * Remote binder given at construction; every call goes through its transact, and asBinder
	 * hands it back unchanged.
	 */
	private IBinder mRemote;

	/**
	 * ICpcpService$Stub.asInterface builds this wrapper only when the binder is not a local
	 * ICpcpService object in the same process.
	 */
	ICpcpService$Stub$Proxy(IBinder remote) {
		this.mRemote = remote;
	}

	public IBinder asBinder() {
		return this.mRemote;
	}

	/**
	 * Must equal the token each method writes and the descriptor the stub enforces; a mismatch
	 * makes enforceInterface reject the call.
	 */
	public String getInterfaceDescriptor() {
		return "com.welrirel.cpcp.service.ICpcpService";
	}

	/**
	 * Transaction code 12. Wire order is the three strings, nTimeoutSec, then the two buffer
	 * lengths, and the reply is read as the service's string result followed by the two buffers.
	 */
	public String FindDeviceAsync(String hDevice, String sDeviceId,
			String sDeviceName, int nTimeoutSec, byte[] sendBuffer,
			byte[] replyBuffer) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			// The token goes first because the stub's enforceInterface reads it before any
			// argument.
			_data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpService");
			_data.writeString(hDevice);
			_data.writeString(sDeviceId);
			_data.writeString(sDeviceName);
			_data.writeInt(nTimeoutSec);
			// Only the buffer lengths travel, not their contents, and -1 stands for null. For
			// example, a 16-byte sendBuffer with a null replyBuffer is sent as 16 then -1, so the
			// service receives a new zero-filled byte[16] and null.
			_data.writeInt(sendBuffer == null ? -1 : sendBuffer.length);
			_data.writeInt(replyBuffer == null ? -1 : replyBuffer.length);
			// Flags 0 make this a two-way call, so the thread blocks until the service has filled
			// _reply.
			this.mRemote.transact(12, _data, _reply, 0);
			// If the service recorded an exception instead of calling writeNoException, it is
			// rethrown here and none of the reply values after it are read.
			_reply.readException();
			String _result = _reply.readString();
			// The bytes the service wrote are copied into the caller's own arrays in place, in the
			// same order the stub wrote them: result first, then sendBuffer, then replyBuffer.
			_reply.readByteArray(sendBuffer);
			_reply.readByteArray(replyBuffer);
			return _result;
		} finally {
			// Runs on every path, including a thrown RemoteException, so both parcels always go
			// back to the pool exactly once.
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Transaction code 9. The result can be null: it arrives as a presence int followed by the
	 * object only when that int is nonzero.
	 */
	public AidlDataStatusInfo GetSendDataStatus(String hDevice,
			String sSendDataHandle, byte[] sendBuffer, byte[] replyBuffer)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpService");
			_data.writeString(hDevice);
			_data.writeString(sSendDataHandle);
			_data.writeInt(sendBuffer == null ? -1 : sendBuffer.length);
			_data.writeInt(replyBuffer == null ? -1 : replyBuffer.length);
			this.mRemote.transact(9, _data, _reply, 0);
			_reply.readException();
			AidlDataStatusInfo _result;
			// The stub writes 1 followed by the object when it has a result and 0 otherwise, so 0
			// here yields null without touching CREATOR.
			if (_reply.readInt() != 0)
				_result = (AidlDataStatusInfo) AidlDataStatusInfo.CREATOR
						.createFromParcel(_reply);
			else {
				_result = null;
			}
			_reply.readByteArray(sendBuffer);
			_reply.readByteArray(replyBuffer);
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Transaction code 17. Unlike the two buffers, pData is sent with its full contents, and the
	 * service's string result is returned.
	 */
	public String SendDataAsync(String hDevice, String sDstAppId,
			String sDstDeviceId, byte[] pData, byte[] sendBuffer,
			byte[] replyBuffer) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpService");
			_data.writeString(hDevice);
			_data.writeString(sDstAppId);
			_data.writeString(sDstDeviceId);
			// Writes the array length followed by its bytes, and a null pData travels as null; the
			// stub rebuilds it with createByteArray.
			_data.writeByteArray(pData);
			_data.writeInt(sendBuffer == null ? -1 : sendBuffer.length);
			_data.writeInt(replyBuffer == null ? -1 : replyBuffer.length);
			this.mRemote.transact(17, _data, _reply, 0);
			_reply.readException();
			String _result = _reply.readString();
			_reply.readByteArray(sendBuffer);
			_reply.readByteArray(replyBuffer);
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Transaction code 19. There is no result value, so after the exception check only the two
	 * buffers are read back.
	 */
	public void SetCommChannel(String hDevice, String sDeviceId,
			int eCommChannelType, byte[] sendBuffer, byte[] replyBuffer)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpService");
			_data.writeString(hDevice);
			_data.writeString(sDeviceId);
			_data.writeInt(eCommChannelType);
			_data.writeInt(sendBuffer == null ? -1 : sendBuffer.length);
			_data.writeInt(replyBuffer == null ? -1 : replyBuffer.length);
			this.mRemote.transact(19, _data, _reply, 0);
			_reply.readException();
			_reply.readByteArray(sendBuffer);
			_reply.readByteArray(replyBuffer);
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Transaction code 3. The service returns an array of descriptions, which may itself be null.
	 */
	public AidlApplicationDescription[] GetApplicationList(String hDevice,
			String sDeviceId, String sCpcpVersion, byte[] sendBuffer,
			byte[] replyBuffer) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpService");
			_data.writeString(hDevice);
			_data.writeString(sDeviceId);
			_data.writeString(sCpcpVersion);
			_data.writeInt(sendBuffer == null ? -1 : sendBuffer.length);
			_data.writeInt(replyBuffer == null ? -1 : replyBuffer.length);
			this.mRemote.transact(3, _data, _reply, 0);
			_reply.readException();
			// Reads the element count and then each element through CREATOR, matching the stub's
			// writeTypedArray; a null array from the service comes back as null.
			AidlApplicationDescription[] _result = (AidlApplicationDescription[]) _reply
					.createTypedArray(AidlApplicationDescription.CREATOR);
			_reply.readByteArray(sendBuffer);
			_reply.readByteArray(replyBuffer);
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Transaction code 13. The nullable result uses the same presence-int scheme as the other
	 * single-object results.
	 */
	public AidlDeviceDescription FindDeviceByUrl(String hDevice, String sUrl,
			String sCpcpVersion, byte[] sendBuffer, byte[] replyBuffer)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpService");
			_data.writeString(hDevice);
			_data.writeString(sUrl);
			_data.writeString(sCpcpVersion);
			_data.writeInt(sendBuffer == null ? -1 : sendBuffer.length);
			_data.writeInt(replyBuffer == null ? -1 : replyBuffer.length);
			this.mRemote.transact(13, _data, _reply, 0);
			_reply.readException();
			AidlDeviceDescription _result;
			if (_reply.readInt() != 0)
				_result = (AidlDeviceDescription) AidlDeviceDescription.CREATOR
						.createFromParcel(_reply);
			else {
				_result = null;
			}
			_reply.readByteArray(sendBuffer);
			_reply.readByteArray(replyBuffer);
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Transaction code 11. Five strings are sent in parameter order, and the stub passes them on
	 * positionally, so reordering parameters here without changing the stub would swap values
	 * silently.
	 */
	public AidlApplicationDescription[] FindApplicationByUrl(String hDevice,
			String sDstDeviceId, String sUrl, String sApplicationVersion,
			String sCpcpVersion, byte[] sendBuffer, byte[] replyBuffer)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpService");
			_data.writeString(hDevice);
			_data.writeString(sDstDeviceId);
			_data.writeString(sUrl);
			_data.writeString(sApplicationVersion);
			_data.writeString(sCpcpVersion);
			_data.writeInt(sendBuffer == null ? -1 : sendBuffer.length);
			_data.writeInt(replyBuffer == null ? -1 : replyBuffer.length);
			this.mRemote.transact(11, _data, _reply, 0);
			_reply.readException();
			AidlApplicationDescription[] _result = (AidlApplicationDescription[]) _reply
					.createTypedArray(AidlApplicationDescription.CREATOR);
			_reply.readByteArray(sendBuffer);
			_reply.readByteArray(replyBuffer);
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Transaction code 5. eBusType and nAddressFamily are sent as plain ints after the handle
	 * string.
	 */
	public AidlCommChannelDescription[] GetCommChannels(String hDevice,
			int eBusType, int nAddressFamily, byte[] sendBuffer,
			byte[] replyBuffer) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpService");
			_data.writeString(hDevice);
			_data.writeInt(eBusType);
			_data.writeInt(nAddressFamily);
			_data.writeInt(sendBuffer == null ? -1 : sendBuffer.length);
			_data.writeInt(replyBuffer == null ? -1 : replyBuffer.length);
			this.mRemote.transact(5, _data, _reply, 0);
			_reply.readException();
			AidlCommChannelDescription[] _result = (AidlCommChannelDescription[]) _reply
					.createTypedArray(AidlCommChannelDescription.CREATOR);
			_reply.readByteArray(sendBuffer);
			_reply.readByteArray(replyBuffer);
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Transaction code 4. Same layout as GetDeviceMetadata, apart from the code and the result
	 * type.
	 */
	public AidlApplicationMetadata GetApplicationMetadata(String hDevice,
			String sDeviceId, byte[] sendBuffer, byte[] replyBuffer)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpService");
			_data.writeString(hDevice);
			_data.writeString(sDeviceId);
			_data.writeInt(sendBuffer == null ? -1 : sendBuffer.length);
			_data.writeInt(replyBuffer == null ? -1 : replyBuffer.length);
			this.mRemote.transact(4, _data, _reply, 0);
			_reply.readException();
			AidlApplicationMetadata _result;
			if (_reply.readInt() != 0)
				_result = (AidlApplicationMetadata) AidlApplicationMetadata.CREATOR
						.createFromParcel(_reply);
			else {
				_result = null;
			}
			_reply.readByteArray(sendBuffer);
			_reply.readByteArray(replyBuffer);
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Transaction code 8. The file description argument is itself optional and is sent with a
	 * presence int ahead of its fields.
	 */
	public AidlFileStatusInfo GetFileStatus(String hDevice,
			AidlFileDescription byFileDescript, byte[] sendBuffer,
			byte[] replyBuffer) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpService");
			_data.writeString(hDevice);
			// A 1 followed by the object's own fields, or just a 0 for null; the stub's case 8
			// reads the int first to decide whether to call CREATOR.
			if (byFileDescript != null) {
				_data.writeInt(1);
				byFileDescript.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			_data.writeInt(sendBuffer == null ? -1 : sendBuffer.length);
			_data.writeInt(replyBuffer == null ? -1 : replyBuffer.length);
			this.mRemote.transact(8, _data, _reply, 0);
			_reply.readException();
			AidlFileStatusInfo _result;
			if (_reply.readInt() != 0)
				_result = (AidlFileStatusInfo) AidlFileStatusInfo.CREATOR
						.createFromParcel(_reply);
			else {
				_result = null;
			}
			_reply.readByteArray(sendBuffer);
			_reply.readByteArray(replyBuffer);
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Transaction code 10. nTimeoutSec follows the five strings, and the stub reads it as the int
	 * immediately before the two buffer lengths.
	 */
	public String FindApplicationAsync(String hDevice, String sDstDeviceId,
			String sApplicationId, String sApplicationName,
			String sApplicationVersion, int nTimeoutSec, byte[] sendBuffer,
			byte[] replyBuffer) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpService");
			_data.writeString(hDevice);
			_data.writeString(sDstDeviceId);
			_data.writeString(sApplicationId);
			_data.writeString(sApplicationName);
			_data.writeString(sApplicationVersion);
			_data.writeInt(nTimeoutSec);
			_data.writeInt(sendBuffer == null ? -1 : sendBuffer.length);
			_data.writeInt(replyBuffer == null ? -1 : replyBuffer.length);
			this.mRemote.transact(10, _data, _reply, 0);
			_reply.readException();
			String _result = _reply.readString();
			_reply.readByteArray(sendBuffer);
			_reply.readByteArray(replyBuffer);
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Transaction code 18. Only the path string is sent, not file contents; the nullable result is
	 * a file description.
	 */
	public AidlFileDescription SendFileAsync(String hDevice,
			String sDstApplicationId, String sDstDeviceId,
			String sSRC_pathname, byte[] sendBuffer, byte[] replyBuffer)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpService");
			_data.writeString(hDevice);
			_data.writeString(sDstApplicationId);
			_data.writeString(sDstDeviceId);
			_data.writeString(sSRC_pathname);
			_data.writeInt(sendBuffer == null ? -1 : sendBuffer.length);
			_data.writeInt(replyBuffer == null ? -1 : replyBuffer.length);
			this.mRemote.transact(18, _data, _reply, 0);
			_reply.readException();
			AidlFileDescription _result;
			if (_reply.readInt() != 0)
				_result = (AidlFileDescription) AidlFileDescription.CREATOR
						.createFromParcel(_reply);
			else {
				_result = null;
			}
			_reply.readByteArray(sendBuffer);
			_reply.readByteArray(replyBuffer);
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Transaction code 2. Same argument layout as GetFileStatus, differing only in the code.
	 */
	public AidlFileStatusInfo CancelSendFile(String hDevice,
			AidlFileDescription byFileDescript, byte[] sendBuffer,
			byte[] replyBuffer) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpService");
			_data.writeString(hDevice);
			if (byFileDescript != null) {
				_data.writeInt(1);
				byFileDescript.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			_data.writeInt(sendBuffer == null ? -1 : sendBuffer.length);
			_data.writeInt(replyBuffer == null ? -1 : replyBuffer.length);
			this.mRemote.transact(2, _data, _reply, 0);
			_reply.readException();
			AidlFileStatusInfo _result;
			if (_reply.readInt() != 0)
				_result = (AidlFileStatusInfo) AidlFileStatusInfo.CREATOR
						.createFromParcel(_reply);
			else {
				_result = null;
			}
			_reply.readByteArray(sendBuffer);
			_reply.readByteArray(replyBuffer);
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Transaction code 6. This is the only call without a handle string, so the two buffer lengths
	 * follow the token directly.
	 */
	public String GetDeviceHandle(byte[] sendBuffer, byte[] replyBuffer)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpService");
			_data.writeInt(sendBuffer == null ? -1 : sendBuffer.length);
			_data.writeInt(replyBuffer == null ? -1 : replyBuffer.length);
			this.mRemote.transact(6, _data, _reply, 0);
			_reply.readException();
			String _result = _reply.readString();
			_reply.readByteArray(sendBuffer);
			_reply.readByteArray(replyBuffer);
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Transaction code 1. Same layout as GetSendDataStatus, differing only in the code.
	 */
	public AidlDataStatusInfo CancelSendData(String hDevice,
			String sSendDataHandle, byte[] sendBuffer, byte[] replyBuffer)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpService");
			_data.writeString(hDevice);
			_data.writeString(sSendDataHandle);
			_data.writeInt(sendBuffer == null ? -1 : sendBuffer.length);
			_data.writeInt(replyBuffer == null ? -1 : replyBuffer.length);
			this.mRemote.transact(1, _data, _reply, 0);
			_reply.readException();
			AidlDataStatusInfo _result;
			if (_reply.readInt() != 0)
				_result = (AidlDataStatusInfo) AidlDataStatusInfo.CREATOR
						.createFromParcel(_reply);
			else {
				_result = null;
			}
			_reply.readByteArray(sendBuffer);
			_reply.readByteArray(replyBuffer);
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Transaction code 7. A zero presence int from the service yields null.
	 */
	public AidlDeviceMetadata GetDeviceMetadata(String hDevice,
			String sDeviceId, byte[] sendBuffer, byte[] replyBuffer)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpService");
			_data.writeString(hDevice);
			_data.writeString(sDeviceId);
			_data.writeInt(sendBuffer == null ? -1 : sendBuffer.length);
			_data.writeInt(replyBuffer == null ? -1 : replyBuffer.length);
			this.mRemote.transact(7, _data, _reply, 0);
			_reply.readException();
			AidlDeviceMetadata _result;
			if (_reply.readInt() != 0)
				_result = (AidlDeviceMetadata) AidlDeviceMetadata.CREATOR
						.createFromParcel(_reply);
			else {
				_result = null;
			}
			_reply.readByteArray(sendBuffer);
			_reply.readByteArray(replyBuffer);
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Transaction code 14. The order is the five strings, the optional channel with its presence
	 * int, the callback binder, the callback id string, and then the buffer lengths.
	 */
	public String RegisterApplication(String hDevice, String sApplicationId,
			String sApplicationName, String sApplicationVersion,
			String sDeviceId, AidlCommChannel registerCommChannel,
			ICpcpServiceCallback recvDataCallback, String sRecvDataCallbackId,
			byte[] sendBuffer, byte[] replyBuffer) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpService");
			_data.writeString(hDevice);
			_data.writeString(sApplicationId);
			_data.writeString(sApplicationName);
			_data.writeString(sApplicationVersion);
			_data.writeString(sDeviceId);
			if (registerCommChannel != null) {
				_data.writeInt(1);
				registerCommChannel.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}

			// Only the callback's binder crosses the process boundary; a null callback is sent as
			// a null binder, and the stub turns it back into an ICpcpServiceCallback on its side.
			_data.writeStrongBinder(recvDataCallback == null ? null
					: recvDataCallback.asBinder());
			_data.writeString(sRecvDataCallbackId);
			_data.writeInt(sendBuffer == null ? -1 : sendBuffer.length);
			_data.writeInt(replyBuffer == null ? -1 : replyBuffer.length);
			this.mRemote.transact(14, _data, _reply, 0);
			_reply.readException();
			String _result = _reply.readString();
			_reply.readByteArray(sendBuffer);
			_reply.readByteArray(replyBuffer);
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Transaction code 15. Same shape as RegisterApplication without the application strings,
	 * returning the service's string result.
	 */
	public String RegisterDevice(String hDevice, String sDeviceId,
			AidlCommChannel registerCommChannel,
			ICpcpServiceCallback recvDataCallback, String sRecvDataCallbackId,
			byte[] sendBuffer, byte[] replyBuffer) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpService");
			_data.writeString(hDevice);
			_data.writeString(sDeviceId);
			if (registerCommChannel != null) {
				_data.writeInt(1);
				registerCommChannel.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}

			_data.writeStrongBinder(recvDataCallback == null ? null
					: recvDataCallback.asBinder());
			_data.writeString(sRecvDataCallbackId);
			_data.writeInt(sendBuffer == null ? -1 : sendBuffer.length);
			_data.writeInt(replyBuffer == null ? -1 : replyBuffer.length);
			this.mRemote.transact(15, _data, _reply, 0);
			_reply.readException();
			String _result = _reply.readString();
			_reply.readByteArray(sendBuffer);
			_reply.readByteArray(replyBuffer);
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Transaction code 16. The synchronous counterpart of SendDataAsync, with the same request
	 * layout but a byte array result instead of a string.
	 */
	public byte[] SendData(String hDevice, String sDstAppId,
			String sDstDeviceId, byte[] pData, byte[] sendBuffer,
			byte[] replyBuffer) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpService");
			_data.writeString(hDevice);
			_data.writeString(sDstAppId);
			_data.writeString(sDstDeviceId);
			_data.writeByteArray(pData);
			_data.writeInt(sendBuffer == null ? -1 : sendBuffer.length);
			_data.writeInt(replyBuffer == null ? -1 : replyBuffer.length);
			this.mRemote.transact(16, _data, _reply, 0);
			_reply.readException();
			// Allocates a new array of the length the service wrote, or returns null, and must be
			// read before the two buffers because the stub writes it first.
			byte[] _result = _reply.createByteArray();
			_reply.readByteArray(sendBuffer);
			_reply.readByteArray(replyBuffer);
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Transaction code 20. Only the handle string and buffer lengths go out, and only the buffers
	 * come back.
	 */
	public void Unregister(String hDevice, byte[] sendBuffer, byte[] replyBuffer)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpService");
			_data.writeString(hDevice);
			_data.writeInt(sendBuffer == null ? -1 : sendBuffer.length);
			_data.writeInt(replyBuffer == null ? -1 : replyBuffer.length);
			this.mRemote.transact(20, _data, _reply, 0);
			_reply.readException();
			_reply.readByteArray(sendBuffer);
			_reply.readByteArray(replyBuffer);
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
