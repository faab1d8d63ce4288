/*
 * Operations the CPCP service offers over binder: device and application lookup, registration with
 * a receive callback, data and file sending, status queries, cancellation, and channel selection.
 * ICpcpService$Stub implements the receiving side and ICpcpService$Stub$Proxy the calling side, so
 * any change to a signature here needs matching changes to both the proxy's writes and the stub's
 * reads. Every method ends with sendBuffer and replyBuffer: across processes only their lengths
 * are sent, and the service's contents are copied back into them.
 */
package com.welrirel.cpcp.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICpcpService extends IInterface {
	public String FindDeviceAsync(String hDevice, String sDeviceId,
			String sDeviceName, int nTimeoutSec, byte[] sendBuffer,
			byte[] replyBuffer) throws RemoteException;

	public AidlDataStatusInfo GetSendDataStatus(String hDevice,
			String sSendDataHandle, byte[] sendBuffer, byte[] replyBuffer)
			throws RemoteException;

	public String SendDataAsync(String hDevice, String sDstAppId,
			String sDstDeviceId, byte[] pData, byte[] sendBuffer,
			byte[] replyBuffer) throws RemoteException;

	public void SetCommChannel(String hDevice, String sDeviceId,
			int eCommChannelType, byte[] sendBuffer, byte[] replyBuffer)
			throws RemoteException;

	public AidlApplicationDescription[] GetApplicationList(String hDevice,
			String sDeviceId, String sCpcpVersion, byte[] sendBuffer,
			byte[] replyBuffer) throws RemoteException;

	public AidlDeviceDescription FindDeviceByUrl(String hDevice, String sUrl,
			String sCpcpVersion, byte[] sendBuffer, byte[] replyBuffer)
			throws RemoteException;

	public AidlApplicationDescription[] FindApplicationByUrl(String hDevice,
			String sDstDeviceId, String sUrl, String sApplicationVersion,
			String sCpcpVersion, byte[] sendBuffer, byte[] replyBuffer)
			throws RemoteException;

	public AidlCommChannelDescription[] GetCommChannels(String hDevice,
			int eBusType, int nAddressFamily, byte[] sendBuffer,
			byte[] replyBuffer) throws RemoteException;

	public AidlApplicationMetadata GetApplicationMetadata(String hDevice,
			String sDeviceId, byte[] sendBuffer, byte[] replyBuffer)
			throws RemoteException;

	public AidlFileStatusInfo GetFileStatus(String hDevice,
			AidlFileDescription byFileDescript, byte[] sendBuffer,
			byte[] replyBuffer) throws RemoteException;

	public String FindApplicationAsync(String hDevice, String sDstDeviceId,
			String sApplicationId, String sApplicationName,
			String sApplicationVersion, int nTimeoutSec, byte[] sendBuffer,
			byte[] replyBuffer) throws RemoteException;

	public AidlFileDescription SendFileAsync(String hDevice,
			String sDstApplicationId, String sDstDeviceId,
			String sSRC_pathname, byte[] sendBuffer, byte[] replyBuffer)
			throws RemoteException;

	public AidlFileStatusInfo CancelSendFile(String hDevice,
			AidlFileDescription byFileDescript, byte[] sendBuffer,
			byte[] replyBuffer) throws RemoteException;

	/**
	 * The only operation without an hDevice argument; other calls take a string handle as their
	 * first parameter.
	 */
	public String GetDeviceHandle(byte[] sendBuffer, byte[] replyBuffer)
			throws RemoteException;

	public AidlDataStatusInfo CancelSendData(String hDevice,
			String sSendDataHandle, byte[] sendBuffer, byte[] replyBuffer)
			throws RemoteException;

	public AidlDeviceMetadata GetDeviceMetadata(String hDevice,
			String sDeviceId, byte[] sendBuffer, byte[] replyBuffer)
			throws RemoteException;

	/**
	 * The callback crosses as a binder, so the service can call back into the registering process
	 * while that object is alive.
	 */
	public String RegisterApplication(String hDevice, String sApplicationId,
			String sApplicationName, String sApplicationVersion,
			String sDeviceId, AidlCommChannel registerCommChannel,
			ICpcpServiceCallback recvDataCallback, String sRecvDataCallbackId,
			byte[] sendBuffer, byte[] replyBuffer) throws RemoteException;

	public String RegisterDevice(String hDevice, String sDeviceId,
			AidlCommChannel registerCommChannel,
			ICpcpServiceCallback recvDataCallback, String sRecvDataCallbackId,
			byte[] sendBuffer, byte[] replyBuffer) throws RemoteException;

	/**
	 * Returns the service's bytes directly, whereas SendDataAsync returns a string result for the
	 * same request layout.
	 */
	public byte[] SendData(String hDevice, String sDstAppId,
			String sDstDeviceId, byte[] pData, byte[] sendBuffer,
			byte[] replyBuffer) throws RemoteException;

	public void Unregister(String hDevice, byte[] sendBuffer, byte[] replyBuffer)
			throws RemoteException;
}
