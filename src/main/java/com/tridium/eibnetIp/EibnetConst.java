/*
 * Collects the integer codes for EIBnet/IP framing, KNX link-layer frames and application-layer
 * services as compile-time constants. Classes that implement the interface, as the data types here
 * do, use the names without qualification. The groups cover message codes, control-field flags and
 * their masks, header and service-type codes, connection types and status codes, device property
 * ids, and APCI values with their masks. Several groups reuse the same numbers for different
 * fields, so a value only has meaning together with the byte it was read from.
 */
package com.tridium.eibnetIp;

/**
 * EibnetConst is an interface to EIB constants
 *
 */
public interface EibnetConst
{

  /**
   * In this first set of message codes, the request, confirm and indication of one service differ
   * only in the code byte: L_DATA_REQ is 0x11, L_DATA_CON is 0x2E and L_DATA_IND is 0x29.
   */
  public static final int L_BUSMON_IND                 = 0x2B;
  public static final int L_RAW_IND                    = 0x2D;
  public static final int L_RAW_REQ                    = 0x10;
  public static final int L_RAW_CON                    = 0x2F;

  public static final int L_DATA_REQ                   = 0x11;
  public static final int L_DATA_CON                   = 0x2E;
  public static final int L_DATA_IND                   = 0x29;

  public static final int L_POLL_DATA_REQ              = 0x13;
  public static final int L_POLL_DATA_CON              = 0x25;

  /**
   * The management codes lie in the 0xF0–0xFC range. The link-layer codes above all lie below
   * 0x30, so the two groups never overlap.
   */
  public static final int M_PROP_READ_REQ              = 0xFC;
  public static final int M_PROP_READ_CON              = 0xFB;
  public static final int M_PROP_WRITE_REQ             = 0xF6;
  public static final int M_PROP_WRITE_CON             = 0xF5;
  public static final int M_PROP_INFO_IND              = 0xF7;
  public static final int M_RESET_REQ                  = 0xF1;
  public static final int M_RESET_IND                  = 0xF0;

///-----------------------------------------------------------------

  public static final int PC_SET_VALUE_REQUEST         = 0x46;
  /**
   * A second set of message codes. L_DATA_REQUEST repeats the 0x11 of L_DATA_REQ, but the data
   * indication here is 0x49 instead of 0x29, so a code has to be read against the set it belongs
   * to.
   */
  public static final int PC_GET_VALUE_REQUEST         = 0x4C;
  public static final int PC_GET_VALUE_CONFIRM         = 0x4B;

  public static final int L_DATA_REQUEST               = 0x11;
  public static final int L_DATA_INDICATION            = 0x49;
  public static final int L_DATA_CONFIRM               = 0x4E;
  /**
   * BUS_MONITOR has the same value, 0x49, as L_DATA_INDICATION, so a code of 0x49 alone does not
   * tell the two apart.
   */
  public static final int BUS_MONITOR                  = 0x49;
  public static final int BUS_RESET_MESSAGE            = 0xA0;

//--------------------------------------------------------------------------------------------

