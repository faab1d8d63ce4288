/*
 * Implements the ICpcpService AIDL stub by forwarding each remote request to the native CPCP layer
 * through CpcpServiceCInterface and copying the native results into Aidl parcel types for the
 * caller. Most methods follow the same steps. They clear failureFlag[0], then check shared static
 * state on CpcpService such as mIpAddress, mInitialized and mChannelsInitialized. They call native
 * code with single-element arrays as out-parameters for an error code and a native memory id, fold
 * both native error codes and Java exceptions into a CpcpError_e reported through the owning
 * service's setFailureDescription, and finally release the native memory by its id. Registration
 * and unregistration serialize on CpcpService.mDeviceSyncObj because they read and write the
 * shared device handle and device callback. Lookups that take a destination address first
 * normalise it with convertUrl into an http host-and-port URL.
 */
package com.welrirel.cpcp.service;

import android.net.Uri;
import android.util.Log;

import java.io.File;

public class CpcpService$CpcpServiceImpl extends ICpcpService$Stub {
    /**
     * Owning service. Failure reporting, CPCP version checks, device and application registration,
     * and shutdown are all delegated to it, so this instance holds no state of its own.
     */
    final CpcpService cpcpService;

    public CpcpService$CpcpServiceImpl(CpcpService service) {
        this.cpcpService = service;
    }

