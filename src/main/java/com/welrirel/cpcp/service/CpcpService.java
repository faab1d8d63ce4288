/*
 * Bridges Binder clients and the native CPCP library. A client registers the device with
 * registerDevice and each application with registerApplication. Both go through initialize, and
 * each application that registers successfully is kept in mApplications with its callback. The
 * library calls the static methods at the end; findApplication resolves the handle, and the call
 * is forwarded to that application's callback or answered with a not-found result. State is static
 * so these upcalls can reach it without an instance, and shutdown with the device handle tears
 * down every application as well.
 */
package com.welrirel.cpcp.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-process CPCP service. Applications bind it with the action
 * "com.welrirel.cpcp.service.ICpcpService" and get a CpcpService$CpcpServiceImpl. The service loads
 * the native CPCP library, registers this device and each application with it, watches the network
 * (CpcpService$1, CpcpNetwork) and hands the library's callbacks (the static upcalls below) on to
 * the ICpcpServiceCallback of the application they are meant for.
 */
public class CpcpService extends Service
{
  static
  {
    // This runs once when the class loads, so the native code is linked before any instance or
    // static upcall uses it.
    System.loadLibrary( "cpcp" );
  }

  /**
   * These fields are static because the library's upcalls below are static. mApplications is
   * locked on itself, and the Sync objects below serve as locks for the other groups.
   */
  static boolean                                  mInitialized = false;
  static boolean                                  mNetworkEnabled = false;
  static boolean                                  mChannelsInitialized = false;
  static String                                   mIpAddress = null;
  static String                                   mDeviceHandle = null;
  static String                                   mChannelIdentifier = null;
  static CpcpNetwork                              mNetwork = null;
  static Context                                  mContext = null;
  static ICpcpServiceCallback                     mDeviceCallback = null;
  static CpcpService$Cpcp_DeviceMetadata_t        mDeviceMetadata = null;
  /**
   * Holds type 0, no address and port 0 until onStartCommand supplies values; addWifiEther takes
   * its port from here.
   */
  static AidlCommChannel                          mDevicePrefCommChannel = new AidlCommChannel( 0, null, 0 );
  static final List<CpcpService$CommChannelConfig> mDeviceCommChannelList = new ArrayList<CpcpService$CommChannelConfig>();
  static final List<CpcpService$ApplicationInfo>  mApplications = new ArrayList<CpcpService$ApplicationInfo>();

  static final Object                             mDeviceSyncObj = new Object();
  static final Object                             mIpAddressSyncObj = new Object();
  static final Object                             mNetworkSyncObj = new Object();
  static final Object                             mNetworkEnabledSyncObj = new Object();
  static final Object                             mDeviceCommChannelListSyncObj = new Object();

  private CpcpMulticast                           mMulticast = null;
  private CpcpService$UserSwitchReceiver          mUserSwitchReceiver = null;


  @Override
  public void onCreate()
  {
    super.onCreate();
    // Stored statically so code that runs without a service instance can reach the context.
    mContext = getApplicationContext();

    //  Describe this device for the other CPCP devices
    mDeviceMetadata = new CpcpService$Cpcp_DeviceMetadata_t( this, 0 );
    // Build.MODEL serves as both the device name and the model name.
    mDeviceMetadata.name = Build.MODEL;
    mDeviceMetadata.osName = "Android";
    mDeviceMetadata.osVersion = Build.VERSION.RELEASE;
    mDeviceMetadata.cpcpVersion = CpcpCommon.CPCP_VERSION;
    mDeviceMetadata.deviceModel.manufacturer = Build.MANUFACTURER;
    mDeviceMetadata.deviceModel.modelName = Build.MODEL;

    //  Discovery needs multicast packets on Wi-Fi
    mMulticast = new CpcpMulticast( (WifiManager) mContext.getSystemService( Context.WIFI_SERVICE ) );

    IntentFilter filter = new IntentFilter( "android.intent.action.USER_BACKGROUND" );
    filter.addAction( "android.intent.action.USER_FOREGROUND" );
    mUserSwitchReceiver = new CpcpService$UserSwitchReceiver( this );
    // This receiver is unregistered in onDestroy.
    registerReceiver( mUserSwitchReceiver, filter );

    //  Find the network interfaces and register them once the device is initialized
    new Thread( new CpcpService$1( this ), "CpcpNetwork" ).start();
  }