  public static final int FRAME_TYPE_EXTENDED          = 0;
  /**
   * Each flag group takes its own bits of a control byte, and the masks below pick those bits back
   * out. A control byte is the OR of one value from each group, e.g. FRAME_TYPE_STANDARD 0x80 |
   * REPEAT_FLAG_FALSE 0x20 | SB_TYPE_BROADCAST 0x10 | BUS_ACC_PRIORITY_LOW 0x0C gives 0xBC.
   */
  public static final int FRAME_TYPE_STANDARD          = 0x80;
  /**
   * The repeat bit works inverted: the "true" value is the cleared bit and 0x20 is the "false"
   * value.
   */
  public static final int REPEAT_FLAG_TRUE             = 0;
  public static final int REPEAT_FLAG_FALSE            = 0x20;
  public static final int SB_TYPE_SYSTEM_BROADCAST     = 0;
  public static final int SB_TYPE_BROADCAST            = 0x10;
  /**
   * Priority uses two bits (0x0C), which gives four values. To decode, mask the control byte with
   * PRIORITY_MASK and compare the result with these constants, e.g. 0xBC & 0x0C = 0x0C, which is
   * low priority.
   */
  public static final int BUS_ACC_PRIORITY_SYS         = 0;
  public static final int BUS_ACC_PRIORITY_ALARM       = 0x08;
  public static final int BUS_ACC_PRIORITY_HIGH        = 0x04;
  public static final int BUS_ACC_PRIORITY_LOW         = 0x0C;
  public static final int NO_ACK_REQUESTED             = 0;
  public static final int ACK_REQUESTED                = 0x02;
  public static final int CONFIRM_ERROR                = 0x01;
  /**
   * Address type and hop count are read from a byte other than the control byte: ADDRESS_TYPE_MASK
   * (0x80) picks the group/physical bit, and HOP_COUNT_MASK (0x70) picks bits 4–6.
   */
  public static final int GROUP_ADDRESS_TYPE           = 0x80;
  public static final int PHYSICAL_ADDRESS_TYPE        = 0;
  /**
   * MAX_ROUTES is already shifted into the hop-count bits: 0x60 & HOP_COUNT_MASK = 0x60, and 0x60
   * >>> 4 = 6. ORing it with GROUP_ADDRESS_TYPE gives 0xE0.
   */
  public static final int MAX_ROUTES                   = 0x60;
  public static final int FRAME_TYPE_MASK              = 0x80;
  public static final int SYSTEM_BROADCAST_MASK        = 0x10;
  public static final int PRIORITY_MASK                = 0x0C;
  public static final int ACKNOWLEDGE_REQUEST_MASK     = 0x02;
  public static final int CONFIRM_FLAG_MASK            = 0x01;
  /**
   * ADDRESS_TYPE_MASK has the same value as FRAME_TYPE_MASK, so only the byte a mask is applied to
   * tells the two apart.
   */
  public static final int ADDRESS_TYPE_MASK            = 0x80;
  public static final int HOP_COUNT_MASK               = 0x70;
  /**
   * These are the four low bits left over by the two masks above: 0x80 | 0x70 | 0x0F covers the
   * whole byte.
   */
  public static final int EXTENDED_FRAME_FORMAT_MASK   = 0x0F;

//------------------------------------------------------------------------------------
  public static final int EIBNETIP_VERSION_10             = 0x10;
  /**
   * The header is six bytes long and an HPAI eight. For IPv4 the eight bytes are a length, a
   * protocol code, four address bytes and a two-byte port.
   */
  public static final int HEADER_SIZE_10                  = 0x06;
  public static final int HPAI_LENGTH                     = 0x08;
  /**
   * Service family codes. A full two-byte service type carries the family in its high byte, e.g.
   * TUNNELLING_REQUEST 0x20 under EIBNETIP_TUNNELING 0x04 makes 0x0420.
   */
  public static final int EIBNETIP_CORE                   = 0x02;
  public static final int EIBNETIP_DEVMGMT                = 0x03;
  public static final int EIBNETIP_TUNNELING              = 0x04;
  public static final int EIBNETIP_ROUTING                = 0x05;
  public static final int EIBNETIP_REMLOG                 = 0x06;
  public static final int EIBNETIP_REMCONF                = 0x07;
  public static final int EIBNETIP_OBJSRV                 = 0x08;

  /**
   * The core services come in request/response pairs in which response = request + 1, from SEARCH
   * (0x01/0x02) to DISCONNECT (0x09/0x0A). Only the low byte is stored.
   */
  public static final int SEARCH_REQUEST                  = 0x01;
  public static final int SEARCH_RESPONSE                 = 0x02;
  public static final int DESCRIPTION_REQUEST             = 0x03;
  public static final int DESCRIPTION_RESPONSE            = 0x04;
  public static final int CONNECT_REQUEST                 = 0x05;
  public static final int CONNECT_RESPONSE                = 0x06;
  public static final int CONNECTIONSTATE_REQUEST         = 0x07;
  public static final int CONNECTIONSTATE_RESPONSE        = 0x08;
  public static final int DISCONNECT_REQUEST              = 0x09;
  public static final int DISCONNECT_RESPONSE             = 0x0A;
  /**
   * Unlike the codes around them, these two are full two-byte service types whose high byte 0x03
   * is EIBNETIP_DEVMGMT.
   */
  public static final int DEVICE_CONFIGURATION_REQUEST    = 0x0310;
  public static final int DEVICE_CONFIGURATION_ACK        = 0x0311;
  public static final int TUNNELLING_REQUEST              = 0x20;
  public static final int TUNNELLING_ACK                  = 0x21;

