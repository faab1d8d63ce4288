/*
 * Client-side binder proxy for the callback interface. Each method writes the interface token and
 * its arguments into a Parcel, sends it with a fixed transaction code through the held IBinder,
 * and reads the reply back in the order the stub writes it. Every call except ReceiveEvent blocks
 * for a reply and calls readException, which rethrows a remote failure before any result is read.
 * Caller-supplied output arrays do not travel with the request: only their length goes out (-1 for
 * null), and the remote side's filled copy is read back into them after the main result. Both
 * parcels are recycled in finally blocks, so they go back to the pool even when transact throws.
 */
package com.welrirel.cpcp.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ICpcpServiceCallback$Stub$Proxy
  implements ICpcpServiceCallback
{
  /**
   * Binder of the remote callback object; every transaction goes through it, and asBinder returns
   * it unchanged.
   */
  private IBinder mRemote;
  
  ICpcpServiceCallback$Stub$Proxy(IBinder remote)
  {
    this.mRemote = remote;
  }
  
  public IBinder asBinder()
  {
    return this.mRemote;
  }
  
  /**
   * Must equal the string the stub passes to enforceInterface, or every call is rejected on
   * arrival.
   */
  public String getInterfaceDescriptor()
  {
    return "com.welrirel.cpcp.service.ICpcpServiceCallback";
  }
  
  /**
   * Code 1 must match TRANSACTION_FoundApplication in the stub, and the write order here defines
   * the layout the stub reads back field by field.
   */
  public int FoundApplication(String deviceId, String applicationId, String applicationName, String applicationType, String applicationInfo, int status)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    int result;
    try
    {
      // The token comes first because the stub's enforceInterface reads it before any argument.
      data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpServiceCallback");
      data.writeString(deviceId);
      data.writeString(applicationId);
      data.writeString(applicationName);
      data.writeString(applicationType);
      data.writeString(applicationInfo);
      data.writeInt(status);
      // Flags 0 make this a synchronous call that waits until the stub has filled the reply.
      this.mRemote.transact(1, data, reply, 0);
      // The stub writes an exception header before the result, so this must precede readInt; if
      // the implementation threw, the exception is rethrown here and no result is read.
      reply.readException();
      result = reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    
    return result;
  }
  
  /**
   * Code 2; the int device type sits between the id and name strings, so reordering writes here or
   * reads in the stub would swap fields.
   */
  public int FoundDevice(String deviceId, int deviceType, String deviceName, String deviceAddress, int status)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    int result;
    try
    {
      data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpServiceCallback");
      data.writeString(deviceId);
      data.writeInt(deviceType);
      data.writeString(deviceName);
      data.writeString(deviceAddress);
      data.writeInt(status);
      this.mRemote.transact(2, data, reply, 0);
      reply.readException();
      result = reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    
    return result;
  }
  
  /**
   * Returns a new array from the callee and also fills the caller's output array, which is the
   * second result.
   */
  public byte[] ReceiveData(String senderId, String applicationId, byte[] payload, int length, byte[] output)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    byte[] result;
    try
    {
      data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpServiceCallback");
      data.writeString(senderId);
      data.writeString(applicationId);
      data.writeByteArray(payload);
      data.writeInt(length);
      // Only the size of output crosses the boundary, not its contents: -1 makes the stub pass
      // null, and a 16-byte output makes the stub hand a fresh zeroed byte[16] to the
      // implementation.
      if (output == null) {
        data.writeInt(-1);
      } else {
        data.writeInt(output.length);
      }
      this.mRemote.transact(3, data, reply, 0);
      reply.readException();
      // The reply holds the returned array first and the filled output second, so reading them in
      // the other order would mix the two results up.
      result = reply.createByteArray();
      // Copies the stub's filled array into the caller's output in place, which is how the
      // callee's writes to that parameter reach this side.
      reply.readByteArray(output);
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    
    return result;
  }
  
  /**
   * Same in-out buffer pattern as ReceiveData, with the request id string placed between the
   * application id and the payload; code 4.
   */
  public byte[] ReceiveDataAsync(String senderId, String applicationId, String requestId, byte[] payload, int length, byte[] output)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    byte[] result;
    try
    {
      data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpServiceCallback");
      data.writeString(senderId);
      data.writeString(applicationId);
      data.writeString(requestId);
      data.writeByteArray(payload);
      data.writeInt(length);
      if (output == null) {
        data.writeInt(-1);
      } else {
        data.writeInt(output.length);
      }
      this.mRemote.transact(4, data, reply, 0);
      reply.readException();
      result = reply.createByteArray();
      reply.readByteArray(output);
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    
    return result;
  }
  
  /**
   * Code 5; statusInfo may be null, which the presence flag below encodes.
   */
  public int ReceiveDataAsyncStatus(AidlDataStatusInfo statusInfo, int status)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    int result;
    try
    {
      data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpServiceCallback");
      // A presence flag of 1 followed by the object's fields, or 0 alone; the stub reads the flag
      // to decide between unparceling and passing null.
      if (statusInfo != null)
      {
        data.writeInt(1);
        statusInfo.writeToParcel(data, 0);
      }
      else
      {
        data.writeInt(0);
      }
      data.writeInt(status);
      this.mRemote.transact(5, data, reply, 0);
      reply.readException();
      result = reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    
    return result;
  }
  
  /**
   * Code 6 is sent with flag 1 (one-way): transact returns without waiting, so a result or an
   * exception thrown by the implementation never reaches this caller.
   */
  public void ReceiveEvent(int event)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpServiceCallback");
      data.writeInt(event);
      // one-way call: no reply parcel
      this.mRemote.transact(6, data, null, 1);
    }
    finally
    {
      data.recycle();
    }
  }
  
  /**
   * File contents are not sent: only sender, names, size and the output length go out, and the
   * reply carries optional save info followed by the filled output.
   */
  public AidlSaveFileInfo ReceiveFile(String senderId, String applicationId, String fileName, String mimeType, long fileSize, byte[] output)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    AidlSaveFileInfo saveFileInfo;
    try
    {
      data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpServiceCallback");
      data.writeString(senderId);
      data.writeString(applicationId);
      data.writeString(fileName);
      data.writeString(mimeType);
      data.writeLong(fileSize);
      if (output == null) {
        data.writeInt(-1);
      } else {
        data.writeInt(output.length);
      }
      this.mRemote.transact(7, data, reply, 0);
      reply.readException();
      // A nonzero flag means a flattened AidlSaveFileInfo follows; 0 yields null without reading
      // further fields.
      if (reply.readInt() != 0) {
        saveFileInfo = (AidlSaveFileInfo)AidlSaveFileInfo.CREATOR.createFromParcel(reply);
      } else {
        saveFileInfo = null;
      }
      // Read last because the stub writes the output array after the optional parcelable.
      reply.readByteArray(output);
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    
    return saveFileInfo;
  }
  
  public int ReceiveFileStatus(AidlFileStatusInfo statusInfo, int status)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    int result;
    try
    {
      data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpServiceCallback");
      if (statusInfo != null)
      {
        data.writeInt(1);
        statusInfo.writeToParcel(data, 0);
      }
      else
      {
        data.writeInt(0);
      }
      data.writeInt(status);
      this.mRemote.transact(8, data, reply, 0);
      reply.readException();
      result = reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    
    return result;
  }
  
  /**
   * Sends nothing but the output length; the reply has an optional metadata object, then the
   * filled output array.
   */
  public AidlProvidedApplicationMetadata RetrieveApplicationMetadata(byte[] output)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    AidlProvidedApplicationMetadata applicationMetadata;
    try
    {
      data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpServiceCallback");
      if (output == null) {
        data.writeInt(-1);
      } else {
        data.writeInt(output.length);
      }
      this.mRemote.transact(9, data, reply, 0);
      reply.readException();
      if (reply.readInt() != 0) {
        applicationMetadata = (AidlProvidedApplicationMetadata)AidlProvidedApplicationMetadata.CREATOR.createFromParcel(reply);
      } else {
        applicationMetadata = null;
      }
      reply.readByteArray(output);
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    
    return applicationMetadata;
  }
  
  /**
   * Same layout as RetrieveApplicationMetadata, but with code 10 and the device metadata type.
   */
  public AidlProvidedDeviceMetadata RetrieveDeviceMetadata(byte[] output)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    AidlProvidedDeviceMetadata deviceMetadata;
    try
    {
      data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpServiceCallback");
      if (output == null) {
        data.writeInt(-1);
      } else {
        data.writeInt(output.length);
      }
      this.mRemote.transact(10, data, reply, 0);
      reply.readException();
      if (reply.readInt() != 0) {
        deviceMetadata = (AidlProvidedDeviceMetadata)AidlProvidedDeviceMetadata.CREATOR.createFromParcel(reply);
      } else {
        deviceMetadata = null;
      }
      reply.readByteArray(output);
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    
    return deviceMetadata;
  }
  
  /**
   * Here the request id is a byte array written before the length, unlike the String request id in
   * ReceiveDataAsync; code 11.
   */
  public int SendDataAsyncStatus(byte[] requestId, int length, AidlDataStatusInfo statusInfo, int status)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    int result;
    try
    {
      data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpServiceCallback");
      data.writeByteArray(requestId);
      data.writeInt(length);
      if (statusInfo != null)
      {
        data.writeInt(1);
        statusInfo.writeToParcel(data, 0);
      }
      else
      {
        data.writeInt(0);
      }
      data.writeInt(status);
      this.mRemote.transact(11, data, reply, 0);
      reply.readException();
      result = reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    
    return result;
  }
  
  /**
   * Code 12; same wire layout as ReceiveFileStatus, so only the transaction code tells the stub
   * which method to call.
   */
  public int SendFileAsyncStatus(AidlFileStatusInfo statusInfo, int status)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    int result;
    try
    {
      data.writeInterfaceToken("com.welrirel.cpcp.service.ICpcpServiceCallback");
      if (statusInfo != null)
      {
        data.writeInt(1);
        statusInfo.writeToParcel(data, 0);
      }
      else
      {
        data.writeInt(0);
      }
      data.writeInt(status);
      this.mRemote.transact(12, data, reply, 0);
      reply.readException();
      result = reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
    
    return result;
  }
}
