/*
 * Callback contract covering discovered devices and applications, incoming data, files and events,
 * status reports for asynchronous transfers, and metadata requests. Stub implements it on the
 * receiving side and Proxy on the calling side, each method mapping to one binder transaction.
 */
package com.welrirel.cpcp.service;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface ICpcpServiceCallback
  extends IInterface
{
  public abstract int FoundApplication(String deviceId, String applicationId, String applicationName, String applicationType, String applicationInfo, int status)
    throws RemoteException;
  
  public abstract int FoundDevice(String deviceId, int deviceType, String deviceName, String deviceAddress, int status)
    throws RemoteException;
  
  /**
   * The result array is an in-out buffer: only its length crosses processes, and the callee's
   * filled copy is written back into it; the returned array is a separate one.
   */
  public abstract byte[] ReceiveData(String senderId, String applicationId, byte[] data, int length, byte[] result)
    throws RemoteException;
  
  public abstract byte[] ReceiveDataAsync(String senderId, String applicationId, String requestId, byte[] data, int length, byte[] result)
    throws RemoteException;
  
  public abstract int ReceiveDataAsyncStatus(AidlDataStatusInfo statusInfo, int status)
    throws RemoteException;
  
  /**
   * The only void method; it is sent one-way, so callers get no result and no remote exception.
   */
  public abstract void ReceiveEvent(int event)
    throws RemoteException;
  
  /**
   * Only the file's size and metadata are passed; result is an in-out buffer like ReceiveData's.
   */
  public abstract AidlSaveFileInfo ReceiveFile(String senderId, String applicationId, String fileName, String mimeType, long fileSize, byte[] result)
    throws RemoteException;
  
  public abstract int ReceiveFileStatus(AidlFileStatusInfo statusInfo, int status)
    throws RemoteException;
  
  public abstract AidlProvidedApplicationMetadata RetrieveApplicationMetadata(byte[] result)
    throws RemoteException;
  
  public abstract AidlProvidedDeviceMetadata RetrieveDeviceMetadata(byte[] result)
    throws RemoteException;
  
  public abstract int SendDataAsyncStatus(byte[] requestId, int length, AidlDataStatusInfo statusInfo, int status)
    throws RemoteException;
  
  public abstract int SendFileAsyncStatus(AidlFileStatusInfo statusInfo, int status)
    throws RemoteException;
}
