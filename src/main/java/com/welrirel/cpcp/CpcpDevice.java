/*
 * Registers this app as a CPCP device with a separate bound service and answers the service's
 * requests for device metadata. The constructor validates the channel, port and optional UUID
 * handle, starts the service with the preferred channel as intent extras when the ActivityManager
 * does not report it as started, and then binds asynchronously. When the connection arrives,
 * onServiceConnected calls RegisterDevice with mServiceCallback and stores the returned handle,
 * then tells the caller's Handler with message 1000 (handle obtained) or 1001 (failure). Shutdown
 * unregisters that handle and unbinds; GetDeviceHandle returns null until registration has
 * completed.
 */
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

import com.welrirel.cpcp.service.AidlCommChannel;
import com.welrirel.cpcp.service.AidlDataStatusInfo;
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

public class CpcpDevice
{
	/**
	 * Size of every error description buffer handed to the service; each is turned into a String
	 * whole with new String, so unused bytes stay in the text.
	 */
	final static	private		int		ERROR_DESCRIPTION_MAX_BYTES = 64;
	final static	private		String	TAG = "CpcpDevice";
					/**
					 * Validated and trimmed by the constructor, then read again in
					 * onServiceConnected to build the AidlCommChannel for registration.
					 */
					Cpcp.CommChannel	mPreferredCommChannel = null;
					DeviceCallbacks		mCallback = null;
					ICpcpService		mCpcpService = null;
					boolean				mCpcpServiceBound = false;
					/**
					 * Handle assigned by the service in RegisterDevice; mRequestedHandle is the
					 * caller's UUID string, or null when none or a blank one was given.
					 */
					String				mHandle = null;
					String				mRequestedHandle = null;
					Context				mContext = null;
					Handler				mHandler = null;
					String				mCpcpDeviceTypes = null;
			
					/**
					 * Binder callback object passed to RegisterDevice. Every method except
					 * RetrieveDeviceMetadata only logs and reports an error, through errorCode[0]
					 * = 16 where an out array exists and otherwise through the returned int (1 or
					 * 15).
					 */
					ICpcpServiceCallback mServiceCallback = new ICpcpServiceCallback$Stub() 
					{
						public int FoundDevice(String handle, int cpcpVersion, String deviceUuid, String applicationUuid, int errorDescriptionMaxBytes)
						{
							Log.e(TAG, "FoundDevice: unexpected call");
							return 1;
						}

						public int FoundApplication(String handle, String applicationUuid, String version, String userData, String signature, int errorDescriptionMaxBytes) 
					    {
							Log.e(TAG, "FoundApplication: unexpected call");
							return 1;
					    }

						public void ReceiveEvent(int event)
						{
							Log.e(TAG, "ReceiveEvent: unexpected call");
						}

						public byte[] ReceiveData(String applicationUuid,String dataChannelName, byte[] data, int maxResponseSize, byte[] errorCode)
						{
							Log.e(TAG, "ReceiveData: unexpected call");
							errorCode[0] = 16;
							return null;
						}
						
						public byte[] ReceiveDataAsync(String handle, String applicationUuid, String guid, byte[] data, int maxResponseSize, byte[] errorCode)
						{
							Log.e(TAG, "ReceiveDataAsync: unexpected call");
							errorCode[0] = 16;
							return null;
						}
						
						public int ReceiveDataAsyncStatus(AidlDataStatusInfo info, int errorDescriptionMaxBytes)
						{
							Log.e(TAG, "ReceiveDataAsyncStatus: unexpected call");
							return 1;
						}

						public AidlSaveFileInfo ReceiveFile(String handle, String applicationUuid, String pathname, String mimeType, long sizeBytes, byte[] errorCode)
						{
							Log.e(TAG, "ReceiveFile: unexpected call");
							errorCode[0] = 16;
							return null;
						}
						
						public int ReceiveFileStatus(AidlFileStatusInfo info, int errorDescriptionMaxBytes)
						{
							Log.e(TAG, "ReceiveFile: unexpected call");
							return 15;
						}

						public int SendDataAsyncStatus(byte[] errorCode, int errorCodeMaxBytes, AidlDataStatusInfo info, int errorDescriptionMaxBytes)
						{
							Log.e(TAG, "SendDataAsyncStatus: unexpected call");
							return 1;
						}

						public int SendFileAsyncStatus(AidlFileStatusInfo info, int errorDescriptionMaxBytes)
						{
							Log.e(TAG, "SendFileAsyncStatus: unexpected call");
							return 15;
						}

						public AidlProvidedApplicationMetadata RetrieveApplicationMetadata(byte[] errorCode)
						{
							Log.e(TAG, "RetrieveApplicationMetadata: unexpected call");
							errorCode[0] = 16;
							return null;
						}

						// errorCode[0] ends as 1 when no DeviceCallbacks was given, 0 on success,
						// and 26 when the app callback throws.
						public AidlProvidedDeviceMetadata RetrieveDeviceMetadata(byte[] errorCode)
						{
							if (mCallback == null)
							{
								errorCode[0] = 1;
								return null;
							}
							try
							{
								// Set before the app callback, so a null metadata result with no
								// exception still reports success and returns null.
								errorCode[0] = 0;
								ProvidedDeviceMetadata md = mCallback.RetrieveDeviceMetadata();
								AidlProvidedDeviceMetadata ret = null;
								// Copies each field of the app's metadata into the parcelable in
								// constructor argument order, so the service receives the same
								// values, nulls included.
								if (md != null)
									ret = new AidlProvidedDeviceMetadata(md.name,md.osName,md.osVersion,md.manufacturer,md.manufacturerUrl,md.modelName,md.modelNumber,md.modelUrl,md.presentationUrl,md.firmwareVersion,md.serialNumber,md.location,md.geoLocation);
								return ret;
							}
							catch (CpcpException ce)
							{
								Log.e(TAG, "retrieve device metadata CPCP exception "+ce.toString());
								errorCode[0] = 26;
								return null;
							}
							catch (Exception e)
							{
								Log.e(TAG, "retrieve device metadata exception "+e.toString());
								errorCode[0] = 26;
								return null;
							}
						}
					};
			
