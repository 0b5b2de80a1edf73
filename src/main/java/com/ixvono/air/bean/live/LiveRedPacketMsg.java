/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package com.ixvono.air.bean.live;

public class LiveRedPacketMsg {
}
