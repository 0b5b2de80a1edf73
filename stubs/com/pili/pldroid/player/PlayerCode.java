package com.pili.pldroid.player;

/**
 * Stand-in for the Pili player's PlayerCode (player stand-in): the error extras that come with
 * IMediaPlayer.MEDIA_ERROR_IJK_PLAYER.
 */
public class PlayerCode {
    public static final int EXTRA_CODE_INVALID_URI = -2;
    public static final int EXTRA_CODE_IO_ERROR = -5;
    public static final int EXTRA_CODE_EOF = -541478725;
    public static final int EXTRA_CODE_404_NOT_FOUND = -875574520;
}