		private ServiceConnection mCpcpServiceCon = new ServiceConnection() 
		{
			public void onServiceConnected(ComponentName className, IBinder binder) 
			{
				Cpcp.CpcpError	cpcpStatus = Cpcp.CpcpError.CPCP_SUCCESS;
				String			errorMessage = null;
				
				// asInterface wraps the binder; a null result skips registration and falls through
				// to the 1001 message with a null errorMessage.
				mCpcpService = ICpcpService$Stub.asInterface(binder); 
				if (mCpcpService == null)
				{
					Log.e(TAG,"onServiceConnected: got null service connection");
				}
				else
				{
					mCpcpServiceBound = true;
					if (mHandler != null)
					{
						// Declared outside the try because the success path below also reads it
						// for the 1000 message text.
						byte[] errorDescription = new byte[ERROR_DESCRIPTION_MAX_BYTES];
						try
						{
							byte[] errorCode = new byte[1];
							String version = CpcpCommon.CPCP_VERSION;
							// The channel type crosses the binder as its enum ordinal, so its
							// meaning depends on the declaration order of the enum.
							AidlCommChannel acc = new AidlCommChannel(mPreferredCommChannel.type.ordinal(),mPreferredCommChannel.ipAddress,mPreferredCommChannel.port);
							// RegisterDevice reports errors through errorCode[0] and the
							// description buffer and returns the handle that GetDeviceHandle later
							// exposes.
							mHandle = mCpcpService.RegisterDevice(
									mRequestedHandle, 
									mCpcpDeviceTypes, 
									acc, 
									mServiceCallback, 
									version, 
									errorCode,
									errorDescription);
							// A nonzero code or null handle takes the description bytes as
							// errorMessage; which message is sent below depends only on whether
							// mHandle is null.
							if ((errorCode[0] != 0) || (mHandle == null))
							{
								errorMessage = new String(errorDescription);
								
								if (cpcpStatus == Cpcp.CpcpError.CPCP_NO_NETWORK_CONNECTION)
								{
									// Turn (attempt to turn) off the Cpcp service.
									Intent serviceIntent = new Intent(ICpcpService.class.getName());
									mContext.stopService(serviceIntent);
								}
							}
							else if (mHandle == null)
							{
								errorMessage = new String(Cpcp.CpcpError.CPCP_FAILURE+" unexpected null device handle");
								mHandle = null;
							}
						}
						catch (Exception ex)
						{
							// Any exception from building the channel or calling the service
							// clears the handle, so the 1001 message is sent with this text.
							errorMessage = new String(Cpcp.CpcpError.CPCP_INTERNAL_EXCEPTION+" service register exception "+ex.toString());
							mHandle = null;
						}
						// Success is decided by mHandle alone: message 1000 carries the
						// description buffer text and the method returns before the failure
						// message.
						if (mHandle != null)
						{
							Message msg = new Message();
							msg.what = 1000;
							errorMessage = new String(errorDescription); 
							msg.obj = errorMessage;
							mHandler.sendMessage(msg);
							return;
						}
					}
				}
				// Reached for a null binder or when registration produced no handle; msg.obj is
				// errorMessage, which stays null in the null-binder case.
				Message msg = new Message();
				msg.what = 1001;
				msg.obj = errorMessage;
				mHandler.sendMessage(msg);
			}
			
			// Android keeps the binding after this call, so if the service comes back
			// onServiceConnected runs again and registers anew.
			public void onServiceDisconnected(ComponentName className)
			{
				// With the service gone, Shutdown skips unregistering.
				mCpcpService = null;
				mCpcpServiceBound = false;
			}
		};
			
