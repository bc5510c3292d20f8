/*
 * Defines a fixed Niagara frozen enum of KNX datapoint dimensions and maps each value to facets, a
 * payload size and a localized display name. Ordinals 0 through 6 stand for raw payloads of known
 * size but unknown meaning. Every other ordinal is a datapoint number written as main type times
 * 1000 plus subtype, so 9001 is main type 9, subtype 1. The make factories resolve an int or a tag
 * through the type's shared range. getDeviceFacets, getDataType and shouldOptimize each branch on
 * the ordinal, so a new value must be added to each of them by hand.
 */
package com.tridium.eibnetIp.enums;

import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.Lexicon;

public final class BKnxDimensionEnum
  extends BFrozenEnum
{
  /**
   * Private, so the static fields below are the only instances and the value set is fixed. Each
   * instance passes one of the int constants as its ordinal.
   */
  private BKnxDimensionEnum(int ordinal) { super(ordinal); }

////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////

  
  public final static int UNKNOWN_1BIT = 0;
  /**
   * Ordinals 0 through 6 are reserved for the unknown-size payloads. They sit below 1001, the
   * smallest datapoint number, so no datapoint ordinal can collide with them. getDataType tests
   * them by equality before it applies its thousands thresholds.
   */
  public final static int UNKNOWN_2BIT = 1;
  public final static int UNKNOWN_4BIT = 2;
  public final static int UNKNOWN_1BYTE = 3;
  public final static int UNKNOWN_2BYTE = 4;
  public final static int UNKNOWN_3BYTE = 5;
  /**
   * unknown_4byte is the largest reserved ordinal. getDataType maps 0..6, in ascending order, to
   * 1, 2 and 4 bits and then to 1, 2, 3 and 4 bytes.
   */
  public final static int UNKNOWN_4BYTE = 6;
  /**
   * From here on, each constant equals main type times 1000 plus subtype, so DPT_14079_WORK is
   * main type 14, subtype 79. The values must stay compile-time constants and distinct, because
   * the switches in getDeviceFacets and shouldOptimize use them as case labels, and Java rejects a
   * duplicate label at compile time.
   */
  public final static int DPT_1001_SWITCH = 1001;
  public final static int DPT_1002_BOOL = 1002;
  public final static int DPT_1003_ENABLE = 1003;
  public final static int DPT_1004_RAMP = 1004;
  public final static int DPT_1005_ALARM = 1005;
  public final static int DPT_1006_BINARY_VALUE = 1006;
  public final static int DPT_1007_STEP = 1007;
  public final static int DPT_1008_UP_DOWN = 1008;
  public final static int DPT_1009_OPEN_CLOSE = 1009;
  public final static int DPT_1010_START = 1010;
  public final static int DPT_1011_STATE = 1011;
  public final static int DPT_1012_INVERT = 1012;
  public final static int DPT_1013_DIM_SEND_STYLE = 1013;
  public final static int DPT_1014_INPUT_SOURCE = 1014;
  /**
   * Main type 2 lies in 2000..2999, which getDataType maps to a 2-bit payload. getDeviceFacets
   * still gives each of these values the same false and true text as the main type 1 value with
   * the same subtype.
   */
  public final static int DPT_2001_SWITCH_CONTROL = 2001;
  public final static int DPT_2002_BOOL_CONTROL = 2002;
  public final static int DPT_2003_ENABLE_CONTROL = 2003;
  public final static int DPT_2004_RAMP_CONTROL = 2004;
  public final static int DPT_2005_ALARM_CONTROL = 2005;
  public final static int DPT_2006_BINARY_VALUE_CONTROL = 2006;
  public final static int DPT_2007_STEP_CONTROL = 2007;
  public final static int DPT_2008_DIRECTION_1CONTROL = 2008;
  public final static int DPT_2009_DIRECTION_2CONTROL = 2009;
  public final static int DPT_2010_START_CONTROL = 2010;
  public final static int DPT_2011_STATE_CONTROL = 2011;
  public final static int DPT_2012_INVERT_CONTROL = 2012;
  /**
   * Only subtypes 7, 8 and 9 of main type 3 are declared. All three fall in 3000..3999, the 4-bit
   * band of getDataType, and they get a radix 16 facet rather than a range.
   */
  public final static int DPT_3007_CONTROL_DIMMING = 3007;
  public final static int DPT_3008_CONTROL_BLINDS = 3008;
  public final static int DPT_3009_MODE_BOILER = 3009;
  /**
   * Main types 4 through 6 share the 4000..6999 band, so getDataType reports a 1-byte payload for
   * every value from 4001 through 6020.
   */
  public final static int DPT_4001_CHAR_ASCII = 4001;
  public final static int DPT_4002_CHAR_8859 = 4002;
  /**
   * 5001, 5003, 5004 and 5010 each get a min and a max facet. 5001 and 5004 both use the percent
   * unit, and 5003 uses degrees angular.
   */
  public final static int DPT_5001_SCALING = 5001;
  public final static int DPT_5003_ANGLE = 5003;
  public final static int DPT_5004_REL_POS_VALVE = 5004;
  public final static int DPT_5010_UNSIGNED_COUNT = 5010;
  /**
   * 6010 gets the signed range -128..127, while 6020 gets only a radix 16 facet. Both still report
   * 1 byte from getDataType.
   */
  public final static int DPT_6010_SIGNED_COUNT = 6010;
  public final static int DPT_6020_STATUS_MODE_3 = 6020;
  /**
   * Main types 7 through 9 share the 7000..9999 band and therefore a 2-byte payload. 7001 and 7010
   * get 0..65535 in getDeviceFacets, and 8001 gets -32768..32767.
   */
  public final static int DPT_7001_UNSIGNED_COUNT = 7001;
  public final static int DPT_7010_PROP_DATA_TYPE = 7010;
  public final static int DPT_8001_SIGNED_COUNT = 8001;
  /**
   * In getDeviceFacets the main type 9 values carry a unit and the bound 670760. 9001 has the
   * minimum -273. 9004, 9005 and 9006 have the minimum 0. All the others are bounded symmetrically
   * at plus and minus 670760.
   */
  public final static int DPT_9001_TEMP = 9001;
  public final static int DPT_9002_TEMPD = 9002;
  public final static int DPT_9003_TEMPA = 9003;
  public final static int DPT_9004_LUX = 9004;
  public final static int DPT_9005_WSP = 9005;
  public final static int DPT_9006_PRES = 9006;
  public final static int DPT_9010_TIME_1 = 9010;
  public final static int DPT_9011_TIME_2 = 9011;
  public final static int DPT_9020_VOLT = 9020;
  public final static int DPT_9021_CURR = 9021;
  /**
   * 10001 and 11001 sit in 10000..11999, the 3-byte band of getDataType. getDeviceFacets returns
   * BFacets.NULL for both of them.
   */
  public final static int DPT_10001_TIME_OF_DAY = 10001;
  public final static int DPT_11001_DATE = 11001;
  /**
   * 12001 and 13001 open the 12000..15999 band that getDataType maps to 4 bytes. The main type 14
   * series below and 15000 land in the same band.
   */
  public final static int DPT_12001_UNSIGNED_COUNT = 12001;
  public final static int DPT_13001_SIGNED_COUNT = 13001;
  /**
   * The main type 14 series runs without gaps from 14000 to 14079, 80 values in all.
   * getDeviceFacets gives each of them a units facet only, with no min or max.
   */
  public final static int DPT_14000_ACCELERATION = 14000;
  public final static int DPT_14001_ACCELERATION_ANGULAR = 14001;
  public final static int DPT_14002_ACTIVATION_ENERGY = 14002;
  public final static int DPT_14003_ACTIVITY = 14003;
  public final static int DPT_14004_MOL = 14004;
  public final static int DPT_14005_AMPLITUDE = 14005;
  public final static int DPT_14006_ANGLE_RAD = 14006;
  public final static int DPT_14007_ANGLE_DEG = 14007;
  public final static int DPT_14008_ANGULAR_MOMEMENTUM = 14008;
  public final static int DPT_14009_ANGULAR_VELOCITY = 14009;
  public final static int DPT_14010_AREA = 14010;
  public final static int DPT_14011_CAPACITANCE = 14011;
  public final static int DPT_14012_CHARGE_DENSITY_SURFACE = 14012;
  public final static int DPT_14013_CHARGE_DENSITY_VOLUME = 14013;
  public final static int DPT_14014_COMPRESSIBILITY = 14014;
  public final static int DPT_14015_CONDUCTANCE = 14015;
  public final static int DPT_14016_ELECTRICAL_CONDUCTIVITY = 14016;
  public final static int DPT_14017_DENSITY = 14017;
  public final static int DPT_14018_ELECTRIC_CHARGE = 14018;
  public final static int DPT_14019_ELECTRIC_CURRENT = 14019;
  public final static int DPT_14020_CURRENT_DENSITY = 14020;
  public final static int DPT_14021_DIPOLE_MOMENT = 14021;
  public final static int DPT_14022_ELECTRIC_DISPLACEMENT = 14022;
  public final static int DPT_14023_ELECTRIC_FIELD_STRENGTH = 14023;
  public final static int DPT_14024_ELECTRIC_FLUX = 14024;
  public final static int DPT_14025_ELECTRIC_FLUX_DENSITY = 14025;
  public final static int DPT_14026_ELECTRIC_POLARIZATION = 14026;
  public final static int DPT_14027_ELECTRIC_POTENTIAL = 14027;
  public final static int DPT_14028_ELECTRIC_POTENTIAL_DIFFERENCE = 14028;
  public final static int DPT_14029_ELECTROMAGNETIC_MOMENT = 14029;
  public final static int DPT_14030_ELECTROMOTIVE_FORCE = 14030;
  public final static int DPT_14031_ENERGY = 14031;
  public final static int DPT_14032_FORCE = 14032;
  public final static int DPT_14033_FREQUENCY = 14033;
  public final static int DPT_14034_ANGULAR_FREQUENCY = 14034;
  public final static int DPT_14035_HEAT_CAPACITY = 14035;
  public final static int DPT_14036_HEAT_FLOW_RATE = 14036;
  public final static int DPT_14037_HEAT_QUANTITY = 14037;
  public final static int DPT_14038_IMPEDANCE = 14038;
  public final static int DPT_14039_LENGTH = 14039;
  public final static int DPT_14040_LIGHT_QUANTITY = 14040;
  public final static int DPT_14041_LUMINENCE = 14041;
  public final static int DPT_14042_LUMINOUS_FLUX = 14042;
  public final static int DPT_14043_LUMINOUS_INTENSITY = 14043;
  public final static int DPT_14044_MAGNETIC_FIELD_STRENGTH = 14044;
  public final static int DPT_14045_MAGNETIC_FLUX = 14045;
  public final static int DPT_14046_MAGNETIC_FLUX_DENSITY = 14046;
  public final static int DPT_14047_MAGNETIC_MOMENT = 14047;
  public final static int DPT_14048_MAGNETIC_POLARIZATION = 14048;
  public final static int DPT_14049_MAGNETIZATION = 14049;
  public final static int DPT_14050_MAGNETOMOTIVE_FORCE = 14050;
  public final static int DPT_14051_MASS = 14051;
  public final static int DPT_14052_MASS_FLUX = 14052;
  public final static int DPT_14053_MOMENTUM = 14053;
  public final static int DPT_14054_PHASE_ANGLE_RAD = 14054;
  public final static int DPT_14055_PHASE_ANGLE_DEG = 14055;
  public final static int DPT_14056_POWER = 14056;
  public final static int DPT_14057_POWER_FACTOR = 14057;
  public final static int DPT_14058_PRESSURE = 14058;
  public final static int DPT_14059_REACTANCE = 14059;
  public final static int DPT_14060_RESISTANCE = 14060;
  public final static int DPT_14061_RESISTIVITY = 14061;
  public final static int DPT_14062_SELF_INDUCTANCE = 14062;
  public final static int DPT_14063_SOLID_ANGLE = 14063;
  public final static int DPT_14064_SOUND_INTENSITY = 14064;
  public final static int DPT_14065_SPEED = 14065;
  public final static int DPT_14066_STRESS = 14066;
  public final static int DPT_14067_SURFACE_TENSION = 14067;
  public final static int DPT_14068_COMMON_TEMPERATURE = 14068;
  public final static int DPT_14069_ABSOLUTE_TEMPERATURE = 14069;
  public final static int DPT_14070_TEMPERATURE_DIFFERENCE = 14070;
  public final static int DPT_14071_THERMAL_CAPACITY = 14071;
  public final static int DPT_14072_THERMAL_CONDUCTIVITY = 14072;
  public final static int DPT_14073_THERMOELECTRIC_POWER = 14073;
  public final static int DPT_14074_TIME = 14074;
  public final static int DPT_14075_TORQUE = 14075;
  public final static int DPT_14076_VOLUME = 14076;
  public final static int DPT_14077_VOLUME_FLUX = 14077;
  public final static int DPT_14078_WEIGHT = 14078;
  public final static int DPT_14079_WORK = 14079;
  /**
   * 15000 is the last declared ordinal below 16000, so getDataType still maps it to 4 bytes.
   * getDeviceFacets gives it radix 16, and shouldOptimize returns false for it.
   */
  public final static int DPT_15000_ACCESS_DATA = 15000;
  /**
   * 16000 and 16001 are the only declared ordinals at or above 16000, the band that getDataType
   * maps to 14 bytes. getDeviceFacets returns BFacets.NULL for both.
   */
  public final static int DPT_16000_STRING_ASCII = 16000;
  public final static int DPT_16001_STRING_8859 = 16001;

////////////////////////////////////////////////////////////////
// Enum Values
////////////////////////////////////////////////////////////////

  public static final BKnxDimensionEnum unknown_1bit = new BKnxDimensionEnum(UNKNOWN_1BIT);
  /**
   * Each instance wraps the constant of the matching name as its ordinal. The switches branch on
   * those int constants, not on these fields, because a case label must be a constant expression.
   */
  public static final BKnxDimensionEnum unknown_2bit = new BKnxDimensionEnum(UNKNOWN_2BIT);
  public static final BKnxDimensionEnum unknown_4bit = new BKnxDimensionEnum(UNKNOWN_4BIT);
  public static final BKnxDimensionEnum unknown_1byte = new BKnxDimensionEnum(UNKNOWN_1BYTE);
  public static final BKnxDimensionEnum unknown_2byte = new BKnxDimensionEnum(UNKNOWN_2BYTE);
  public static final BKnxDimensionEnum unknown_3byte = new BKnxDimensionEnum(UNKNOWN_3BYTE);
  public static final BKnxDimensionEnum unknown_4byte = new BKnxDimensionEnum(UNKNOWN_4BYTE);
  /**
   * From here down the instances take datapoint-number ordinals, so the ordinals are sparse. The
   * jump from unknown_4byte at 6 to dpt1001_switch at 1001 means an ordinal is never a position in
   * a list.
   */
  public static final BKnxDimensionEnum dpt1001_switch = new BKnxDimensionEnum(DPT_1001_SWITCH);
  public static final BKnxDimensionEnum dpt1002_bool = new BKnxDimensionEnum(DPT_1002_BOOL);
  public static final BKnxDimensionEnum dpt1003_enable = new BKnxDimensionEnum(DPT_1003_ENABLE);
  public static final BKnxDimensionEnum dpt1004_ramp = new BKnxDimensionEnum(DPT_1004_RAMP);
  public static final BKnxDimensionEnum dpt1005_alarm = new BKnxDimensionEnum(DPT_1005_ALARM);
  public static final BKnxDimensionEnum dpt1006_binaryValue = new BKnxDimensionEnum(DPT_1006_BINARY_VALUE);
  public static final BKnxDimensionEnum dpt1007_step = new BKnxDimensionEnum(DPT_1007_STEP);
  public static final BKnxDimensionEnum dpt1008_upDown = new BKnxDimensionEnum(DPT_1008_UP_DOWN);
  public static final BKnxDimensionEnum dpt1009_openClose = new BKnxDimensionEnum(DPT_1009_OPEN_CLOSE);
  public static final BKnxDimensionEnum dpt1010_start = new BKnxDimensionEnum(DPT_1010_START);
  public static final BKnxDimensionEnum dpt1011_state = new BKnxDimensionEnum(DPT_1011_STATE);
  public static final BKnxDimensionEnum dpt1012_invert = new BKnxDimensionEnum(DPT_1012_INVERT);
  public static final BKnxDimensionEnum dpt1013_dimSendStyle = new BKnxDimensionEnum(DPT_1013_DIM_SEND_STYLE);
  public static final BKnxDimensionEnum dpt1014_inputSource = new BKnxDimensionEnum(DPT_1014_INPUT_SOURCE);
  public static final BKnxDimensionEnum dpt2001_switchControl = new BKnxDimensionEnum(DPT_2001_SWITCH_CONTROL);
  public static final BKnxDimensionEnum dpt2002_boolControl = new BKnxDimensionEnum(DPT_2002_BOOL_CONTROL);
  public static final BKnxDimensionEnum dpt2003_enableControl = new BKnxDimensionEnum(DPT_2003_ENABLE_CONTROL);
  public static final BKnxDimensionEnum dpt2004_rampControl = new BKnxDimensionEnum(DPT_2004_RAMP_CONTROL);
  public static final BKnxDimensionEnum dpt2005_alarmControl = new BKnxDimensionEnum(DPT_2005_ALARM_CONTROL);
  public static final BKnxDimensionEnum dpt2006_binaryValueControl = new BKnxDimensionEnum(DPT_2006_BINARY_VALUE_CONTROL);
  public static final BKnxDimensionEnum dpt2007_stepControl = new BKnxDimensionEnum(DPT_2007_STEP_CONTROL);
  public static final BKnxDimensionEnum dpt2008_direction1Control = new BKnxDimensionEnum(DPT_2008_DIRECTION_1CONTROL);
  public static final BKnxDimensionEnum dpt2009_direction2Control = new BKnxDimensionEnum(DPT_2009_DIRECTION_2CONTROL);
  public static final BKnxDimensionEnum dpt2010_startControl = new BKnxDimensionEnum(DPT_2010_START_CONTROL);
  public static final BKnxDimensionEnum dpt2011_stateControl = new BKnxDimensionEnum(DPT_2011_STATE_CONTROL);
  public static final BKnxDimensionEnum dpt2012_invertControl = new BKnxDimensionEnum(DPT_2012_INVERT_CONTROL);
  public static final BKnxDimensionEnum dpt3007_controlDimming = new BKnxDimensionEnum(DPT_3007_CONTROL_DIMMING);
  public static final BKnxDimensionEnum dpt3008_controlBlinds = new BKnxDimensionEnum(DPT_3008_CONTROL_BLINDS);
  public static final BKnxDimensionEnum dpt3009_modeBoiler = new BKnxDimensionEnum(DPT_3009_MODE_BOILER);
  public static final BKnxDimensionEnum dpt4001_charAscii = new BKnxDimensionEnum(DPT_4001_CHAR_ASCII);
  public static final BKnxDimensionEnum dpt4002_char8859 = new BKnxDimensionEnum(DPT_4002_CHAR_8859);
  public static final BKnxDimensionEnum dpt5001_scaling = new BKnxDimensionEnum(DPT_5001_SCALING);
  public static final BKnxDimensionEnum dpt5003_angle = new BKnxDimensionEnum(DPT_5003_ANGLE);
  public static final BKnxDimensionEnum dpt5004_relPosValve = new BKnxDimensionEnum(DPT_5004_REL_POS_VALVE);
  public static final BKnxDimensionEnum dpt5010_unsignedCount = new BKnxDimensionEnum(DPT_5010_UNSIGNED_COUNT);
  public static final BKnxDimensionEnum dpt6010_signedCount = new BKnxDimensionEnum(DPT_6010_SIGNED_COUNT);
  public static final BKnxDimensionEnum dpt6020_statusMode3 = new BKnxDimensionEnum(DPT_6020_STATUS_MODE_3);
  public static final BKnxDimensionEnum dpt7001_unsignedCount = new BKnxDimensionEnum(DPT_7001_UNSIGNED_COUNT);
  public static final BKnxDimensionEnum dpt7010_propDataType = new BKnxDimensionEnum(DPT_7010_PROP_DATA_TYPE);
  public static final BKnxDimensionEnum dpt8001_signedCount = new BKnxDimensionEnum(DPT_8001_SIGNED_COUNT);
  public static final BKnxDimensionEnum dpt9001_temp = new BKnxDimensionEnum(DPT_9001_TEMP);
  public static final BKnxDimensionEnum dpt9002_tempd = new BKnxDimensionEnum(DPT_9002_TEMPD);
  public static final BKnxDimensionEnum dpt9003_tempa = new BKnxDimensionEnum(DPT_9003_TEMPA);
  public static final BKnxDimensionEnum dpt9004_lux = new BKnxDimensionEnum(DPT_9004_LUX);
  public static final BKnxDimensionEnum dpt9005_wsp = new BKnxDimensionEnum(DPT_9005_WSP);
  public static final BKnxDimensionEnum dpt9006_pres = new BKnxDimensionEnum(DPT_9006_PRES);
  public static final BKnxDimensionEnum dpt9010_time1 = new BKnxDimensionEnum(DPT_9010_TIME_1);
  public static final BKnxDimensionEnum dpt9011_time2 = new BKnxDimensionEnum(DPT_9011_TIME_2);
  public static final BKnxDimensionEnum dpt9020_volt = new BKnxDimensionEnum(DPT_9020_VOLT);
  public static final BKnxDimensionEnum dpt9021_curr = new BKnxDimensionEnum(DPT_9021_CURR);
  public static final BKnxDimensionEnum dpt10001_timeOfDay = new BKnxDimensionEnum(DPT_10001_TIME_OF_DAY);
  public static final BKnxDimensionEnum dpt11001_date = new BKnxDimensionEnum(DPT_11001_DATE);
  public static final BKnxDimensionEnum dpt12001_unsignedCount = new BKnxDimensionEnum(DPT_12001_UNSIGNED_COUNT);
  public static final BKnxDimensionEnum dpt13001_signedCount = new BKnxDimensionEnum(DPT_13001_SIGNED_COUNT);
  /**
   * Start of the 80 instances for the main type 14 series. Each of them reports size4byte from
   * getDataType and false from shouldOptimize, and getDeviceFacets gives each only a UNITS facet.
   */
  public static final BKnxDimensionEnum dpt14000_acceleration = new BKnxDimensionEnum(DPT_14000_ACCELERATION);
  public static final BKnxDimensionEnum dpt14001_accelerationAngular = new BKnxDimensionEnum(DPT_14001_ACCELERATION_ANGULAR);
  public static final BKnxDimensionEnum dpt14002_activationEnergy = new BKnxDimensionEnum(DPT_14002_ACTIVATION_ENERGY);
  public static final BKnxDimensionEnum dpt14003_activity = new BKnxDimensionEnum(DPT_14003_ACTIVITY);
  public static final BKnxDimensionEnum dpt14004_mol = new BKnxDimensionEnum(DPT_14004_MOL);
  public static final BKnxDimensionEnum dpt14005_amplitude = new BKnxDimensionEnum(DPT_14005_AMPLITUDE);
  public static final BKnxDimensionEnum dpt14006_angleRad = new BKnxDimensionEnum(DPT_14006_ANGLE_RAD);
  public static final BKnxDimensionEnum dpt14007_angleDeg = new BKnxDimensionEnum(DPT_14007_ANGLE_DEG);
  public static final BKnxDimensionEnum dpt14008_angularMomementum = new BKnxDimensionEnum(DPT_14008_ANGULAR_MOMEMENTUM);
  public static final BKnxDimensionEnum dpt14009_angularVelocity = new BKnxDimensionEnum(DPT_14009_ANGULAR_VELOCITY);
  public static final BKnxDimensionEnum dpt14010_area = new BKnxDimensionEnum(DPT_14010_AREA);
  public static final BKnxDimensionEnum dpt14011_capacitance = new BKnxDimensionEnum(DPT_14011_CAPACITANCE);
  public static final BKnxDimensionEnum dpt14012_chargeDensitySurface = new BKnxDimensionEnum(DPT_14012_CHARGE_DENSITY_SURFACE);
  public static final BKnxDimensionEnum dpt14013_chargeDensityVolume = new BKnxDimensionEnum(DPT_14013_CHARGE_DENSITY_VOLUME);
  public static final BKnxDimensionEnum dpt14014_compressibility = new BKnxDimensionEnum(DPT_14014_COMPRESSIBILITY);
  public static final BKnxDimensionEnum dpt14015_conductance = new BKnxDimensionEnum(DPT_14015_CONDUCTANCE);
  public static final BKnxDimensionEnum dpt14016_electricalConductivity = new BKnxDimensionEnum(DPT_14016_ELECTRICAL_CONDUCTIVITY);
  public static final BKnxDimensionEnum dpt14017_density = new BKnxDimensionEnum(DPT_14017_DENSITY);
  public static final BKnxDimensionEnum dpt14018_electricCharge = new BKnxDimensionEnum(DPT_14018_ELECTRIC_CHARGE);
  public static final BKnxDimensionEnum dpt14019_electricCurrent = new BKnxDimensionEnum(DPT_14019_ELECTRIC_CURRENT);
  public static final BKnxDimensionEnum dpt14020_currentDensity = new BKnxDimensionEnum(DPT_14020_CURRENT_DENSITY);
  public static final BKnxDimensionEnum dpt14021_dipoleMoment = new BKnxDimensionEnum(DPT_14021_DIPOLE_MOMENT);
  public static final BKnxDimensionEnum dpt14022_electricDisplacement = new BKnxDimensionEnum(DPT_14022_ELECTRIC_DISPLACEMENT);
  public static final BKnxDimensionEnum dpt14023_electricFieldStrength = new BKnxDimensionEnum(DPT_14023_ELECTRIC_FIELD_STRENGTH);
  public static final BKnxDimensionEnum dpt14024_electricFlux = new BKnxDimensionEnum(DPT_14024_ELECTRIC_FLUX);
  public static final BKnxDimensionEnum dpt14025_electricFluxDensity = new BKnxDimensionEnum(DPT_14025_ELECTRIC_FLUX_DENSITY);
  public static final BKnxDimensionEnum dpt14026_electricPolarization = new BKnxDimensionEnum(DPT_14026_ELECTRIC_POLARIZATION);
  public static final BKnxDimensionEnum dpt14027_electricPotential = new BKnxDimensionEnum(DPT_14027_ELECTRIC_POTENTIAL);
  public static final BKnxDimensionEnum dpt14028_electricPotentialDifference = new BKnxDimensionEnum(DPT_14028_ELECTRIC_POTENTIAL_DIFFERENCE);
  public static final BKnxDimensionEnum dpt14029_electromagneticMoment = new BKnxDimensionEnum(DPT_14029_ELECTROMAGNETIC_MOMENT);
  public static final BKnxDimensionEnum dpt14030_electromotiveForce = new BKnxDimensionEnum(DPT_14030_ELECTROMOTIVE_FORCE);
  public static final BKnxDimensionEnum dpt14031_energy = new BKnxDimensionEnum(DPT_14031_ENERGY);
  public static final BKnxDimensionEnum dpt14032_force = new BKnxDimensionEnum(DPT_14032_FORCE);
  public static final BKnxDimensionEnum dpt14033_frequency = new BKnxDimensionEnum(DPT_14033_FREQUENCY);
  public static final BKnxDimensionEnum dpt14034_angularFrequency = new BKnxDimensionEnum(DPT_14034_ANGULAR_FREQUENCY);
  public static final BKnxDimensionEnum dpt14035_heatCapacity = new BKnxDimensionEnum(DPT_14035_HEAT_CAPACITY);
  public static final BKnxDimensionEnum dpt14036_heatFlowRate = new BKnxDimensionEnum(DPT_14036_HEAT_FLOW_RATE);
  public static final BKnxDimensionEnum dpt14037_heatQuantity = new BKnxDimensionEnum(DPT_14037_HEAT_QUANTITY);
  public static final BKnxDimensionEnum dpt14038_impedance = new BKnxDimensionEnum(DPT_14038_IMPEDANCE);
  public static final BKnxDimensionEnum dpt14039_length = new BKnxDimensionEnum(DPT_14039_LENGTH);
  public static final BKnxDimensionEnum dpt14040_lightQuantity = new BKnxDimensionEnum(DPT_14040_LIGHT_QUANTITY);
  public static final BKnxDimensionEnum dpt14041_luminence = new BKnxDimensionEnum(DPT_14041_LUMINENCE);
  public static final BKnxDimensionEnum dpt14042_luminousFlux = new BKnxDimensionEnum(DPT_14042_LUMINOUS_FLUX);
  public static final BKnxDimensionEnum dpt14043_luminousIntensity = new BKnxDimensionEnum(DPT_14043_LUMINOUS_INTENSITY);
  public static final BKnxDimensionEnum dpt14044_magneticFieldStrength = new BKnxDimensionEnum(DPT_14044_MAGNETIC_FIELD_STRENGTH);
  public static final BKnxDimensionEnum dpt14045_magneticFlux = new BKnxDimensionEnum(DPT_14045_MAGNETIC_FLUX);
  public static final BKnxDimensionEnum dpt14046_magneticFluxDensity = new BKnxDimensionEnum(DPT_14046_MAGNETIC_FLUX_DENSITY);
  public static final BKnxDimensionEnum dpt14047_magneticMoment = new BKnxDimensionEnum(DPT_14047_MAGNETIC_MOMENT);
  public static final BKnxDimensionEnum dpt14048_magneticPolarization = new BKnxDimensionEnum(DPT_14048_MAGNETIC_POLARIZATION);
  public static final BKnxDimensionEnum dpt14049_magnetization = new BKnxDimensionEnum(DPT_14049_MAGNETIZATION);
  public static final BKnxDimensionEnum dpt14050_magnetomotiveForce = new BKnxDimensionEnum(DPT_14050_MAGNETOMOTIVE_FORCE);
  public static final BKnxDimensionEnum dpt14051_mass = new BKnxDimensionEnum(DPT_14051_MASS);
  public static final BKnxDimensionEnum dpt14052_massFlux = new BKnxDimensionEnum(DPT_14052_MASS_FLUX);
  public static final BKnxDimensionEnum dpt14053_momentum = new BKnxDimensionEnum(DPT_14053_MOMENTUM);
  public static final BKnxDimensionEnum dpt14054_phaseAngleRad = new BKnxDimensionEnum(DPT_14054_PHASE_ANGLE_RAD);
  public static final BKnxDimensionEnum dpt14055_phaseAngleDeg = new BKnxDimensionEnum(DPT_14055_PHASE_ANGLE_DEG);
  public static final BKnxDimensionEnum dpt14056_power = new BKnxDimensionEnum(DPT_14056_POWER);
  public static final BKnxDimensionEnum dpt14057_powerFactor = new BKnxDimensionEnum(DPT_14057_POWER_FACTOR);
  public static final BKnxDimensionEnum dpt14058_pressure = new BKnxDimensionEnum(DPT_14058_PRESSURE);
  public static final BKnxDimensionEnum dpt14059_reactance = new BKnxDimensionEnum(DPT_14059_REACTANCE);
  public static final BKnxDimensionEnum dpt14060_resistance = new BKnxDimensionEnum(DPT_14060_RESISTANCE);
  public static final BKnxDimensionEnum dpt14061_resistivity = new BKnxDimensionEnum(DPT_14061_RESISTIVITY);
  public static final BKnxDimensionEnum dpt14062_selfInductance = new BKnxDimensionEnum(DPT_14062_SELF_INDUCTANCE);
  public static final BKnxDimensionEnum dpt14063_solidAngle = new BKnxDimensionEnum(DPT_14063_SOLID_ANGLE);
  public static final BKnxDimensionEnum dpt14064_soundIntensity = new BKnxDimensionEnum(DPT_14064_SOUND_INTENSITY);
  public static final BKnxDimensionEnum dpt14065_speed = new BKnxDimensionEnum(DPT_14065_SPEED);
  public static final BKnxDimensionEnum dpt14066_stress = new BKnxDimensionEnum(DPT_14066_STRESS);
  public static final BKnxDimensionEnum dpt14067_surfaceTension = new BKnxDimensionEnum(DPT_14067_SURFACE_TENSION);
  public static final BKnxDimensionEnum dpt14068_commonTemperature = new BKnxDimensionEnum(DPT_14068_COMMON_TEMPERATURE);
  public static final BKnxDimensionEnum dpt14069_absoluteTemperature = new BKnxDimensionEnum(DPT_14069_ABSOLUTE_TEMPERATURE);
  public static final BKnxDimensionEnum dpt14070_temperatureDifference = new BKnxDimensionEnum(DPT_14070_TEMPERATURE_DIFFERENCE);
  public static final BKnxDimensionEnum dpt14071_thermalCapacity = new BKnxDimensionEnum(DPT_14071_THERMAL_CAPACITY);
  public static final BKnxDimensionEnum dpt14072_thermalConductivity = new BKnxDimensionEnum(DPT_14072_THERMAL_CONDUCTIVITY);
  public static final BKnxDimensionEnum dpt14073_thermoelectricPower = new BKnxDimensionEnum(DPT_14073_THERMOELECTRIC_POWER);
  public static final BKnxDimensionEnum dpt14074_time = new BKnxDimensionEnum(DPT_14074_TIME);
  public static final BKnxDimensionEnum dpt14075_torque = new BKnxDimensionEnum(DPT_14075_TORQUE);
  public static final BKnxDimensionEnum dpt14076_volume = new BKnxDimensionEnum(DPT_14076_VOLUME);
  public static final BKnxDimensionEnum dpt14077_volumeFlux = new BKnxDimensionEnum(DPT_14077_VOLUME_FLUX);
  public static final BKnxDimensionEnum dpt14078_weight = new BKnxDimensionEnum(DPT_14078_WEIGHT);
  public static final BKnxDimensionEnum dpt14079_work = new BKnxDimensionEnum(DPT_14079_WORK);
  /**
   * dpt15000_accessData is treated like the unknown-size values for display, with radix 16, but
   * like the 4-byte datapoints for size.
   */
  public static final BKnxDimensionEnum dpt15000_accessData = new BKnxDimensionEnum(DPT_15000_ACCESS_DATA);
  public static final BKnxDimensionEnum dpt16000_stringAscii = new BKnxDimensionEnum(DPT_16000_STRING_ASCII);
  public static final BKnxDimensionEnum dpt16001_string8859 = new BKnxDimensionEnum(DPT_16001_STRING_8859);

////////////////////////////////////////////////////////////////
// Factory Methods
////////////////////////////////////////////////////////////////

  public static final BKnxDimensionEnum make(int ordinal)
  {
    // Looks the ordinal up in the range of unknown_1bit. Any instance would do, because a frozen
    // enum shares one range across all of its values. The result comes back as a BEnum and is cast
    // to this class. Callers pass datapoint numbers such as 9001, or the reserved ordinals 0..6,
    // never list positions.
    return (BKnxDimensionEnum)unknown_1bit.getRange().get(ordinal, false);
  }

  public static final BKnxDimensionEnum make(String tag)
  {
    // Resolves a tag through the same shared range and casts the result. The string must therefore
    // match the tag of one of the values declared above.
    return (BKnxDimensionEnum)unknown_1bit.getRange().get(tag);
  }

////////////////////////////////////////////////////////////////
// Facets
////////////////////////////////////////////////////////////////
  public final BFacets getDeviceFacets()
  {
    // Picks the facets for this value's ordinal. Numeric types get MIN, MAX and UNITS, and the
    // 14xxx series gets UNITS alone. Boolean types get FALSE_TEXT and TRUE_TEXT, raw and
    // bit-packed types get RADIX 16, and the date, time and string types get BFacets.NULL. Each
    // call runs BFacets.make again, since no field in this class holds a result.
    switch(getOrdinal())
    {
      // Character types: 4002 allows 0..255 and 4001 allows 0..128. Neither case sets a UNITS
      // facet.
      case DPT_4002_CHAR_8859: return BFacets.make( BFacets.MIN, BFloat.make(0), BFacets.MAX, BFloat.make(255));
      case DPT_4001_CHAR_ASCII: return BFacets.make( BFacets.MIN, BFloat.make(0), BFacets.MAX, BFloat.make(128));
      // BFloat.make takes a float, so Java widens this long literal to the nearest float,
      // 4294967296.0, and that float is the stored maximum. The unit is looked up by the name
      // "null", as for the other counters.
      case DPT_12001_UNSIGNED_COUNT: return BFacets.make( 
         BFacets.MIN, BFloat.make(0),
         BFacets.MAX, BFloat.make(4294967295L),
         BFacets.UNITS, BUnit.getUnit("null"));
      // 1-byte signed counter, bounded -128..127 in whole numbers.
      case DPT_6010_SIGNED_COUNT: return BFacets.make( 
             BFacets.MIN, BFloat.make(-128),
             BFacets.MAX, BFloat.make(127),
             BFacets.UNITS, BUnit.getUnit("null"));
      // 5004 and 5001 both use percent, but 5004 is bounded 0..255 while 5001 is bounded 0..100.
      // 5003 in between is bounded 0..360 in degrees angular.
      case DPT_5004_REL_POS_VALVE: return BFacets.make( 
             BFacets.MIN, BFloat.make(0),
             BFacets.MAX, BFloat.make(255),
             BFacets.UNITS, BUnit.getUnit("percent"));
      case DPT_5003_ANGLE: return BFacets.make( 
             BFacets.MIN, BFloat.make(0),
             BFacets.MAX, BFloat.make(360),
             BFacets.UNITS, BUnit.getUnit("degrees angular"));
      case DPT_5001_SCALING: return BFacets.make( 
             BFacets.MIN, BFloat.make(0),
             BFacets.MAX, BFloat.make(100),
             BFacets.UNITS, BUnit.getUnit("percent"));
      // All seven reserved unknown-size ordinals get only RADIX 16, so their integer values are
      // formatted in base 16 rather than with a range or a unit.
      case UNKNOWN_4BYTE: return BFacets.make(BFacets.RADIX, BInteger.make(16));
      case UNKNOWN_3BYTE: return BFacets.make(BFacets.RADIX, BInteger.make(16));
      case UNKNOWN_2BYTE: return BFacets.make(BFacets.RADIX, BInteger.make(16));
      case UNKNOWN_1BYTE: return BFacets.make(BFacets.RADIX, BInteger.make(16));
      case UNKNOWN_4BIT: return BFacets.make(BFacets.RADIX, BInteger.make(16));
      case UNKNOWN_2BIT: return BFacets.make(BFacets.RADIX, BInteger.make(16));
      case UNKNOWN_1BIT: return BFacets.make(BFacets.RADIX, BInteger.make(16));
      // Boolean types get display text for false and true. For example, a false value under
      // dpt1008_upDown shows as Up and a true one as Down, while dpt1001_switch shows Off and On.
      case DPT_1001_SWITCH: return BFacets.make(BFacets.FALSE_TEXT, BString.make("Off"), BFacets.TRUE_TEXT, BString.make("On"));
      case DPT_1002_BOOL: return BFacets.make(BFacets.FALSE_TEXT, BString.make("False"), BFacets.TRUE_TEXT, BString.make("True"));
      case DPT_1003_ENABLE: return BFacets.make(BFacets.FALSE_TEXT, BString.make("Disable"), BFacets.TRUE_TEXT, BString.make("Enable"));
      case DPT_1004_RAMP: return BFacets.make(BFacets.FALSE_TEXT, BString.make("No Ramp"), BFacets.TRUE_TEXT, BString.make("Ramp"));
      case DPT_1005_ALARM: return BFacets.make(BFacets.FALSE_TEXT, BString.make("No Alarm"), BFacets.TRUE_TEXT, BString.make("Alarm"));
      case DPT_1006_BINARY_VALUE: return BFacets.make(BFacets.FALSE_TEXT, BString.make("Low"), BFacets.TRUE_TEXT, BString.make("High"));
      case DPT_1007_STEP: return BFacets.make(BFacets.FALSE_TEXT, BString.make("Decrease"), BFacets.TRUE_TEXT, BString.make("Increase"));
      case DPT_1008_UP_DOWN: return BFacets.make(BFacets.FALSE_TEXT, BString.make("Up"), BFacets.TRUE_TEXT, BString.make("Down"));
      case DPT_1009_OPEN_CLOSE: return BFacets.make(BFacets.FALSE_TEXT, BString.make("Open"), BFacets.TRUE_TEXT, BString.make("Close"));
      case DPT_1010_START: return BFacets.make(BFacets.FALSE_TEXT, BString.make("Stop"), BFacets.TRUE_TEXT, BString.make("Start"));
      case DPT_1011_STATE: return BFacets.make(BFacets.FALSE_TEXT, BString.make("Inactive"), BFacets.TRUE_TEXT, BString.make("Active"));
      case DPT_1012_INVERT: return BFacets.make(BFacets.FALSE_TEXT, BString.make("Not Inverted"), BFacets.TRUE_TEXT, BString.make("Inverted"));
      case DPT_1013_DIM_SEND_STYLE: return BFacets.make(BFacets.FALSE_TEXT, BString.make("Start/Stop"), BFacets.TRUE_TEXT, BString.make("Cyclically"));
      case DPT_1014_INPUT_SOURCE: return BFacets.make(BFacets.FALSE_TEXT, BString.make("Fixed"), BFacets.TRUE_TEXT, BString.make("Calculated"));
      // The 2xxx cases reuse exactly the text pairs of the 1xxx cases with the same subtype. For
      // example, 2008 matches 1008 with Up and Down, and 2009 matches 1009 with Open and Close.
      // The 2-bit payload from getDataType does not change the facets.
      case DPT_2001_SWITCH_CONTROL: return BFacets.make(BFacets.FALSE_TEXT, BString.make("Off"), BFacets.TRUE_TEXT, BString.make("On"));
      case DPT_2002_BOOL_CONTROL: return BFacets.make(BFacets.FALSE_TEXT, BString.make("False"), BFacets.TRUE_TEXT, BString.make("True"));
      case DPT_2003_ENABLE_CONTROL: return BFacets.make(BFacets.FALSE_TEXT, BString.make("Disable"), BFacets.TRUE_TEXT, BString.make("Enable"));
      case DPT_2004_RAMP_CONTROL: return BFacets.make(BFacets.FALSE_TEXT, BString.make("No Ramp"), BFacets.TRUE_TEXT, BString.make("Ramp"));
      case DPT_2005_ALARM_CONTROL: return BFacets.make(BFacets.FALSE_TEXT, BString.make("No Alarm"), BFacets.TRUE_TEXT, BString.make("Alarm"));
      case DPT_2006_BINARY_VALUE_CONTROL: return BFacets.make(BFacets.FALSE_TEXT, BString.make("Low"), BFacets.TRUE_TEXT, BString.make("High"));
      case DPT_2007_STEP_CONTROL: return BFacets.make(BFacets.FALSE_TEXT, BString.make("Decrease"), BFacets.TRUE_TEXT, BString.make("Increase"));
      case DPT_2008_DIRECTION_1CONTROL: return BFacets.make(BFacets.FALSE_TEXT, BString.make("Up"), BFacets.TRUE_TEXT, BString.make("Down"));
      case DPT_2009_DIRECTION_2CONTROL: return BFacets.make(BFacets.FALSE_TEXT, BString.make("Open"), BFacets.TRUE_TEXT, BString.make("Close"));
      case DPT_2010_START_CONTROL: return BFacets.make(BFacets.FALSE_TEXT, BString.make("Stop"), BFacets.TRUE_TEXT, BString.make("Start"));
      case DPT_2011_STATE_CONTROL: return BFacets.make(BFacets.FALSE_TEXT, BString.make("Inactive"), BFacets.TRUE_TEXT, BString.make("Active"));
      case DPT_2012_INVERT_CONTROL: return BFacets.make(BFacets.FALSE_TEXT, BString.make("Not Inverted"), BFacets.TRUE_TEXT, BString.make("Inverted"));
      // Time of day, both string types and date return BFacets.NULL, the same value as the default
      // branch. They get no range, units or text.
      case DPT_10001_TIME_OF_DAY: return BFacets.NULL;
      case DPT_16000_STRING_ASCII: return BFacets.NULL;
      case DPT_16001_STRING_8859: return BFacets.NULL;
      case DPT_11001_DATE: return BFacets.NULL;
      // Most main type 9 values share the symmetric bound of plus and minus 670760 and differ only
      // in unit. Here the unit is milliampere, and in the next case it is millivolt.
      case DPT_9021_CURR: return  BFacets.make( BFacets.MIN, BFloat.make(-670760),
                              BFacets.MAX, BFloat.make(670760),
                              BFacets.UNITS, BUnit.getUnit("milliampere"));
      case DPT_9020_VOLT: return  BFacets.make( BFacets.MIN, BFloat.make(-670760),
                              BFacets.MAX, BFloat.make(670760),
                              BFacets.UNITS, BUnit.getUnit("millivolt"));
      // Pressure, wind speed and lux have a minimum of 0 and keep the shared maximum of 670760.
      case DPT_9006_PRES: return  BFacets.make( BFacets.MIN, BFloat.make(0),
                              BFacets.MAX, BFloat.make(670760),
                              BFacets.UNITS, BUnit.getUnit("pascal"));
      case DPT_9005_WSP: return  BFacets.make( BFacets.MIN, BFloat.make(0),
                              BFacets.MAX, BFloat.make(670760),
                              BFacets.UNITS, BUnit.getUnit("meters per second"));
      case DPT_9004_LUX: return  BFacets.make( BFacets.MIN, BFloat.make(0),
                              BFacets.MAX, BFloat.make(670760),
                              BFacets.UNITS, BUnit.getUnit("lux"));
      // 9003 and 9002 use kelvin-based unit names with the symmetric bound. 9003 uses a per-hour
      // rate unit and 9002 uses kelvin degrees.
      case DPT_9003_TEMPA: return  BFacets.make( BFacets.MIN, BFloat.make(-670760),
                              BFacets.MAX, BFloat.make(670760),
                              BFacets.UNITS, BUnit.getUnit("degrees kelvin per hour"));
      case DPT_9002_TEMPD: return  BFacets.make( BFacets.MIN, BFloat.make(-670760),
                              BFacets.MAX, BFloat.make(670760),
                              BFacets.UNITS, BUnit.getUnit("kelvin degrees"));
      // Temperature is the only main type 9 case whose lower bound is neither 0 nor -670760. It
      // uses -273 together with the celsius unit.
      case DPT_9001_TEMP: return  BFacets.make( BFacets.MIN, BFloat.make(-273),
                              BFacets.MAX, BFloat.make(670760),
                              BFacets.UNITS, BUnit.getUnit("celsius"));

      // Integer counters get the range of their payload width. 8001 is 16-bit signed,
      // -32768..32767. 7010 and 7001 are 16-bit unsigned, 0..65535.
      case DPT_8001_SIGNED_COUNT: return  BFacets.make( BFacets.MIN, BFloat.make(-32768),
                              BFacets.MAX, BFloat.make(32767),
                              BFacets.UNITS, BUnit.getUnit("null"));
      case DPT_7010_PROP_DATA_TYPE: return  BFacets.make( BFacets.MIN, BFloat.make(0),
                              BFacets.MAX, BFloat.make(65535),
                              BFacets.UNITS, BUnit.getUnit("null"));
      case DPT_7001_UNSIGNED_COUNT: return  BFacets.make( BFacets.MIN, BFloat.make(0),
                              BFacets.MAX, BFloat.make(65535),
                              BFacets.UNITS, BUnit.getUnit("null"));
      // 5010 is the 8-bit unsigned counter, 0..255. Like the other counters, its unit is looked up
      // by the name "null".
      case DPT_5010_UNSIGNED_COUNT: return  BFacets.make( BFacets.MIN, BFloat.make(0),
                              BFacets.MAX, BFloat.make(255),
                              BFacets.UNITS, BUnit.getUnit("null"));
      // These bit-field and packed types get only RADIX 16, the same facets the unknown-size
      // values receive.
      case DPT_6020_STATUS_MODE_3: return BFacets.make(BFacets.RADIX, BInteger.make(16));
      case DPT_3008_CONTROL_BLINDS: return BFacets.make(BFacets.RADIX, BInteger.make(16));
      case DPT_3009_MODE_BOILER: return BFacets.make(BFacets.RADIX, BInteger.make(16));
      case DPT_3007_CONTROL_DIMMING: return BFacets.make(BFacets.RADIX, BInteger.make(16));
      case DPT_15000_ACCESS_DATA: return BFacets.make(BFacets.RADIX, BInteger.make(16));

      // Time periods use the shared bound of plus and minus 670760, with the unit second for 9010
      // and millisecond for 9011.
      case DPT_9010_TIME_1: return  BFacets.make( BFacets.MIN, BFloat.make(-670760),
                              BFacets.MAX, BFloat.make(670760),
                              BFacets.UNITS, BUnit.getUnit("second"));
      case DPT_9011_TIME_2: return  BFacets.make( BFacets.MIN, BFloat.make(-670760),
                              BFacets.MAX, BFloat.make(670760),
                              BFacets.UNITS, BUnit.getUnit("millisecond"));
      // 32-bit signed counter bounded at plus and minus 2147483647. As with 12001, these int
      // literals are widened to float when passed to BFloat.make, so the stored bounds are plus
      // and minus 2147483648.0.
      case DPT_13001_SIGNED_COUNT: return  BFacets.make( BFacets.MIN, BFloat.make(-2147483647),
                              BFacets.MAX, BFloat.make(2147483647),
                              BFacets.UNITS, BUnit.getUnit("null"));
      // From here to the last case, each 14xxx value gets a UNITS facet and nothing else, so no
      // MIN or MAX limits these 4-byte values. The cases are not in ordinal order. Order does not
      // matter in a switch, but a 14xxx value without a case would fall to default and lose its
      // unit.
      case DPT_14000_ACCELERATION: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("meters per second squared"));
      case DPT_14009_ANGULAR_VELOCITY: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("radians per second"));
      case DPT_14010_AREA: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("square meter"));
      case DPT_14011_CAPACITANCE: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("farad"));
      // Several 14xxx cases, such as both charge densities, mol, amplitude and activation energy,
      // use the unit name "null" instead of a physical unit name.
      case DPT_14012_CHARGE_DENSITY_SURFACE: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("null"));
      case DPT_14007_ANGLE_DEG: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("degrees angular"));
      case DPT_14013_CHARGE_DENSITY_VOLUME: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("null"));
      case DPT_14006_ANGLE_RAD: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("radian"));
      case DPT_14005_AMPLITUDE: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("null"));
      case DPT_14004_MOL: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("null"));
      case DPT_14003_ACTIVITY: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("per second"));
      case DPT_14002_ACTIVATION_ENERGY: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("null"));
      case DPT_14001_ACCELERATION_ANGULAR: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("radians per second squared"));
      case DPT_14047_MAGNETIC_MOMENT: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("amperes per square meter"));
      case DPT_14046_MAGNETIC_FLUX_DENSITY: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("tesla"));
      case DPT_14045_MAGNETIC_FLUX: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("weber"));
      case DPT_14048_MAGNETIC_POLARIZATION: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("tesla"));
      case DPT_14014_COMPRESSIBILITY: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("square meters per newton"));
      case DPT_14017_DENSITY: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("kilograms per cubic meter"));
      case DPT_14016_ELECTRICAL_CONDUCTIVITY: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("siemens per meter"));
      case DPT_14019_ELECTRIC_CURRENT: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("ampere"));
      case DPT_14018_ELECTRIC_CHARGE: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("coulomb"));
      case DPT_14049_MAGNETIZATION: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("amperes per meter"));
      case DPT_14044_MAGNETIC_FIELD_STRENGTH: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("amperes per meter"));
      case DPT_14050_MAGNETOMOTIVE_FORCE: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("amperes"));
      case DPT_14043_LUMINOUS_INTENSITY: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("candela"));
      case DPT_14042_LUMINOUS_FLUX: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("lumen"));
      case DPT_14028_ELECTRIC_POTENTIAL_DIFFERENCE: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("volt"));
      case DPT_14027_ELECTRIC_POTENTIAL: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("volt"));
      case DPT_14026_ELECTRIC_POLARIZATION: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("null"));
      case DPT_14025_ELECTRIC_FLUX_DENSITY: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("null"));
      case DPT_14024_ELECTRIC_FLUX: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("null"));
      case DPT_14023_ELECTRIC_FIELD_STRENGTH: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("volts per meter"));
      case DPT_14022_ELECTRIC_DISPLACEMENT: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("null"));
      case DPT_14040_LIGHT_QUANTITY: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("joule"));
      case DPT_14039_LENGTH: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("meter"));
      case DPT_14038_IMPEDANCE: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("ohm"));
      case DPT_14037_HEAT_QUANTITY: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("joule"));
      case DPT_14036_HEAT_FLOW_RATE: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("watt"));
      // Heat capacity here and thermal capacity at 14071 both resolve the unit joules per degree
      // kelvin.
      case DPT_14035_HEAT_CAPACITY: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("joules per degree kelvin"));
      case DPT_14034_ANGULAR_FREQUENCY: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("radians per second"));
      case DPT_14033_FREQUENCY: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("hertz"));
      case DPT_14032_FORCE: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("newton"));
      case DPT_14031_ENERGY: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("joule"));
      case DPT_14008_ANGULAR_MOMEMENTUM: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("joule second"));
      case DPT_14029_ELECTROMAGNETIC_MOMENT: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("amperes per square meter"));
      case DPT_14021_DIPOLE_MOMENT: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("null"));
      case DPT_14020_CURRENT_DENSITY: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("amperes per square meter"));
      case DPT_14055_PHASE_ANGLE_DEG: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("degrees angular"));
      case DPT_14054_PHASE_ANGLE_RAD: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("radian"));
      case DPT_14059_REACTANCE: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("ohm"));
      case DPT_14066_STRESS: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("pascal"));
      case DPT_14065_SPEED: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("meters per second"));
      case DPT_14064_SOUND_INTENSITY: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("watts per square meter"));
      case DPT_14061_RESISTIVITY: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("ohm meter"));
      case DPT_14060_RESISTANCE: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("ohm"));
      case DPT_14063_SOLID_ANGLE: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("steradian"));
      case DPT_14062_SELF_INDUCTANCE: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("henry"));
      case DPT_14053_MOMENTUM: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("newton second"));
      case DPT_14052_MASS_FLUX: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("kilograms per second"));
      case DPT_14051_MASS: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("kilogram"));
      case DPT_14067_SURFACE_TENSION: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("newtons per meter"));
      case DPT_14076_VOLUME: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("cubic meter"));
      case DPT_14075_TORQUE: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("newton meter"));
      case DPT_14074_TIME: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("second"));
      case DPT_14072_THERMAL_CONDUCTIVITY: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("watts per meter degree kelvin"));
      case DPT_14071_THERMAL_CAPACITY: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("joules per degree kelvin"));
      // Temperature difference and absolute temperature both use kelvin, while 14068 just below
      // uses celsius.
      case DPT_14070_TEMPERATURE_DIFFERENCE: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("kelvin"));
      case DPT_14069_ABSOLUTE_TEMPERATURE: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("kelvin"));
      case DPT_14068_COMMON_TEMPERATURE: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("celsius"));
      case DPT_14057_POWER_FACTOR: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("power factor"));
      case DPT_14056_POWER: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("watt"));
      case DPT_14058_PRESSURE: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("pascal"));
      case DPT_14030_ELECTROMOTIVE_FORCE: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("volt"));
      case DPT_14079_WORK: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("joule"));
      case DPT_14078_WEIGHT: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("newton"));
      case DPT_14077_VOLUME_FLUX: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("cubic meters per second"));
      case DPT_14041_LUMINENCE: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("candelas per square meter"));
      case DPT_14015_CONDUCTANCE: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("siemens"));
      case DPT_14073_THERMOELECTRIC_POWER: return  BFacets.make(BFacets.UNITS, BUnit.getUnit("volts per degree kelvin"));
      // Every constant declared above has its own case, so no declared value reaches default.
      // Default also gives the method a return on every path, which the compiler requires.
      default: return BFacets.NULL;
    }
  }

