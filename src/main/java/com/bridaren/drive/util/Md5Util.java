/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters. It returns null if anything
 * throws, including a null input.
 */
package com.bridaren.drive.util;

import java.security.MessageDigest;

public class Md5Util
{

    public static String md5(String content)
    {
        char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'
        };
        String md5 = null;
        try
        {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text hashes according to
            // that charset.
            mdInst.update(content.getBytes());
            byte[] md = mdInst.digest();
            char[] str = new char[32];
            int k = 0;
            for (int i = 0; i < 16; i++)
            {
                byte b = md[i];
                // The byte is sign-extended to int, but masking after the shift keeps only the
                // high nibble. For example, byte 0xA3 gives 'a' and then '3'.
                str[k++] = hexDigits[b >>> 4 & 0xf];
                str[k++] = hexDigits[b & 0xf];
            }

            md5 = new String(str);
        }
        catch (Exception e)
        {
            md5 = null;
        }
        return md5;
    }
}
