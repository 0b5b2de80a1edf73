/*
 * Holds shared integer constants and a loopback host string as public static finals; nothing here
 * is computed or changed at run time.
 */
package com.ixvono.air.utils;

public class NetConstants {
	public static final int PORT_TWO = 0x2;
	public static final int PORT_ONE = 0x1;
	public static final int THIRTEEN_VALUE = 0xd;
	public static final int THREE_VALUE = 0x3;
	public static final int TWENTY_VALUE = 0x14;
	public static final int SEVEN_VALUE = 0x7;
	public static final int ONE_FLAG = 0x01;
	public static final int TWO_FLAG = 0x02;
	public static final int TWO_STATE = 0x02;
	public static final String LOCALHOST_ADDRESS = "127.0.0.1";	
}
