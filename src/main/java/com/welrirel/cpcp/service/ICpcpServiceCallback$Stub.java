/*
 * Server-side binder base for the callback interface: an implementation extends it and supplies
 * the twelve methods, and onTransact turns each incoming Parcel into a call on one of them.
 * asInterface gives callers the local object when the binder lives in the same process, and
 * otherwise wraps the binder in a Proxy that marshals calls. Each case checks the interface token,
 * reads arguments in the exact order the Proxy writes them, invokes the method, then writes an
 * exception header and results in the order the Proxy reads them. The transaction codes are shared
 * with the Proxy, so renumbering one side alone routes calls to the wrong method.
 */
package com.welrirel.cpcp.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ICpcpServiceCallback$Stub
  extends Binder
  implements ICpcpServiceCallback
{
  private static final String DESCRIPTOR = "com.welrirel.cpcp.service.ICpcpServiceCallback";
  /**
   * Codes 1 to 12 match the literal numbers the Proxy passes to transact.
   */
  static final int TRANSACTION_FoundApplication = 1;
  static final int TRANSACTION_FoundDevice = 2;
  static final int TRANSACTION_ReceiveData = 3;
  static final int TRANSACTION_ReceiveDataAsync = 4;
  static final int TRANSACTION_ReceiveDataAsyncStatus = 5;
  static final int TRANSACTION_ReceiveEvent = 6;
  static final int TRANSACTION_ReceiveFile = 7;
  static final int TRANSACTION_ReceiveFileStatus = 8;
  static final int TRANSACTION_RetrieveApplicationMetadata = 9;
  static final int TRANSACTION_RetrieveDeviceMetadata = 10;
  static final int TRANSACTION_SendDataAsyncStatus = 11;
  static final int TRANSACTION_SendFileAsyncStatus = 12;
  
  public ICpcpServiceCallback$Stub()
  {
    // Registers this object under the descriptor so that queryLocalInterface on the same binder
    // returns it, which lets asInterface skip the proxy in-process.
    attachInterface(this, "com.welrirel.cpcp.service.ICpcpServiceCallback");
  }
  
  /**
   * A null binder gives null; a binder from another process gives a new Proxy around it.
   */
  public static ICpcpServiceCallback asInterface(IBinder binder)
  {
    if (binder == null) {
      return null;
    }
    IInterface localInterface = binder.queryLocalInterface("com.welrirel.cpcp.service.ICpcpServiceCallback");
    // The instanceof check makes sure an object registered under this descriptor really implements
    // the interface before it is returned directly.
    if ((localInterface != null) && ((localInterface instanceof ICpcpServiceCallback))) {
      return (ICpcpServiceCallback)localInterface;
    }
    return new ICpcpServiceCallback$Stub$Proxy(binder);
  }
  
  public IBinder asBinder()
  {
    return this;
  }
  
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    // Shared holder for the optional parcelable argument of cases 5, 8, 11 and 12; it starts null
    // on each call, so a presence flag of 0 passes null to the method.
    Object statusInfo = null;
    switch (code)
    {
    default: 
      // Codes not listed here fall through to Binder's own handling.
      return super.onTransact(code, data, reply, flags);
    // INTERFACE_TRANSACTION
    case 1598968902: 
      reply.writeString("com.welrirel.cpcp.service.ICpcpServiceCallback");
      return true;
    case 1: 
      // enforceInterface throws a SecurityException when the token does not match, so no arguments
      // are read from a foreign parcel.
      data.enforceInterface("com.welrirel.cpcp.service.ICpcpServiceCallback");
      String appDeviceId = data.readString();
      String appId = data.readString();
      String appName = data.readString();
      String appType = data.readString();
      String appInfo = data.readString();
      int appStatus = data.readInt();
      int foundAppResult = FoundApplication(appDeviceId, appId, appName, appType, appInfo, appStatus);
      // The exception header must precede the result because the Proxy calls readException before
      // readInt.
      reply.writeNoException();
      reply.writeInt(foundAppResult);
      
      return true;
    case 2: 
      data.enforceInterface("com.welrirel.cpcp.service.ICpcpServiceCallback");
      String devId = data.readString();
      int devType = data.readInt();
      String devName = data.readString();
      String devAddress = data.readString();
      int devStatus = data.readInt();
      int foundDevResult = FoundDevice(devId, devType, devName, devAddress, devStatus);
      reply.writeNoException();
      reply.writeInt(foundDevResult);
      
      return true;
    case 3: 
      data.enforceInterface("com.welrirel.cpcp.service.ICpcpServiceCallback");
      String dataSenderId = data.readString();
      String dataAppId = data.readString();
      byte[] receivedData = data.createByteArray();
      int dataLength = data.readInt();
      int dataOutputLength = data.readInt();
      // -1 from the Proxy means the caller passed null; any length of 0 or more allocates a fresh
      // zeroed array, so 0 gives an empty array rather than null.
      byte[] dataOutput = dataOutputLength >= 0 ? new byte[dataOutputLength] : null;
      byte[] dataResult = ReceiveData(dataSenderId, dataAppId, receivedData, dataLength, dataOutput);
      reply.writeNoException();
      reply.writeByteArray(dataResult);
      // The output buffer is echoed back after the returned array so the Proxy can copy the
      // implementation's writes into the caller's array.
      reply.writeByteArray(dataOutput);
      
      return true;
    case 4: 
      data.enforceInterface("com.welrirel.cpcp.service.ICpcpServiceCallback");
      String asyncSenderId = data.readString();
      String asyncAppId = data.readString();
      String asyncRequestId = data.readString();
      byte[] asyncData = data.createByteArray();
      int asyncLength = data.readInt();
      int asyncOutputLength = data.readInt();
      // Same null-or-allocate rule as case 3, applied to the asynchronous variant's output buffer.
      byte[] asyncOutput = asyncOutputLength >= 0 ? new byte[asyncOutputLength] : null;
      byte[] asyncResult = ReceiveDataAsync(asyncSenderId, asyncAppId, asyncRequestId, asyncData, asyncLength, asyncOutput);
      reply.writeNoException();
      reply.writeByteArray(asyncResult);
      reply.writeByteArray(asyncOutput);
      
      return true;
    case 5: 
      data.enforceInterface("com.welrirel.cpcp.service.ICpcpServiceCallback");
      // A nonzero presence flag means the flattened object follows; otherwise statusInfo stays
      // null.
      if (data.readInt() != 0) {
        statusInfo = (AidlDataStatusInfo)AidlDataStatusInfo.CREATOR.createFromParcel(data);
      }
      int dataStatus = data.readInt();
      int dataStatusResult = ReceiveDataAsyncStatus((AidlDataStatusInfo)statusInfo, dataStatus);
      reply.writeNoException();
      reply.writeInt(dataStatusResult);
      
      return true;
    case 6: 
      data.enforceInterface("com.welrirel.cpcp.service.ICpcpServiceCallback");
      int event = data.readInt();
      // No reply is written because one-way callers pass no reply parcel.
      ReceiveEvent(event);
      return true;
    case 7: 
      data.enforceInterface("com.welrirel.cpcp.service.ICpcpServiceCallback");
      String fileSenderId = data.readString();
      String fileAppId = data.readString();
      String fileName = data.readString();
      String mimeType = data.readString();
      long fileSize = data.readLong();
      int fileOutputLength = data.readInt();
      // The file itself is not in the parcel; only its size and the output length arrive, and the
      // buffer is allocated here.
      byte[] fileOutput = fileOutputLength >= 0 ? new byte[fileOutputLength] : null;
      AidlSaveFileInfo saveFileInfo = ReceiveFile(fileSenderId, fileAppId, fileName, mimeType, fileSize, fileOutput);
      reply.writeNoException();
      if (saveFileInfo != null)
      {
        reply.writeInt(1);
        // Flag 1 marks the object as being written as a return value.
        saveFileInfo.writeToParcel(reply, 1);
      }
      else
      {
        reply.writeInt(0);
      }
      // Written last, after the optional parcelable, matching the Proxy's read order.
      reply.writeByteArray(fileOutput);
      
      return true;
    case 8: 
      data.enforceInterface("com.welrirel.cpcp.service.ICpcpServiceCallback");
      if (data.readInt() != 0) {
        statusInfo = (AidlFileStatusInfo)AidlFileStatusInfo.CREATOR.createFromParcel(data);
      }
      int fileStatus = data.readInt();
      int fileStatusResult = ReceiveFileStatus((AidlFileStatusInfo)statusInfo, fileStatus);
      reply.writeNoException();
      reply.writeInt(fileStatusResult);
      
      return true;
    case 9: 
      data.enforceInterface("com.welrirel.cpcp.service.ICpcpServiceCallback");
      int appMetadataLength = data.readInt();
      // A negative length means the caller passed null, so the implementation also receives null.
      byte[] appMetadataOutput = appMetadataLength >= 0 ? new byte[appMetadataLength] : null;
      AidlProvidedApplicationMetadata applicationMetadata = RetrieveApplicationMetadata(appMetadataOutput);
      reply.writeNoException();
      if (applicationMetadata != null)
      {
        reply.writeInt(1);
        applicationMetadata.writeToParcel(reply, 1);
      }
      else
      {
        reply.writeInt(0);
      }
      reply.writeByteArray(appMetadataOutput);
      
      return true;
    case 10: 
      data.enforceInterface("com.welrirel.cpcp.service.ICpcpServiceCallback");
      int deviceMetadataLength = data.readInt();
      byte[] deviceMetadataOutput = deviceMetadataLength >= 0 ? new byte[deviceMetadataLength] : null;
      AidlProvidedDeviceMetadata deviceMetadata = RetrieveDeviceMetadata(deviceMetadataOutput);
      reply.writeNoException();
      if (deviceMetadata != null)
      {
        reply.writeInt(1);
        deviceMetadata.writeToParcel(reply, 1);
      }
      else
      {
        reply.writeInt(0);
      }
      reply.writeByteArray(deviceMetadataOutput);
      
      return true;
    case 11: 
      data.enforceInterface("com.welrirel.cpcp.service.ICpcpServiceCallback");
      // The request id arrives as a byte array, read before the length and the optional status
      // object.
      byte[] sendRequestId = data.createByteArray();
      int sendLength = data.readInt();
      if (data.readInt() != 0) {
        statusInfo = (AidlDataStatusInfo)AidlDataStatusInfo.CREATOR.createFromParcel(data);
      }
      int sendStatus = data.readInt();
      int sendDataResult = SendDataAsyncStatus(sendRequestId, sendLength, (AidlDataStatusInfo)statusInfo, sendStatus);
      reply.writeNoException();
      reply.writeInt(sendDataResult);
      
      return true;
    case 12: 
      data.enforceInterface("com.welrirel.cpcp.service.ICpcpServiceCallback");
      // Reuses the shared holder for an AidlFileStatusInfo; a flag of 0 leaves it null.
      if (data.readInt() != 0) {
        statusInfo = (AidlFileStatusInfo)AidlFileStatusInfo.CREATOR.createFromParcel(data);
      }
      int sendFileStatus = data.readInt();
      int sendFileResult = SendFileAsyncStatus((AidlFileStatusInfo)statusInfo, sendFileStatus);
      reply.writeNoException();
      reply.writeInt(sendFileResult);
      
      return true;
    }
  }
}