  /**
   * A connection request information block is four bytes long. CRI_TUNNEL_CONNECTION has the same
   * value (0x04) as TUNNEL_CONNECTION and EIBNETIP_TUNNELING.
   */
  public static final int CRI_LENGTH                      = 0x04;
  public static final int CRI_TUNNEL_CONNECTION           = 0x04;
  /**
   * Tunnel layer codes: link layer is 0x02, raw is 0x04 and bus monitor is 0x80.
   */
  public static final int CRI_TUNNEL_LINKLAYER            = 0x02;
  public static final int CRI_TUNNEL_RAW                  = 0x04;  // same value for tunneling and raw
  public static final int CRI_TUNNEL_BUSMONITOR           = 0x80;

  /**
   * These are full two-byte routing service types whose high byte 0x05 is EIBNETIP_ROUTING.
   */
  public static final int ROUTING_INDICATION              = 0x0530;
  public static final int ROUTING_LOST_MESSAGE            = 0x0531;

//------------------------------------------------------------------------------------
  public static final int DEVICE_MGMT_CONNECTION        = 0x03;
  /**
   * Each connection type code equals the family code of the same service: 0x03 device management,
   * 0x04 tunnelling, and 0x06–0x08 remote logging, remote configuration and object server.
   */
  public static final int TUNNEL_CONNECTION             = 0x04;
  public static final int REMLOG_CONNECTION             = 0x06;
  public static final int REMCONF_CONNECTION            = 0x07;
  public static final int OBJSVR_CONNECTION             = 0x08;

  /**
   * One-byte status codes. With the further codes below they all lie in 0x00–0x29.
   */
  public static final int E_NO_ERROR                    = 0x00;
  public static final int E_HOST_PROTOCOL_TYPE          = 0x01;
  public static final int E_VERSION_NOT_SUPPORTED       = 0x02;
  public static final int E_SEQUENCE_NUMBER             = 0x04;
  public static final int E_CONNECTION_TYPE             = 0x22;
  public static final int E_CONNECTION_OPTION           = 0x23;
  public static final int E_NO_MORE_CONNECTIONS         = 0x24;

  /**
   * Codes from 0x0100 upward do not fit in one byte, so their values cannot coincide with any of
   * the one-byte status codes in this block.
   */
  public static final int E_NO_ERROR_WAITING            = 0x0100;
  public static final int E_RESPONSE_TIMEOUT            = 0x0101; // response did not come
  public static final int E_INTERRUPTED_EXCEPTION       = 0x0102;
  public static final int E_IO_EXCEPTION                = 0x0105;
  public static final int E_DEVICE_DISABLED             = 0x0103;
  public static final int E_NOT_RUNNING                 = 0x0104;
  /**
   * These further one-byte codes fill gaps in the first list: 0x21 comes before 0x22, and
   * 0x26–0x29 come after 0x24.
   */
  public static final int E_CONNECTION_ID               = 0x21;
  public static final int E_DATA_CONNECTION             = 0x26;
  public static final int E_KNX_CONNECTION              = 0x27;
  public static final int E_TUNNELING_LAYER             = 0x29;

