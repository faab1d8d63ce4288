package com.welrirel.cpcp;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.welrirel.cpcp.service.AidlApplicationDescription;
import com.welrirel.cpcp.service.AidlApplicationMetadata;
import com.welrirel.cpcp.service.AidlCommChannel;
import com.welrirel.cpcp.service.AidlCommChannelDescription;
import com.welrirel.cpcp.service.AidlDataStatusInfo;
import com.welrirel.cpcp.service.AidlDeviceDescription;
import com.welrirel.cpcp.service.AidlDeviceMetadata;
import com.welrirel.cpcp.service.AidlFileDescription;
import com.welrirel.cpcp.service.AidlFileStatusInfo;
import com.welrirel.cpcp.service.AidlProvidedApplicationMetadata;
import com.welrirel.cpcp.service.AidlProvidedDeviceMetadata;
import com.welrirel.cpcp.service.AidlSaveFileInfo;
import com.welrirel.cpcp.service.CpcpCommon;
import com.welrirel.cpcp.service.ICpcpService;
import com.welrirel.cpcp.service.ICpcpService$Stub;
import com.welrirel.cpcp.service.ICpcpServiceCallback;
import com.welrirel.cpcp.service.ICpcpServiceCallback$Stub;

import java.util.UUID;

/**
 * A class that represents a local interface to the CPCP messaging service.
 * <p><p>
 * Upon instantiating a Cpcp object, your application will be registered with
 * the CPCP service.  Your application will then be able to send and receive
 * messages to/from other registered CPCP-enabled applications.  When your
 * application terminates, the Cpcp object should be cleaned up and the
 * Shutdown() operation called to deregister your applciation with the local
 * CPCP service.
 */
public class Cpcp {

    private static final String TAG = "Cpcp";

    // remote service
    ICpcpService mCpcpService = null;

    // ...if the remote service is bound
    boolean mCpcpServiceBound = false;

    /**
     * This is null until RegisterApplication returns a handle, and null again after Shutdown. It
     * is sent as the first argument of every service call.
     */
    String mHandle = null;              // this application's handle with the CPCP service
    Context mContext = null;            // application context
    ApplicationCallbacks mCallback = null;    // application's callbacks
    Handler mHandler = null;                // a handler for posting messages

    /**
     * These values are saved by the constructor and sent again on every registration, including
     * one after a reconnect.
     */
    String mApplicationName = null;
    String mApplicationType = null;
    String mApplicationVersion = null;
    CommChannel mPreferredCommChannel = null;
    /**
     * null leaves the choice of handle to the service.
     */
    String mRequestedHandle = null;        // application handle that is supplied by the app
    String mRequestedCpcpDeviceTypes = null;    // used by the subscriber to optionally join existing device

    /**
     * This is the size of every error description out-buffer. Longer service text is cut at this
     * many bytes, and convertBytesToString stops at the first zero.
     */
    private static final int ERROR_DESCRIPTION_MAX_BYTES = 64;

    // Callback methods to handle callback messages from CPCP service.
    ICpcpServiceCallback mServiceCallback = new ICpcpServiceCallback$Stub() {

        // These methods may run on a binder thread rather than on the handler's thread. Each
        // reports to the service through its return value or through resultCode[0]. Any exception
        // from the app's callback is logged and turned into code 26 instead of crossing back to
        // the service. An out-of-range index into CpcpError, DataStatus or FileStatus is handled
        // the same way.
        @Override
        public int FoundApplication(String applicationName, String applicationTypes, String applicationHandle,
                String applicationVersion, String url, int status) {

            // Without app callbacks each method refuses with its own fixed code. FoundApplication,
            // FoundDevice and SendDataAsyncStatus return 1, and the status methods return 15. The
            // data, file and metadata requests write 16 into resultCode[0].
            if (mCallback == null) {
                return 1;
            }

            try {
                // appInfo is null whenever the service passes no handle. The status value indexes
                // CpcpError directly, so it must be within range.
                mCallback.FoundApplication(
                        applicationHandle != null ?
                        new ApplicationDescription(applicationName, applicationTypes, applicationVersion, applicationHandle) : null,
                        CpcpError.values()[status], url);
                return 0;

            } catch (CpcpException e) {
                Log.e(TAG, "found application callback CPCP exception " + e.toString());
                return 26;

            } catch (Exception e) {
                Log.e(TAG, "found application callback exception " + e.toString());
                return 26;
            }
        }

        @Override
        public int FoundDevice(String deviceTypes, int metadataVersion,
                            String deviceHandle, String url, int status) {

            if (mCallback == null) {
                return 1;
            }

            try {
                // As in FoundApplication, no device handle means a null DeviceDescription is
                // passed to the app.
                mCallback.FoundDevice(
                        deviceHandle != null ?
                        new DeviceDescription(deviceTypes, deviceHandle, metadataVersion) : null,
                        CpcpError.values()[status], url);
                return 0;

            } catch (CpcpException e) {
                Log.e(TAG, "found device callback CPCP exception " + e.toString());
                return 26;

            } catch (Exception e) {
                Log.e(TAG, "found device callback exception " + e.toString());
                return 26;
            }
        }

        @Override
        public byte[] ReceiveData(String sourceHandle, String messageType, byte[] recvBuffer, int recvBufferLength, byte[] resultCode) {
            // The outcome goes back through resultCode[0] because the return value already carries
            // the app's reply bytes.
            if (mCallback == null) {
                resultCode[0] = 16;
                return null;
            }

            try {
                // With a zero length the app sees null rather than the array the service sent.
                byte[] result = recvBufferLength > 0 ?
                                mCallback.ReceiveData(sourceHandle, messageType, recvBuffer):
                                mCallback.ReceiveData(sourceHandle, messageType, null);

                resultCode[0] = 0;
                return result;

            } catch (CpcpException e) {
                Log.e(TAG, "receive data callback CPCP exception " + e.toString());
                resultCode[0] = 26;
                return null;

            } catch (Exception e) {
                Log.e(TAG, "receive data callback exception " + e.toString());
                resultCode[0] = 26;
                return null;
            }
        }

        @Override
        public byte[] ReceiveDataAsync(String sourceHandle, String messageType, String identifier, byte[] recvBuffer, int recvBufferLength, byte[] resultCode) {
            if (mCallback == null) {
                resultCode[0] = 16;
                return null;
            }

            try {
                // As in ReceiveData, a zero length gives the app null instead of the buffer.
                byte[] result = recvBufferLength > 0 ?
                                mCallback.ReceiveDataAsync(sourceHandle, messageType, identifier, recvBuffer):
                                mCallback.ReceiveDataAsync(sourceHandle, messageType, identifier, null);

                resultCode[0] = 0;
                return result;

            } catch (CpcpException e) {
                Log.e(TAG, "receive data async callback CPCP exception " + e.toString());
                resultCode[0] = 26;
                return null;

            } catch (Exception e) {
                Log.e(TAG, "receive data async callback exception " + e.toString());
                resultCode[0] = 26;
                return null;
            }
        }

        @Override
        public int ReceiveDataAsyncStatus(AidlDataStatusInfo status, int writeResult) {

            if (mCallback == null) {
                return 15;
            }

            try {
                // writeResult indexes CpcpError and status.status indexes DataStatus. A null
                // status or an out-of-range value throws and returns 26.
                mCallback.ReceiveDataAsyncStatus(CpcpError.values()[writeResult],
                        new DataStatusInfo(status.identifier,
                                status.bytesSent,
                                status.bytesReceived,
                                DataStatus.values()[status.status]));

                return 0;

            } catch (CpcpException e) {
                Log.e(TAG, "receive data async status callback CPCP exception " + e.toString());
                return 26;

            } catch (Exception e) {
                Log.e(TAG, "receive data async status callback exception " + e.toString());
                return 26;
            }
        }

        @Override
        public void ReceiveEvent(int event) {

            if (mHandler == null) {
                return;
            }

            // Only CPCP_SHUTDOWN is forwarded. It is posted rather than handled here, so the app
            // acts on it on its handler's thread. Other event codes are dropped.
            Message m = new Message();

            switch (event) {

                case CpcpEventType.CPCP_SHUTDOWN:
                        // Forward the shutdown event to the application's handler.
                        m.what = CpcpEventType.CPCP_SHUTDOWN;
                        m.obj = null;
                        mHandler.sendMessage(m);
                    break;

                default:
                    break;
            }
        }

        @Override
        public AidlSaveFileInfo ReceiveFile(String sourceHandle, String messageType, String identifier, String filename, long filesize, byte[] resultCode) {
            if (mCallback == null) {
                resultCode[0] = 16;
                return null;
            }

            try {
                // A null SaveFileInfo from the app throws here and is reported as 26. save is sent
                // as 1 or 0, and absolutePath is passed on unchanged.
                SaveFileInfo rc = mCallback.ReceiveFile(sourceHandle, messageType, new FileDescription(identifier, filename, filesize));
                AidlSaveFileInfo s = new AidlSaveFileInfo(rc.save ? 1 : 0, rc.absolutePath);
                resultCode[0] = 0;
                return s;

            } catch (CpcpException e) {
                Log.e(TAG, "receive file callback CPCP exception " + e.toString());
                resultCode[0] = 26;
                return null;

            } catch (Exception e) {
                Log.e(TAG, "receive file callback exception " + e.toString());
                resultCode[0] = 26;
                return null;
            }
        }

        @Override
        public int ReceiveFileStatus(AidlFileStatusInfo status, int writeResult) {
            if (mCallback == null) {
                return 15;
            }

            try {
                // kBytesTransferred is passed on in kilobytes, unchanged. A null status or an
                // out-of-range status value throws and returns 26.
                mCallback.ReceiveFileStatus(CpcpError.values()[writeResult],
                                                new FileStatusInfo(new FileDescription(status.identifier,
                                                                                       status.filename,
                                                                                       status.filesize),
                                                                                       status.kBytesTransferred,
                                                                                       FileStatus.values()[status.status]));
                return 0;

            } catch (CpcpException e) {
                Log.e(TAG, "receive file status callback CPCP exception " + e.toString());
                return 26;

            } catch (Exception e) {
                Log.e(TAG, "receive file status callback exception " + e.toString());
                return 26;

            }
        }

        @Override
        public AidlProvidedApplicationMetadata RetrieveApplicationMetadata(byte[] resultCode) {
            if (mCallback == null) {
                resultCode[0] = 16;
                return null;
            }
            try {
                // A null return from the app throws on the next line and is reported as 26.
                ProvidedApplicationMetadata metadata = mCallback.RetrieveApplicationMetadata();
                // customMetadata is cut to its first 262144 chars (256 * 1024). The count is in
                // UTF-16 chars, not bytes, so 300000 chars become 262144. The cut is written back
                // into the app's own object.
                if (metadata.customMetadata != null && metadata.customMetadata.length() > 256*1024) {
                    metadata.customMetadata = metadata.customMetadata.substring(0, (256*1024));
                }
                resultCode[0] = 0;
                return new AidlProvidedApplicationMetadata(metadata.description,
                                                            metadata.publisher,
                                                            metadata.publisherUrl,
                                                            metadata.productUrl,
                                                            metadata.customDeviceName,
                                                            metadata.customLocation,
                                                            metadata.customMetadata);

            } catch (CpcpException e) {
                Log.e(TAG, "retrieve application metadata callback CPCP exception " + e.toString());
                resultCode[0] = 26;
                return null;

            } catch (Exception e) {
                Log.e(TAG, "retrieve application metadata callback exception " + e.toString());
                resultCode[0] = 26;
                return null;
            }
        }

        @Override
        public AidlProvidedDeviceMetadata RetrieveDeviceMetadata(byte[] resultCode) {
            // This stub never provides device metadata. Every call is logged and refused with 16
            // and a null result.
            Log.e(TAG, "RetrieveDeviceMetadata: unexpected call");
            resultCode[0] = 16;
            return null;
        }

        @Override
        public int SendDataAsyncStatus(byte[] recvBuffer, int recvBufferLength, AidlDataStatusInfo status, int writeResult) {
            if (mCallback == null) {
                return 1;
            }

            try {
                // As in ReceiveData, a zero length hands the app a null buffer.
                if (recvBufferLength > 0) {
                    mCallback.SendDataAsyncStatus(CpcpError.values()[writeResult],
                                                    recvBuffer,
                                                  new DataStatusInfo(status.identifier, status.bytesSent,
                                                                     status.bytesReceived, DataStatus.values()[status.status]));
                } else {
                    mCallback.SendDataAsyncStatus(CpcpError.values()[writeResult],
                                                    null,
                                                  new DataStatusInfo(status.identifier, status.bytesSent,
                                                                     status.bytesReceived, DataStatus.values()[status.status]));
                }
                return 0;

            } catch (CpcpException e) {
                Log.e(TAG, "send data async status callback CPCP exception " + e.toString());
                return 26;

            } catch (Exception e) {
                Log.e(TAG, "send data async status callback exception " + e.toString());
                return 26;

            }
        }

        @Override
        public int SendFileAsyncStatus(AidlFileStatusInfo status, int writeResult) {
            if (mCallback == null) {
                return 15;
            }

            try {
                mCallback.SendFileAsyncStatus(CpcpError.values()[writeResult],
                                                new FileStatusInfo(new FileDescription(status.identifier,
                                                                                       status.filename,
                                                                                       status.filesize),
                                                                                       status.kBytesTransferred,
                                                                                       FileStatus.values()[status.status]));
                return 0;

            } catch (CpcpException e) {
                Log.e(TAG, "send file async status callback CPCP exception " + e.toString());
                return 26;

            } catch (Exception e) {
                Log.e(TAG, "send file async status callback exception " + e.toString());
                return 26;

            }
        }
    };