  @Override
  public int onStartCommand( Intent intent, int flags, int startId )
  {
    if ( intent != null )
    {
      // Missing extras fall back to type 0, a null address and port 0. Any non-null intent
      // replaces the previous preference, even one that has none of these extras.
      mDevicePrefCommChannel = new AidlCommChannel( intent.getIntExtra( "preferredCommChannelType", 0 ),
                                                    intent.getStringExtra( "preferredCommChannelIpAddress" ),
                                                    intent.getIntExtra( "preferredCommChannelPortNumber", 0 ) );
    }
    // With START_NOT_STICKY the system does not restart the service after killing it unless start
    // intents are pending.
    return START_NOT_STICKY;
  }


  @Override
  public IBinder onBind( Intent intent )
  {
    // Every bind gets a new binder object, but all of them work on the same static state.
    return new CpcpService$CpcpServiceImpl( this );
  }


  @Override
  public void onDestroy()
  {
    synchronized ( mDeviceSyncObj )
    {
      // shutdown returns at once when mDeviceHandle is null; otherwise it unregisters every
      // application and then the device.
      shutdown( mDeviceHandle );
    }
    unregisterReceiver( mUserSwitchReceiver );
    mMulticast.shutdown();
    synchronized ( mNetworkSyncObj )
    {
      // mNetwork may still be null here. Clearing it under the lock keeps a later teardown from
      // unregistering its receiver twice.
      if ( mNetwork != null )
      {
        mNetwork.shutdown();
        mNetwork = null;
      }
      mNetworkEnabled = false;
    }
    super.onDestroy();
  }


  /**
   * Writes the error into failureFlag[0] and its text, zero-terminated and cut to the buffer,
   * into failureBuffer.
   */
  void setFailureDescription( CpcpError_e error, String text, byte[] failureFlag, byte[] failureBuffer )
  {
    failureFlag[0] = (byte) error.swigValue();
    byte[] bytes = ( text == null ? "" : text ).getBytes();
    // Example: with a 4-byte buffer and the text "abcdef", len = min(6, 3) = 3, so the buffer
    // receives "abc" plus a terminating zero. The buffer needs at least one byte, or len becomes
    // -1 and arraycopy throws. getBytes uses the platform default charset.
    int len = Math.min( bytes.length, failureBuffer.length - 1 );
    System.arraycopy( bytes, 0, failureBuffer, 0, len );
    failureBuffer[len] = 0;
  }


  /**
   * A client may use the service when its CPCP version has our major and minor number.
   */
  boolean validCpcpVersion( String version, byte[] failureFlag, byte[] failureBuffer )
  {
    // Example: "X.Y.Z" splits into three parts, and only the first two are compared with the
    // constants. A null version or one without a dot gives fewer than two parts and fails, and a
    // null version appears as "null" in the message.
    String[] parts = ( version == null ) ? new String[0] : version.split( "\\." );
    if ( parts.length >= 2 && parts[0].equals( CpcpCommon.CPCP_VERSION_MAJOR ) && parts[1].equals( CpcpCommon.CPCP_VERSION_MINOR ) )
      return true;
    setFailureDescription( CpcpError_e.CPCP_NOT_SUPPORTED, "CPCP version " + version + " not supported", failureFlag, failureBuffer );
    return false;
  }