    private String convertUrl(String destinationAddress, byte[] failureFlag, byte[] failureBuffer) {
        String urlStr;
        if(destinationAddress.contains("://")) {
            if(!destinationAddress.toLowerCase().startsWith("http://")) {
                this.cpcpService.setFailureDescription(CpcpError_e.CPCP_BAD_PARAMETER, "Invalid destination address only http:// scheme is supported", failureFlag, failureBuffer);
                return null;
            }

            urlStr = destinationAddress;
        }
        else {
            // Without a scheme prefix, Uri.parse treats the text as a relative reference and
            // reports no host, so the prefix is what lets plain host names and IP addresses
            // through the host check below.
            urlStr = "http://" + destinationAddress;
        }

        Uri dsturi = Uri.parse(urlStr);
        if((dsturi.getHost() == null) || (dsturi.getHost().length() == 0)) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_BAD_PARAMETER, "Invalid destination address", failureFlag, failureBuffer);
            return null;
        }

        // Only scheme, host and port survive the rebuild. Any path, query, fragment or user info
        // in the input is dropped.
        String url = "http://" + dsturi.getHost() + ":";
        // Uri.getPort returns -1 when the address gave no port, which sends that case to the
        // default discovery port.
        if(dsturi.getPort() > 0) {
            url += String.valueOf(dsturi.getPort());
        }
        else {
            url += String.valueOf(CpcpServiceCInterfaceConstants.CPCP_DISCOVERY_PORT_NUMBER);
        }

        return url;
    }

    /**
     * Cancels an outgoing data transfer and returns its final status. It returns null both when
     * the service is not initialized and when the native call reports an error. Unlike the
     * discovery methods, there is no network (mIpAddress) check here.
     */
    @Override
    public AidlDataStatusInfo CancelSendData(String destinationAddress, String dataIdentifier, byte[] failureFlag, byte[] failureBuffer) {
        // Clears the flag first so it reflects only this call. Every early return below depends on
        // setFailureDescription to mark it again.
        failureFlag[0] = 0;
        if(!CpcpService.mInitialized) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NOT_INITIALIZED, "", failureFlag, failureBuffer);
            return ((AidlDataStatusInfo)null);
        }

        // Java has no out-parameters for primitives, so single-element arrays let the native call
        // hand back the memory id of the status it allocated and its numeric error code.
        int[] dataStatusMemId = new int[1];
        int[] errorCode = new int[1];
        Cpcp_DataStatusInfo_t status = null;
        CpcpError_e error;
        try {
            status = CpcpServiceCInterface.JniCamCancelSendData(destinationAddress, dataIdentifier, dataStatusMemId, errorCode);
            // Converts the native integer into the enum. It only runs if the native call returned
            // without throwing.
            error = CpcpError_e.swigToEnum(errorCode[0]);
        }
        catch(Exception e) {
            Log.e("CpcpService", "Cancel send data exception " + e.getMessage());
            // An exception from the native layer leaves status null and is reported as
            // CPCP_INTERNAL_EXCEPTION rather than propagated to the remote caller.
            error = CpcpError_e.CPCP_INTERNAL_EXCEPTION;
        }

        AidlDataStatusInfo info = null;
        if(error == CpcpError_e.CPCP_SUCCESS) {
            // A success code with a null status is still treated as a failure, so callers never
            // receive success with no data.
            if(status != null) {
                // Every field is read out of the native status into the Aidl object before the
                // free step below, so no read of status happens after its memory id is released.
                info = new AidlDataStatusInfo(status.getIdentifier(), status.getBytesSent(), status.getBytesReceived(), status.getStatus().swigValue());
            } else {
                this.cpcpService.setFailureDescription(CpcpError_e.CPCP_INTERNAL_EXCEPTION, "Unexpected NULL file status", failureFlag, failureBuffer);
            }

        } else {
            this.cpcpService.setFailureDescription(error, "", failureFlag, failureBuffer);
        }

        // The free step runs whether the call succeeded or failed, gated only on the memory id
        // differing from JNI_INVALID_MEMORY_ID. Errors here are only logged and do not change the
        // returned value or the failure flag.
        try {
            if(dataStatusMemId[0] != CpcpServiceCInterfaceConstants.JNI_INVALID_MEMORY_ID) {
                CpcpServiceCInterface.JniFreeDataStatusInfo(dataStatusMemId[0]);
            }
        }
        catch(Exception e) {
            Log.e("CpcpService", "Cancel send data: free data status info error " + error.toString() + " exception " + e.getMessage());
        }
        return info;
    }

    /**
     * Cancels an outgoing file transfer identified by fileDescription.identifier and returns its
     * status, using the same check, call, convert and free sequence as CancelSendData.
     */
    @Override
    public AidlFileStatusInfo CancelSendFile(String destinationAddress, AidlFileDescription fileDescription, byte[] failureFlag, byte[] failureBuffer) {
        failureFlag[0] = 0;
        if(!CpcpService.mInitialized) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NOT_INITIALIZED, "", failureFlag, failureBuffer);
            return ((AidlFileStatusInfo)null);
        }

        int[] fileStatusMemId = new int[1];
        int[] errorCode = new int[1];
        Cpcp_FileStatusInfo_t status = null;
        CpcpError_e error;
        try {
            // The identifier is read inside the try block, so a null fileDescription surfaces as
            // CPCP_INTERNAL_EXCEPTION instead of escaping to the caller.
            status = CpcpServiceCInterface.JniCamCancelSendFile(destinationAddress, fileDescription.identifier, fileStatusMemId, errorCode);
            error = CpcpError_e.swigToEnum(errorCode[0]);
        }
        catch(Exception e) {
            Log.e("CpcpService", "Cancel send file exception " + e.getMessage());
            error = CpcpError_e.CPCP_INTERNAL_EXCEPTION;
        }

        AidlFileStatusInfo fs = null;
        if(error == CpcpError_e.CPCP_SUCCESS) {
            if(status != null) {
                // Maps the native file status, including kilobytes transferred and the status enum
                // converted to its int value through swigValue, into the parcelable form.
                fs = new AidlFileStatusInfo(status.getIdentifier(), status.getFilename(), status.getFilesize(), status.getKBytesTransferred(), status.getStatus().swigValue());
            } else {
                this.cpcpService.setFailureDescription(CpcpError_e.CPCP_INTERNAL_EXCEPTION, "Unexpected NULL file status", failureFlag, failureBuffer);
            }

        } else {
            this.cpcpService.setFailureDescription(error, "", failureFlag, failureBuffer);
        }

        try {
            if(fileStatusMemId[0] != CpcpServiceCInterfaceConstants.JNI_INVALID_MEMORY_ID) {
                CpcpServiceCInterface.JniFreeFileStatusInfo(fileStatusMemId[0]);
            }
        }
        catch(Exception e) {
            Log.e("CpcpService", "Cancel send file: free file status info error " + error.toString() + " exception " + e.getMessage());
        }
        return fs;
    }

    /**
     * Starts an asynchronous application search and returns the identifier string produced by the
     * native layer. destinationAddress is optional: when it is null, a null URL is passed on, and
     * the native layer decides what a null target means.
     */
    @Override
    public String FindApplicationAsync(String deviceHandle, String destinationAddress, String typename, String searchCriteria, String verbosityFlag, int scanTimeSeconds, byte[] failureFlag, byte[] failureBuffer) {
        failureFlag[0] = 0;
        // The network check comes before the initialization check, so with no network the caller
        // sees CPCP_NO_NETWORK_CONNECTION even if the service is also uninitialized.
        if(CpcpService.mIpAddress == null) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NO_NETWORK_CONNECTION, "connection turned OFF", failureFlag, failureBuffer);
            return null;
        }

        if(!CpcpService.mInitialized) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NOT_INITIALIZED, "", failureFlag, failureBuffer);
            return null;
        }


        String url = null;
        if(destinationAddress != null) {
            url = convertUrl(destinationAddress, failureFlag, failureBuffer);
            // convertUrl has already recorded a specific reason. This call reports again with a
            // generic BAD_PARAMETER message through the same setFailureDescription path.
            if(failureFlag[0] != 0) {
                this.cpcpService.setFailureDescription(CpcpError_e.CPCP_BAD_PARAMETER, "invalid destinationAddress", failureFlag, failureBuffer);
                return null;
            }
        }

        int[] identifierId = new int[1];
        int[] errorCode = new int[1];
        String identifier = null;
        CpcpError_e error;
        try {
            // Besides the identifier string, the native call fills identifierId with the memory id
            // of its native copy and errorCode with the outcome.
            identifier = CpcpServiceCInterface.JniCamFindApplicationAsync(deviceHandle, url, typename, searchCriteria, verbosityFlag, scanTimeSeconds, identifierId, errorCode);
            error = CpcpError_e.swigToEnum(errorCode[0]);
        }
        catch(Exception e) {
            // Unlike the other methods, an exception here is mapped to CPCP_INTERNAL_EXCEPTION
            // without being logged.
            error = CpcpError_e.CPCP_INTERNAL_EXCEPTION;
        }

        if(error != CpcpError_e.CPCP_SUCCESS) {
            this.cpcpService.setFailureDescription(error, "", failureFlag, failureBuffer);
        }

        // The native identifier memory is released after the Java string has been obtained, so the
        // returned string is unaffected by the free.
        try {
            if(identifierId[0] != CpcpServiceCInterfaceConstants.JNI_INVALID_MEMORY_ID) {
                CpcpServiceCInterface.JniCamFreeIdentifier(identifierId[0]);
            }
        }
        catch(Exception e) {
            Log.e("CpcpService", "Find application async: free identifier exception " + e.getMessage());
        }
        return identifier;
    }


    /**
     * Looks up applications on one device given by address. Unlike FindApplicationAsync,
     * destinationAddress goes to convertUrl without a null check. The parameter named unused is
     * forwarded to native code unchanged.
     */
    @Override
    public AidlApplicationDescription[] FindApplicationByUrl(String deviceHandle, String destinationAddress, String typename, String unused, String searchCriteria, byte[] failureFlag, byte[] failureBuffer) {
        failureFlag[0] = 0;
        if(CpcpService.mIpAddress == null) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NO_NETWORK_CONNECTION, "connection turned OFF", failureFlag, failureBuffer);
            return null;
        }

        if(!CpcpService.mInitialized) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NOT_INITIALIZED, "", failureFlag, failureBuffer);
            return null;
        }


        String url = null;
        url = convertUrl(destinationAddress, failureFlag, failureBuffer);
        if(failureFlag[0] != 0) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_BAD_PARAMETER, "invalid destinationAddress", failureFlag, failureBuffer);
            return null;
        }

        int[] identifierId = new int[1];
        long[] appHandleId = new long[1];
        int[] appCount = new int[1];
        String msg = "";
        CpcpError_e error;
        try {
            // This native call returns the error enum directly. It reports results through three
            // out-parameters: a handle to the native application list, the number of entries, and
            // the memory id used to free the list.
            error = CpcpServiceCInterface.JniCamFindApplicationByUrl(deviceHandle, url, typename, unused, searchCriteria, appHandleId, appCount, identifierId);
        }
        catch(Exception e) {
            error = CpcpError_e.CPCP_INTERNAL_EXCEPTION;
            // The exception text becomes the failure description, so the caller sees why the
            // native call threw.
            msg = e.toString();
        }

        if(error != CpcpError_e.CPCP_SUCCESS) {
            this.cpcpService.setFailureDescription(error, msg, failureFlag, failureBuffer);
            return null;
        }

        AidlApplicationDescription[] apps = null;

        // A zero list handle or a count of zero or less yields a null result rather than an empty
        // array, while the failure flag stays clear.
        if((appHandleId[0] != 0) && (appCount[0] > 0)) {
            apps = new AidlApplicationDescription[appCount[0]];
            // Entries are fetched by index from the native list. An index whose descriptor comes
            // back null leaves a null slot, so a count of 3 with index 1 missing returns [a, null,
            // c].
            for(int i = 0; i < appCount[0]; ++i) {
                Cpcp_ApplicationDescription_t appDescription = CpcpServiceCInterface.JniGetApplicationDescription(appHandleId[0], i);
                if(appDescription != null) {
                    apps[i] = new AidlApplicationDescription(appDescription.getName(), appDescription.getTypes(), appDescription.getVersion(), appDescription.getHandle());
                }
            }

            // The free of the native list is inside the populated-list branch, so it is reached
            // only after every descriptor has been copied out.
            try {
                if(identifierId[0] != CpcpServiceCInterfaceConstants.JNI_INVALID_MEMORY_ID) {
                    CpcpServiceCInterface.JniCamFreeApplicationList(identifierId[0]);
                }
            }
            catch(Exception e) {
                Log.e("CpcpService", "Free application list exception " + e.getMessage());
            }
        }
        return apps;
    }

    /**
     * Starts an asynchronous device search and returns the native search identifier. Apart from
     * taking no type name or verbosity, the address handling, checks and identifier freeing match
     * FindApplicationAsync, and here the exception is also logged.
     */
    @Override
    public String FindDeviceAsync(String deviceHandle, String destinationAddress, String searchCriteria, int scanTimeSeconds, byte[] failureFlag, byte[] failureBuffer) {
        failureFlag[0] = 0;
        if(CpcpService.mIpAddress == null) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NO_NETWORK_CONNECTION, "connection turned OFF", failureFlag, failureBuffer);
            return null;
        }

        if(!CpcpService.mInitialized) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NOT_INITIALIZED, "", failureFlag, failureBuffer);
            return null;
        }


        String url = null;
        if(destinationAddress != null) {
            url = convertUrl(destinationAddress, failureFlag, failureBuffer);
            if(failureFlag[0] != 0) {
                this.cpcpService.setFailureDescription(CpcpError_e.CPCP_BAD_PARAMETER, "invalid destinationAddress", failureFlag, failureBuffer);
                return null;
            }
        }

        int[] jniIdentifier = new int[1];
        int[] errorCode = new int[1];
        String identifier = null;
        CpcpError_e error;
        try {
            // jniIdentifier receives the memory id of the identifier string, which is freed after
            // the string is returned to Java.
            identifier = CpcpServiceCInterface.JniCamFindDeviceAsync(deviceHandle, url, searchCriteria, scanTimeSeconds, jniIdentifier, errorCode);
            error = CpcpError_e.swigToEnum(errorCode[0]);
        }
        catch(Exception e) {
            Log.e("CpcpService", "Find device async exception " + e.getMessage());
            error = CpcpError_e.CPCP_INTERNAL_EXCEPTION;
        }

        if(error != CpcpError_e.CPCP_SUCCESS) {
            this.cpcpService.setFailureDescription(error, "", failureFlag, failureBuffer);
        }

        try {
            if(jniIdentifier[0] != CpcpServiceCInterfaceConstants.JNI_INVALID_MEMORY_ID) {
                CpcpServiceCInterface.JniCamFreeIdentifier(jniIdentifier[0]);
            }
        }
        catch(Exception e) {
            Log.e("CpcpService", "Find device async: free identifier exception " + e.getMessage());
        }
        return identifier;
    }


    /**
     * Resolves the single device at a required address into an AidlDeviceDescription with its
     * handle, types and metadata version.
     */
    @Override
    public AidlDeviceDescription FindDeviceByUrl(String deviceHandle, String destinationAddress, String searchCriteria, byte[] failureFlag, byte[] failureBuffer) {
        failureFlag[0] = 0;
        if(CpcpService.mIpAddress == null) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NO_NETWORK_CONNECTION, "connection turned OFF", failureFlag, failureBuffer);
            return null;
        }

        if(!CpcpService.mInitialized) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NOT_INITIALIZED, "", failureFlag, failureBuffer);
            return null;
        }


        String url = null;
        url = convertUrl(destinationAddress, failureFlag, failureBuffer);
        if(failureFlag[0] != 0) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_BAD_PARAMETER, "invalid destinationAddress", failureFlag, failureBuffer);
            return null;
        }

        int[] deviceId = new int[1];
        int[] errorCode = new int[1];
        Cpcp_DeviceDescription_t d = null;
        CpcpError_e error;
        try {
            d = CpcpServiceCInterface.JniCamFindDeviceByUrl(deviceHandle, url, searchCriteria, deviceId, errorCode);
            error = CpcpError_e.swigToEnum(errorCode[0]);
        }
        catch(Exception e) {
            Log.e("CpcpService", "Find device by URL exception " + e.getMessage());
            error = CpcpError_e.CPCP_INTERNAL_EXCEPTION;
        }

        AidlDeviceDescription device = null;
        if(error == CpcpError_e.CPCP_SUCCESS) {
            // A successful call whose description is missing or has a null handle returns null
            // without setting the failure flag. Callers must therefore check the result as well as
            // the flag.
            if((d != null) && (d.getHandle() != null)) {
                device = new AidlDeviceDescription(d.getHandle(), d.getTypes(), d.getMetadataVersion());
            }
        } else {
            this.cpcpService.setFailureDescription(error, "", failureFlag, failureBuffer);
        }

        try {
            if(deviceId[0] != CpcpServiceCInterfaceConstants.JNI_INVALID_MEMORY_ID) {
                // The native device description is freed by deviceId regardless of outcome, after
                // the Aidl copy has been made.
                CpcpServiceCInterface.JniCamFreeDeviceDescription(deviceId[0]);
            }
        }
        catch(Exception e) {
            Log.e("CpcpService", "Free device entity exception " + e.getMessage());
        }
        return device;
    }

    /**
     * Lists applications on a device. ipAddr is passed to native code as given, without the
     * convertUrl normalisation that FindApplicationByUrl applies. The array building, null-slot
     * and free behaviour are the same as there.
     */
    @Override
    public AidlApplicationDescription[] GetApplicationList(String deviceHandle, String ipAddr, String searchCriteria, byte[] failureFlag, byte[] failureBuffer) {
        failureFlag[0] = 0;
        if(CpcpService.mIpAddress == null) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NO_NETWORK_CONNECTION, "connection turned OFF", failureFlag, failureBuffer);
            return null;
        }

        if(!CpcpService.mInitialized) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NOT_INITIALIZED, "", failureFlag, failureBuffer);
            return null;
        }


        int[] identifierId = new int[1];
        long[] appHandleId = new long[1];
        int[] appCount = new int[1];
        String msg = "";
        CpcpError_e error;
        try {
            error = CpcpServiceCInterface.JniCamGetApplicationList(deviceHandle, ipAddr, searchCriteria, appHandleId, appCount, identifierId);
        }
        catch(Exception e) {
            error = CpcpError_e.CPCP_INTERNAL_EXCEPTION;
            msg = e.toString();
        }

        if(error != CpcpError_e.CPCP_SUCCESS) {
            this.cpcpService.setFailureDescription(error, msg, failureFlag, failureBuffer);
            return null;
        }

        AidlApplicationDescription[] apps = null;
        // As in FindApplicationByUrl, a zero handle or non-positive count gives a null array with
        // no failure recorded.
        if((appHandleId[0] != 0) && (appCount[0] > 0)) {
            apps = new AidlApplicationDescription[appCount[0]];
            for(int i = 0; i < appCount[0]; ++i) {
                Cpcp_ApplicationDescription_t appDescription = CpcpServiceCInterface.JniGetApplicationDescription(appHandleId[0], i);
                if(appDescription != null) {
                    apps[i] = new AidlApplicationDescription(appDescription.getName(), appDescription.getTypes(), appDescription.getVersion(), appDescription.getHandle());
                }
            }

            try {
                if(identifierId[0] != CpcpServiceCInterfaceConstants.JNI_INVALID_MEMORY_ID) {
                    CpcpServiceCInterface.JniCamFreeApplicationList(identifierId[0]);
                }
            }
            catch(Exception e) {
                Log.e("CpcpService", "Free application list exception " + e.getMessage());
            }
        }
        return apps;
    }

    /**
     * Fetches the full metadata of one application type on a device and copies every field into a
     * fresh AidlApplicationMetadata.
     */
    @Override
    public AidlApplicationMetadata GetApplicationMetadata(String deviceHandle, String typename, byte[] failureFlag, byte[] failureBuffer) {
        failureFlag[0] = 0;
        if(CpcpService.mIpAddress == null) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NO_NETWORK_CONNECTION, "connection turned OFF", failureFlag, failureBuffer);
            return null;
        }

        if(!CpcpService.mInitialized) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NOT_INITIALIZED, "", failureFlag, failureBuffer);
            return null;
        }

        int[] appCount = new int[1];
        int[] identifierId = new int[1];
        Cpcp_ApplicationMetadata_t appMetadata = null;
        CpcpError_e error;
        // msg is never changed here, so failures carry an empty description. The exception text
        // only goes to the log.
        String msg = "";
        try {
            // The out-parameters are positional: the first array, appCount, receives the memory id
            // that is later freed, and the second, identifierId, receives the error code converted
            // on the next line.
            appMetadata = CpcpServiceCInterface.JniCamGetApplicationMetadata(deviceHandle, typename, appCount, identifierId);
            error = CpcpError_e.swigToEnum(identifierId[0]);
        }
        catch(Exception e) {
            Log.e("CpcpService", "Get application metadata exception " + e.getMessage());
            error = CpcpError_e.CPCP_INTERNAL_EXCEPTION;
        }

        AidlApplicationMetadata app = null;
        if(error == CpcpError_e.CPCP_SUCCESS) {
            if (appMetadata != null) {
                app = new AidlApplicationMetadata();
                app.name = appMetadata.getName();
                app.types = appMetadata.getTypes();
                app.version = appMetadata.getVersion();
                app.handle = appMetadata.getHandle();
                app.description = appMetadata.getDescription();
                app.publisher = appMetadata.getPublisher();
                app.publisherUrl = appMetadata.getPublisherUrl();
                app.productUrl = appMetadata.getProductUrl();
                app.customDeviceName = appMetadata.getCustomDeviceName();
                app.customLocation = appMetadata.getCustomLocation();
                app.customMetadata = appMetadata.getCustomMetadata();
            } else {
                // A null metadata object on success is reported as CPCP_FAILURE, whereas the
                // status methods use CPCP_INTERNAL_EXCEPTION for the same situation.
                this.cpcpService.setFailureDescription(CpcpError_e.CPCP_FAILURE, "Unexpected NULL application metadata", failureFlag, failureBuffer);
            }
        } else {
            this.cpcpService.setFailureDescription(error, msg, failureFlag, failureBuffer);
        }

        try {
            // appCount[0] is the memory id filled in by the native call, and it is what gets
            // handed to the free function.
            if(appCount[0] != CpcpServiceCInterfaceConstants.JNI_INVALID_MEMORY_ID) {
                CpcpServiceCInterface.JniCamFreeApplicationMetadata(appCount[0]);
            }
        }
        catch(Exception e) {
            Log.e("CpcpService", "Free application metadata exception " + e.getMessage());
        }
        // Guarantees a null result whenever any failure was recorded during this call, even if an
        // Aidl object had been built.
        return failureFlag[0] == 0 ? app : null;
    }

    /**
     * Returns the communication channels known for a destination. found and sequenceNumber are
     * passed straight to native code. An extra guard refuses the call until
     * CpcpService.mChannelsInitialized is set.
     */
    @Override
    public AidlCommChannelDescription[] GetCommChannels(String destinationAddress, int found, int sequenceNumber, byte[] failureFlag, byte[] failureBuffer) {
        failureFlag[0] = 0;
        if(CpcpService.mIpAddress == null) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NO_NETWORK_CONNECTION, "connection turned OFF", failureFlag, failureBuffer);
            return null;
        }

        if(!CpcpService.mInitialized) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NOT_INITIALIZED, "", failureFlag, failureBuffer);
            return null;
        }

        // Channel discovery finishes after general initialization, so this guard reports
        // CPCP_COMM_CHANNEL_ERROR with a retry hint instead of querying half-built native state.
        if (!CpcpService.mChannelsInitialized) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_COMM_CHANNEL_ERROR, "still working on getting channel info - please try later", failureFlag, failureBuffer);
            return null;
        }

        int[] identifierId = new int[1];
        long[] commChannelHandleId = new long[1];
        int[] commChannelCount = new int[1];
        String msg = "";
        CpcpError_e error;
        try {
            // Same out-parameter layout as the application lists: the list handle, the entry
            // count, and the memory id for freeing.
            error = CpcpServiceCInterface.JniCamGetCommChannels(destinationAddress, found, sequenceNumber, commChannelHandleId, commChannelCount, identifierId);
        }
        catch(Exception e) {
            error = CpcpError_e.CPCP_INTERNAL_EXCEPTION;
            msg = e.toString();
        }

        if(error != CpcpError_e.CPCP_SUCCESS) {
            this.cpcpService.setFailureDescription(error, msg, failureFlag, failureBuffer);
            return null;
        }

        AidlCommChannelDescription[] commChannels = null;
        if((commChannelHandleId[0] != 0) && (commChannelCount[0] > 0)) {
            commChannels = new AidlCommChannelDescription[commChannelCount[0]];
            for(int i = 0; i < commChannelCount[0]; ++i) {
                Cpcp_CommChannelDescription_t channelDescription = CpcpServiceCInterface.JniGetCommChannelDescription(commChannelHandleId[0], i);
                if(channelDescription != null) {
                    // Enum fields are flattened to ints with swigValue and the configuration port
                    // is narrowed with an int cast, so the parcel carries only primitives and
                    // strings.
                    commChannels[i] = new AidlCommChannelDescription(
                            channelDescription.getType().swigValue(),
                            channelDescription.getIdentifier(),
                            channelDescription.getName(),
                            channelDescription.getState().swigValue(),
                            channelDescription.getConfiguration().getIpV4addr(),
                            channelDescription.getConfiguration().getIpV6addr(),
                            (int) channelDescription.getConfiguration().getPort(),
                            channelDescription.getConfiguration().getSsid(),
                            channelDescription.getConfiguration().getDomainName()
                    );
                }
            }

            try {
                if(identifierId[0] != CpcpServiceCInterfaceConstants.JNI_INVALID_MEMORY_ID) {
                    // The native channel list is released only after all descriptors have been
                    // copied, and only on the populated-list branch.
                    CpcpServiceCInterface.JniCamFreeCommChannelList(identifierId[0]);
                }
            }
            catch(Exception e) {
                Log.e("CpcpService", "Free comm channel list exception " + e.getMessage());
            }
        }
        return commChannels;
    }

    /**
     * Returns the shared device handle. When none is registered, it records CPCP_NOT_INITIALIZED
     * but still returns the null handle instead of exiting early.
     */
    @Override
    public String GetDeviceHandle(byte[] failureFlag, byte[] failureBuffer) {
        failureFlag[0] = 0;
        if(CpcpService.mDeviceHandle == null) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NOT_INITIALIZED, "device handle is NULL", failureFlag, failureBuffer);
        }
        return CpcpService.mDeviceHandle;
    }

    /**
     * Fetches device metadata and flattens the device model and communication-channel sub-objects
     * into a single AidlDeviceMetadata.
     */
    @Override
    public AidlDeviceMetadata GetDeviceMetadata(String destinationAddress, String deviceHandle, byte[] failureFlag, byte[] failureBuffer) {
        failureFlag[0] = 0;
        if(CpcpService.mIpAddress == null) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NO_NETWORK_CONNECTION, "connection turned OFF", failureFlag, failureBuffer);
            return null;
        }

        if(!CpcpService.mInitialized) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NOT_INITIALIZED, "", failureFlag, failureBuffer);
            return null;
        }


        int[] identifierId = new int[1];
        int[] deviceCount = new int[1];
        Cpcp_DeviceMetadata_t deviceMetadata = null;
        CpcpError_e error;
        try {
            // As in GetApplicationMetadata, the first out array, deviceCount, gets the memory id
            // that is freed later, and the second, identifierId, gets the error code.
            deviceMetadata = CpcpServiceCInterface.JniCamGetDeviceMetadata(destinationAddress, deviceHandle, deviceCount, identifierId);
            error = CpcpError_e.swigToEnum(identifierId[0]);
        }
        catch(Exception e) {
            Log.e("CpcpService", "Get device metadata exception " + e.getMessage());
            error = CpcpError_e.CPCP_INTERNAL_EXCEPTION;
        }

        AidlDeviceMetadata device = null;
        if(error == CpcpError_e.CPCP_SUCCESS) {

            if (deviceMetadata != null) {
                device = new AidlDeviceMetadata();
                device.name = deviceMetadata.getName();
                device.types = deviceMetadata.getTypes();
                device.handle = deviceMetadata.getHandle();
                device.osName = deviceMetadata.getOsName();
                device.osVersion = deviceMetadata.getOsVersion();
                device.cpcpVersion = deviceMetadata.getCpcpVersion();
                device.firmwareVersion = deviceMetadata.getFirmwareVersion();
                device.location = deviceMetadata.getLocation();
                device.geoLocation = deviceMetadata.getGeoLocation();
                device.metadataVersion = deviceMetadata.getMetadataVersion();
                device.serialNumber = deviceMetadata.getSerialNumber();

                // Model fields are copied flat onto the device object, so the Aidl type has no
                // nested model structure.
                Cpcp_DeviceModel_t deviceModel = deviceMetadata.getDeviceModel();
                device.manufacturer = deviceModel.getManufacturer();
                device.manufacturerUrl = deviceModel.getManufacturerUrl();
                device.modelUrl = deviceModel.getModelUrl();
                device.presentationUrl = deviceModel.getPresentationUrl();
                device.modelName = deviceModel.getModelName();
                device.modelNumber = deviceModel.getModelNumber();

                Cpcp_CommChannelInfo_t commChannel = deviceMetadata.getCommChannel();
                // Both the wifi and the ethernet property blocks are fetched up front. The channel
                // type decides below which one is actually read.
                Cpcp_ChannelProperties_t channelProperties = commChannel.getProperties();
                Cpcp_WifiProperties_t wifiProperties = channelProperties.getWifi();
                Cpcp_EnetProperties_t enetProperties = channelProperties.getEnet();

                // Channel types other than 1, 2 and 7 leave ipV4addr, channelName and id at their
                // defaults. id is filled only for the wifi-property types.
                device.type = commChannel.getType().swigValue();
                // channel types 2 and 7 carry wifi properties, type 1 ethernet properties
                if ((device.type == 2) ||
                        (device.type == 7)) {
                    device.ipV4addr = wifiProperties.getIpV4addr();
                    device.channelName = wifiProperties.getFqdn();
                    device.id = wifiProperties.getSsid();
                } else if (device.type == 1) {
                    device.ipV4addr = enetProperties.getIpV4addr();
                    device.channelName = enetProperties.getFqdn();
                }
            } else {
                this.cpcpService.setFailureDescription(CpcpError_e.CPCP_FAILURE, "Unexpected NULL device metadata", failureFlag, failureBuffer);
            }
        } else {
            this.cpcpService.setFailureDescription(error, "", failureFlag, failureBuffer);
        }

        try {
            // deviceCount[0] holds the native memory id of the metadata, and it is freed whether
            // or not the call succeeded.
            if(deviceCount[0] != CpcpServiceCInterfaceConstants.JNI_INVALID_MEMORY_ID) {
                CpcpServiceCInterface.JniCamFreeDeviceMetadata(deviceCount[0]);
            }
        }
        catch(Exception e) {
            Log.e("CpcpService", "Free device metadata exception " + e.getMessage());
        }
        // Returns null whenever any failure was recorded, matching GetApplicationMetadata.
        return failureFlag[0] == 0 ? device : null;
    }

    /**
     * Queries the current status of a file transfer by fileDescription.identifier. It shares the
     * shape of CancelSendFile, including that a null fileDescription is caught as
     * CPCP_INTERNAL_EXCEPTION.
     */
    @Override
    public AidlFileStatusInfo GetFileStatus(String destinationAddress, AidlFileDescription fileDescription, byte[] failureFlag, byte[] failureBuffer) {
        failureFlag[0] = 0;
        if(!CpcpService.mInitialized) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NOT_INITIALIZED, "", failureFlag, failureBuffer);
            return ((AidlFileStatusInfo)null);
        }

        int[] fileStatusId = new int[1];
        int[] errorCode = new int[1];
        Cpcp_FileStatusInfo_t status = null;
        CpcpError_e error;
        try {
            status = CpcpServiceCInterface.JniCamGetFileStatus(destinationAddress, fileDescription.identifier, fileStatusId, errorCode);
            error = CpcpError_e.swigToEnum(errorCode[0]);
        }
        catch(Exception e) {
            Log.e("CpcpService", "Get file status exception " + e.getMessage());
            error = CpcpError_e.CPCP_INTERNAL_EXCEPTION;
        }

        AidlFileStatusInfo f = null;
        if(error == CpcpError_e.CPCP_SUCCESS) {
            if(status != null) {
                f = new AidlFileStatusInfo(status.getIdentifier(), status.getFilename(), status.getFilesize(), status.getKBytesTransferred(), status.getStatus().swigValue());
            } else {
                this.cpcpService.setFailureDescription(CpcpError_e.CPCP_INTERNAL_EXCEPTION, "Unexpected NULL file status", failureFlag, failureBuffer);
            }

        } else {
            this.cpcpService.setFailureDescription(error, "", failureFlag, failureBuffer);
        }

        try {
            if(fileStatusId[0] != CpcpServiceCInterfaceConstants.JNI_INVALID_MEMORY_ID) {
                // The status memory is released after the Aidl copy and regardless of success, and
                // the error already determined is included in the log if freeing throws.
                CpcpServiceCInterface.JniFreeFileStatusInfo(fileStatusId[0]);
            }
        }
        catch(Exception e) {
            Log.e("CpcpService", "Get file status: free file status info error " + error.toString() + " exception " + e.getMessage());
        }
        return f;
    }

    /**
     * Reads the progress of an asynchronous data send (bytes sent and received plus status)
     * without cancelling it. It has the same flow as CancelSendData.
     */
    @Override
    public AidlDataStatusInfo GetSendDataStatus(String destinationAddress, String dataIdentifier, byte[] failureFlag, byte[] failureBuffer) {
        failureFlag[0] = 0;
        if(!CpcpService.mInitialized) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NOT_INITIALIZED, "", failureFlag, failureBuffer);
            return ((AidlDataStatusInfo)null);
        }

        int[] dataStatusMemId = new int[1];
        int[] errorCode = new int[1];
        Cpcp_DataStatusInfo_t status = null;
        CpcpError_e error;
        try {
            status = CpcpServiceCInterface.JniCamGetSendDataStatus(destinationAddress, dataIdentifier, dataStatusMemId, errorCode);
            error = CpcpError_e.swigToEnum(errorCode[0]);
        } catch(Exception e) {
            Log.e("CpcpService", "Get send data status exception " + e.getMessage());
            error = CpcpError_e.CPCP_INTERNAL_EXCEPTION;
        }

        AidlDataStatusInfo info = null;
        if(error == CpcpError_e.CPCP_SUCCESS) {
            if(status != null) {
                info = new AidlDataStatusInfo(status.getIdentifier(), status.getBytesSent(), status.getBytesReceived(), status.getStatus().swigValue());
            } else {
                this.cpcpService.setFailureDescription(CpcpError_e.CPCP_INTERNAL_EXCEPTION, "Unexpected NULL file status", failureFlag, failureBuffer);
            }

        } else {
            this.cpcpService.setFailureDescription(error, "", failureFlag, failureBuffer);
        }

        try {
            if(dataStatusMemId[0] != CpcpServiceCInterfaceConstants.JNI_INVALID_MEMORY_ID) {
                CpcpServiceCInterface.JniFreeDataStatusInfo(dataStatusMemId[0]);
            }
        } catch(Exception e) {
            Log.e("CpcpService", "Get send data status: free data status info error " + error.toString() + " exception " + e.getMessage());
        }
        return info;
    }

    /**
     * Registers an application after checking the caller's CPCP version. If neither the native
     * layer nor this service has a device yet, it first registers an implicit device on the
     * caller's behalf.
     */
    @Override
    public String RegisterApplication(String name, String typename, String description, String deviceHandle, String vendor, AidlCommChannel commChann, ICpcpServiceCallback callback, String requestingCPCPVersion, byte[] failureFlag, byte[] failureBuffer) {
        String appHandle = null;
        failureFlag[0] = 0;
        // A version mismatch ends the call before any shared state is touched. validCpcpVersion
        // has already recorded the failure in the caller's buffers.
        if(!this.cpcpService.validCpcpVersion(requestingCPCPVersion, failureFlag, failureBuffer)) {
            return null;
        }

        // The lock keeps the "no device yet" test, the implicit device registration and the
        // application registration together. Without it, two concurrent callers could each
        // register a device.
        synchronized(CpcpService.mDeviceSyncObj) {
            if((CpcpServiceCInterfaceJNI.JniCamIsInitialized() == 0) && (CpcpService.mDeviceHandle == null)) {
                // The implicit device is registered with vendor in the position where
                // RegisterDevice passes typename, a channel built as AidlCommChannel(0, null, 0)
                // and a null name, and it is stored straight into the shared handle.
                CpcpService.mDeviceHandle = this.cpcpService.registerDevice(vendor, new AidlCommChannel(0, null, 0), null, callback, failureFlag, failureBuffer);
                if(CpcpService.mDeviceHandle == null) {
                    return null;
                }
            }

            // The application is registered with the deviceHandle argument the caller supplied,
            // not with CpcpService.mDeviceHandle, even when the handle was just created above.
            appHandle = this.cpcpService.registerApplication(name, typename, description, vendor, commChann, deviceHandle, callback, failureFlag, failureBuffer);
        }

        return appHandle;
    }

    /**
     * Registers this process as the device. After a version check, it records the callback and
     * handle in CpcpService's shared static fields if the native layer is not yet initialized.
     */
    @Override
    public String RegisterDevice(String name, String typename, AidlCommChannel commChnnl, ICpcpServiceCallback callback,
                                 String requestingCPCPVersion, byte[] failureFlag, byte[] failureBuffer) {

        String deviceHandle = null;
        failureFlag[0] = 0;
        if(!this.cpcpService.validCpcpVersion(requestingCPCPVersion, failureFlag, failureBuffer)) {
            return null;
        }

        // The initialization test happens before taking mDeviceSyncObj, so only the writes to the
        // shared fields are serialized.
        if(CpcpServiceCInterfaceJNI.JniCamIsInitialized() == 0) {
            synchronized(CpcpService.mDeviceSyncObj) {
                // The callback is stored before registering, so it is already in place while
                // registerDevice runs.
                CpcpService.mDeviceCallback = callback;
                CpcpService.mDeviceHandle = this.cpcpService.registerDevice(typename, commChnnl, name, callback, failureFlag, failureBuffer);
                deviceHandle = CpcpService.mDeviceHandle;
            }
        } else {
            // A second registration does not fail outright. It records CPCP_ALREADY_INITIALIZED
            // with the current CPCP version and still returns the existing handle, so the caller
            // gets a handle and a set failure flag together.
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_ALREADY_INITIALIZED, CpcpError_e.CPCP_ALREADY_INITIALIZED + " CPCP version " + CpcpService.mDeviceMetadata.cpcpVersion, failureFlag, failureBuffer);
            deviceHandle = CpcpService.mDeviceHandle;
        }
        return deviceHandle;
    }

    /**
     * Sends a block of data synchronously and returns the reply bytes the native layer produces,
     * or null on any failure.
     */
    @Override
    public byte[] SendData(String destinationAddress, String dataTypeString, String contentFormatString, byte[] dataToSend, byte[] failureFlag, byte[] failureBuffer) {
        failureFlag[0] = 0;
        if(CpcpService.mIpAddress == null) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NO_NETWORK_CONNECTION, "connection turned OFF", failureFlag, failureBuffer);
            return null;
        }

        if(!CpcpService.mInitialized) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NOT_INITIALIZED, "", failureFlag, failureBuffer);
            return null;
        }


        int[] identifierId = new int[1];
        int[] dataLength = new int[1];
        int[] errorValue = new int[1];
        byte[] tempArr;
        int dataToSendLen;
        // The input is copied into a separate array of the same length, and that copy is what goes
        // to native code.
        if(dataToSend != null) {
            dataToSendLen = dataToSend.length;
            tempArr = new byte[dataToSendLen];
            System.arraycopy(dataToSend, 0, tempArr, 0, dataToSendLen);
        } else {
            // A null payload becomes a one-byte array with a length of 0, so the native call
            // always receives a non-null array and relies on the explicit length, which here is 0.
            tempArr = new byte[1];
            dataToSendLen = 0;
        }

        byte[] fileData = null;
        CpcpError_e error;
        String msg = "";
        try {
            // dataLength, identifierId and errorValue are out-parameters. identifierId carries the
            // memory id used below to free the native reply.
            fileData = CpcpServiceCInterface.JniCamSendData(destinationAddress, dataTypeString, contentFormatString, tempArr, dataToSendLen, dataLength, identifierId, errorValue);
            error = CpcpError_e.swigToEnum(errorValue[0]);
        }
        catch(Exception e) {
            error = CpcpError_e.CPCP_INTERNAL_EXCEPTION;
            msg = e.toString();
        }

        // Any reply produced before a failure is discarded, so a failed send always returns null.
        if(error != CpcpError_e.CPCP_SUCCESS) {
            this.cpcpService.setFailureDescription(error, msg, failureFlag, failureBuffer);
            fileData = null;
        }

        try {
            if(identifierId[0] != CpcpServiceCInterfaceConstants.JNI_INVALID_MEMORY_ID) {
                // The native reply memory is freed via JniCamFreeSendData after the Java byte
                // array has been obtained.
                CpcpServiceCInterface.JniCamFreeSendData(identifierId[0]);
            }
        }
        catch(Exception e) {
            Log.e("CpcpService", "Free send data exception " + e.getMessage());
        }
        return fileData;
    }

    /**
     * Starts an asynchronous data send and returns the transfer identifier, which
     * GetSendDataStatus and CancelSendData accept. It copies the payload and substitutes for a
     * null payload in the same way as SendData.
     */
    @Override
    public String SendDataAsync(String destinationAddress, String dataTypeString, String contentFormatString, byte[] dataToSend, byte[] failureFlag, byte[] failureBuffer) {
        failureFlag[0] = 0;
        if(CpcpService.mIpAddress == null) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NO_NETWORK_CONNECTION, "connection turned OFF", failureFlag, failureBuffer);
            return null;
        }

        if(!CpcpService.mInitialized) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NOT_INITIALIZED, "", failureFlag, failureBuffer);
            return null;
        }


        int[] identifierId = new int[1];
        // Here the int array is named error and the converted enum is errorValue, the reverse of
        // the naming in SendData.
        int[] error = new int[1];
        byte[] tempArr;
        int dataToSendLen;
        if(dataToSend != null) {
            dataToSendLen = dataToSend.length;
            tempArr = new byte[dataToSendLen];
            System.arraycopy(dataToSend, 0, tempArr, 0, dataToSendLen);
        } else {
            tempArr = new byte[1];
            dataToSendLen = 0;
        }

        String dataIdentifier = null;
        CpcpError_e errorValue;
        String msg = "";
        try {
            dataIdentifier = CpcpServiceCInterface.JniCamSendDataAsync(destinationAddress, dataTypeString, contentFormatString, tempArr, dataToSendLen, identifierId, error);
            errorValue = CpcpError_e.swigToEnum(error[0]);
        }
        catch(Exception e) {
            errorValue = CpcpError_e.CPCP_INTERNAL_EXCEPTION;
            msg = e.toString();
        }

        if(errorValue != CpcpError_e.CPCP_SUCCESS) {
            this.cpcpService.setFailureDescription(errorValue, msg, failureFlag, failureBuffer);
            // The identifier is cleared on failure so a caller never gets an identifier for a
            // transfer that was not started.
            dataIdentifier = null;
        }

        try {
            if(identifierId[0] != CpcpServiceCInterfaceConstants.JNI_INVALID_MEMORY_ID) {
                CpcpServiceCInterface.JniCamFreeIdentifier(identifierId[0]);
            }
        }
        catch(Exception e) {
            Log.e("CpcpService", "Send data async: free identifier exception " + e.getMessage());
        }
        return dataIdentifier;
    }

    /**
     * Starts an asynchronous file send after checking that the path names an existing
     * non-directory. It returns an AidlFileDescription holding the native identifier, the file
     * name and the size in kilobytes.
     */
    @Override
    public AidlFileDescription SendFileAsync(String destinationAddress, String dataTypeString, String contentFormatString, String fileName, byte[] failureFlag, byte[] failureBuffer) {
        failureFlag[0] = 0;
        // Unlike the other senders, initialization is checked before the network, so an
        // uninitialized service reports CPCP_NOT_INITIALIZED even with no network.
        if(!CpcpService.mInitialized) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NOT_INITIALIZED, "", failureFlag, failureBuffer);
            return null;
        }

        if(CpcpService.mIpAddress == null) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NO_NETWORK_CONNECTION, "connection turned OFF", failureFlag, failureBuffer);
            return null;
        }

        long fs = 0;
        CpcpError_e errorVal = CpcpError_e.CPCP_SUCCESS;
        String errMsg = "";
        boolean fileOk = true;

        try {
            // new File(null) throws NullPointerException, which the catch below turns into
            // CPCP_BAD_PARAMETER instead of letting it reach the caller.
            File f = new File(fileName);

            if (f.exists()) {
                if (f.isDirectory()) {
                    fileOk = false;
                    this.cpcpService.setFailureDescription(CpcpError_e.CPCP_BAD_PARAMETER, fileName + " is a directory", failureFlag, failureBuffer);
                }
            }
            else {
                fileOk = false;
                this.cpcpService.setFailureDescription(CpcpError_e.CPCP_BAD_PARAMETER, fileName + " does not exist", failureFlag, failureBuffer);
            }

            // With truncating integer division, a file of 2500 bytes gives fs = 2 and a file under
            // 1024 bytes gives 0. This kilobyte count is what goes to native code and back to the
            // caller.
            if(fileOk) {
                // NOTE: Rounds down to nearest 1K
                fs = f.length() / 1024;
            }
            else {
                return null;
            }
        }
        catch(NullPointerException ex){
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_BAD_PARAMETER, fileName + " exception " + ex.toString(), failureFlag, failureBuffer);
            return null;
        }

        String identifier = null;
        int[] identifierId = new int[1];
        int[] errorCode = new int[1];
        try {
            // The computed kilobyte size is passed along with the file name, so native code
            // receives the rounded size.
            identifier = CpcpServiceCInterface.JniCamSendFile(destinationAddress, dataTypeString, contentFormatString, fileName, fs, 0, identifierId, errorCode);
            errorVal = CpcpError_e.swigToEnum(errorCode[0]);
            // On success errMsg is a fixed prefix. It is only used if the native error code is not
            // CPCP_SUCCESS.
            errMsg = "Send file async error ";
        }
        catch(Exception e) {
            errMsg = "Send file async error " + " exception " + e.getMessage();
            errorVal = CpcpError_e.CPCP_INTERNAL_EXCEPTION;
        }

        try {
            // The identifier memory is freed before the error check. The freeing step therefore
            // runs even on the path that returns null.
            if(identifierId[0] != CpcpServiceCInterfaceConstants.JNI_INVALID_MEMORY_ID) {
                CpcpServiceCInterface.JniCamFreeIdentifier(identifierId[0]);
            }
        }
        catch(Exception e) {
            Log.e("CpcpService", "Send file async: free identifier exception " + e.getMessage());
        }

        if(errorVal != CpcpError_e.CPCP_SUCCESS) {
            this.cpcpService.setFailureDescription(errorVal, errMsg, failureFlag, failureBuffer);
            return null;
        }

        // The returned description carries the same identifier the native layer assigned, which
        // GetFileStatus and CancelSendFile later use to look the transfer up.
        return new AidlFileDescription(identifier, fileName, fs);
    }

    /**
     * Asks the native layer to switch a destination to a given BSSID and preferred channel. It has
     * no return value, so the outcome is reported only through failureFlag and failureBuffer.
     */
    @Override
    public void SetCommChannel(String destinationAddress, String bssid, int preferredChannel, byte[] failureFlag, byte[] failureBuffer) {
        failureFlag[0] = 0;
        if(!CpcpService.mInitialized) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NOT_INITIALIZED, "", failureFlag, failureBuffer);
            return;
        }

        String msg = null;
        CpcpError_e errorVal = CpcpError_e.CPCP_SUCCESS;

        try {
            // The native call returns the error enum directly. There is no network check before
            // it, only the initialization check.
            errorVal = CpcpServiceCInterface.JniCamSetCommChannel(destinationAddress, bssid, preferredChannel);
        } catch (Exception e) {
            errorVal = CpcpError_e.CPCP_INTERNAL_EXCEPTION;
            msg = e.toString();
        }

        // A native error with no exception leaves msg null, so the failure is recorded with a null
        // description.
        if(errorVal != CpcpError_e.CPCP_SUCCESS) {
            // bssid is logged as the literal text NULL when absent, so the concatenation never
            // shows a bare null.
            Log.e("CpcpService", "Failed to set channel: " + (bssid == null ? "NULL" : bssid));
            this.cpcpService.setFailureDescription(errorVal, msg, failureFlag, failureBuffer);
        }
    }

    /**
     * Shuts the device down through the owning service. Readiness is judged by the native layer's
     * own initialized state rather than CpcpService.mInitialized.
     */
    @Override
    public void Unregister(String deviceHandle, byte[] failureFlag, byte[] failureBuffer) {
        failureFlag[0] = 0;
        if((CpcpServiceCInterfaceJNI.JniCamIsInitialized()) == 0) {
            this.cpcpService.setFailureDescription(CpcpError_e.CPCP_NOT_INITIALIZED, "", failureFlag, failureBuffer);
            return;
        }

        // Shutdown holds mDeviceSyncObj so it cannot interleave with RegisterApplication or
        // RegisterDevice changing the shared device handle.
        synchronized(CpcpService.mDeviceSyncObj) {
            this.cpcpService.shutdown(deviceHandle);
        }
    }
}
