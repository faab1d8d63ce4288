/*
 * Stand-in for the native CPCP library (its .so is not in the repo): a Robolectric shadow of
 * com.welrirel.cpcp.service.CpcpServiceCInterfaceJNI implementing in Java the natives that the jobs and
 * CpcpService reach. Its structs live in StandInNet's table (pointer -> fields); the devices it talks to are
 * the stand-in devices of StandInNet (DisplayPc, PeerTablet), started when the app registers with CPCP.
 * Memory ids are always 0 (JNI_INVALID_MEMORY_ID), so no Free* call is needed; other natives stay no-ops.
 */
package standin;

import static standin.StandInNet.num;
import static standin.StandInNet.put;
import static standin.StandInNet.str;

import com.welrirel.cpcp.service.*;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each native call is answered in Java from StandInNet: struct pointers are keys into its table,
 * setters store a field under its name and getters read it back (str or num). Calls that name an
 * app or device look it up there and report SUCCESS or an error code, mostly through err[0],
 * though JniCamGetApplicationList returns it instead. mem is never written here, and timeoutSec,
 * copyMove and the wrapper objects w are ignored.
 */
@Implements(CpcpServiceCInterfaceJNI.class)
public class ShadowCpcpServiceCInterfaceJNI {
	static final int SUCCESS = 0, NOT_INITIALIZED = 2, DESTINATION_NOT_FOUND = 4, BAD_PARAMETER = 8;

	@Implementation protected static int CPCP_DISCOVERY_PORT_NUMBER_get() { return StandInNet.PORT; }

	@Implementation
	protected static int JniCamIsInitialized() {
		return StandInNet.deviceHandle != null ? 1 : 0;
	}

	@Implementation
	protected static long JniCamInitialize(long p, Cpcp_Init_Jni_t w, String token, int[] mem, int[] err) {
		err[0] = SUCCESS;
		return StandInNet.register(StandInNet.fields(p), token);
	}

	@Implementation
	protected static void JniCamDeinitialize(String handle) {
		StandInNet.unregister(handle);
	}

	@Implementation
	protected static long JniCcmAddChannel(int type, long p, Cpcp_CommChannelConfig_t w, String desc, int[] mem, int[] err) {
		err[0] = SUCCESS;
		Map<String, Object> d = new HashMap<>();
		d.put("identifier", UUID.randomUUID().toString());
		d.put("name", desc);
		return StandInNet.alloc(d);
	}

	@Implementation protected static long new_Cpcp_Init_Jni_t() { return StandInNet.alloc(new HashMap<>()); }
	@Implementation protected static long new_Cpcp_CommChannelConfig_t() { return StandInNet.alloc(new HashMap<>()); }

	@Implementation
	protected static String JniCamFindDeviceAsync(String app, String url, String filter, int timeoutSec, int[] mem, int[] err) {
		err[0] = StandInNet.isApp(app) ? SUCCESS : NOT_INITIALIZED;
		return err[0] == SUCCESS ? StandInNet.findDevices(app, url, filter) : null;
	}

	@Implementation
	protected static long JniCamFindDeviceByUrl(String app, String url, String type, int[] mem, int[] err) {
		StandInDevice d = StandInNet.deviceAt(url);
		err[0] = (d != null && (type == null || type.equals(d.deviceType))) ? SUCCESS : DESTINATION_NOT_FOUND;
		return err[0] == SUCCESS ? StandInNet.alloc(d.deviceDescription()) : 0;
	}

	@Implementation
	protected static int JniCamGetApplicationList(String app, String device, String type, long[] list, int[] count, int[] mem) {
		StandInDevice d = StandInNet.owner(device);
		if (d == null) {
			return DESTINATION_NOT_FOUND;
		}
		List<Map<String, Object>> apps = d.applications(type);
		count[0] = apps.size();
		list[0] = StandInNet.alloc(apps);
		return SUCCESS;
	}

	@Implementation
	protected static long JniGetApplicationDescription(long list, int i) {
		return StandInNet.alloc(((List<?>) StandInNet.object(list)).get(i));
	}