		/**
		 * Holder the app fills in RetrieveDeviceMetadata; fields left null are passed on as null.
		 */
		public static class ProvidedDeviceMetadata
		{
			public String	name = null;
			public String	osName = null;
			public String	osVersion = null;
			public String	manufacturer = null;
			public String	manufacturerUrl = null;
			public String	modelName = null;
			public String	modelNumber = null;
			public String	modelUrl = null;
			public String	presentationUrl = null;
			public String	firmwareVersion = null;
			public String	serialNumber = null;
			public String	location = null;
			public String	geoLocation = null;
		}
	
		/**
		 * Implemented by the app; a CpcpException or any other exception it throws becomes error
		 * code 26 for the service.
		 */
		public interface DeviceCallbacks
		{
			ProvidedDeviceMetadata RetrieveDeviceMetadata() throws CpcpException;
		}
		
		/**
		 * Argument checks come first and throw CPCP_BAD_PARAMETER without sending a Handler
		 * message; start or bind failures send message 1001 and then throw. Returning normally
		 * only means binding was requested, and the handle arrives later through
		 * onServiceConnected.
		 */
		public CpcpDevice(Cpcp.CommChannel thisDevicePreferredCommChannel, DeviceCallbacks thisDeviceCallbacks, String cpcpDeviceTypes, String deviceHandle, Context context, Handler handler) throws CpcpException
		{
			if (context == null)
				throw new CpcpException(Cpcp.CpcpError.CPCP_BAD_PARAMETER,"Context is null");
			if (handler == null)
				throw new CpcpException(Cpcp.CpcpError.CPCP_BAD_PARAMETER,"Handler is null");

			if (thisDevicePreferredCommChannel == null)
				throw new CpcpException(Cpcp.CpcpError.CPCP_BAD_PARAMETER,"preferredCommChannel is null");

			// Ports 0 through 65535 pass; for example -1 or 70000 throws.
			int port = thisDevicePreferredCommChannel.port;
			if ((port < 0) || (port > 65535)) 
				throw new CpcpException(Cpcp.CpcpError.CPCP_BAD_PARAMETER,"invalid port number");

			// Changes the caller's CommChannel in place: the address is trimmed and a blank one
			// such as "  " becomes null.
			String s = thisDevicePreferredCommChannel.ipAddress;
			if (s != null)
			{
				thisDevicePreferredCommChannel.ipAddress = s.trim();
				if (thisDevicePreferredCommChannel.ipAddress.isEmpty())
					thisDevicePreferredCommChannel.ipAddress = null;
			}
			// A null or blank handle leaves mRequestedHandle null; otherwise the trimmed text must
			// parse as a UUID, for example " 123e4567-e89b-12d3-a456-426614174000 " is kept
			// without its spaces.
			if (deviceHandle != null)
			{
				deviceHandle = deviceHandle.trim();
				if (!deviceHandle.isEmpty())
				{
					try
					{
						UUID.fromString(deviceHandle);
						mRequestedHandle = deviceHandle;
					}
					catch (Exception e)
					{
						throw new CpcpException(Cpcp.CpcpError.CPCP_BAD_PARAMETER,"deviceHandle is not a proper UUID string");
					}
				}
			}
			
			mCallback = thisDeviceCallbacks;
			mPreferredCommChannel = thisDevicePreferredCommChannel;

			// Determine whether the Cpcp Service is running.
			// If not, start the Cpcp Service.
			// In either case, bind to the Cpcp Service via the mCpcpService interface.
	        ComponentName serviceName = null;
	    	ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    	boolean started = false;
	    	// started copies the service's started flag, so a service that is running but only
	    	// bound, or not running at all, gets a startService call.
	    	for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
	    	{
	    	     if ("com.welrirel.cpcp.service.CpcpService".equals(service.service.getClassName()))
	    	     {
	    	    	 started = service.started;
	    	    	 break;
	    	     }
	    	}

			Cpcp.CpcpError status = Cpcp.CpcpError.CPCP_SUCCESS;
			String errorMessage = null;
			if (!started)
			{
				// The preferred channel and device types travel as extras so the service has them
				// when it starts.
				Intent serviceIntent = new Intent(ICpcpService.class.getName());
				serviceIntent.putExtra("preferredCommChannelType", mPreferredCommChannel.type.ordinal());
				serviceIntent.putExtra("preferredCommChannelIpAddress", mPreferredCommChannel.ipAddress);
				serviceIntent.putExtra("preferredCommChannelPortNumber", mPreferredCommChannel.port);
				serviceIntent.putExtra("preferredCpcpDeviceTypes", cpcpDeviceTypes);
				try
				{
					serviceName = context.startService(serviceIntent);
					// startService returns null when no service matches the intent.
					if (serviceName == null)
					{
						status = Cpcp.CpcpError.CPCP_FAILURE;
						errorMessage = "CpcpService not found";
					}
				}
				catch (ActivityNotFoundException a)
				{
					status = Cpcp.CpcpError.CPCP_FAILURE;
					errorMessage = "CpcpService not found exception "+a.toString();
				}
				catch (Exception x)
				{
					status = Cpcp.CpcpError.CPCP_FAILURE;
					errorMessage = "startService exception "+x.toString();
				}
				// Failure is reported twice: a 1001 message to the caller's Handler and the thrown
				// exception.
				if (status != Cpcp.CpcpError.CPCP_SUCCESS)
				{
					Message msg = new Message();
					msg.what = 1001;
					msg.obj = new String(errorMessage); 
					handler.sendMessage(msg);
					throw new CpcpException(status,errorMessage);
				}
			}
			// Assume the mHandle is null at this point.
			// It is set in the mCpcpServiceCon.onServiceConnected callback.
			mHandle = null;
			// Set before bindService because onServiceConnected reads mContext, mHandler and
			// mCpcpDeviceTypes once the connection arrives.
			mContext = context;
			mCallback = thisDeviceCallbacks;
			mHandler = handler;
			mCpcpDeviceTypes = cpcpDeviceTypes;
			status = Cpcp.CpcpError.CPCP_SUCCESS;
			try
			{
				// Flags 0 omit BIND_AUTO_CREATE, so binding relies on the service started above or
				// already running.
				if (!context.bindService(new Intent(ICpcpService.class.getName()), mCpcpServiceCon, 0))
				{
					status = Cpcp.CpcpError.CPCP_FAILURE;
					errorMessage = "bind to CpcpService fails";
				}
			}
			catch (Exception e)
			{
				status = Cpcp.CpcpError.CPCP_FAILURE;
				errorMessage = "bindService exception "+e.toString();
			}
			// On bind failure the fields are cleared, so a later Shutdown has no context to
			// unbind; the local handler still receives 1001.
			if (status != Cpcp.CpcpError.CPCP_SUCCESS)
			{
				mHandle = null;
				mRequestedHandle = null;
				mContext = null;
				mCallback = null;
				mHandler = null;
				mCpcpDeviceTypes = null;
				Message msg = new Message();
				msg.what = 1001;
				msg.obj = new String(errorMessage);
				handler.sendMessage(msg);
				throw new CpcpException(status,errorMessage);
			}
		}
			
