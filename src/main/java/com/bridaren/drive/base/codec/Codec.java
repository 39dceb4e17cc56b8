/*
 * Base64-encodes bytes as one line with no line breaks.
 */
package com.bridaren.drive.base.codec;

import android.util.Base64;

/**
 * 密码提交前的编码
 */
public class Codec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