	@Implementation
	protected static long JniCamGetApplicationMetadata(String app, String target, int[] mem, int[] err) {
		StandInDevice d = StandInNet.owner(target);
		err[0] = d != null ? SUCCESS : DESTINATION_NOT_FOUND;
		return d != null ? StandInNet.alloc(d.applicationMetadata()) : 0;
	}

	@Implementation
	protected static long JniCamGetDeviceMetadata(String app, String target, int[] mem, int[] err) {
		StandInDevice d = StandInNet.owner(target);
		err[0] = d != null ? SUCCESS : DESTINATION_NOT_FOUND;
		return d != null ? StandInNet.alloc(d.deviceMetadata()) : 0;
	}

	@Implementation
	protected static byte[] JniCamSendData(String app, String dest, String type, byte[] data, int len, int[] replyLen, int[] mem, int[] err) {
		StandInDevice d = StandInNet.owner(dest);
		if (d == null || !StandInNet.isApp(app)) {
			err[0] = d == null ? DESTINATION_NOT_FOUND : NOT_INITIALIZED;
			return null;
		}
		byte[] reply = d.receive(app, type, new String(data, 0, len)).getBytes();
		replyLen[0] = reply.length;
		err[0] = SUCCESS;
		return reply;
	}

	@Implementation
	protected static String JniCamSendFile(String app, String dest, String type, String path, long sizeKB, int copyMove, int[] mem, int[] err) {
		StandInDevice d = StandInNet.owner(dest);
		err[0] = d != null ? SUCCESS : DESTINATION_NOT_FOUND;
		return d != null ? d.receiveFile(app, type, path, sizeKB) : null;
	}

	@Implementation
	protected static long JniCamCancelSendFile(String app, String identifier, int[] mem, int[] err) {
		Map<String, Object> status = StandInNet.cancel(identifier);
		err[0] = status != null ? SUCCESS : BAD_PARAMETER;
		return status != null ? StandInNet.alloc(status) : 0;
	}

	@Implementation protected static void Cpcp_Init_Jni_t_appTypes_set(long p, Cpcp_Init_Jni_t w, String v) { put(p, "appTypes", v); }
	@Implementation protected static void Cpcp_Init_Jni_t_deviceTypes_set(long p, Cpcp_Init_Jni_t w, String v) { put(p, "deviceTypes", v); }
	@Implementation protected static void Cpcp_Init_Jni_t_appName_set(long p, Cpcp_Init_Jni_t w, String v) { put(p, "appName", v); }
	@Implementation protected static void Cpcp_Init_Jni_t_appVersion_set(long p, Cpcp_Init_Jni_t w, String v) { put(p, "appVersion", v); }

