/*
 * Declares the native entry points that the package's Java code uses to reach a native CPCP
 * library. The service calls cover initialization, device and application discovery, metadata
 * lookup, channel management, and data and file transfer. Alongside them are constructors,
 * destructors and field getter/setter pairs for native structs, plus getters for native constants.
 * A native struct is addressed by a long value, and each accessor also receives the Java proxy
 * object for that struct. Extra results come back through caller-supplied arrays, and several
 * releases go through separate Free calls that take an int. Every member is static and native and
 * the class has no fields, so any call-order or ownership rules live in the native code and in its
 * callers.
 */
package com.welrirel.cpcp.service;

/**
 * Has no fields and no instance logic. Each method's body must come from a native library loaded
 * into the JVM before the first call. If no loaded library provides the matching symbol, the JVM
 * throws UnsatisfiedLinkError when that method is invoked, not when the class loads. Being static,
 * final only stops a subclass from hiding the methods.
 */
public class CpcpServiceCInterfaceJNI {
  /**
   * The success code is read from native code at call time rather than stored as a Java literal,
   * so any comparison against it uses the loaded library's own value.
   */
  public final static native int CPCP_SUCCESS_get();
  /**
   * The init struct is passed both as its address and as its proxy. Because it is an argument, the
   * proxy stays reachable for the whole native call. The two int arrays let native code write back
   * extra int values, since Java passes primitives by value and a native method cannot change the
   * caller's int variables. The long result is a native value that Java code must wrap itself.
   */
  public final static native long JniCamInitialize(long jarg1, Cpcp_Init_Jni_t jarg1_, String jarg2, int[] jarg3, int[] jarg4);
  /**
   * Takes only a String, so whatever this ends is named by text rather than by a struct address.
   * With a void return, no outcome can reach Java through this signature.
   */
  public final static native void JniCamDeinitialize(String jarg1);
  /**
   * Returns an int rather than a boolean, so the result cannot be used directly as a Java
   * condition. Callers must compare it against a known value.
   */
  public final static native int JniCamIsInitialized();
  /**
   * The asynchronous discovery calls return a String, while the by-URL forms return a long or an
   * int. The two styles produce different kinds of results, and callers must not treat them alike.
   * The plain int argument is passed by value and is input only.
   */
  public final static native String JniCamFindDeviceAsync(String jarg1, String jarg2, String jarg3, int jarg4, int[] jarg5, int[] jarg6);
  public final static native long JniCamFindDeviceByUrl(String jarg1, String jarg2, String jarg3, int[] jarg4, int[] jarg5);
  public final static native String JniCamFindApplicationAsync(String jarg1, String jarg2, String jarg3, String jarg4, String jarg5, int jarg6, int[] jarg7, int[] jarg8);
  /**
   * Besides the int return, a long array lets native code hand back a 64-bit value. An int return
   * alone could carry only 32 bits.
   */
  public final static native int JniCamFindApplicationByUrl(String jarg1, String jarg2, String jarg3, String jarg4, String jarg5, long[] jarg6, int[] jarg7, int[] jarg8);
  /**
   * Has the same shape as the application lookup by URL: an int return, a long array for a 64-bit
   * value, and two int arrays for further int results.
   */
  public final static native int JniCamGetApplicationList(String jarg1, String jarg2, String jarg3, long[] jarg4, int[] jarg5, int[] jarg6);
  /**
   * Two plain ints here are inputs only. Anything native code reports beyond the int return must
   * arrive through the long or int arrays.
   */
  public final static native int JniCamGetCommChannels(String jarg1, int jarg2, int jarg3, long[] jarg4, int[] jarg5, int[] jarg6);
  /**
   * The device and application metadata lookups return a long. That is the same kind of value the
   * struct accessors below take as their first argument.
   */
  public final static native long JniCamGetDeviceMetadata(String jarg1, String jarg2, int[] jarg3, int[] jarg4);
  public final static native long JniCamGetApplicationMetadata(String jarg1, String jarg2, int[] jarg3, int[] jarg4);
  /**
   * Each release call takes an int, not the long values that lookups return. A 64-bit value cannot
   * stand in for the argument by casting: casting 0x00007F1234567890L to int keeps only the low 32
   * bits, 0x34567890, and drops the rest. The value to release must therefore come from an int.
   */
  public final static native void JniFreeInitResults(int jarg1);
  public final static native void JniCamFreeIdentifier(int jarg1);
  public final static native void JniCamFreeDeviceDescription(int jarg1);
  public final static native void JniCamFreeApplicationList(int jarg1);
  public final static native void JniCamFreeCommChannelList(int jarg1);
  public final static native void JniCamFreeDeviceMetadata(int jarg1);
  public final static native void JniCamFreeApplicationMetadata(int jarg1);
  /**
   * Takes two Strings and an int and has no out-arrays, so its int return is the only result it
   * can report.
   */
  public final static native int JniCamSetCommChannel(String jarg1, String jarg2, int jarg3);
  /**
   * Uses the same int-argument release form as the other Free calls.
   */
  public final static native void JniCamFreeSendData(int jarg1);
  /**
   * The synchronous send returns its result as a Java byte array. That array is an ordinary heap
   * object, reclaimed by the garbage collector and not by any Free call. The outgoing byte array
   * and an int travel in as separate arguments, and three int arrays give native code room for
   * further int results.
   */
  public final static native byte[] JniCamSendData(String jarg1, String jarg2, String jarg3, byte[] jarg4, int jarg5, int[] jarg6, int[] jarg7, int[] jarg8);
  /**
   * Takes the same inputs as the synchronous send but with one fewer int array, and returns a
   * String instead of bytes. The cancel and status calls that follow take Strings, not addresses.
   */
  public final static native String JniCamSendDataAsync(String jarg1, String jarg2, String jarg3, byte[] jarg4, int jarg5, int[] jarg6, int[] jarg7);
  /**
   * Cancelling or querying a data send returns a long. That is the same kind of value the
   * Cpcp_DataStatusInfo_t accessors take as their first argument.
   */
  public final static native long JniCamCancelSendData(String jarg1, String jarg2, int[] jarg3, int[] jarg4);
  public final static native long JniCamGetSendDataStatus(String jarg1, String jarg2, int[] jarg3, int[] jarg4);
  /**
   * Releases by int, like the other Free calls.
   */
  public final static native void JniFreeDataStatusInfo(int jarg1);
  /**
   * A file send takes a long among its inputs. Unlike an int, a long can carry values above
   * 2,147,483,647. The result is a String, as with the asynchronous data send.
   */
  public final static native String JniCamSendFile(String jarg1, String jarg2, String jarg3, String jarg4, long jarg5, int jarg6, int[] jarg7, int[] jarg8);
  /**
   * File cancel and status calls mirror the data-send pair: two Strings and two int arrays in, a
   * long out.
   */
  public final static native long JniCamCancelSendFile(String jarg1, String jarg2, int[] jarg3, int[] jarg4);
  public final static native long JniCamGetFileStatus(String jarg1, String jarg2, int[] jarg3, int[] jarg4);
  public final static native void JniFreeFileStatusInfo(int jarg1);
  /**
   * Takes no Strings and no out-arrays. The int is passed by value, so the returned long is its
   * only result.
   */
  public final static native long JniGetCommChannelDescription(long jarg1, int jarg2);
  /**
   * The channel configuration goes in as an address plus proxy, the same pairing the struct
   * accessors use, so the config object stays reachable during the call. The two int arrays carry
   * extra int results back.
   */
  public final static native long JniCcmAddChannel(int jarg1, long jarg2, Cpcp_CommChannelConfig_t jarg2_, String jarg3, int[] jarg4, int[] jarg5);
  /**
   * Channel details arrive as separate Strings and longs rather than as a
   * Cpcp_CommChannelConfig_t. Callers pass field values directly instead of first building a
   * native struct.
   */
  public final static native int JniCcmInformCommChannelChange(String jarg1, int jarg2, String jarg3, String jarg4, long jarg5, String jarg6, String jarg7, long jarg8, long jarg9);
  public final static native void JniCcmFreeCommChannelDescription(int jarg1);
  /**
   * Takes two Strings and returns an int status, with no out-arrays.
   */
  public final static native int JniCcmChangeCommChannelDescription(String jarg1, String jarg2);
  /**
   * Has the same long-plus-int shape as the channel description lookup, returning a long.
   */
  public final static native long JniGetApplicationDescription(long jarg1, int jarg2);
  /**
   * Allocates a native struct and returns its address as a long. Each new_ method below has a
   * matching delete_ method for the same type that takes that long back. The same long is passed
   * as the first argument of every accessor for that type.
   */
  public final static native long new_Cpcp_Init_Jni_t();
  public final static native void delete_Cpcp_Init_Jni_t(long jarg1);
  /**
   * Each struct accessor takes the struct's address plus its Java proxy. Setters write one native
   * field and getters read it back, so nothing in this class holds a copy of any field.
   */
  public final static native void Cpcp_Init_Jni_t_appTypes_set(long jarg1, Cpcp_Init_Jni_t jarg1_, String jarg2);
  public final static native String Cpcp_Init_Jni_t_appTypes_get(long jarg1, Cpcp_Init_Jni_t jarg1_);
  public final static native void Cpcp_Init_Jni_t_deviceTypes_set(long jarg1, Cpcp_Init_Jni_t jarg1_, String jarg2);
  public final static native String Cpcp_Init_Jni_t_deviceTypes_get(long jarg1, Cpcp_Init_Jni_t jarg1_);
  public final static native void Cpcp_Init_Jni_t_ipAddress_set(long jarg1, Cpcp_Init_Jni_t jarg1_, String jarg2);
  public final static native String Cpcp_Init_Jni_t_ipAddress_get(long jarg1, Cpcp_Init_Jni_t jarg1_);
  public final static native void Cpcp_Init_Jni_t_appName_set(long jarg1, Cpcp_Init_Jni_t jarg1_, String jarg2);
  public final static native String Cpcp_Init_Jni_t_appName_get(long jarg1, Cpcp_Init_Jni_t jarg1_);
  public final static native void Cpcp_Init_Jni_t_appVersion_set(long jarg1, Cpcp_Init_Jni_t jarg1_, String jarg2);
  public final static native String Cpcp_Init_Jni_t_appVersion_get(long jarg1, Cpcp_Init_Jni_t jarg1_);
  /**
   * The port here is an int. The port field of Cpcp_CommChannelConfig_t is a long, so the two
   * types cannot hold the same value range.
   */
  public final static native void Cpcp_Init_Jni_t_port_set(long jarg1, Cpcp_Init_Jni_t jarg1_, int jarg2);
  public final static native int Cpcp_Init_Jni_t_port_get(long jarg1, Cpcp_Init_Jni_t jarg1_);
  public final static native void Cpcp_Init_Jni_t_channelType_set(long jarg1, Cpcp_Init_Jni_t jarg1_, int jarg2);
  public final static native int Cpcp_Init_Jni_t_channelType_get(long jarg1, Cpcp_Init_Jni_t jarg1_);
  /**
   * Each has...CB field is a boolean flag, one per callback kind. Each is passed straight to the
   * native struct with no Java-side checking.
   */
  public final static native void Cpcp_Init_Jni_t_hasFoundDeviceCB_set(long jarg1, Cpcp_Init_Jni_t jarg1_, boolean jarg2);
  public final static native boolean Cpcp_Init_Jni_t_hasFoundDeviceCB_get(long jarg1, Cpcp_Init_Jni_t jarg1_);
  public final static native void Cpcp_Init_Jni_t_hasFoundApplicationCB_set(long jarg1, Cpcp_Init_Jni_t jarg1_, boolean jarg2);
  public final static native boolean Cpcp_Init_Jni_t_hasFoundApplicationCB_get(long jarg1, Cpcp_Init_Jni_t jarg1_);
  public final static native void Cpcp_Init_Jni_t_hasRetrieveDeviceMetadataCB_set(long jarg1, Cpcp_Init_Jni_t jarg1_, boolean jarg2);
  public final static native boolean Cpcp_Init_Jni_t_hasRetrieveDeviceMetadataCB_get(long jarg1, Cpcp_Init_Jni_t jarg1_);
  public final static native void Cpcp_Init_Jni_t_hasRetrieveApplicationMetadataCB_set(long jarg1, Cpcp_Init_Jni_t jarg1_, boolean jarg2);
  public final static native boolean Cpcp_Init_Jni_t_hasRetrieveApplicationMetadataCB_get(long jarg1, Cpcp_Init_Jni_t jarg1_);
  public final static native void Cpcp_Init_Jni_t_hasReceiveDataCB_set(long jarg1, Cpcp_Init_Jni_t jarg1_, boolean jarg2);
  public final static native boolean Cpcp_Init_Jni_t_hasReceiveDataCB_get(long jarg1, Cpcp_Init_Jni_t jarg1_);
  public final static native void Cpcp_Init_Jni_t_hasReceiveDataAsyncCB_set(long jarg1, Cpcp_Init_Jni_t jarg1_, boolean jarg2);
  public final static native boolean Cpcp_Init_Jni_t_hasReceiveDataAsyncCB_get(long jarg1, Cpcp_Init_Jni_t jarg1_);
  public final static native void Cpcp_Init_Jni_t_hasReceiveDataAsyncStatusCB_set(long jarg1, Cpcp_Init_Jni_t jarg1_, boolean jarg2);
  public final static native boolean Cpcp_Init_Jni_t_hasReceiveDataAsyncStatusCB_get(long jarg1, Cpcp_Init_Jni_t jarg1_);
  public final static native void Cpcp_Init_Jni_t_hasSendDataAsyncStatusCB_set(long jarg1, Cpcp_Init_Jni_t jarg1_, boolean jarg2);
  public final static native boolean Cpcp_Init_Jni_t_hasSendDataAsyncStatusCB_get(long jarg1, Cpcp_Init_Jni_t jarg1_);
  public final static native void Cpcp_Init_Jni_t_hasReceiveFileCB_set(long jarg1, Cpcp_Init_Jni_t jarg1_, boolean jarg2);
  public final static native boolean Cpcp_Init_Jni_t_hasReceiveFileCB_get(long jarg1, Cpcp_Init_Jni_t jarg1_);
  public final static native void Cpcp_Init_Jni_t_hasReceiveFileStatusCB_set(long jarg1, Cpcp_Init_Jni_t jarg1_, boolean jarg2);
  public final static native boolean Cpcp_Init_Jni_t_hasReceiveFileStatusCB_get(long jarg1, Cpcp_Init_Jni_t jarg1_);
  public final static native void Cpcp_Init_Jni_t_hasSendFileAsyncStatusCB_set(long jarg1, Cpcp_Init_Jni_t jarg1_, boolean jarg2);
  public final static native boolean Cpcp_Init_Jni_t_hasSendFileAsyncStatusCB_get(long jarg1, Cpcp_Init_Jni_t jarg1_);
  /**
   * Cpcp_InitResults_t exposes only two String fields. Values read through its getters arrive as
   * Java String objects, which are immutable and managed by the garbage collector.
   */
  public final static native void Cpcp_InitResults_t_handle_set(long jarg1, Cpcp_InitResults_t jarg1_, String jarg2);
  public final static native String Cpcp_InitResults_t_handle_get(long jarg1, Cpcp_InitResults_t jarg1_);
  public final static native void Cpcp_InitResults_t_channelIdentifier_set(long jarg1, Cpcp_InitResults_t jarg1_, String jarg2);
  public final static native String Cpcp_InitResults_t_channelIdentifier_get(long jarg1, Cpcp_InitResults_t jarg1_);
  /**
   * Unlike the other structs, the constructor and destructor for this type come after its
   * accessors. Use works the same way: allocate, pass the long to the accessors, then delete.
   */
  public final static native long new_Cpcp_InitResults_t();
  public final static native void delete_Cpcp_InitResults_t(long jarg1);
  public final static native long new_Cpcp_DeviceDescription_t();
  public final static native void delete_Cpcp_DeviceDescription_t(long jarg1);
  public final static native void Cpcp_DeviceDescription_t_handle_set(long jarg1, Cpcp_DeviceDescription_t jarg1_, String jarg2);
  public final static native String Cpcp_DeviceDescription_t_handle_get(long jarg1, Cpcp_DeviceDescription_t jarg1_);
  /**
   * The metadata version is an int field, read and written by value.
   */
  public final static native void Cpcp_DeviceDescription_t_metadataVersion_set(long jarg1, Cpcp_DeviceDescription_t jarg1_, int jarg2);
  public final static native int Cpcp_DeviceDescription_t_metadataVersion_get(long jarg1, Cpcp_DeviceDescription_t jarg1_);
  public final static native void Cpcp_DeviceDescription_t_types_set(long jarg1, Cpcp_DeviceDescription_t jarg1_, String jarg2);
  public final static native String Cpcp_DeviceDescription_t_types_get(long jarg1, Cpcp_DeviceDescription_t jarg1_);
  /**
   * Apart from an int version field and two nested struct fields, every device metadata field is a
   * String.
   */
  public final static native long new_Cpcp_DeviceMetadata_t();
  public final static native void delete_Cpcp_DeviceMetadata_t(long jarg1);
  public final static native void Cpcp_DeviceMetadata_t_handle_set(long jarg1, Cpcp_DeviceMetadata_t jarg1_, String jarg2);
  public final static native String Cpcp_DeviceMetadata_t_handle_get(long jarg1, Cpcp_DeviceMetadata_t jarg1_);
  public final static native void Cpcp_DeviceMetadata_t_cpcpVersion_set(long jarg1, Cpcp_DeviceMetadata_t jarg1_, String jarg2);
  public final static native String Cpcp_DeviceMetadata_t_cpcpVersion_get(long jarg1, Cpcp_DeviceMetadata_t jarg1_);
  public final static native void Cpcp_DeviceMetadata_t_metadataVersion_set(long jarg1, Cpcp_DeviceMetadata_t jarg1_, int jarg2);
  public final static native int Cpcp_DeviceMetadata_t_metadataVersion_get(long jarg1, Cpcp_DeviceMetadata_t jarg1_);
  public final static native void Cpcp_DeviceMetadata_t_types_set(long jarg1, Cpcp_DeviceMetadata_t jarg1_, String jarg2);
  public final static native String Cpcp_DeviceMetadata_t_types_get(long jarg1, Cpcp_DeviceMetadata_t jarg1_);
  public final static native void Cpcp_DeviceMetadata_t_name_set(long jarg1, Cpcp_DeviceMetadata_t jarg1_, String jarg2);
  public final static native String Cpcp_DeviceMetadata_t_name_get(long jarg1, Cpcp_DeviceMetadata_t jarg1_);
  public final static native void Cpcp_DeviceMetadata_t_location_set(long jarg1, Cpcp_DeviceMetadata_t jarg1_, String jarg2);
  public final static native String Cpcp_DeviceMetadata_t_location_get(long jarg1, Cpcp_DeviceMetadata_t jarg1_);
  public final static native void Cpcp_DeviceMetadata_t_geoLocation_set(long jarg1, Cpcp_DeviceMetadata_t jarg1_, String jarg2);
  public final static native String Cpcp_DeviceMetadata_t_geoLocation_get(long jarg1, Cpcp_DeviceMetadata_t jarg1_);
  /**
   * A nested struct field is set from another struct's address plus its proxy, and read back as a
   * bare long. Wrapping the result is left to the caller.
   */
  public final static native void Cpcp_DeviceMetadata_t_deviceModel_set(long jarg1, Cpcp_DeviceMetadata_t jarg1_, long jarg2, Cpcp_DeviceModel_t jarg2_);
  public final static native long Cpcp_DeviceMetadata_t_deviceModel_get(long jarg1, Cpcp_DeviceMetadata_t jarg1_);
  public final static native void Cpcp_DeviceMetadata_t_serialNumber_set(long jarg1, Cpcp_DeviceMetadata_t jarg1_, String jarg2);
  public final static native String Cpcp_DeviceMetadata_t_serialNumber_get(long jarg1, Cpcp_DeviceMetadata_t jarg1_);
  public final static native void Cpcp_DeviceMetadata_t_firmwareVersion_set(long jarg1, Cpcp_DeviceMetadata_t jarg1_, String jarg2);
  public final static native String Cpcp_DeviceMetadata_t_firmwareVersion_get(long jarg1, Cpcp_DeviceMetadata_t jarg1_);
  public final static native void Cpcp_DeviceMetadata_t_osName_set(long jarg1, Cpcp_DeviceMetadata_t jarg1_, String jarg2);
  public final static native String Cpcp_DeviceMetadata_t_osName_get(long jarg1, Cpcp_DeviceMetadata_t jarg1_);
  public final static native void Cpcp_DeviceMetadata_t_osVersion_set(long jarg1, Cpcp_DeviceMetadata_t jarg1_, String jarg2);
  public final static native String Cpcp_DeviceMetadata_t_osVersion_get(long jarg1, Cpcp_DeviceMetadata_t jarg1_);
  /**
   * The communication channel info nests the same way as the device model: address plus proxy in,
   * long out.
   */
  public final static native void Cpcp_DeviceMetadata_t_commChannel_set(long jarg1, Cpcp_DeviceMetadata_t jarg1_, long jarg2, Cpcp_CommChannelInfo_t jarg2_);
  public final static native long Cpcp_DeviceMetadata_t_commChannel_get(long jarg1, Cpcp_DeviceMetadata_t jarg1_);
  /**
   * Every device model field is a String, read and written through the same address-plus-proxy
   * pattern.
   */
  public final static native long new_Cpcp_DeviceModel_t();
  public final static native void delete_Cpcp_DeviceModel_t(long jarg1);
  public final static native void Cpcp_DeviceModel_t_manufacturer_set(long jarg1, Cpcp_DeviceModel_t jarg1_, String jarg2);
  public final static native String Cpcp_DeviceModel_t_manufacturer_get(long jarg1, Cpcp_DeviceModel_t jarg1_);
  public final static native void Cpcp_DeviceModel_t_manufacturerUrl_set(long jarg1, Cpcp_DeviceModel_t jarg1_, String jarg2);
  public final static native String Cpcp_DeviceModel_t_manufacturerUrl_get(long jarg1, Cpcp_DeviceModel_t jarg1_);
  public final static native void Cpcp_DeviceModel_t_modelName_set(long jarg1, Cpcp_DeviceModel_t jarg1_, String jarg2);
  public final static native String Cpcp_DeviceModel_t_modelName_get(long jarg1, Cpcp_DeviceModel_t jarg1_);
  public final static native void Cpcp_DeviceModel_t_modelNumber_set(long jarg1, Cpcp_DeviceModel_t jarg1_, String jarg2);
  public final static native String Cpcp_DeviceModel_t_modelNumber_get(long jarg1, Cpcp_DeviceModel_t jarg1_);
  public final static native void Cpcp_DeviceModel_t_modelUrl_set(long jarg1, Cpcp_DeviceModel_t jarg1_, String jarg2);
  public final static native String Cpcp_DeviceModel_t_modelUrl_get(long jarg1, Cpcp_DeviceModel_t jarg1_);
  public final static native void Cpcp_DeviceModel_t_presentationUrl_set(long jarg1, Cpcp_DeviceModel_t jarg1_, String jarg2);
  public final static native String Cpcp_DeviceModel_t_presentationUrl_get(long jarg1, Cpcp_DeviceModel_t jarg1_);
  /**
   * Every application metadata field is a String, so each getter returns a Java String and each
   * setter takes one.
   */
  public final static native long new_Cpcp_ApplicationMetadata_t();
  public final static native void delete_Cpcp_ApplicationMetadata_t(long jarg1);
  public final static native void Cpcp_ApplicationMetadata_t_handle_set(long jarg1, Cpcp_ApplicationMetadata_t jarg1_, String jarg2);
  public final static native String Cpcp_ApplicationMetadata_t_handle_get(long jarg1, Cpcp_ApplicationMetadata_t jarg1_);
  public final static native void Cpcp_ApplicationMetadata_t_types_set(long jarg1, Cpcp_ApplicationMetadata_t jarg1_, String jarg2);
  public final static native String Cpcp_ApplicationMetadata_t_types_get(long jarg1, Cpcp_ApplicationMetadata_t jarg1_);
  public final static native void Cpcp_ApplicationMetadata_t_name_set(long jarg1, Cpcp_ApplicationMetadata_t jarg1_, String jarg2);
  public final static native String Cpcp_ApplicationMetadata_t_name_get(long jarg1, Cpcp_ApplicationMetadata_t jarg1_);
  public final static native void Cpcp_ApplicationMetadata_t_description_set(long jarg1, Cpcp_ApplicationMetadata_t jarg1_, String jarg2);
  public final static native String Cpcp_ApplicationMetadata_t_description_get(long jarg1, Cpcp_ApplicationMetadata_t jarg1_);
  public final static native void Cpcp_ApplicationMetadata_t_customMetadata_set(long jarg1, Cpcp_ApplicationMetadata_t jarg1_, String jarg2);
  public final static native String Cpcp_ApplicationMetadata_t_customMetadata_get(long jarg1, Cpcp_ApplicationMetadata_t jarg1_);
  public final static native void Cpcp_ApplicationMetadata_t_version_set(long jarg1, Cpcp_ApplicationMetadata_t jarg1_, String jarg2);
  public final static native String Cpcp_ApplicationMetadata_t_version_get(long jarg1, Cpcp_ApplicationMetadata_t jarg1_);
  public final static native void Cpcp_ApplicationMetadata_t_publisher_set(long jarg1, Cpcp_ApplicationMetadata_t jarg1_, String jarg2);
  public final static native String Cpcp_ApplicationMetadata_t_publisher_get(long jarg1, Cpcp_ApplicationMetadata_t jarg1_);
  public final static native void Cpcp_ApplicationMetadata_t_publisherUrl_set(long jarg1, Cpcp_ApplicationMetadata_t jarg1_, String jarg2);
  public final static native String Cpcp_ApplicationMetadata_t_publisherUrl_get(long jarg1, Cpcp_ApplicationMetadata_t jarg1_);
  public final static native void Cpcp_ApplicationMetadata_t_productUrl_set(long jarg1, Cpcp_ApplicationMetadata_t jarg1_, String jarg2);
  public final static native String Cpcp_ApplicationMetadata_t_productUrl_get(long jarg1, Cpcp_ApplicationMetadata_t jarg1_);
  public final static native void Cpcp_ApplicationMetadata_t_customLocation_set(long jarg1, Cpcp_ApplicationMetadata_t jarg1_, String jarg2);
  public final static native String Cpcp_ApplicationMetadata_t_customLocation_get(long jarg1, Cpcp_ApplicationMetadata_t jarg1_);
  public final static native void Cpcp_ApplicationMetadata_t_customDeviceName_set(long jarg1, Cpcp_ApplicationMetadata_t jarg1_, String jarg2);
  public final static native String Cpcp_ApplicationMetadata_t_customDeviceName_get(long jarg1, Cpcp_ApplicationMetadata_t jarg1_);
  /**
   * A channel info holds an int type and a nested properties struct. The properties struct is read
   * back as a long address.
   */
  public final static native long new_Cpcp_CommChannelInfo_t();
  public final static native void delete_Cpcp_CommChannelInfo_t(long jarg1);
  public final static native void Cpcp_CommChannelInfo_t_type_set(long jarg1, Cpcp_CommChannelInfo_t jarg1_, int jarg2);
  public final static native int Cpcp_CommChannelInfo_t_type_get(long jarg1, Cpcp_CommChannelInfo_t jarg1_);
  public final static native void Cpcp_CommChannelInfo_t_properties_set(long jarg1, Cpcp_CommChannelInfo_t jarg1_, long jarg2, Cpcp_ChannelProperties_t jarg2_);
  public final static native long Cpcp_CommChannelInfo_t_properties_get(long jarg1, Cpcp_CommChannelInfo_t jarg1_);
  /**
   * The application description has four String fields and no numeric or nested ones.
   */
  public final static native long new_Cpcp_ApplicationDescription_t();
  public final static native void delete_Cpcp_ApplicationDescription_t(long jarg1);
  public final static native void Cpcp_ApplicationDescription_t_handle_set(long jarg1, Cpcp_ApplicationDescription_t jarg1_, String jarg2);
  public final static native String Cpcp_ApplicationDescription_t_handle_get(long jarg1, Cpcp_ApplicationDescription_t jarg1_);
  public final static native void Cpcp_ApplicationDescription_t_types_set(long jarg1, Cpcp_ApplicationDescription_t jarg1_, String jarg2);
  public final static native String Cpcp_ApplicationDescription_t_types_get(long jarg1, Cpcp_ApplicationDescription_t jarg1_);
  public final static native void Cpcp_ApplicationDescription_t_name_set(long jarg1, Cpcp_ApplicationDescription_t jarg1_, String jarg2);
  public final static native String Cpcp_ApplicationDescription_t_name_get(long jarg1, Cpcp_ApplicationDescription_t jarg1_);
  public final static native void Cpcp_ApplicationDescription_t_version_set(long jarg1, Cpcp_ApplicationDescription_t jarg1_, String jarg2);
  public final static native String Cpcp_ApplicationDescription_t_version_get(long jarg1, Cpcp_ApplicationDescription_t jarg1_);
  /**
   * The subnet prefixes and port in this config are longs, while the address, SSID and domain
   * fields are Strings.
   */
  public final static native long new_Cpcp_CommChannelConfig_t();
  public final static native void delete_Cpcp_CommChannelConfig_t(long jarg1);
  public final static native void Cpcp_CommChannelConfig_t_ssid_set(long jarg1, Cpcp_CommChannelConfig_t jarg1_, String jarg2);
  public final static native String Cpcp_CommChannelConfig_t_ssid_get(long jarg1, Cpcp_CommChannelConfig_t jarg1_);
  public final static native void Cpcp_CommChannelConfig_t_ipV4addr_set(long jarg1, Cpcp_CommChannelConfig_t jarg1_, String jarg2);
  public final static native String Cpcp_CommChannelConfig_t_ipV4addr_get(long jarg1, Cpcp_CommChannelConfig_t jarg1_);
  public final static native void Cpcp_CommChannelConfig_t_ipV6addr_set(long jarg1, Cpcp_CommChannelConfig_t jarg1_, String jarg2);
  public final static native String Cpcp_CommChannelConfig_t_ipV6addr_get(long jarg1, Cpcp_CommChannelConfig_t jarg1_);
  public final static native void Cpcp_CommChannelConfig_t_domainName_set(long jarg1, Cpcp_CommChannelConfig_t jarg1_, String jarg2);
  public final static native String Cpcp_CommChannelConfig_t_domainName_get(long jarg1, Cpcp_CommChannelConfig_t jarg1_);
  public final static native void Cpcp_CommChannelConfig_t_ipV4SubnetPrefix_set(long jarg1, Cpcp_CommChannelConfig_t jarg1_, long jarg2);
  public final static native long Cpcp_CommChannelConfig_t_ipV4SubnetPrefix_get(long jarg1, Cpcp_CommChannelConfig_t jarg1_);
  public final static native void Cpcp_CommChannelConfig_t_ipV6SubnetPrefix_set(long jarg1, Cpcp_CommChannelConfig_t jarg1_, long jarg2);
  public final static native long Cpcp_CommChannelConfig_t_ipV6SubnetPrefix_get(long jarg1, Cpcp_CommChannelConfig_t jarg1_);
  public final static native void Cpcp_CommChannelConfig_t_port_set(long jarg1, Cpcp_CommChannelConfig_t jarg1_, long jarg2);
  public final static native long Cpcp_CommChannelConfig_t_port_get(long jarg1, Cpcp_CommChannelConfig_t jarg1_);
  /**
   * A channel description holds int type and state values, a nested config struct accessed by
   * address, and two String fields.
   */
  public final static native long new_Cpcp_CommChannelDescription_t();
  public final static native void delete_Cpcp_CommChannelDescription_t(long jarg1);
  public final static native void Cpcp_CommChannelDescription_t_type_set(long jarg1, Cpcp_CommChannelDescription_t jarg1_, int jarg2);
  public final static native int Cpcp_CommChannelDescription_t_type_get(long jarg1, Cpcp_CommChannelDescription_t jarg1_);
  public final static native void Cpcp_CommChannelDescription_t_state_set(long jarg1, Cpcp_CommChannelDescription_t jarg1_, int jarg2);
  public final static native int Cpcp_CommChannelDescription_t_state_get(long jarg1, Cpcp_CommChannelDescription_t jarg1_);
  public final static native void Cpcp_CommChannelDescription_t_configuration_set(long jarg1, Cpcp_CommChannelDescription_t jarg1_, long jarg2, Cpcp_CommChannelConfig_t jarg2_);
  public final static native long Cpcp_CommChannelDescription_t_configuration_get(long jarg1, Cpcp_CommChannelDescription_t jarg1_);
  public final static native void Cpcp_CommChannelDescription_t_identifier_set(long jarg1, Cpcp_CommChannelDescription_t jarg1_, String jarg2);
  public final static native String Cpcp_CommChannelDescription_t_identifier_get(long jarg1, Cpcp_CommChannelDescription_t jarg1_);
  public final static native void Cpcp_CommChannelDescription_t_name_set(long jarg1, Cpcp_CommChannelDescription_t jarg1_, String jarg2);
  public final static native String Cpcp_CommChannelDescription_t_name_get(long jarg1, Cpcp_CommChannelDescription_t jarg1_);
  /**
   * The channel properties group two nested structs, one per link kind. Each is set by address
   * plus proxy and read as a long.
   */
  public final static native long new_Cpcp_ChannelProperties_t();
  public final static native void delete_Cpcp_ChannelProperties_t(long jarg1);
  public final static native void Cpcp_ChannelProperties_t_wifi_set(long jarg1, Cpcp_ChannelProperties_t jarg1_, long jarg2, Cpcp_WifiProperties_t jarg2_);
  public final static native long Cpcp_ChannelProperties_t_wifi_get(long jarg1, Cpcp_ChannelProperties_t jarg1_);
  public final static native void Cpcp_ChannelProperties_t_enet_set(long jarg1, Cpcp_ChannelProperties_t jarg1_, long jarg2, Cpcp_EnetProperties_t jarg2_);
  public final static native long Cpcp_ChannelProperties_t_enet_get(long jarg1, Cpcp_ChannelProperties_t jarg1_);
  /**
   * The Wi-Fi properties carry the same four String fields as the Ethernet properties, plus an
   * SSID.
   */
  public final static native long new_Cpcp_WifiProperties_t();
  public final static native void delete_Cpcp_WifiProperties_t(long jarg1);
  public final static native void Cpcp_WifiProperties_t_fqdn_set(long jarg1, Cpcp_WifiProperties_t jarg1_, String jarg2);
  public final static native String Cpcp_WifiProperties_t_fqdn_get(long jarg1, Cpcp_WifiProperties_t jarg1_);
  public final static native void Cpcp_WifiProperties_t_ipV4addr_set(long jarg1, Cpcp_WifiProperties_t jarg1_, String jarg2);
  public final static native String Cpcp_WifiProperties_t_ipV4addr_get(long jarg1, Cpcp_WifiProperties_t jarg1_);
  public final static native void Cpcp_WifiProperties_t_ipV6addr_set(long jarg1, Cpcp_WifiProperties_t jarg1_, String jarg2);
  public final static native String Cpcp_WifiProperties_t_ipV6addr_get(long jarg1, Cpcp_WifiProperties_t jarg1_);
  public final static native void Cpcp_WifiProperties_t_domainName_set(long jarg1, Cpcp_WifiProperties_t jarg1_, String jarg2);
  public final static native String Cpcp_WifiProperties_t_domainName_get(long jarg1, Cpcp_WifiProperties_t jarg1_);
  public final static native void Cpcp_WifiProperties_t_ssid_set(long jarg1, Cpcp_WifiProperties_t jarg1_, String jarg2);
  public final static native String Cpcp_WifiProperties_t_ssid_get(long jarg1, Cpcp_WifiProperties_t jarg1_);
  public final static native long new_Cpcp_EnetProperties_t();
  public final static native void delete_Cpcp_EnetProperties_t(long jarg1);
  public final static native void Cpcp_EnetProperties_t_fqdn_set(long jarg1, Cpcp_EnetProperties_t jarg1_, String jarg2);
  public final static native String Cpcp_EnetProperties_t_fqdn_get(long jarg1, Cpcp_EnetProperties_t jarg1_);
  public final static native void Cpcp_EnetProperties_t_ipV4addr_set(long jarg1, Cpcp_EnetProperties_t jarg1_, String jarg2);
  public final static native String Cpcp_EnetProperties_t_ipV4addr_get(long jarg1, Cpcp_EnetProperties_t jarg1_);
  public final static native void Cpcp_EnetProperties_t_ipV6addr_set(long jarg1, Cpcp_EnetProperties_t jarg1_, String jarg2);
  public final static native String Cpcp_EnetProperties_t_ipV6addr_get(long jarg1, Cpcp_EnetProperties_t jarg1_);
  public final static native void Cpcp_EnetProperties_t_domainName_set(long jarg1, Cpcp_EnetProperties_t jarg1_, String jarg2);
  public final static native String Cpcp_EnetProperties_t_domainName_get(long jarg1, Cpcp_EnetProperties_t jarg1_);
  /**
   * The byte counters are longs, so they can go above the 2,147,483,647 ceiling of an int. The
   * status is an int.
   */
  public final static native long new_Cpcp_DataStatusInfo_t();
  public final static native void delete_Cpcp_DataStatusInfo_t(long jarg1);
  public final static native void Cpcp_DataStatusInfo_t_identifier_set(long jarg1, Cpcp_DataStatusInfo_t jarg1_, String jarg2);
  public final static native String Cpcp_DataStatusInfo_t_identifier_get(long jarg1, Cpcp_DataStatusInfo_t jarg1_);
  public final static native void Cpcp_DataStatusInfo_t_status_set(long jarg1, Cpcp_DataStatusInfo_t jarg1_, int jarg2);
  public final static native int Cpcp_DataStatusInfo_t_status_get(long jarg1, Cpcp_DataStatusInfo_t jarg1_);
  public final static native void Cpcp_DataStatusInfo_t_bytesSent_set(long jarg1, Cpcp_DataStatusInfo_t jarg1_, long jarg2);
  public final static native long Cpcp_DataStatusInfo_t_bytesSent_get(long jarg1, Cpcp_DataStatusInfo_t jarg1_);
  public final static native void Cpcp_DataStatusInfo_t_bytesReceived_set(long jarg1, Cpcp_DataStatusInfo_t jarg1_, long jarg2);
  public final static native long Cpcp_DataStatusInfo_t_bytesReceived_get(long jarg1, Cpcp_DataStatusInfo_t jarg1_);
  /**
   * The file status pairs a String identifier and filename with an int status and two long
   * counters.
   */
  public final static native long new_Cpcp_FileStatusInfo_t();
  public final static native void delete_Cpcp_FileStatusInfo_t(long jarg1);
  public final static native void Cpcp_FileStatusInfo_t_identifier_set(long jarg1, Cpcp_FileStatusInfo_t jarg1_, String jarg2);
  public final static native String Cpcp_FileStatusInfo_t_identifier_get(long jarg1, Cpcp_FileStatusInfo_t jarg1_);
  public final static native void Cpcp_FileStatusInfo_t_filename_set(long jarg1, Cpcp_FileStatusInfo_t jarg1_, String jarg2);
  public final static native String Cpcp_FileStatusInfo_t_filename_get(long jarg1, Cpcp_FileStatusInfo_t jarg1_);
  public final static native void Cpcp_FileStatusInfo_t_status_set(long jarg1, Cpcp_FileStatusInfo_t jarg1_, int jarg2);
  public final static native int Cpcp_FileStatusInfo_t_status_get(long jarg1, Cpcp_FileStatusInfo_t jarg1_);
  public final static native void Cpcp_FileStatusInfo_t_filesize_set(long jarg1, Cpcp_FileStatusInfo_t jarg1_, long jarg2);
  public final static native long Cpcp_FileStatusInfo_t_filesize_get(long jarg1, Cpcp_FileStatusInfo_t jarg1_);
  public final static native void Cpcp_FileStatusInfo_t_kBytesTransferred_set(long jarg1, Cpcp_FileStatusInfo_t jarg1_, long jarg2);
  public final static native long Cpcp_FileStatusInfo_t_kBytesTransferred_get(long jarg1, Cpcp_FileStatusInfo_t jarg1_);
  /**
   * Each constant is a native call, so every read makes a JNI transition. A Java static final
   * literal would instead be inlined at compile time.
   */
  public final static native int INACTIVE_get();
  public final static native int COMM_CHANNEL_NOT_CONFIGURED_get();
  public final static native int INTERFACE_DISCONNECTED_get();
  public final static native int UNKNOWN_CHANNEL_get();
  /**
   * Returns an int like the other channel constants, so it can be compared with the int type and
   * state fields of the channel structs.
   */
  public final static native int ANY_CHANNEL_get();
  public final static native int CPCP_DATA_COMPLETED_get();
  public final static native int CPCP_FILE_COMPLETED_get();
  /**
   * The discovery port comes back as an int, the same type as the port field of Cpcp_Init_Jni_t.
   */
  public final static native int CPCP_DISCOVERY_PORT_NUMBER_get();
  /**
   * Returns an int, the same type that every release call takes as its argument.
   */
  public final static native int JNI_INVALID_MEMORY_ID_get();
}