  /**
   * Registers this device with the native library; returns its handle or null on failure.
   */
  String registerDevice( String deviceTypes, AidlCommChannel commChannel, String requestedHandle,
                         ICpcpServiceCallback callback, byte[] failureFlag, byte[] failureBuffer )
  {
    // No device can register until an address is known. The failure is written into the caller's
    // buffers, not thrown.
    if ( mIpAddress == null )
    {
      setFailureDescription( CpcpError_e.CPCP_NO_NETWORK_CONNECTION, "connection turned OFF", failureFlag, failureBuffer );
      return null;
    }
    Cpcp_Init_Jni_t init = new Cpcp_Init_Jni_t();
    init.setDeviceTypes( deviceTypes );
    // An address given in the requested channel takes precedence over the detected one.
    init.setIpAddress( commChannel.ipAddress != null ? commChannel.ipAddress : mIpAddress );
    init.setPort( commChannel.port );
    init.setChannelType( commChannel.type );
    init.setHasRetrieveDeviceMetadataCB( true );
    // The caller's failureFlag and failureBuffer are filled by initialize when it returns null.
    String[] results = initialize( init, requestedHandle, failureFlag, failureBuffer );
    if ( results == null )
      return null;
    // The metadata the library reads through RetrieveDeviceMetadata gets the handle the library
    // assigned, which may differ from requestedHandle.
    mDeviceMetadata.handle = results[0];
    mDeviceMetadata.types = deviceTypes;
    mChannelIdentifier = results[1];
    mInitialized = true;
    return results[0];
  }


  /**
   * Registers one application with the native library and keeps its callback; returns the
   * application's handle or null on failure.
   */
  String registerApplication( String name, String types, String version, String deviceTypes, AidlCommChannel commChannel,
                              String requestedHandle, ICpcpServiceCallback callback, byte[] failureFlag, byte[] failureBuffer )
  {
    Cpcp_Init_Jni_t init = new Cpcp_Init_Jni_t();
    init.setAppName( name );
    init.setAppTypes( types );
    init.setAppVersion( version );
    init.setDeviceTypes( deviceTypes );
    init.setIpAddress( commChannel.ipAddress != null ? commChannel.ipAddress : mIpAddress );
    init.setPort( commChannel.port );
    init.setChannelType( commChannel.type );
    // Every application callback flag follows this one value, so an application registered without
    // a callback gets no upcalls from the library.
    boolean hasCallback = ( callback != null );
    init.setHasFoundDeviceCB( hasCallback );
    init.setHasFoundApplicationCB( hasCallback );
    init.setHasReceiveDataCB( hasCallback );
    init.setHasReceiveDataAsyncCB( hasCallback );
    init.setHasReceiveDataAsyncStatusCB( hasCallback );
    init.setHasSendDataAsyncStatusCB( hasCallback );
    init.setHasReceiveFileCB( hasCallback );
    init.setHasReceiveFileStatusCB( hasCallback );
    init.setHasSendFileAsyncStatusCB( hasCallback );
    init.setHasRetrieveApplicationMetadataCB( hasCallback );
    String[] results = initialize( init, requestedHandle, failureFlag, failureBuffer );
    if ( results == null )
      return null;
    // The application is recorded only after the library accepted it; results[1], the channel
    // identifier, is not kept for applications.
    synchronized ( mApplications )
    {
      mApplications.add( new CpcpService$ApplicationInfo( this, results[0], callback ) );
    }
    return results[0];
  }