    // Connection to remote CpcpService
    private ServiceConnection mCpcpServiceCon = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder mService) {
            CpcpError errorCode = CpcpError.CPCP_SUCCESS;
            String errorMsg = null;

            // A connected service marks the binding usable. Every public method tests mCpcpService
            // for null before calling it.
            mCpcpService = ICpcpService$Stub.asInterface(mService);

            if (mCpcpService == null) {
                Log.e(TAG, "onServiceConnected: got null service connection");
            } else {
                mCpcpServiceBound = true;

                // mHandler is null here only when the constructor cleared it after a failed bind.
                // In that case registration is skipped.
                if (mHandler != null) {

                    // register our application with the CPCP service
                    byte[] errorDescription = new byte[ERROR_DESCRIPTION_MAX_BYTES];
                    try {
                        byte[] resultCode = new byte[1];

                        // mServiceCallback is handed over only when the app supplied callbacks.
                        // Otherwise the service gets null in its place.
                        if (mCallback != null) {
                            // The selection type is sent by ordinal, so the order of
                            // CommChannelSelectionType is part of what the service receives.
                            mHandle = mCpcpService.RegisterApplication(mApplicationName,
                                                                       mApplicationType,
                                                                       mApplicationVersion,
                                                                       mRequestedHandle,
                                                                       mRequestedCpcpDeviceTypes,
                                                                       new AidlCommChannel(mPreferredCommChannel.type.ordinal(), mPreferredCommChannel.ipAddress, mPreferredCommChannel.port),
                                                                       mServiceCallback,
                                                                       CpcpCommon.CPCP_VERSION,
                                                                       resultCode,
                                                                       errorDescription);
                        } else {
                            mHandle = mCpcpService.RegisterApplication(mApplicationName,
                                                                   mApplicationType,
                                                                   mApplicationVersion,
                                                                   mRequestedHandle,
                                                                   mRequestedCpcpDeviceTypes,
                                                                   new AidlCommChannel(mPreferredCommChannel.type.ordinal(), mPreferredCommChannel.ipAddress, mPreferredCommChannel.port),
                                                                   null,
                                                                   CpcpCommon.CPCP_VERSION,
                                                                   resultCode,
                                                                   errorDescription);
                        }
                        // Registration counts as failed when the code is not success or no handle
                        // came back. A non-success code indexes CpcpError directly, so a code
                        // outside its range throws and the catch below reports it as
                        // CPCP_INTERNAL_EXCEPTION.
                        if (resultCode[0] != CpcpError.CPCP_SUCCESS.ordinal() || mHandle == null) {
                            errorCode = CpcpError.values()[resultCode[0]];
                            errorMsg = convertBytesToString(errorDescription);
                            // With no network the service is stopped. The next constructor's
                            // running check then finds it stopped and starts it again, with fresh
                            // comm channel extras on the start intent.
                            if (errorCode == CpcpError.CPCP_NO_NETWORK_CONNECTION) {
                                Intent intent = new Intent(ICpcpService.class.getName());
                                intent.setPackage(mContext.getPackageName());
                                mContext.stopService(intent);
                            }
                        }

                    } catch (Exception e) {
                        errorCode = CpcpError.CPCP_INTERNAL_EXCEPTION;
                        errorMsg = "service register application exception " + e.toString();
                        mHandle = null;
                    }
                    // A non-null handle is the test for success. The app should call the other
                    // methods only after this message arrives.
                    if (mHandle != null) {
                        // Let the application's handler know that it can call
                        // methods of this object.
                        Message m = new Message();
                        m.what = CpcpEventType.CPCP_INSTANTIATION_SUCCESS;
                        m.obj = new String(errorDescription);
                        mHandler.sendMessage(m);
                        return;
                    }
                }
            }
            // A failure has occurred, so send message to the application's handler so it knows
            Message m = new Message();
            m.what = CpcpEventType.CPCP_INSTANTIATION_FAILURE;
            m.obj = errorCode + " " + errorMsg;
            mHandler.sendMessage(m);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Every public method checks mCpcpService first, so calls made after the service dies
            // fail with "service not connected". If Android connects again, onServiceConnected
            // runs again and registers the application anew with the saved values.
            mCpcpService = null;
            mCpcpServiceBound = false;
        }
    };

    /**
     * Construct a Cpcp object and register the application with the local
     * CPCP service.  The CPCP service is started if it is not already
     * running, and then bound.  If a parameter is invalid, or if the service
     * cannot be started or bound, this method will throw a CpcpException.
     *
     * @param applicationDescription describes this application.  The name is
     *          required and will be used as this application's description
     *          within the CPCP network.  The types may be <code>null</code>.
     *          The version should not exceed 32 bytes in length and may be
     *          <code>null</code>.  The handle may be <code>null</code> or
     *          empty (CPCP will provide the handle); if provided, it must be
     *          a valid UUID string.
     * @param preferredCommChannel the comm channel to be used by this
     *          application.  The port must be between <code>0</code> and
     *          <code>65535</code>; an empty IP address is treated as
     *          <code>null</code>.
     * @param callback An object which implements the <code>ApplicationCallbacks</code>
     *          interface, and which provides an implementation for each of the
     *          callback methods that will be used by the application.  This
     *          parameter may be <code>null</code>.
     * @param requestedCpcpDeviceTypes specifies the CPCP device types the
     *          application wants to join.  This parameter may be <code>null</code>.
     * @param context the application context.
     * @param handler a message handler that will receive a
     *          <code>CPCP_INSTANTIATION_SUCCESS</code> message when the
     *          service is ready to accept calls, or a
     *          <code>CPCP_INSTANTIATION_FAILURE</code> message if the CPCP
     *          service could not be initialized properly.  This parameter
     *          must not be <code>null</code>.
     */
    public Cpcp(ApplicationDescription applicationDescription,
                CommChannel preferredCommChannel,
                ApplicationCallbacks callback, 
                String requestedCpcpDeviceTypes,
                Context context, Handler handler) throws CpcpException
    {
        // Error out if any of the required parameters are not provided
        if (context == null) {
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "Context is null");
        }
        // The handler is required because the failure paths below post CPCP_INSTANTIATION_FAILURE
        // to it before throwing.
        if (handler == null) {
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "Handler is null");
        }
        if (preferredCommChannel == null) {
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "preferredCommChannel is null");
        }
        // Port 0 is accepted. Only values outside 0..65535 are rejected.
        if (preferredCommChannel.port < 0 || preferredCommChannel.port > 65535) {
           throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "invalid port number");
        }
        // The caller's CommChannel is changed in place: the address is trimmed, and a blank
        // address becomes null.
        if (preferredCommChannel.ipAddress != null) {
            preferredCommChannel.ipAddress = preferredCommChannel.ipAddress.trim();
            if (preferredCommChannel.ipAddress.isEmpty()) {
                preferredCommChannel.ipAddress = null;
            }
        }
        if (applicationDescription == null) {
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "applicationDescription is null");
        }
        if (applicationDescription.name == null) {
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "applicationName is null");
        }
        // A blank handle becomes null, which leaves the choice of handle to the service. Any other
        // value must parse with UUID.fromString after trimming.
        if (applicationDescription.handle != null) {
            mRequestedHandle = applicationDescription.handle.trim();
            if (mRequestedHandle.isEmpty())
                mRequestedHandle = null;
            else {
                if (!isValidUUID(mRequestedHandle)) {
                    throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "applicationHandle is not a proper UUID string");
                }
            }
        }
        // length() counts chars and is taken before trimming, so surrounding spaces count toward
        // the 32. A 33-char version is rejected even if trimming would shorten it.
        if (applicationDescription.version != null && applicationDescription.version.length() > 32) {
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "version exceeds maximum length of 32 bytes");
        }

        // save application descriptive info
        mApplicationName = applicationDescription.name.trim();
        // Types, version and device types are trimmed only when present. null stays null.
        mApplicationType = applicationDescription.types == null ? null :
                           applicationDescription.types.trim();
        mApplicationVersion = applicationDescription.version == null ? null :
                                applicationDescription.version.trim();
        mRequestedCpcpDeviceTypes = requestedCpcpDeviceTypes == null ? null :
                                        requestedCpcpDeviceTypes.trim();

        // the following parameters may be null
        if (callback == null) {
            Log.w(TAG, "App provides NULL callbacks");
        }
        // The caller's object is kept, not a copy, so changes the caller makes before the
        // connection is made are what RegisterApplication sends.
        mPreferredCommChannel = preferredCommChannel;

        // Determine if the CPCP service is currently running
        // If not, start the service
        boolean isRunning = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE lifts the cap on how many running services are listed. Only the
        // started flag counts, so a service that other clients merely bound is treated as not
        // running, and startService is called for it.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.welrirel.cpcp.service.CpcpService".equals(service.service.getClassName())) {
                isRunning = service.started;
                break;
            }
        }

        // Build up Intent and start the service
        Intent intent = new Intent(ICpcpService.class.getName());
        intent.putExtra("preferredCommChannelType", mPreferredCommChannel.type.ordinal());
        intent.putExtra("preferredCommChannelIpAddress", mPreferredCommChannel.ipAddress);
        intent.putExtra("preferredCommChannelPortNumber", mPreferredCommChannel.port);
        // The intent is made explicit by package, so it resolves only to a service in this
        // application's own package. Android refuses implicit intents for bindService.
        intent.setPackage(context.getPackageName());
        CpcpError error = CpcpError.CPCP_SUCCESS;
        String errorDesc = null;
        // startService is skipped for a service that is already started. A null ComponentName
        // means no matching service was found in this package.
        if (isRunning == false) {
            try {
                ComponentName compName = context.startService(intent);
                if (compName == null) {
                    error = CpcpError.CPCP_FAILURE;
                    errorDesc = "CpcpService not found";
                }
            } catch (ActivityNotFoundException anfe) {
                error = CpcpError.CPCP_FAILURE;
                errorDesc = "CpcpService not found exception " + anfe.toString();
            } catch (Exception e) {
                error = CpcpError.CPCP_FAILURE;
                errorDesc = "startService exception " + e.toString();
            }
        }
        // If the service was not successfully started, throw a CPCP exception
        if (error != CpcpError.CPCP_SUCCESS) {
            // The failure is both posted to the handler and thrown, so code that only watches the
            // handler still sees it.
            Message m = new Message();
            m.what = CpcpEventType.CPCP_INSTANTIATION_FAILURE;
            m.obj = new String(errorDesc);
            handler.sendMessage(m);
            throw new CpcpException(error, errorDesc);
        }
        mHandle = null;

        // Save off initialization parameters that may be used later
        mContext = context;
        mCallback = callback;
        mHandler = handler;

        // Bind to the service
        error = CpcpError.CPCP_SUCCESS;
        try {
            intent = new Intent(ICpcpService.class.getName());
            intent.setPackage(context.getPackageName());
            // Flags of 0 leave out BIND_AUTO_CREATE, so this bind never creates the service. It
            // only connects once the startService step above, or an earlier one, has the service
            // running. That is why starting must come first.
            if (mContext.bindService(intent, mCpcpServiceCon, 0) == false) {
                error = CpcpError.CPCP_FAILURE;
                errorDesc = "bind to CpcpService fails";
            }
        } catch (Exception e) {
            error = CpcpError.CPCP_FAILURE;
            errorDesc = "bindService exception " + e.toString();
        }
        // Clearing mCallback and mHandler makes any later service callback refuse with its error
        // code instead of reaching the app.
        if (error != CpcpError.CPCP_SUCCESS) {
            mHandle = null;
            mContext = null;
            mCallback = null;
            mHandler = null;

            // Post a failure message to the application's handler.
            Message m = new Message();
            m.what = CpcpEventType.CPCP_INSTANTIATION_FAILURE;
            m.obj = new String(errorDesc);
            handler.sendMessage(m);
            // The exception follows the posted message, as with the start failure above.
            throw new CpcpException(error, errorDesc);
        }
    }

    /**
     * Cancel the 'send data' operation that is currently in progress
     * with the specified identifier.
     *
     * @param identifier A string that uniquely identifies the 'send data'
     *          operation to be cancelled.
     */
    public DataStatusInfo CancelSendData(String identifier) throws CpcpException {
        AidlDataStatusInfo s;

        // Validate mCpcpService
        if (mCpcpService == null) {
            // mCpcpService stays null until onServiceConnected has run, so a call made before the
            // connection throws here.
            throw new CpcpException(CpcpError.CPCP_SERVICE_FAILURE, "service not connected");
        }

        // Error-check parameters
        if (identifier == null) {
            // A null or blank identifier is reported as CPCP_NOT_INITIALIZED.
            throw new CpcpException(CpcpError.CPCP_NOT_INITIALIZED, "identifier is null");
        }
        // The identifier is sent trimmed, so the service never sees surrounding spaces.
        identifier = identifier.trim();
        if (identifier.length() == 0) {
            throw new CpcpException(CpcpError.CPCP_NOT_INITIALIZED, "identifier is empty");
        }

        CpcpError error = CpcpError.CPCP_SUCCESS;
        String errorDesc = null;

        // Each service call uses the same two out-parameters. resultCode is a one-element array
        // the service writes its code into. errorDescription is a 64-byte buffer read up to its
        // first zero byte. A non-zero code indexes CpcpError. Any exception, including one from a
        // dead service, ends as CPCP_INTERNAL_EXCEPTION.
        byte[] resultCode = new byte[1];
        byte[] errorDescription = new byte[ERROR_DESCRIPTION_MAX_BYTES];

        // Perform service call
        try {
            // A success code with a null result throws on s.identifier and ends as
            // CPCP_INTERNAL_EXCEPTION.
            s = mCpcpService.CancelSendData(mHandle, identifier, resultCode, errorDescription);
            if (resultCode[0] == 0) {
                return new DataStatusInfo(s.identifier,
                                          s.bytesSent,
                                          s.bytesReceived,
                                          DataStatus.values()[s.status]);
            } else {
                error = CpcpError.values()[resultCode[0]];
                errorDesc = convertBytesToString(errorDescription);
            }

        } catch (Exception e) {
            error = CpcpError.CPCP_INTERNAL_EXCEPTION;
            errorDesc = "cancel send data exception " + e.toString();
        }

        throw new CpcpException(error, errorDesc);
    }

    /**
     * Cancel the 'send file' operation that is currently in progress
     * with the specified identifier.
     *
     * @param fileDescription A <code>FileDescription</code> object that
     *          identifies the file transfer operation to be cancelled.
     *          To fill in this parameter, you must provide either
     *          the <code>identifier</code> string value that was 
     *          returned from the <code>SendFileAsync()</code> method,
     *          or the values of the <code>identifier</code> and
     *          <code>filename</code> members that were returned in
     *          a previous <code>FileDesription</code> object or
     *           seen within one of the <code>ApplicationCallbacks</code>
     *           callback methods
     */
    public FileStatusInfo CancelSendFile(FileDescription fileDescription) throws CpcpException {
        AidlFileStatusInfo s;

        // Validate mCpcpService
        if (mCpcpService == null) {
            throw new CpcpException(CpcpError.CPCP_SERVICE_FAILURE, "service not connected");
        }

        // Error-check parameters
        if (fileDescription == null) {
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "null file description");
        }

        CpcpError error = CpcpError.CPCP_SUCCESS;
        String errorDesc = null;

        byte[] resultCode = new byte[1];
        byte[] errorDescription = new byte[ERROR_DESCRIPTION_MAX_BYTES];

        // Perform service call
        try {
            // The fields are copied as they stand. A null identifier or filename is not rejected
            // here.
            AidlFileDescription fileDesc = new AidlFileDescription(fileDescription.identifier,
                                                                   fileDescription.filename,
                                                                   fileDescription.filesize);
            s = mCpcpService.CancelSendFile(mHandle, fileDesc, resultCode, errorDescription);
            if (resultCode[0] == 0 && s != null) {
                return new FileStatusInfo(new FileDescription(s.identifier, s.filename, s.filesize),
                                          s.kBytesTransferred, FileStatus.values()[s.status]);
            } else {
                error = CpcpError.values()[resultCode[0]];
                errorDesc = convertBytesToString(errorDescription);
            }

        } catch (Exception e) {
            error = CpcpError.CPCP_INTERNAL_EXCEPTION;
            errorDesc = "cancel send file exception " + e.toString();
        }

        throw new CpcpException(error, errorDesc);
    }

    /**
     * Locate CPCP-based applications which have an application
     * type and/or name and/or version that matches a particular value.
     *
     * <p>App MUST supply a callback, or a CpcpException will be thrown.
     *
     * @param destinationHandle the handle for the device being browsed.
     *          This parameter may be <code>null</code> or empty.
     * @param applicationType string for which applications of certain
     *          types are requested.
     * @param applicationName string for which applications of a certain
     *          name are requested.
     * @param applicationVersion string for which applications of a certain
     *          version are requested.
     * @param timeoutSeconds Timeout value in seconds.
     * @return A handle to a "search" session.
     */
    public String FindApplicationAsync(String destinationHandle, String applicationType,
                                      String applicationName, String applicationVersion,
                                       int timeoutSeconds) throws CpcpException {

        // Validate mCpcpService
        if (mCpcpService == null) {
            throw new CpcpException(CpcpError.CPCP_SERVICE_FAILURE, "service not connected");
        }
        // Search results arrive only through FoundApplication, so callbacks are required.
        if (mCallback == null) {
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "required callback not defined");
        }

        CpcpError error = CpcpError.CPCP_SUCCESS;
        String handle = null;
        String errorDesc = null;

        byte[] resultCode = new byte[1];
        byte[] errorDescription = new byte[ERROR_DESCRIPTION_MAX_BYTES];

        // A blank destination handle is sent as null. Unlike the other handle parameters, it is
        // not checked as a UUID.
        if (destinationHandle != null) {
            destinationHandle = destinationHandle.trim();
            if (destinationHandle.isEmpty()) {
                destinationHandle = null;
            }
        }
        // Perform service call
        try {
            // The returned string names the search session. Matches arrive later through the
            // FoundApplication callback.
            handle = mCpcpService.FindApplicationAsync(mHandle, destinationHandle, applicationType,
                                                       applicationName, applicationVersion,
                                              timeoutSeconds, resultCode, errorDescription);
            if (resultCode[0] == 0) {
                return handle;
            } else {
                error = CpcpError.values()[resultCode[0]];
                errorDesc = convertBytesToString(errorDescription);
            }

        } catch (Exception e) {
            error = CpcpError.CPCP_INTERNAL_EXCEPTION;
            errorDesc = "find application async exception " + e.toString();
        }

        throw new CpcpException(error, errorDesc);

    }

    /**
     * Obtain application description objects.
     *
     * <p><b>Synchronous: true.</b>
     *
     * @param destinationUrl NOT the destination device handle, but the destination URL.
     * @param applicationType A string value that is used by the caller to filter
     *                         the search list.
     * @param applicationName A string value that is used by the caller to filter
     *                         the search list.
     * @param applicationVersion A string value that is used by the caller to filter
     *                         the search list.
     *
     * @return An array (possibly empty) of "application description" objects, containing
     *                         information regarding applications that exist on the destination device.
     */
    public ApplicationDescription[] FindApplicationByUrl(String destinationUrl,
                                                                    String applicationType,
                                                                    String applicationName,
                                                                    String applicationVersion) throws CpcpException {

        ApplicationDescription[] retval;

        // Validate destinationUrl
        if (destinationUrl == null || destinationUrl.isEmpty()) {
            // Only null and "" are rejected. The URL is neither trimmed nor checked further.
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "invalid destination address");
        }

        // Validate mCpcpService
        if (mCpcpService == null) {
            throw new CpcpException(CpcpError.CPCP_SERVICE_FAILURE, "service not connected");
        }

        CpcpError error = CpcpError.CPCP_SUCCESS;
        String errorDesc = null;

        byte[] resultCode = new byte[1];
        byte[] errorDescription = new byte[ERROR_DESCRIPTION_MAX_BYTES];

        // Perform service call
        try {
            AidlApplicationDescription[] v = mCpcpService.FindApplicationByUrl(mHandle, destinationUrl,
                                                        applicationType, applicationName, applicationVersion,
                                                        resultCode, errorDescription);
            if (resultCode[0] == 0) {
                // A null array on success becomes an empty array, so callers never get null back.
                if (v != null) {
                    retval = new ApplicationDescription[v.length];
                    for (int i = 0; i < retval.length; ++i) {
                        retval[i] = new ApplicationDescription(v[i].name, v[i].types, v[i].version, v[i].handle);
                    }
                } else {
                    retval = new ApplicationDescription[0];
                }
                return retval;
            } else {
                error = CpcpError.values()[resultCode[0]];
                errorDesc = convertBytesToString(errorDescription);
            }
        } catch (Exception e) {
            error = CpcpError.CPCP_INTERNAL_EXCEPTION;
            errorDesc = "find application by URL exception " + e.toString();
        }

        throw new CpcpException(error, errorDesc);
    }

    /**
     * This method allows a user to find nearby devices which have the specified device types.
     *
     * <p><b>Synchronous: false.</b>
     *
     * <p>App MUST supply a callback, or a CpcpException will be thrown.
     *
     * @param deviceType A string value that is used by the caller to filter the search list.
     *                              This parameter may be <code>null</code>.
     *
     * @param searchFilter An additional search filter passed to the service.
     *
     * @param timeoutSeconds Timeout value in seconds.
     *
     * @return A "search cancel" handle that can be used to abort an ongoing service search.
     */
    public String FindDeviceAsync(String deviceType, String searchFilter, int timeoutSeconds) {

        if (mCpcpService == null) {
            throw new CpcpException(CpcpError.CPCP_SERVICE_FAILURE, "service not connected");
        }
        // FoundDevice is the only way the search results come back, so callbacks are required.
        if (mCallback == null) {
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "required callback not defined");
        }

        CpcpError error = CpcpError.CPCP_SUCCESS;
        String handle = null;
        String errorDesc = null;

        byte[] resultCode = new byte[1];
        byte[] errorDescription = new byte[ERROR_DESCRIPTION_MAX_BYTES];

        // A blank device type is sent as null. searchFilter is passed on untouched.
        if (deviceType != null) {
            deviceType = deviceType.trim();
            if (deviceType.isEmpty()) {
                deviceType = null;
            }
        }
        // Perform service call
        try {
            handle = mCpcpService.FindDeviceAsync(mHandle, deviceType, searchFilter, timeoutSeconds,
                                                  resultCode, errorDescription);
            if (resultCode[0] == 0) {
                return handle;
            } else {
                error = CpcpError.values()[resultCode[0]];
                errorDesc = convertBytesToString(errorDescription);
            }

        } catch (Exception e) {
            error = CpcpError.CPCP_INTERNAL_EXCEPTION;
            errorDesc = "find device async exception " + e.toString();
        }

        throw new CpcpException(error, errorDesc);
    }

    /**
     * Return a description of a device specified by a user, who enters the URL.
     *
     * <p><b>Synchronous: true.</b>
     *
     * @param destinationUrl NOT the destination device handle, but the destination URL.
     * @param deviceType A string value that is used by the caller to filter the search list.
     *
     * @return A device description for the specified device, or <code>null</code>.
     */
    public DeviceDescription FindDeviceByUrl(String destinationUrl, String deviceType) throws CpcpException {
        DeviceDescription retval;

        // Validate destinationUrl
        if (destinationUrl == null || destinationUrl.isEmpty()) {
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "invalid destination address");
        }

        // Validate mCpcpService
        if (mCpcpService == null) {
            throw new CpcpException(CpcpError.CPCP_SERVICE_FAILURE, "service not connected");
        }

        CpcpError error = CpcpError.CPCP_SUCCESS;
        String errorDesc = null;

        byte[] resultCode = new byte[1];
        byte[] errorDescription = new byte[ERROR_DESCRIPTION_MAX_BYTES];

        // Perform service call
        try {
            AidlDeviceDescription v = mCpcpService.FindDeviceByUrl(mHandle, destinationUrl, deviceType,
                                             resultCode, errorDescription);
            if (resultCode[0] == 0) {
                if (v != null) {
                    retval = new DeviceDescription(v.types, v.handle, v.metadataVersion);
                } else {
                    // A success with no description returns null rather than throwing.
                    retval = null;
                }
                return retval;
            } else {
                error = CpcpError.values()[resultCode[0]];
                errorDesc = convertBytesToString(errorDescription);
            }
        } catch (Exception e) {
            error = CpcpError.CPCP_INTERNAL_EXCEPTION;
            errorDesc = "find device by url exception " + e.toString();
        }

        throw new CpcpException(error, errorDesc);
    }

    /**
     * Get an application's handle.
     *
     * @return the application handle that was assigned by CPCP when this
     *          application was originally registered.
     */
    public String GetApplicationHandle() throws CpcpException {

        if (mCpcpService == null) {
            throw new CpcpException(CpcpError.CPCP_SERVICE_FAILURE, "service not connected");
        }

        // This is null until registration succeeds in onServiceConnected, even while the service
        // is connected.
        return mHandle;
    }

    /**
     * Return a list of applications that exist on the specified device.
     *
     * <p><b>Synchronous: true.</b>
     *
     * @param destinationHandle the handle for the device being browsed.
     * @param applicationType filter passed to the service together with the request.
     * @return list of applications.
     */
    public ApplicationDescription[] GetApplicationList(String destinationHandle,
                                                                      String applicationType) throws CpcpException {
        // Validate mCpcpService
        if (mCpcpService == null) {
            throw new CpcpException(CpcpError.CPCP_SERVICE_FAILURE, "service not connected");
        }

        // validate destinationHandle was specified
        if (destinationHandle == null) {
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "null destination handle");
        }
        // The handle is not trimmed first, so surrounding spaces make the UUID check fail.
        if (!isValidUUID(destinationHandle)) {
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "destinationHandle is not a proper UUID string");
        }

        ApplicationDescription[] retval;

        CpcpError error = CpcpError.CPCP_SUCCESS;
        String errorDesc = null;

        byte[] resultCode = new byte[1];
        byte[] errorDescription = new byte[ERROR_DESCRIPTION_MAX_BYTES];

        // Perform service call
        try {
            AidlApplicationDescription[] v = mCpcpService.GetApplicationList(mHandle, destinationHandle, applicationType,
                                              resultCode, errorDescription);
            if (resultCode[0] == 0) {
                if (v != null) {
                    retval = new ApplicationDescription[v.length];
                    for (int i = 0; i < retval.length; ++i) {
                        retval[i] = new ApplicationDescription(v[i].name, v[i].types, v[i].version, v[i].handle);
                    }
                } else {
                    retval = new ApplicationDescription[0];
                }
                return retval;
            } else {
                error = CpcpError.values()[resultCode[0]];
                errorDesc = convertBytesToString(errorDescription);
            }

        } catch (Exception e) {
            error = CpcpError.CPCP_INTERNAL_EXCEPTION;
            errorDesc = "get application list exception " + e.toString();
        }

        throw new CpcpException(error, errorDesc);
    }

    /**
     * Return metadata about a particular application.
     *
     * <p><b>Synchronous: true.</b>
     *
     * @param destinationHandle application handle
     *
     * @return A structure which contains metadata about the application.
     */
    public ApplicationMetadata GetApplicationMetadata(String destinationHandle) throws CpcpException {
        // Validate mCpcpService
        if (mCpcpService == null) {
            throw new CpcpException(CpcpError.CPCP_SERVICE_FAILURE, "service not connected");
        }

        // validate destinationHandle was specified
        if (destinationHandle == null) {
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "null destination handle");
        }
        if (!isValidUUID(destinationHandle)) {
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "destinationHandle is not a proper UUID string");
        }

        CpcpError error = CpcpError.CPCP_SUCCESS;
        String errorDesc = null;

        ApplicationMetadata retval = null;

        byte[] resultCode = new byte[1];
        byte[] errorDescription = new byte[ERROR_DESCRIPTION_MAX_BYTES];

        // Perform service call
        try {
            AidlApplicationMetadata v = mCpcpService.GetApplicationMetadata(mHandle, destinationHandle, resultCode, errorDescription);
            if (resultCode[0] == 0 && v != null) {
                retval = new ApplicationMetadata();
                retval.name = v.name;
                retval.types = v.types;
                retval.version = v.version;
                retval.handle = v.handle;
                retval.description = v.description;
                retval.publisher = v.publisher;
                retval.publisherUrl = v.publisherUrl;
                retval.productUrl = v.productUrl;
                retval.customDeviceName = v.customDeviceName;
                retval.customLocation = v.customLocation;
                retval.customMetadata = v.customMetadata;
                return retval;
            } else {
                error = CpcpError.values()[resultCode[0]];
                errorDesc = convertBytesToString(errorDescription);
            }

        } catch (Exception e) {
            error = CpcpError.CPCP_INTERNAL_EXCEPTION;
            errorDesc = "get application metadata exception " + e.toString();
        }

        throw new CpcpException(error, errorDesc);
    }

    /**
     * Return all comm channels currently assigned to this application.
     *
     * <p><b>Synchronous: true.</b>
     *
     * @param cct the desired comm channel selection type
     * @return an array of comm channel descriptions.
     */
    public CommChannelDescription[] GetAssignedCommChannels(CommChannelSelectionType cct) throws CpcpException {
        // Validate mCpcpService
        if (mCpcpService == null) {
            throw new CpcpException(CpcpError.CPCP_SERVICE_FAILURE, "service not connected");
        }


        CpcpError error = CpcpError.CPCP_SUCCESS;
        String errorDesc = null;

        CommChannelDescription[] retval;

        byte[] resultCode = new byte[1];
        byte[] errorDescription = new byte[ERROR_DESCRIPTION_MAX_BYTES];

        // Perform service call (1: only assigned channels)
        try {
            // cct.ordinal() is inside the try, so a null selection type ends as
            // CPCP_INTERNAL_EXCEPTION rather than escaping as a NullPointerException.
            AidlCommChannelDescription[] v = mCpcpService.GetCommChannels(mHandle, cct.ordinal(),
                                     1, resultCode,
                                     errorDescription);
            if (resultCode[0] == 0) {
                if (v != null) {
                    retval = new CommChannelDescription[v.length];
                    for (int i = 0; i < retval.length; ++i) {
                        // type and state index CommChannelType and CommChannelState by position,
                        // so both enums must keep the order the service uses. A value out of range
                        // ends as CPCP_INTERNAL_EXCEPTION.
                        retval[i] = new CommChannelDescription(CommChannelType.values()[v[i].type],
                                                               v[i].identifier,
                                                               v[i].name,
                                                               CommChannelState.values()[v[i].state],
                                                               new CommChannelConfig(v[i].ipV4addr, v[i].ipV6addr, v[i].port, v[i].ssid, v[i].domainName));
                    }
                } else {
                    retval = new CommChannelDescription[0];
                }
                return retval;
            } else {
                error = CpcpError.values()[resultCode[0]];
                errorDesc = convertBytesToString(errorDescription);
            }

        } catch (Exception e) {
            error = CpcpError.CPCP_INTERNAL_EXCEPTION;
            errorDesc = "get application list exception " + e.toString();
        }

        throw new CpcpException(error, errorDesc);
    }

    /**
     * Return a list of comm channels which could be assigned to this process.
     *
     * <p><b>Synchronous: true.</b>
     *
     * @param cst the desired comm channel selection type
     * @return an array of comm channel descriptions.
     */
    public CommChannelDescription[] GetCommChannels(CommChannelSelectionType cst) throws CpcpException {
        // Validate mCpcpService
        if (mCpcpService == null) {
            throw new CpcpException(CpcpError.CPCP_SERVICE_FAILURE, "service not connected");
        }

        // ANY_CHANNEL is refused here but accepted by GetAssignedCommChannels.
        if (cst == CommChannelSelectionType.ANY_CHANNEL) {
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "invalid comm channel selection type");
        }

        CpcpError error = CpcpError.CPCP_SUCCESS;
        String errorDesc = null;

        CommChannelDescription[] retval;

        byte[] resultCode = new byte[1];
        byte[] errorDescription = new byte[ERROR_DESCRIPTION_MAX_BYTES];

        // Perform service call (0: all channels)
        try {
            AidlCommChannelDescription[] v = mCpcpService.GetCommChannels(mHandle, cst.ordinal(),
                                     0, resultCode,
                                     errorDescription);
            if (resultCode[0] == 0) {
                if (v != null) {
                    retval = new CommChannelDescription[v.length];
                    for (int i = 0; i < retval.length; ++i) {
                        retval[i] = new CommChannelDescription(CommChannelType.values()[v[i].type],
                                                               v[i].identifier,
                                                               v[i].name,
                                                               CommChannelState.values()[v[i].state],
                                                               new CommChannelConfig(v[i].ipV4addr, v[i].ipV6addr, v[i].port, v[i].ssid, v[i].domainName));
                    }
                } else {
                    retval = new CommChannelDescription[0];
                }
                return retval;
            } else {
                error = CpcpError.values()[resultCode[0]];
                errorDesc = convertBytesToString(errorDescription);
            }

        } catch (Exception e) {
            error = CpcpError.CPCP_INTERNAL_EXCEPTION;
            errorDesc = "get application list exception " + e.toString();
        }

        throw new CpcpException(error, errorDesc);
    }

    /**
     * Get the device's handle.
     *
     * @return the device handle reported by the CPCP service.
     */
    public String GetDeviceHandle() throws CpcpException {

        // Validate mCpcpService
        if (mCpcpService == null) {
            throw new CpcpException(CpcpError.CPCP_SERVICE_FAILURE, "service not connected");
        }

        CpcpError error = CpcpError.CPCP_SUCCESS;
        String errorDesc = null;

        String handle = null;

        byte[] resultCode = new byte[1];
        byte[] errorDescription = new byte[ERROR_DESCRIPTION_MAX_BYTES];

        // Perform service call
        try {
            handle = mCpcpService.GetDeviceHandle(resultCode, errorDescription);
            if (resultCode[0] == 0) {
                return handle;
            } else {
                error = CpcpError.values()[resultCode[0]];
                errorDesc = convertBytesToString(errorDescription);
            }

        } catch (Exception e) {
            error = CpcpError.CPCP_INTERNAL_EXCEPTION;
            errorDesc = "get device handle exception " + e.toString();
        }

        throw new CpcpException(error, errorDesc);
    }

    /**
     * The returned object contains information about a particular device.
     *
     * <p><b>Synchronous: true.</b>
     *
     * @param destinationHandle A handle to a device of interest (MUST be a valid UUID string)
     *
     * @return The metadata of the device.
     */
    public DeviceMetadata GetDeviceMetadata(String destinationHandle) throws CpcpException {
        // Validate mCpcpService
        if (mCpcpService == null) {
            // A missing service is reported here as CPCP_NOT_INITIALIZED. The other methods use
            // CPCP_SERVICE_FAILURE.
            throw new CpcpException(CpcpError.CPCP_NOT_INITIALIZED, "service not connected");
        }

        // validate destinationHandle was specified
        if (destinationHandle == null) {
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "null destination handle");
        }
        if (!isValidUUID(destinationHandle)) {
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "destinationHandle is not a proper UUID string");
        }

        CpcpError error = CpcpError.CPCP_SUCCESS;
        String errorDesc = null;

        DeviceMetadata retval = null;

        byte[] resultCode = new byte[1];
        byte[] errorDescription = new byte[ERROR_DESCRIPTION_MAX_BYTES];

        // Perform service call
        try {
            AidlDeviceMetadata v = mCpcpService.GetDeviceMetadata(mHandle, destinationHandle,
                                 resultCode, errorDescription);
            if (resultCode[0] == 0 && v != null) {
                retval = new DeviceMetadata();
                retval.name = v.name;
                retval.types = v.types;
                retval.handle = v.handle;
                retval.osName = v.osName;
                retval.osVersion = v.osVersion;
                retval.cpcpVersion = v.cpcpVersion;
                retval.manufacturer = v.manufacturer;
                retval.manufacturerUrl = v.manufacturerUrl;
                retval.modelName = v.modelName;
                retval.modelNumber = v.modelNumber;
                retval.modelUrl = v.modelUrl;
                retval.presentationUrl = v.presentationUrl;
                retval.firmwareVersion = v.firmwareVersion;
                retval.serialNumber = v.serialNumber;
                retval.location = v.location;
                retval.geoLocation = v.geoLocation;
                retval.metadataVersion = v.metadataVersion;
                // commChannel and its properties are created by the DeviceMetadata constructor, so
                // these writes need no null check. v.type indexes CommChannelType by position.
                retval.commChannel.type = CommChannelType.values()[v.type];
                retval.commChannel.properties.id = v.id;
                retval.commChannel.properties.addr = v.ipV4addr;
                retval.commChannel.properties.name = v.name;
                return retval;
            } else {
                error = CpcpError.values()[resultCode[0]];
                errorDesc = convertBytesToString(errorDescription);
            }

        } catch (Exception e) {
            error = CpcpError.CPCP_INTERNAL_EXCEPTION;
            errorDesc = "get device metadata exception " + e.toString();
        }

        throw new CpcpException(error, errorDesc);
    }

    /**
     * Get the current status of a file transfer operation that is currently in progress
     * with the specified identifier.
     *
     * @param fileDescription A <code>FileDescription</code> object that
     *          identifies the file transfer operation of interest.
     *          To fill in this parameter, you must provide either
     *          the <code>identifier</code> string value that was 
     *          returned from the <code>SendFileAsync()</code> method,
     *          or the values of the <code>identifier</code> and
     *          <code>filename</code> members that were returned in
     *          a previous <code>FileDesription</code> object or
     *           seen within one of the <code>ApplicationCallbacks</code>
     *           callback methods
     */
    public FileStatusInfo GetFileStatus(FileDescription fileDescription) throws CpcpException {
        AidlFileStatusInfo s;

        // Validate mCpcpService
        if (mCpcpService == null) {
            throw new CpcpException(CpcpError.CPCP_SERVICE_FAILURE, "service not connected");
        }

        // Error-check parameters
        if (fileDescription == null) {
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "null file description");
        }

        CpcpError error = CpcpError.CPCP_SUCCESS;
        String errorDesc = null;

        byte[] resultCode = new byte[1];
        byte[] errorDescription = new byte[ERROR_DESCRIPTION_MAX_BYTES];

        // Perform service call
        try {
            AidlFileDescription fileDesc = new AidlFileDescription(fileDescription.identifier,
                                                                   fileDescription.filename,
                                                                   fileDescription.filesize);
            s = mCpcpService.GetFileStatus(mHandle, fileDesc, resultCode, errorDescription);
            if (resultCode[0] == 0 && s != null) {
                return new FileStatusInfo(new FileDescription(s.identifier, s.filename, s.filesize),
                                          s.kBytesTransferred, FileStatus.values()[s.status]);
            } else {
                error = CpcpError.values()[resultCode[0]];
                errorDesc = convertBytesToString(errorDescription);
            }

        } catch (Exception e) {
            error = CpcpError.CPCP_INTERNAL_EXCEPTION;
            errorDesc = "get file status exception " + e.toString();
        }

        throw new CpcpException(error, errorDesc);
    }

    /**
     * Get the send data status for a data transfer that is currently in progress
     * with the specified identifier.
     *
     * @param identifier A string that uniquely identifies the 'send data'
     *          operation of interest
     */
    public DataStatusInfo GetSendDataStatus(String identifier) throws CpcpException {
        AidlDataStatusInfo s;

        // Validate mCpcpService
        if (mCpcpService == null) {
            throw new CpcpException(CpcpError.CPCP_SERVICE_FAILURE, "service not connected");
        }

        // Error-check parameters
        if (identifier == null) {
            throw new CpcpException(CpcpError.CPCP_NOT_INITIALIZED, "identifier is null");
        }
        identifier = identifier.trim();
        if (identifier.length() == 0) {
            throw new CpcpException(CpcpError.CPCP_NOT_INITIALIZED, "identifier is empty");
        }

        CpcpError error = CpcpError.CPCP_SUCCESS;
        String errorDesc = null;

        byte[] resultCode = new byte[1];
        byte[] errorDescription = new byte[ERROR_DESCRIPTION_MAX_BYTES];

        // Perform service call
        try {
            s = mCpcpService.GetSendDataStatus(mHandle, identifier, resultCode, errorDescription);
            if (resultCode[0] == 0) {
                return new DataStatusInfo(s.identifier, s.bytesSent, s.bytesReceived, DataStatus.values()[s.status]);
            } else {
                error = CpcpError.values()[resultCode[0]];
                errorDesc = convertBytesToString(errorDescription);
            }

        } catch (Exception e) {
            error = CpcpError.CPCP_INTERNAL_EXCEPTION;
            errorDesc = "get send data status exception " + e.toString();
        }

        throw new CpcpException(error, errorDesc);
    }

    /**
     * Send data to a specific device.
     *
     * <p><b>Synchronous: true.</b>
     *
     * @param destinationHandle handle to the remote device.  This string MUST be a valid UUID.
     * @param messageType message type.
     * @param sendBuffer data to send (at most 1048576 bytes).
     *
     * @return response data returned by the service.
     */
    public byte[] SendData(String destinationHandle, String messageType, byte[] sendBuffer) {

        // Validate mCpcpService
        if (mCpcpService == null) {
            throw new CpcpException(CpcpError.CPCP_SERVICE_FAILURE, "service not connected");
        }

        // validate destinationHandle was specified
        if (destinationHandle == null) {
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "null destination handle");
        }
        if (!isValidUUID(destinationHandle)) {
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "destinationHandle is not a proper UUID string");
        }

        // Error-check parameters
        if (sendBuffer != null && sendBuffer.length > 1048576) {
            // 1048576 is 1024 * 1024. A buffer of exactly that size passes, and a null buffer is
            // sent as null.
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "sendBuffer exceeds limit of 1048576 bytes");
        }

        CpcpError error = CpcpError.CPCP_SUCCESS;
        String errorDesc = null;

        byte[] retval;

        byte[] resultCode = new byte[1];
        byte[] errorDescription = new byte[ERROR_DESCRIPTION_MAX_BYTES];

        // Perform service call
        try {
            retval = mCpcpService.SendData(mHandle, destinationHandle, messageType, sendBuffer,
                                           resultCode, errorDescription);
            if (resultCode[0] == 0) {
                return retval;
            } else {
                error = CpcpError.values()[resultCode[0]];
                errorDesc = convertBytesToString(errorDescription);
            }

        } catch (Exception e) {
            error = CpcpError.CPCP_INTERNAL_EXCEPTION;
            errorDesc = "send data exception " + e.toString();
        }

        throw new CpcpException(error, errorDesc);
    }

    /**
     * Send data to a specific device asynchronously.
     *
     * <p><b>Synchronous: false.</b>
     *
     * @param destinationHandle handle to the remote device.  This string MUST be a valid UUID.
     * @param messageType message type.
     * @param sendBuffer data to send (at most 1048576 bytes).
     *
     * @return A string representation of the 'send data status' handle.  The application
     *          can use this handle to cancel the operation if needed.
     */
    public String SendDataAsync(String destinationHandle, String messageType, byte[] sendBuffer) throws CpcpException {
        // Validate mCpcpService
        if (mCpcpService == null) {
            throw new CpcpException(CpcpError.CPCP_SERVICE_FAILURE, "service not connected");
        }
        // The outcome of an async send reaches the app only through SendDataAsyncStatus, so
        // callbacks are required.
        if (mCallback == null) {
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "required callback not defined");
        }

        // validate destinationHandle was specified
        if (destinationHandle == null) {
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "null destination handle");
        }
        if (!isValidUUID(destinationHandle)) {
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "destinationHandle is not a proper UUID string");
        }

        // Error-check parameters
        if (sendBuffer != null && sendBuffer.length > 1048576) {
            // This is the same limit as SendData, 1024 * 1024 bytes, and null is allowed.
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "sendBuffer exceeds limit of 1048576 bytes");
        }

        CpcpError error = CpcpError.CPCP_SUCCESS;
        String errorDesc = null;

        String retval;

        byte[] resultCode = new byte[1];
        byte[] errorDescription = new byte[ERROR_DESCRIPTION_MAX_BYTES];

        // Perform service call
        try {
            retval = mCpcpService.SendDataAsync(mHandle, destinationHandle, messageType, sendBuffer,
                                         resultCode, errorDescription);
            if (resultCode[0] == 0) {
                return retval;
            } else {
                error = CpcpError.values()[resultCode[0]];
                errorDesc = convertBytesToString(errorDescription);
            }

        } catch (Exception e) {
            error = CpcpError.CPCP_INTERNAL_EXCEPTION;
            errorDesc = "send data async exception " + e.toString();
        }

        throw new CpcpException(error, errorDesc);
    }

    /**
     * Send a file to a specific device asynchronously.
     *
     * <p><b>Synchronous: false.</b>
     *
     * @param destinationHandle handle to the remote device.  This string MUST be a valid UUID.
     * @param messageType message type.
     * @param filePath path of the file to be sent.  Must not be <code>null</code>.
     *
     * @return A <code>FileDescription</code> for the transfer.  The application
     *          can pass it to the <code>CancelSendFile()</code> method
     *          to cancel the operation if needed.
     */
    public FileDescription SendFileAsync(String destinationHandle, String messageType, String filePath) throws CpcpException {
        // Validate mCpcpService
        if (mCpcpService == null) {
            throw new CpcpException(CpcpError.CPCP_SERVICE_FAILURE, "service not connected");
        }

        // validate destinationHandle was specified
        if (destinationHandle == null) {
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "null destination handle");
        }
        if (!isValidUUID(destinationHandle)) {
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "destinationHandle is not a proper UUID string");
        }

        // filename is required
        if (filePath == null) {
            // Only null is rejected. The path is passed on untrimmed.
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "filename is null");
        }

        CpcpError error = CpcpError.CPCP_SUCCESS;
        String errorDesc = null;

        FileDescription retval = null;

        byte[] resultCode = new byte[1];
        byte[] errorDescription = new byte[ERROR_DESCRIPTION_MAX_BYTES];

        // Perform service call
        try {
            AidlFileDescription a = mCpcpService.SendFileAsync(mHandle, destinationHandle, messageType, filePath,
                                         resultCode, errorDescription);
            if (resultCode[0] == 0 && a != null) {
                retval = new FileDescription(a.identifier, a.filename, a.filesize);
                return retval;
            } else {
                error = CpcpError.values()[resultCode[0]];
                errorDesc = convertBytesToString(errorDescription);
            }

        } catch (Exception e) {
            error = CpcpError.CPCP_INTERNAL_EXCEPTION;
            errorDesc = "send file async exception " + e.toString();
        }

        throw new CpcpException(error, errorDesc);
    }

    /**
     * Enable or disable a comm channel.
     *
     * <p><b>Synchronous: true.</b>
     *
     * @param identifier comm channel identifier
     * @param enable <code>true</code> or <code>false</code>
     */
    public void SetCommChannel(String identifier, Boolean enable) throws CpcpException {
        // Validate mCpcpService
        if (mCpcpService == null) {
            throw new CpcpException(CpcpError.CPCP_SERVICE_FAILURE, "service not connected");
        }

        if (identifier == null) {
            throw new CpcpException(CpcpError.CPCP_BAD_PARAMETER, "null channelIdentifier");
        }

        CpcpError error = CpcpError.CPCP_SUCCESS;
        String errorDesc = null;

        byte[] resultCode = new byte[1];
        byte[] errorDescription = new byte[ERROR_DESCRIPTION_MAX_BYTES];

        // Perform service call
        try {
            // A null enable fails when unboxed inside the try and is reported as
            // CPCP_INTERNAL_EXCEPTION.
            mCpcpService.SetCommChannel(mHandle, identifier, enable ? 1 : 0, resultCode, errorDescription);
            if (resultCode[0] == 0) {
                return;
            } else {
                error = CpcpError.values()[resultCode[0]];
                errorDesc = convertBytesToString(errorDescription);
            }
        } catch (Exception e) {
            error = CpcpError.CPCP_INTERNAL_EXCEPTION;
            errorDesc = "set comm channel exception " + e.toString();
        }

        throw new CpcpException(error, errorDesc);
    }

    /**
     * Unregisters the application from the local CPCP service, unbinds from
     * the service and clears the associated state.  After calling this
     * method, the methods of this object can no longer be used.
     */
    public void Shutdown() {

        // When not connected, this only releases the binding, so a second call does nothing.
        if (mCpcpService != null) {
            try {
                // deregister with the service
                byte[] errorDescription = new byte[ERROR_DESCRIPTION_MAX_BYTES];
                byte[] resultCode = new byte[1];

                // Unregistering happens while still bound. A failed unregister is only logged, and
                // unbinding still goes ahead.
                mCpcpService.Unregister(mHandle, resultCode, errorDescription);
                if (resultCode[0] != 0) {
                    Log.e(TAG, "Shutdown: " + new String(errorDescription));
                }

            } catch (Exception e) {
                Log.e(TAG, "Shutdown: cpcp service unregister exception " + e.toString());
            }
        }

        // unbind from the service: the binding stands from bindService on, also before the
        // service connects and after it dies
        if (mContext != null) {
            try {
                mContext.unbindService(mCpcpServiceCon);
                mCpcpServiceBound = false;
            } catch (Exception e) {
                Log.e(TAG, "Shutdown: unbindService exception " + e.toString());
            }
        }

        // cleanup
        mHandle = null;
        mContext = null;
        // With mCpcpService null, every later method call throws "service not connected".
        // mCallback and mHandler keep their values.
        mCpcpService = null;
    }

    // Converts a zero-terminated byte buffer to a string, one char per byte.
    final String convertBytesToString(byte[] data) {
        String string = "";
        if (data != null) {
            // The loop stops at the first zero byte or at the end of the array, whichever comes
            // first. Each byte is widened to a char with sign extension, so only bytes 0..127 keep
            // their own character. Example: {72, 105, 0, 88} gives "Hi".
            for (int i = 0, nData = data.length; i < nData && data[i] != 0; ++i) {
                string = string + (char)data[i];
            }
        }
        return string;
    }

    /**
     * This is true when UUID.fromString parses the string and false on IllegalArgumentException. A
     * null argument is not caught here, so callers check for null first.
     */
    private boolean isValidUUID(String uuid) {
        try {
            UUID.fromString(uuid);
            return true;
        } catch (IllegalArgumentException iae) {
            return false;
        }
    }

    /**
     * An object which implements this interface will provide handlers for each
     * of the callback functions that will be used by the application.
     *
     */
    public interface ApplicationCallbacks {

        /**
         * Find application callback.  Called when an application has been
         * found, or when the application search has ended.
         *
         * @param appInfo application information
         * @param status status of the find application action
         * @param url destination url
         */
        public void FoundApplication(ApplicationDescription appInfo, CpcpError status, String url);

        /**
         * Find device callback.  Called when a device has been found, or
         * when the device search has ended.
         *
         * @param deviceInfo device information
         * @param status status of the find device action
         * @param url destination url
         */
        public void FoundDevice(DeviceDescription deviceInfo, CpcpError status, String url);

        /**
         * Receive data callback.  App should process the data and perhaps initiate data
         * sending.
         *
         * @param sourceHandle source handle
         * @param messageType message type.
         * @param msgIn data received from source application.
         *
         * @return optional response data.
         */
        public byte[] ReceiveData(String sourceHandle, String messageType, byte[] msgIn);

        /**
         * Receive data callback for an asynchronous transfer.  App should process
         * the data and perhaps initiate data sending.
         *
         * @param sourceHandle source handle
         * @param messageType message type.
         * @param identifier data transfer identifier.
         * @param msgIn data received from source application.
         *
         * @return optional response data.
         */
        public byte[] ReceiveDataAsync(String sourceHandle, String messageType, String identifier, byte[] msgIn);

        /**
         * Receive data status callback.  App should handle the data receipt status and any errors.
         *
         * @param errorCode Error code
         * @param status Data status
         */
        public void ReceiveDataAsyncStatus(CpcpError errorCode, final DataStatusInfo status);

        /**
         * Receive file callback.  App will be notified that a file is to be
         * sent to this device, and should return 'yes' or 'no' back to the
         * Cpcp service, as to whether or not it is to be received.
         *
         * @param sourceHandle source handle
         * @param messageType message type
         * @param fileDescription description of the file to be received
         *
         * @return a <code>SaveFileInfo</code> object that indicates whether
         *          the file should be saved to disk, and if so, the filename
         *          that the file should be saved as.
         */
        public SaveFileInfo ReceiveFile(String sourceHandle, String messageType, FileDescription fileDescription);

        /**
         * File status callback.  App should handle the file receipt status and any errors.
         */
        public void ReceiveFileStatus(CpcpError errorCode, final FileStatusInfo fileStatus);

        /**
         * Callback for providing application metadata upon request.
         *
         * @return The metadata about this application.
         */
        public ProvidedApplicationMetadata RetrieveApplicationMetadata();
        
        /**
         * Data status callback.  App should handle the data sending status and any errors.
         *
         * @param errorCode Error code
         * @param recvBuffer received response data, or <code>null</code>
         * @param status Data status
         */
        public void SendDataAsyncStatus(CpcpError errorCode, byte[] recvBuffer, final DataStatusInfo status);

        /**
         * File status callback.  App should handle the file sending status and any errors.
         */
        public void SendFileAsyncStatus(CpcpError errorCode, final FileStatusInfo fileStatus);
    }

    /**
     * A class containing information regarding an application on the network.
     *
     */
    public static class ApplicationDescription {

        // The application's descriptive name.
        public String name;

        // The application's type.
        public String types;

        // The application's version.
        public String version;

        // The application's handle.
        public String handle;

        public ApplicationDescription() {
            this.name = null;
            this.types = null;
            this.version = null;
            this.handle = null;
        }

        public ApplicationDescription(String name, String types, String version, String handle) {
            this.name = name;
            this.types = types;
            this.version = version;
            this.handle = handle;
        }
    }

    /**
     * A class for describing various metadata about an application.
     */
    public static class ApplicationMetadata {

        /**
         * Descriptive name of the application's tree position.
         */
        public String name;

        /**
         * This string is used fw filter applications by type.
         */
        public String types;

        /**
         * Version number of this application.
         */
        public String version;

        /**
         * This application's handle.
         */
        public String handle;

        // Customizable application metadata

        /**
         * Description of the application.
         */
        public String description;

        /**
         * Publisher of the application.
         */
        public String publisher;

        /**
         * URL, associated with the publisher.
         */
        public String publisherUrl;

        /**
         * URL, associated with the application.
         */
        public String productUrl;

        /**
         * Custom device name for this application.
         */
        public String customDeviceName;

        /**
         * Custom location that this application provides.
         */
        public String customLocation;

        /**
         * Custom metadata (a blob of text) that this application provides.
         */
        public String customMetadata;

        public ApplicationMetadata() {
            this.name = null;
            this.types = null;
            this.version = null;
            this.handle = null;
            this.description = null;
            this.publisher = null;
            this.publisherUrl = null;
            this.productUrl = null;
            this.customDeviceName = null;
            this.customLocation = null;
            this.customMetadata = null;
        }

    }

    /**
     * A class that contains information for a comm channel on a device.
     *
     */
    public static class CommChannel {

        // comm channel type for this device
        public CommChannelSelectionType type;

        // optional IP address to be associated with the communication channel.
        public String ipAddress;

        // if this is set, use this port number.
        public int port;

        /**
         * Each constructor first sets the defaults (NO_CHANNELS, null address, port 0) and then
         * overwrites the fields it was given. Any field not passed keeps its default.
         */
        public CommChannel(CommChannelSelectionType type) {
            this.type = CommChannelSelectionType.NO_CHANNELS;
            this.ipAddress = null;
            this.port = 0;
            this.type = type;
        }

        public CommChannel(CommChannelSelectionType type, int port) {
            this.type = CommChannelSelectionType.NO_CHANNELS;
            this.ipAddress = null;
            this.port = 0;
            this.type = type;
            this.port = port;
        }

        public CommChannel(CommChannelSelectionType type, String ipAddress) {
            this.type = CommChannelSelectionType.NO_CHANNELS;
            this.ipAddress = null;
            this.port = 0;
            this.type = type;
            this.ipAddress = ipAddress;
        }

        public CommChannel(CommChannelSelectionType type, String ipAddress, int port) {
            this.type = CommChannelSelectionType.NO_CHANNELS;
            this.ipAddress = null;
            this.port = 0;
            this.type = type;
            this.ipAddress = ipAddress;
            this.port = port;
        }

        public String getIpAddr() {
            return this.ipAddress;
        }

        public int getPort() {
            return this.port;
        }

        public CommChannelSelectionType getType() {
            return this.type;
        }
    }

    public static class CommChannelConfig {

        public String ipV4addr;
        public String ipV6addr;
        public int port;
        public String ssid;
        public String domainName;

        public CommChannelConfig() {
            this.ipV4addr = null;
            this.ipV6addr = null;
            this.port = 0;
            this.ssid = null;
            this.domainName = null;
        }

        public CommChannelConfig(String ipV4addr, String ipV6addr,
                                 int port, String ssid, String domainName) {
            this.ipV4addr = ipV4addr;
            this.ipV6addr = ipV6addr;
            this.port = port;
            this.ssid = ssid;
            this.domainName = domainName;
        }
    }

    public static class CommChannelDescription {

        public CommChannelType type;            // Type - Indicates the type of network.

        public String identifier;                   // Id - Uniquely identifies network.

        public String name;                             // Name - Human readable name of network.

        public CommChannelState state;

        public CommChannelConfig configuration;

        /**
         * The defaults mark an unknown, unconfigured channel and give it an empty config instead
         * of null.
         */
        public CommChannelDescription() {
            this.type = CommChannelType.UNKNOWN_CHANNEL;
            this.identifier = null;
            this.name = null;
            this.state = CommChannelState.COMM_CHANNEL_NOT_CONFIGURED;
            this.configuration = new CommChannelConfig();
        }

        public CommChannelDescription(CommChannelType _type, String _identifier, String __name,
                CommChannelState _state, CommChannelConfig _configuration) {
            this.type = _type;
            this.identifier = _identifier;
            this.name = __name;
            this.state = _state;
            this.configuration = _configuration;
        }
    }

    public static class CommChannelInfo {
        
        public CommChannelType type;

        public CommChannelProperties properties;

        /**
         * properties is always created here, so callers can write its fields directly.
         */
        public CommChannelInfo() {
            this.type = CommChannelType.UNKNOWN_CHANNEL;
            this.properties = new CommChannelProperties();
        }
    }

    public static class CommChannelProperties {

        public String id;                   // Id - Uniquely identifies network.

        public String addr;                 // network address

        public String name;                 // Name - Human readable name

        public CommChannelProperties() {
            this.id = null;
            this.addr = null;
            this.name = null;
        }
    }

    /**
     * This enum is sent to the service by ordinal, so constants must not be reordered or inserted
     * before the end.
     */
    public enum CommChannelSelectionType {
        ANY_CHANNEL,                    /* Use any channel */
        ETHERNET_CHANNELS,              /* Select one or more Ethernet channels */
        WIFI_CHANNELS,                  /* Select one or more WiFi channels */
        CELLULAR_CHANNELS,              /* Select one or more cellular channels */
        BLUETOOTH_CHANNELS,             /* Select one or more Bluetooth channels */
        NFC_CHANNELS,                   /* Select one or more NFC channels */

        MODEM_CHANNELS,                 /* Select one or more modem channels */

        ALL_CHANNELS,                   /* Select all channels */
        NO_CHANNELS,                    /* Select no channels */

        VPN_CHANNELS                    /* VPN */
    }

    /**
     * This enum is read from service values by position, so its order must match the service's.
     */
    public enum CommChannelState {
        COMM_CHANNEL_NOT_CONFIGURED,            /* Initial state - nothing configured */
        COMM_CHANNEL_RECONFIGURING,             /* Being reconfigured */
        COMM_CHANNEL_CONFIGURED,                /* Configured but inactive */
        COMM_CHANNEL_ACTIVE,                    /* Active */
        COMM_CHANNEL_STOPPED,
        COMM_CHANNEL_SLEEPING,
        COMM_CHANNEL_CLOSING,
        COMM_CHANNEL_CLOSED;                   /* Final state */
    }

    /**
     * This enum is read from service values by position, so its order must match the service's.
     */
    public enum CommChannelType {
        UNKNOWN_CHANNEL,        // unknown channel type
        ETHERNET,               // Ethernet
        WIFI,                   // WiFi
        CELLULAR,               // Cellular
        BLUETOOTH,              // Bluetooth
        NFC,                    // NFC
        MODEM,                  // MODEM
        VPN                     // VPN
    }

    /**
     * Result codes from the service are looked up by position with values(). CPCP_SUCCESS must
     * stay first, because success is tested as code 0 throughout. A code past the last constant
     * throws and ends as CPCP_INTERNAL_EXCEPTION.
     */
    public enum CpcpError {
        CPCP_SUCCESS,                         // Operation succeeded
        CPCP_FAILURE,                         // Non-specific failure
        CPCP_NOT_INITIALIZED,                 // Device not initialized
        CPCP_ALREADY_INITIALIZED,             // Device already initialized
        CPCP_DESTINATION_NOT_FOUND,           // Destination could not be found
        CPCP_NOT_SUPPORTED,                   // Unsupported function
        CPCP_BAD_FILE,                        // Bad file
        CPCP_BAD_HANDLE,                      // Bad handle
        CPCP_BAD_PARAMETER,                   // Bad paramter
        CPCP_NO_RESOURCES,                    // Could not allocate needed resources
        CPCP_COMMUNICATION_ERROR,             // Internal communication failure
        CPCP_BAD_COMM_CHANNEL,                // Bad/missing communication channel
        CPCP_MATCH_NOT_FOUND,                 // Usually a search result
        CPCP_FILE_TRANSFER_REJECTED,          // Remote application rejected transfer
        CPCP_TRANSFER_CANCELLED,              // Transfer was cancelled
        CPCP_OPERATION_NOT_SUPPORTED,         // Operation not supported locally
        CPCP_OPERATION_NOT_SUPPORTED_BY_DESTINATION, // Operation not supported
        CPCP_NO_NETWORK_CONNECTION,           // No network connectivity is available
        CPCP_TIMEOUT,                         // Some operation has timed out
        CPCP_SERVICE_FAILURE,                 // CPCP service failure
        CPCP_TOO_MANY_COMM_CHANNELS,          // Application is trying to get too
                                              // many comm channels
        CPCP_UNSUPPORTED_COMM_CHANNEL_TYPE,   // Invalid comm channel type specified
        CPCP_UNKNOWN_COMM_CHANNEL,            // Unknown comm channel
        CPCP_COMM_CHANNEL_ERROR,              // Error with comm channel
        CPCP_BAD_COMM_CHANNEL_STATE,          // Impermissible comm channel state
        CPCP_DUPLICATE_COMM_CHANNEL,          // Already have comm channel with
                                              // same type and identifier
        CPCP_APPLICATION_ERROR,               // CPCP application error
        CPCP_INTERNAL_EXCEPTION;              // CPCP internal exception
    }

    /**
     * Event codes posted to the application's handler as <code>Message.what</code>.
     */
    public static class CpcpEventType {

        /**
         * CPCP instantiation failure
         */
        public final static int CPCP_INSTANTIATION_FAILURE = 1001;

        /**
         * CPCP instantiation success.  After instantiation success, caller can
         * begin issuing CPCP operations.
         */
        public final static int CPCP_INSTANTIATION_SUCCESS = 1000;

        /**
         * CPCP shutdown.  After shutdown, caller should no longer issue CPCP operations.
         */
        public final static int CPCP_SHUTDOWN = 1002;
    }

    /**
     * Status values from the service index this enum by position, so its order must match the
     * service's.
     */
    public enum DataStatus {
        CPCP_DATA_COMPLETED,                  // data transfer completed successfully
        CPCP_DATA_FAILURE,                    // data transfer errord out
        CPCP_DATA_PENDING,                    // data transfer queued, but not sent yet
        CPCP_DATA_SENDING,                    // data transfer is in progress
        CPCP_DATA_RECEIVED,                   // data has been received, response data not sent
        CPCP_DATA_RESPONDING,                 // response data is being sent
        CPCP_DATA_CANCELLING,                 // transfer operation is being cancelled
        CPCP_DATA_CANCELLED,                  // transfer operation was cancelled
        CPCP_DATA_STATUS_NOT_AVAILABLE;       // data status is not available
    }

    /**
     * A class that represents the data sending status.
     */
    public static class DataStatusInfo {

        public String identifier;           // data transfer identifier
        public long bytesSent;          // number of bytes sent
        public long bytesReceived;      // number of bytes received
        public DataStatus status;       // data transfer status

        public DataStatusInfo(String identifier, long bytesSent, long bytesReceived, DataStatus status) {
            this.identifier = identifier;
            this.bytesSent = bytesSent;
            this.bytesReceived = bytesReceived;
            this.status = status;
        }
    }

    /**
     * A class containing information regarding a device on the network.
     *
     */
    public static class DeviceDescription {

        // Types of this device.
        public String types;

        // Device handle.
        public String handle;

        // Metadata version
        public int metadataVersion;

        public DeviceDescription() {
            this.types = null;
            this.handle = null;
            this.metadataVersion = 0;
        }

        public DeviceDescription(String types, String handle, int metadataVersion) {
            this.types = types;
            this.handle = handle;
            this.metadataVersion = metadataVersion;
        }
    }

    /**
     * A class for describing various metadata about a device.
     */
    public static class DeviceMetadata {

        /**
         * Device name.
         */
        public String name;

        /**
         * Device type.
         */
        public String types;

        /**
         * Device handle.
         */
        public String handle;

        /**
         * OS name.
         */
        public String osName;

        /**
         * OS version.
         */
        public String osVersion;

        /**
         * CPCP version number.
         */
        public String cpcpVersion;

        /**
         * The name of the device's manufacturer.
         */
        public String manufacturer;

        /**
         * URL, associated with the device's manufacturer.
         */
        public String manufacturerUrl;

        /**
         * This device's model name.
         */
        public String modelName;

        /**
         * This device's model number.
         */
        public String modelNumber;

        /**
         * URL, associated with the device's model.
         */
        public String modelUrl;

        /**
         * Web presentation URL for this device.
         */
        public String presentationUrl;

        /**
         * This device's firmware version string.
         */
        public String firmwareVersion;

        /**
         * This device's serial number.
         */
        public String serialNumber;

        /**
         * Location of this device (described as a string).
         */
        public String location;

        /**
         * Geographic location of this device.
         */
        public String geoLocation;

        /**
         * An integer value indicating the version of the metadata for the device.
         */
        public int metadataVersion;

        /**
         * The current Comm Channel selected by CPCP.
         */
        public CommChannelInfo commChannel;

        /**
         * commChannel is always created here, so GetDeviceMetadata can fill its fields without a
         * null check.
         */
        public DeviceMetadata() {
            this.name = null;
            this.types = null;
            this.handle = null;
            this.osName = null;
            this.osVersion = null;
            this.cpcpVersion = null;
            this.manufacturer = null;
            this.manufacturerUrl = null;
            this.modelName = null;
            this.modelNumber = null;
            this.modelUrl = null;
            this.presentationUrl = null;
            this.firmwareVersion = null;
            this.serialNumber = null;
            this.location = null;
            this.geoLocation = null;
            this.metadataVersion = 0;
            this.commChannel = new CommChannelInfo();
        }

    }

    /**
     * A class that represents a file that is sent or received.
     *
     */
    public static class FileDescription {

        public String identifier;       // transfer identifier
        public String filename;         // the file being sent or received
        public long filesize;           // file size

        public FileDescription(String identifier, String filename, long filesize) {
            this.identifier = identifier;
            this.filename = filename;
            this.filesize = filesize;
        }
    }

    /**
     * Status values from the service index this enum by position, so its order must match the
     * service's.
     */
    public enum FileStatus {
        CPCP_FILE_COMPLETED,                  // file transfer completed successfully
        CPCP_FILE_FAILURE,                    // file transfer operation errord out
        CPCP_FILE_IN_PROGRESS,                // file transfer operation is in progress
        CPCP_FILE_CANCELLING,                 // file transfer operation is being cancelled
        CPCP_FILE_CANCELLED,                  // file transfer operation was cancelled
        CPCP_FILE_SAVE_FAILED,                // file save failed
        CPCP_FILE_STATUS_NOT_AVAILABLE;       // file status is not available
    }

    /**
     * A class that represents the status of a file sending operation.
     *
     */
    public static class FileStatusInfo {

        public FileDescription info;        // description of the file
        public long kBytesTransferred;           // kilobytes transferred so far
        public FileStatus status;               // file transfer status

        public FileStatusInfo(FileDescription info, long kBytesTransferred, FileStatus status) {
            this.info = info;
            this.kBytesTransferred = kBytesTransferred;
            this.status = status;
        }
    }

    /**
     * Metadata that this application provides about itself upon request.
     */
    public static class ProvidedApplicationMetadata {

        // Customizable application metadata
        public String description;
        public String publisher;
        public String publisherUrl;
        public String productUrl;
        public String customDeviceName;
        public String customLocation;
        public String customMetadata;

        public ProvidedApplicationMetadata() {
            this.description = null;
            this.publisher = null;
            this.publisherUrl = null;
            this.productUrl = null;
            this.customDeviceName = null;
            this.customLocation = null;
            this.customMetadata = null;
        }

    }

    /**
     * This class is used to tell the CPCP service whether a received file
     * should be saved, and where it should be stored on the device.
     */
    public static class SaveFileInfo {

        public boolean save;
        public String absolutePath;

        /**
         * downloadPath is stored as absolutePath and passed to the service unchanged by
         * ReceiveFile.
         */
        public SaveFileInfo(boolean save, String downloadPath) {
            this.save = save;
            this.absolutePath = downloadPath;
        }
    }
}