	/**
	 * Null before registration completes, after a registration without a handle, and after
	 * Shutdown.
	 */
	public String GetDeviceHandle()
	{
		return mHandle;
	}
	
	/**
	 * Unregisters only when both a handle and a service exist, and unbinds while a binding is
	 * held, so a second call is a no-op. Errors are only logged.
	 */
	public void Shutdown() 
	{
		if ((mHandle != null) && (mCpcpService != null))
		{
			try
			{
				byte[] errorDescription = new byte[ERROR_DESCRIPTION_MAX_BYTES];
				byte[] errorCode = new byte[1];
				mCpcpService.Unregister(mHandle, errorCode, errorDescription);
				if (errorCode[0] != 0)
				{
					Log.e(TAG,"Shutdown: "+new String(errorDescription));
				}
			}
			catch (Exception e)
			{
				Log.e(TAG,"Shutdown: cpcp service unregister exception "+e.toString());
			}
		}
		// Unbinding happens even when Unregister failed, threw or was skipped.
		if (mContext != null)
		{
			try
			{
				mContext.unbindService(mCpcpServiceCon);
				mCpcpServiceBound = false;
			}
			catch (Exception e)
			{
				Log.e(TAG,"Shutdown: unbindService exception "+e.toString());
			}
		}
		// Cleared even when Unregister failed or was skipped, so GetDeviceHandle returns null from
		// here on.
		mHandle = null;
		// nothing can be done with the context
		// so forget about it
		mContext = null;
		// nothing can be done with the service
		// so forget about it
		mCpcpService = null;
	}
}