  // Runs JniCamInitialize; returns {handle, channelIdentifier} or null with the failure set.
  private String[] initialize( Cpcp_Init_Jni_t init, String token, byte[] failureFlag, byte[] failureBuffer )
  {
    // One-element arrays act as out-parameters of the native call: memId identifies result memory
    // the library allocated, and errorCode receives its status.
    int[] memId = new int[1];
    int[] errorCode = new int[1];
    String[] results = null;
    CpcpError_e error;
    try
    {
      Cpcp_InitResults_t r = CpcpServiceCInterface.JniCamInitialize( init, token, memId, errorCode );
      error = CpcpError_e.swigToEnum( errorCode[0] );
      if ( error == CpcpError_e.CPCP_SUCCESS )
        results = new String[] { r.getHandle(), r.getChannelIdentifier() };
      // The native result memory is freed whenever the library allocated it, whether or not the
      // call succeeded, and init's native memory is released in finally on every path.
      if ( memId[0] != CpcpServiceCInterfaceConstants.JNI_INVALID_MEMORY_ID )
        CpcpServiceCInterface.JniFreeInitResults( memId[0] );
    }
    catch ( Exception e )
    {
      Log.e( "CpcpService", "Initialize exception " + e.getMessage() );
      error = CpcpError_e.CPCP_INTERNAL_EXCEPTION;
    }
    finally
    {
      init.delete();
    }
    // A reported success without a handle still counts as failure and is written as CPCP_FAILURE,
    // because the caller must not receive a null handle with no error set.
    if ( error != CpcpError_e.CPCP_SUCCESS || results == null || results[0] == null )
    {
      setFailureDescription( error == CpcpError_e.CPCP_SUCCESS ? CpcpError_e.CPCP_FAILURE : error, "initialize failed", failureFlag, failureBuffer );
      return null;
    }
    return results;
  }


  /**
   * Unregisters an application, or, for the device handle, the device and every application on
   * it, which are told with the CPCP_SERVICE_SHUTDOWN event.
   */
  void shutdown( String handle )
  {
    if ( handle == null )
      return;
    // Matching applications are collected under the lock, and deinitialization and the remote
    // ShutDown events happen after it is released, so a slow or failing client callback does not
    // hold mApplications. With the device handle every application matches; otherwise only those
    // with that handle do, including duplicates.
    List<CpcpService$ApplicationInfo> removed = new ArrayList<CpcpService$ApplicationInfo>();
    synchronized ( mApplications )
    {
      for ( CpcpService$ApplicationInfo app : mApplications )
        if ( handle.equals( mDeviceHandle ) || handle.equals( app.handle ) )
          removed.add( app );
      mApplications.removeAll( removed );
    }
    for ( CpcpService$ApplicationInfo app : removed )
    {
      CpcpServiceCInterface.JniCamDeinitialize( app.handle );
      // Only a device shutdown notifies applications; a RemoteException from one client is logged
      // and does not stop the rest.
      if ( handle.equals( mDeviceHandle ) && app.callback != null )
      {
        try
        {
          app.callback.ReceiveEvent( CpcpCommon.CPCP_SERVICE_SHUTDOWN );
        }
        catch ( RemoteException e )
        {
          Log.e( "CpcpService", "Shutdown event exception " + e.getMessage() );
        }
      }
    }
    // The device itself is deinitialized after all of its applications, and its channel list is
    // cleared with it.
    if ( handle.equals( mDeviceHandle ) )
    {
      CpcpServiceCInterface.JniCamDeinitialize( handle );
      mDeviceHandle = null;
      mDeviceCallback = null;
      mChannelIdentifier = null;
      mInitialized = false;
      synchronized ( mDeviceCommChannelListSyncObj )
      {
        mDeviceCommChannelList.clear();
      }
    }
  }


  /**
   * Maps a CPCP channel type (1 Ethernet, 2 Wi-Fi, 7 VPN) to CpcpNetwork's interface type.
   */
  int convertToNetworkCommChannelType( int channelType )
  {
    if ( channelType == 2 || channelType == 7 )
      return CpcpNetwork.TYPE_WIRELESS;
    if ( channelType == 1 )
      return CpcpNetwork.TYPE_WIRED;
    // Any other value, including 0, yields 0, which matches neither CpcpNetwork type.
    return 0;
  }