  /**
   * These are the boolean form of CONFIRM_ERROR: true matches a set 0x01 confirm bit and false a
   * cleared one.
   */
  public static final boolean E_CONIRM_OK                 = false;
  public static final boolean E_CONFIRM_ERROR             = true;

// description response info type
  public static final int DEVICE_INFO                   = 0x01;
  public static final int SUPP_SVC_FAMILIES             = 0x02;
  public static final int MFR_DATA                      = 0xFE;

// service families
  public static final int TP0                   = 0x01;
  public static final int TP1                   = 0x02;
  public static final int PL110                 = 0x04;
  public static final int PL132                 = 0x08;
  public static final int RF                    = 0x10;
  /**
   * The host protocol codes reuse 0x01 and 0x02 from TP0 and TP1, so the field a byte came from
   * decides what it means.
   */
  public static final int IPV4_UDP              = 0x01;
  public static final int IPV4_TCP              = 0x02;

// timeouts
  public static final int CONNECT_REQUEST_TIME_OUT                  = 10;
  /**
   * Timeouts are given as bare counts. The heartbeat value is twelve times the connect, state and
   * configuration values, and the tunnelling value is one tenth of them.
   */
  public static final int CONNECTIONSTATE_REQUEST_TIME_OUT          = 10;
  public static final int DEVICE_CONFIGURATION_REQUEST_TIME_OUT     = 10;
  public static final int HEARTBEAT_REQUEST_TIME_OUT                = 120;
  public static final int TUNNELING_REQUEST_TIME_OUT                = 1;

  /**
   * Object type 13 and its property ids. The ids run consecutively from 51 to 76 with no gaps, so
   * an id minus 51 gives an index from 0 to 25.
   */
  public static final int EIBNET_IP_OBJECT_TYPE                 = 13;
  public static final int PID_PROJECT_INSTALLATION_ID           = 51;
  public static final int PID_KNX_INDIVIDUAL_ADDRESSES          = 52;
  public static final int PID_ADDITIONAL_INDIVIDUAL_ADDRESSES   = 53;
  public static final int PID_CURRENT_IP_ASSIGNMENT_METHOD      = 54;
  public static final int PID_IP_ASSIGNMENT_METHOD              = 55;
  public static final int PID_IP_CAPABILITIES                   = 56;
  public static final int PID_CURRENT_IP_ADDRESS                = 57;
  public static final int PID_CURRENT_SUBNET_MASK               = 58;
  public static final int PID_CURRENT_DEFAULT_GATEWAY           = 59;
  public static final int PID_IP_ADDRESS                        = 60;
  public static final int PID_SUBNET_MASK                       = 61;
  public static final int PID_DEFAULT_GATEWAY                   = 62;
  public static final int PID_DHCP_BOOTP_SERVER                 = 63;
  public static final int PID_MAC_ADDRESS                       = 64;
  public static final int PID_SYSTEM_SETUP_MULTICAST_ADDRESS    = 65;
  public static final int PID_ROUTING_MULTICAST_ADDRESS         = 66;
  public static final int PID_TTL                               = 67;
  public static final int PID_EIBNETIP_DEVICE_CAPABILITIES      = 68;
  public static final int PID_EIBNETIP_DEVICE_STATE             = 69;
  public static final int PID_EIBNETIP_ROUTING_CAPABILITIES     = 70;
  public static final int PID_PRIORITY_FIFO_ENABLED             = 71;
  public static final int PID_QUEUE_OVERFLOW_TO_IP              = 72;
  public static final int PID_QUEUE_OVERFLOW_TO_KNX             = 73;
  public static final int PID_MSG_TRANSMIT_TO_IP                = 74;
  public static final int PID_MSG_TRANSMIT_TO_KNX               = 75;
  public static final int PID_FRIENDLY_NAME                     = 76;

///--------------------------------------------------------------------
// Application Layer Services
    public static final int    A_GroupValue_Read_PDU                = 0x0000;
    /**
     * APCI values span ten bits, up to 0x03FF. A mask of 0x03C0 keeps the top four bits and leaves
     * six low bits for data, e.g. a received 0x0081 & A_GroupValue_Write_PDU_Mask = 0x0080, which
     * is a group write.
     */
    public static final int    A_GroupValue_Response_PDU            = 0x0040;
    public static final int    A_GroupValue_Write_PDU               = 0x0080;
    public static final int    A_GroupValue_Response_PDU_Mask       = 0x03C0;
    public static final int    A_GroupValue_Write_PDU_Mask          = 0x03C0;

    /**
     * The individual-address services have no mask constants, so they are matched against the full
     * value.
     */
    public static final int    A_IndividualAddress_Write_PDU        = 0x00C0;
    public static final int    A_IndividualAddress_Read_PDU         = 0x0100;
    public static final int    A_IndividualAddress_Response_PDU     = 0x0140;

