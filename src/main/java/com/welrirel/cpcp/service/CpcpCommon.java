package com.welrirel.cpcp.service;

/**
 * CpcpCommon Class provides common data and definitions
 *
 */
public class CpcpCommon 
{
        /**
         * Maximum size of the custom metadata to be sent in send data request
         */
        public static final int CPCP_CUSTOM_METADATA_MAX_SIZE                              = 1024 * 256;
        /**
         * Maximum size of the buffer to be sent in send data request
         */
        public static final int CPCP_DATA_BUFFER_MAX_SIZE                                  = 1024 * 1024;
        /**
         * Maximum size of the application version
         */
        public static final int CPCP_APPLICATION_VERSION_MAX_SIZE                          = 32;
        /**
         * Maximum port number
         */
        public static final int CPCP_PORT_NUMBER_MAX                                       = 0xFFFF;
        /**
         * Minimum port number
         */
        public static final int CPCP_PORT_NUMBER_MIN                                       = 0x0;
        /**
         * CPCP version
         */
        public static String CPCP_VERSION         = "1.2.76";
        /**
         * Parts of CPCP_VERSION kept as separate strings; they are not derived from it, so a
         * version change has to edit all four.
         */
        public static String CPCP_VERSION_MAJOR   = "1";
        public static String CPCP_VERSION_MINOR   = "2";
        public static String CPCP_VERSION_REVISION= "76";
        
        public CpcpCommon(){};
        
        /**
         * Plain int codes in the 1000 range, kept apart from the CpcpError_e values.
         */
        public final static int CPCP_SERVICE_INSTANTIATION_SUCCESS    = 1000;
        public final static int CPCP_SERVICE_INSTANTIATION_FAILURE    = 1001;
        public final static int CPCP_SERVICE_SHUTDOWN                 = 1002;
}