  /**
   * Adds a Wi-Fi, VPN or Ethernet interface as a comm channel of this device.
   */
  void addWifiEther( CpcpService$CommChannelConfig channel )
  {
    // Types 2 and 7 read the Wi-Fi properties, and every other type reads the Ethernet ones; only
    // Wi-Fi channels get an SSID.
    boolean wifi = ( channel.type == 2 || channel.type == 7 );
    Cpcp_CommChannelConfig_t config = new Cpcp_CommChannelConfig_t();
    config.setIpV4addr( wifi ? channel.properties.wifi.ipV4addr : channel.properties.enet.ipV4addr );
    config.setDomainName( wifi ? channel.properties.wifi.fqdn : channel.properties.enet.fqdn );
    config.setSsid( wifi ? channel.properties.wifi.ssid : null );
    config.setIpV4SubnetPrefix( channel.ipV4SubnetPrefix );
    config.setIpV6SubnetPrefix( channel.ipV6SubnetPrefix );
    config.setPort( mDevicePrefCommChannel.port );
    int[] memId = new int[1];
    int[] errorCode = new int[1];
    try
    {
      Cpcp_CommChannelDescription_t description = CpcpServiceCInterface.JniCcmAddChannel( CpcpChannelType_e.swigToEnum( channel.type ), config, channel.ifName, memId, errorCode );
      // The channel is recorded with its library identifier only on success. Failures and
      // exceptions are logged or ignored, and the caller is not told.
      if ( CpcpError_e.swigToEnum( errorCode[0] ) == CpcpError_e.CPCP_SUCCESS )
      {
        channel.id = description.getIdentifier();
        synchronized ( mDeviceCommChannelListSyncObj )
        {
          mDeviceCommChannelList.add( channel );
        }
      }
      // The description memory is freed whenever the library allocated it, on success as well as
      // on failure.
      if ( memId[0] != CpcpServiceCInterfaceConstants.JNI_INVALID_MEMORY_ID )
        CpcpServiceCInterface.JniCcmFreeCommChannelDescription( memId[0] );
    }
    catch ( Exception e )
    {
      Log.e( "CpcpService", "Add channel exception " + e.getMessage() );
    }
    finally
    {
      config.delete();
    }
  }


  /**
   * The IPv4 net mask of the registered channel with this address, or 0 when none has it.
   */
  long getIpV4MaskForIpAddress( String ipAddress )
  {
    synchronized ( mDeviceCommChannelListSyncObj )
    {
      for ( CpcpService$CommChannelConfig channel : mDeviceCommChannelList )
      {
        // Only type 1 is read as Ethernet; any other registered type is read through its Wi-Fi
        // properties.
        String address = ( channel.type == 1 ) ? channel.properties.enet.ipV4addr : channel.properties.wifi.ipV4addr;
        if ( address != null && address.equals( ipAddress ) && channel.ipV4SubnetPrefix > 0 )
          return ( 0xFFFFFFFFL << ( 32 - channel.ipV4SubnetPrefix ) ) & 0xFFFFFFFFL;
      }
    }
    return 0;
  }


  private static CpcpService$ApplicationInfo findApplication( String appHandle )
  {
    synchronized ( mApplications )
    {
      // Applications registered without a callback are skipped, so upcalls for them get the
      // not-found answer.
      for ( CpcpService$ApplicationInfo app : mApplications )
        if ( app.handle.equals( appHandle ) && app.callback != null )
          return app;
    }
    return null;
  }


  // ---- Callbacks of the native library, each for the application with handle appHandle ----

  public static int FoundDevice( String appHandle, String deviceTypes, int metadataVersion, String deviceHandle, String url, int status ) throws RemoteException
  {
    CpcpService$ApplicationInfo app = findApplication( appHandle );
    // Returns 1 without calling any client when no application with a callback has this handle;
    // otherwise it returns the client's own result.
    return ( app == null ) ? 1 : app.callback.FoundDevice( deviceTypes, metadataVersion, deviceHandle, url, status );
  }