	@Implementation protected static String Cpcp_DeviceDescription_t_handle_get(long p, Cpcp_DeviceDescription_t w) { return str(p, "handle"); }
	@Implementation protected static String Cpcp_DeviceDescription_t_types_get(long p, Cpcp_DeviceDescription_t w) { return str(p, "types"); }
	@Implementation protected static int Cpcp_DeviceDescription_t_metadataVersion_get(long p, Cpcp_DeviceDescription_t w) { return (int) num(p, "metadataVersion"); }
	@Implementation protected static String Cpcp_ApplicationDescription_t_name_get(long p, Cpcp_ApplicationDescription_t w) { return str(p, "name"); }
	@Implementation protected static String Cpcp_ApplicationDescription_t_types_get(long p, Cpcp_ApplicationDescription_t w) { return str(p, "types"); }
	@Implementation protected static String Cpcp_ApplicationDescription_t_version_get(long p, Cpcp_ApplicationDescription_t w) { return str(p, "version"); }
	@Implementation protected static String Cpcp_ApplicationDescription_t_handle_get(long p, Cpcp_ApplicationDescription_t w) { return str(p, "handle"); }
	@Implementation protected static int Cpcp_CommChannelInfo_t_type_get(long p, Cpcp_CommChannelInfo_t w) { return (int) num(p, "type"); }
	@Implementation protected static long Cpcp_CommChannelInfo_t_properties_get(long p, Cpcp_CommChannelInfo_t w) { return num(p, "properties"); }
	@Implementation protected static long Cpcp_ChannelProperties_t_wifi_get(long p, Cpcp_ChannelProperties_t w) { return num(p, "wifi"); }
	@Implementation protected static long Cpcp_ChannelProperties_t_enet_get(long p, Cpcp_ChannelProperties_t w) { return num(p, "enet"); }
	@Implementation protected static String Cpcp_WifiProperties_t_ipV4addr_get(long p, Cpcp_WifiProperties_t w) { return str(p, "ipV4addr"); }
	@Implementation protected static String Cpcp_WifiProperties_t_fqdn_get(long p, Cpcp_WifiProperties_t w) { return str(p, "fqdn"); }
	@Implementation protected static String Cpcp_WifiProperties_t_ssid_get(long p, Cpcp_WifiProperties_t w) { return str(p, "ssid"); }
	@Implementation protected static String Cpcp_EnetProperties_t_ipV4addr_get(long p, Cpcp_EnetProperties_t w) { return str(p, "ipV4addr"); }
	@Implementation protected static String Cpcp_EnetProperties_t_fqdn_get(long p, Cpcp_EnetProperties_t w) { return str(p, "fqdn"); }
	@Implementation protected static String Cpcp_ApplicationMetadata_t_name_get(long p, Cpcp_ApplicationMetadata_t w) { return str(p, "name"); }
	@Implementation protected static String Cpcp_ApplicationMetadata_t_types_get(long p, Cpcp_ApplicationMetadata_t w) { return str(p, "types"); }
	@Implementation protected static String Cpcp_ApplicationMetadata_t_version_get(long p, Cpcp_ApplicationMetadata_t w) { return str(p, "version"); }
	@Implementation protected static String Cpcp_ApplicationMetadata_t_handle_get(long p, Cpcp_ApplicationMetadata_t w) { return str(p, "handle"); }
	@Implementation protected static String Cpcp_ApplicationMetadata_t_description_get(long p, Cpcp_ApplicationMetadata_t w) { return str(p, "description"); }
	@Implementation protected static String Cpcp_ApplicationMetadata_t_publisher_get(long p, Cpcp_ApplicationMetadata_t w) { return str(p, "publisher"); }
	@Implementation protected static String Cpcp_ApplicationMetadata_t_publisherUrl_get(long p, Cpcp_ApplicationMetadata_t w) { return str(p, "publisherUrl"); }
	@Implementation protected static String Cpcp_ApplicationMetadata_t_productUrl_get(long p, Cpcp_ApplicationMetadata_t w) { return str(p, "productUrl"); }
	@Implementation protected static String Cpcp_ApplicationMetadata_t_customDeviceName_get(long p, Cpcp_ApplicationMetadata_t w) { return str(p, "customDeviceName"); }
	@Implementation protected static String Cpcp_ApplicationMetadata_t_customLocation_get(long p, Cpcp_ApplicationMetadata_t w) { return str(p, "customLocation"); }
	@Implementation protected static String Cpcp_ApplicationMetadata_t_customMetadata_get(long p, Cpcp_ApplicationMetadata_t w) { return str(p, "customMetadata"); }
	@Implementation protected static String Cpcp_DeviceMetadata_t_name_get(long p, Cpcp_DeviceMetadata_t w) { return str(p, "name"); }
	@Implementation protected static String Cpcp_DeviceMetadata_t_types_get(long p, Cpcp_DeviceMetadata_t w) { return str(p, "types"); }
	@Implementation protected static String Cpcp_DeviceMetadata_t_handle_get(long p, Cpcp_DeviceMetadata_t w) { return str(p, "handle"); }
	@Implementation protected static String Cpcp_DeviceMetadata_t_osName_get(long p, Cpcp_DeviceMetadata_t w) { return str(p, "osName"); }
	@Implementation protected static String Cpcp_DeviceMetadata_t_osVersion_get(long p, Cpcp_DeviceMetadata_t w) { return str(p, "osVersion"); }
	@Implementation protected static String Cpcp_DeviceMetadata_t_cpcpVersion_get(long p, Cpcp_DeviceMetadata_t w) { return str(p, "cpcpVersion"); }
	@Implementation protected static String Cpcp_DeviceMetadata_t_firmwareVersion_get(long p, Cpcp_DeviceMetadata_t w) { return str(p, "firmwareVersion"); }
	@Implementation protected static String Cpcp_DeviceMetadata_t_location_get(long p, Cpcp_DeviceMetadata_t w) { return str(p, "location"); }
	@Implementation protected static String Cpcp_DeviceMetadata_t_geoLocation_get(long p, Cpcp_DeviceMetadata_t w) { return str(p, "geoLocation"); }
	@Implementation protected static int Cpcp_DeviceMetadata_t_metadataVersion_get(long p, Cpcp_DeviceMetadata_t w) { return (int) num(p, "metadataVersion"); }
	@Implementation protected static String Cpcp_DeviceMetadata_t_serialNumber_get(long p, Cpcp_DeviceMetadata_t w) { return str(p, "serialNumber"); }
	@Implementation protected static long Cpcp_DeviceMetadata_t_deviceModel_get(long p, Cpcp_DeviceMetadata_t w) { return num(p, "deviceModel"); }
	@Implementation protected static long Cpcp_DeviceMetadata_t_commChannel_get(long p, Cpcp_DeviceMetadata_t w) { return num(p, "commChannel"); }
	@Implementation protected static String Cpcp_DeviceModel_t_manufacturer_get(long p, Cpcp_DeviceModel_t w) { return str(p, "manufacturer"); }
	@Implementation protected static String Cpcp_DeviceModel_t_manufacturerUrl_get(long p, Cpcp_DeviceModel_t w) { return str(p, "manufacturerUrl"); }
	@Implementation protected static String Cpcp_DeviceModel_t_modelUrl_get(long p, Cpcp_DeviceModel_t w) { return str(p, "modelUrl"); }
	@Implementation protected static String Cpcp_DeviceModel_t_presentationUrl_get(long p, Cpcp_DeviceModel_t w) { return str(p, "presentationUrl"); }
	@Implementation protected static String Cpcp_DeviceModel_t_modelName_get(long p, Cpcp_DeviceModel_t w) { return str(p, "modelName"); }
	@Implementation protected static String Cpcp_DeviceModel_t_modelNumber_get(long p, Cpcp_DeviceModel_t w) { return str(p, "modelNumber"); }
	@Implementation protected static String Cpcp_FileStatusInfo_t_identifier_get(long p, Cpcp_FileStatusInfo_t w) { return str(p, "identifier"); }
	@Implementation protected static String Cpcp_FileStatusInfo_t_filename_get(long p, Cpcp_FileStatusInfo_t w) { return str(p, "filename"); }
	@Implementation protected static long Cpcp_FileStatusInfo_t_filesize_get(long p, Cpcp_FileStatusInfo_t w) { return num(p, "filesize"); }
	@Implementation protected static long Cpcp_FileStatusInfo_t_kBytesTransferred_get(long p, Cpcp_FileStatusInfo_t w) { return num(p, "kBytesTransferred"); }
	@Implementation protected static int Cpcp_FileStatusInfo_t_status_get(long p, Cpcp_FileStatusInfo_t w) { return (int) num(p, "status"); }
	@Implementation protected static String Cpcp_InitResults_t_handle_get(long p, Cpcp_InitResults_t w) { return str(p, "handle"); }
	@Implementation protected static String Cpcp_InitResults_t_channelIdentifier_get(long p, Cpcp_InitResults_t w) { return str(p, "channelIdentifier"); }
	@Implementation protected static String Cpcp_CommChannelDescription_t_identifier_get(long p, Cpcp_CommChannelDescription_t w) { return str(p, "identifier"); }
}