////////////////////////////////////////////////////////////////
// Dimension Utils
////////////////////////////////////////////////////////////////
  public final BKnxDataTypeEnum getDataType()
  {
    // Tests the seven reserved ordinals by equality first. All of 0..6 are below 2000 and would
    // otherwise hit the first threshold and report size1bit. For example, unknown_4byte at ordinal
    // 6 would get size1bit instead of size4byte.
    if(getOrdinal() == UNKNOWN_1BIT)return BKnxDataTypeEnum.size1bit;
    if(getOrdinal() == UNKNOWN_2BIT) return BKnxDataTypeEnum.size2bit;
    if(getOrdinal() == UNKNOWN_4BIT) return BKnxDataTypeEnum.size4bit;
    if(getOrdinal() == UNKNOWN_1BYTE) return BKnxDataTypeEnum.size1byte;
    if(getOrdinal() == UNKNOWN_2BYTE) return BKnxDataTypeEnum.size2byte;
    if(getOrdinal() == UNKNOWN_3BYTE) return BKnxDataTypeEnum.size3byte;
    if(getOrdinal() == UNKNOWN_4BYTE)  return BKnxDataTypeEnum.size4byte;
    // The remaining ordinals are datapoint numbers, tested against ascending thousands bounds, and
    // the first bound above the ordinal decides. Tracing 9001: it is not below 2000, 3000, 4000 or
    // 7000, but it is below 10000, so the result is size2byte. Tracing 14056: it is first below
    // 16000, so the result is size4byte.
    if(getOrdinal() < 2000) return BKnxDataTypeEnum.size1bit;
    if(getOrdinal() < 3000) return BKnxDataTypeEnum.size2bit;
    if(getOrdinal() < 4000) return BKnxDataTypeEnum.size4bit;
    // This band covers main types 4, 5 and 6 together, and 7000 is the next cut. For example, 6020
    // gives size1byte.
    if(getOrdinal() < 7000) return BKnxDataTypeEnum.size1byte;
    if(getOrdinal() < 10000) return BKnxDataTypeEnum.size2byte;
    if(getOrdinal() < 12000) return BKnxDataTypeEnum.size3byte;
    // Main types 12 through 15 share this band, so 12001, 13001, all 14xxx values and 15000 give
    // size4byte.
    if(getOrdinal() < 16000) return BKnxDataTypeEnum.size4byte;
    // Only ordinals of 16000 and above reach this line. Among the declared values, those are the
    // two string types, 16000 and 16001.
    return BKnxDataTypeEnum.size14byte;
  }
  
  /**
   * Looks up a localized name in the lexicon of this type's module. The key is the type name, a
   * dot and the tag. If the lexicon has no entry, or anything in the lookup throws, the inherited
   * display tag is used instead.
   */
  public final String getDisplayTag(Context cx)
  {
    try
    {
      String tag = getTag();      
      // The lexicon is resolved on each call with the given context, so the text can differ
      // between contexts for the same value.
      String s = Lexicon.make(TYPE.getModule(), cx).get(TYPE.getTypeName() + '.' + tag);
      // A null result means the key has no entry. Control then falls through to the inherited tag,
      // so this method does not return null from the lookup.
      if (s != null)
        return s;
    }
    catch (Exception e) {}
    // Reached both when the key is missing and when an exception from getTag or the lexicon lookup
    // was caught above.
    return super.getDisplayTag(cx);
  }
  
  /**
   * Returns true for exactly the values whose getDataType is size1bit, size2bit or size4bit: the
   * unknown 1-, 2- and 4-bit ordinals and every declared 1xxx, 2xxx and 3xxx value. The two
   * methods are kept in step by hand, so a new sub-byte value also needs a case here.
   */
  public final boolean shouldOptimize()
  {
    switch (getOrdinal())
    {
      // The reserved ordinals 3 through 6 have no case. unknown_1byte through unknown_4byte
      // therefore return false through default.
      case UNKNOWN_1BIT: return true;
      case UNKNOWN_2BIT: return true;
      case UNKNOWN_4BIT: return true;
      case DPT_1001_SWITCH: return true;
      case DPT_1002_BOOL: return true;
      case DPT_1003_ENABLE: return true;
      case DPT_1004_RAMP: return true;
      case DPT_1005_ALARM: return true;
      case DPT_1006_BINARY_VALUE: return true;
      case DPT_1007_STEP: return true;
      case DPT_1008_UP_DOWN: return true;
      case DPT_1009_OPEN_CLOSE: return true;
      case DPT_1010_START: return true;
      case DPT_1011_STATE: return true;
      case DPT_1012_INVERT: return true;
      case DPT_1013_DIM_SEND_STYLE: return true;
      case DPT_1014_INPUT_SOURCE: return true;
      case DPT_2001_SWITCH_CONTROL: return true;
      case DPT_2002_BOOL_CONTROL: return true;
      case DPT_2003_ENABLE_CONTROL: return true;
      case DPT_2004_RAMP_CONTROL: return true;
      case DPT_2005_ALARM_CONTROL: return true;
      case DPT_2006_BINARY_VALUE_CONTROL: return true;
      case DPT_2007_STEP_CONTROL: return true;
      case DPT_2008_DIRECTION_1CONTROL: return true;
      case DPT_2009_DIRECTION_2CONTROL: return true;
      case DPT_2010_START_CONTROL: return true;
      case DPT_2011_STATE_CONTROL: return true;
      case DPT_2012_INVERT_CONTROL: return true;
      case DPT_3007_CONTROL_DIMMING: return true;
      case DPT_3008_CONTROL_BLINDS: return true;
      case DPT_3009_MODE_BOILER: return true;
      // Default covers every value of one byte or more: all 4xxx through 16xxx values and the
      // byte-sized unknown ordinals.
      default: return false;
    }
  } 

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public final Type getType() { return TYPE; }
  /**
   * TYPE is the Niagara Type obtained for this class. getType returns it, and getDisplayTag reads
   * its module and type name to build the lexicon key. Java runs static initializers in textual
   * order, so all value fields are created before TYPE is assigned.
   */
  public static final Type TYPE = Sys.loadType(BKnxDimensionEnum.class);
}