    /**
     * The ADC services use the same four-bit mask as the group value services.
     */
    public static final int    A_ADC_Read_PDU                       = 0x0180;
    public static final int    A_ADC_Response_PDU                   = 0x01C0;
    public static final int    A_ADC_Read_PDU_Mask                  = 0x03C0;
    public static final int    A_ADC_Response_PDU_Mask              = 0x03C0;

    public static final int    A_Memory_Read_PDU                    = 0x0200;
    public static final int    A_Memory_Response_PDU                = 0x0240;
    public static final int    A_Memory_Write_PDU                   = 0x0280;
    /**
     * The memory masks keep six bits and leave four low bits free, e.g. 0x0203 & 0x03F0 = 0x0200,
     * which is a memory read.
     */
    public static final int    A_Memory_Read_PDU_Mask               = 0x03F0;
    public static final int    A_Memory_Response_PDU_Mask           = 0x03F0;
    public static final int    A_Memory_Write_PDU_Mask              = 0x03F0;

    /**
     * The user-memory services differ only in their low bits (0x02C0–0x02C6), so all ten bits are
     * needed to tell them apart.
     */
    public static final int    A_UserMemory_Read_PDU                = 0x02C0;
    public static final int    A_UserMemory_Response_PDU            = 0x02C1;
    public static final int    A_UserMemory_Write_PDU               = 0x02C2;
    public static final int    A_UserMemoryBit_Write_PDU            = 0x02C4;
    public static final int    A_UserManufacturerInfo_Read_PDU      = 0x02C5;
    public static final int    A_UserManufacturerInfo_Response_PDU  = 0x02C6;

    public static final int    A_DeviceDescriptor_Read_PDU          = 0x0300;
    public static final int    A_DeviceDescriptor_Response_PDU      = 0x0340;

    public static final int    A_Restart_PDU                        = 0x0380;

    /**
     * Every value from here down to A_GroupPropValue_InfoReport_PDU gives 0x03C0 under a 0x03C0
     * mask, e.g. 0x03D5 & 0x03C0 = 0x03C0, so only a full comparison separates them.
     */
    public static final int    A_PropertyValue_Read_PDU             = 0x03D5;
    public static final int    A_PropertyValue_Response_PDU         = 0x03D6;
    public static final int    A_PropertyValue_Write_PDU            = 0x03D7;
    public static final int    A_PropertyDescription_Read_PDU       = 0x03D8;
    public static final int    A_PropertyDescription_Response_PDU   = 0x03D9;

    public static final int    A_IndividualAddressSerialNumber_Read_PDU              = 0x03DC;
    public static final int    A_IndividualAddressSerialNumber_Response_PDU          = 0x03DD;
    public static final int    A_IndividualAddressSerialNumber_Write_PDU             = 0x03DE;
    public static final int    A_Serviceinformation_Indication_Write_PDU             = 0x03DF;
    public static final int    A_DomainAddress_Write_PDU                             = 0x03E0;
    public static final int    A_DomainAddress_Read_PDU                              = 0x03E1;
    public static final int    A_DomainAddress_Response_PDU                          = 0x03E2;
    public static final int    A_DomainAddressSelective_Read_PDU                     = 0x03E3;
    public static final int    A_Link_Read_PDU                                       = 0x03E5;
    public static final int    A_Link_Response_PDU                                   = 0x03E6;
    public static final int    A_Link_Write_PDU                                      = 0x03E7;
    public static final int    A_GroupPropValue_Read_PDU                             = 0x03E8;
    public static final int    A_GroupPropValue_Response_PDU                         = 0x03E9;
    public static final int    A_GroupPropValue_Write_PDU                            = 0x03EA;
    public static final int    A_GroupPropValue_InfoReport_PDU                       = 0x03EB;

  /**
   * The default UDP port for EIBnet/IP. BEibnetIpHpai also uses it as the default for its port.
   */
  public static final int    EIBNETIP_PORT_NUMBER = 3671;
  public static final String DEFAULT_IP = "###.###.###.###";

  /**
   * Result codes: zero means success and a negative value means a socket failure.
   */
  public static final int    OK               = 0;
  public static final int    SOCKET_EXCEPTION = -1;

} // EibnetConst
