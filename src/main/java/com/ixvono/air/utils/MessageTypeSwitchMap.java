/*
 * Gives each EMMessage.Type a case number from 1 to 6, looked up by the type's ordinal, so code
 * can branch on fixed integers. Types not listed keep the array default of 0. Each assignment
 * catches NoSuchFieldError, so a constant missing from the enum at runtime leaves its slot at 0
 * instead of failing class initialisation.
 */
package com.ixvono.air.utils;

import com.hyphenate.chat.EMMessage;

class MessageTypeSwitchMap {
    // Case index for each message type, looked up by the type's ordinal
    static final int[] MESSAGE_TYPE_CASES = new int[EMMessage.Type.values().length];

    static {
        try {
            MESSAGE_TYPE_CASES[EMMessage.Type.TXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MESSAGE_TYPE_CASES[EMMessage.Type.IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MESSAGE_TYPE_CASES[EMMessage.Type.VOICE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            MESSAGE_TYPE_CASES[EMMessage.Type.LOCATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            MESSAGE_TYPE_CASES[EMMessage.Type.VIDEO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            MESSAGE_TYPE_CASES[EMMessage.Type.FILE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