  public static CpcpService$Cpcp_ResponseData_t ReceiveData( String appHandle, String sourceHandle, String messageType, byte[] data ) throws RemoteException
  {
    CpcpService$ApplicationInfo app = findApplication( appHandle );
    if ( app == null )
      return new CpcpService$Cpcp_ResponseData_t( null, CpcpError_e.CPCP_DESTINATION_NOT_FOUND.swigValue() );
    byte[] result = new byte[1];
    // result is an out-parameter the client fills with its status. Null data is passed on with
    // length 0.
    byte[] reply = app.callback.ReceiveData( sourceHandle, messageType, data, data == null ? 0 : data.length, result );
    CpcpService$Cpcp_ResponseData_t response = new CpcpService$Cpcp_ResponseData_t( app.cpcpService, result[0] );
    response.responseBuffer = reply;
    return response;
  }

  public static CpcpService$Cpcp_SaveFileInfo_t ReceiveFile( String appHandle, String sourceHandle, String messageType, String identifier, String filename, long filesize ) throws RemoteException
  {
    CpcpService$ApplicationInfo app = findApplication( appHandle );
    if ( app == null )
      return new CpcpService$Cpcp_SaveFileInfo_t( null, CpcpError_e.CPCP_DESTINATION_NOT_FOUND.swigValue() );
    byte[] result = new byte[1];
    // The client's status goes into result[0]; save and absolutePath stay at their defaults when
    // it returns no info.
    AidlSaveFileInfo info = app.callback.ReceiveFile( sourceHandle, messageType, identifier, filename, filesize, result );
    CpcpService$Cpcp_SaveFileInfo_t save = new CpcpService$Cpcp_SaveFileInfo_t( app.cpcpService, result[0] );
    if ( info != null )
    {
      save.save = info.save;
      save.absolutePath = info.absolutePath;
    }
    return save;
  }

  public static int ReceiveFileStatus( String appHandle, String identifier, String filename, long filesize, long kBytesTransferred, int status, int error ) throws RemoteException
  {
    CpcpService$ApplicationInfo app = findApplication( appHandle );
    // Returns 15 without calling any client when the handle has no application with a callback.
    return ( app == null ) ? 15 : app.callback.ReceiveFileStatus( new AidlFileStatusInfo( identifier, filename, filesize, kBytesTransferred, status ), error );
  }

  public static int SendFileAsyncStatus( String appHandle, String identifier, String filename, long filesize, long kBytesTransferred, int status, int error ) throws RemoteException
  {
    CpcpService$ApplicationInfo app = findApplication( appHandle );
    return ( app == null ) ? 15 : app.callback.SendFileAsyncStatus( new AidlFileStatusInfo( identifier, filename, filesize, kBytesTransferred, status ), error );
  }

  public static CpcpService$Cpcp_ApplicationMetadata_t RetrieveApplicationMetadata( String appHandle ) throws RemoteException
  {
    CpcpService$ApplicationInfo app = findApplication( appHandle );
    if ( app == null )
      return new CpcpService$Cpcp_ApplicationMetadata_t( null, CpcpError_e.CPCP_DESTINATION_NOT_FOUND.swigValue() );
    byte[] result = new byte[1];
    // The handle is filled in here from the registration, because the provided metadata does not
    // carry one.
    AidlProvidedApplicationMetadata provided = app.callback.RetrieveApplicationMetadata( result );
    CpcpService$Cpcp_ApplicationMetadata_t metadata = new CpcpService$Cpcp_ApplicationMetadata_t( app.cpcpService, result[0] );
    if ( provided != null )
    {
      metadata.handle = app.handle;
      metadata.description = provided.description;
      metadata.publisher = provided.publisher;
      metadata.publisherUrl = provided.publisherUrl;
      metadata.productUrl = provided.productUrl;
      metadata.customDeviceName = provided.customDeviceName;
      metadata.customLocation = provided.customLocation;
      metadata.customMetadata = provided.customMetadata;
    }
    return metadata;
  }

  public static CpcpService$Cpcp_DeviceMetadata_t RetrieveDeviceMetadata()
  {
    // Returns the shared instance built in onCreate, so this is null before the service is
    // created.
    return mDeviceMetadata;
  }
}
