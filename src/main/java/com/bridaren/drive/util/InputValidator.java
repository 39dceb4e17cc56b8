/*
 * Length-only checks for form input. Each returns false for null or empty text, and none of them
 * looks at which characters are used.
 */
package com.bridaren.drive.util;

import android.text.TextUtils;

public class InputValidator
{

    public static boolean isValidIdNumber(String idNumber)
    {
        boolean valid = true;

        // && binds tighter than ||, so this reads as empty OR (length not 15 AND not 18). Exactly
        // 15 or 18 characters pass.
        if (TextUtils.isEmpty(idNumber) || (idNumber.length() != 15)&&(idNumber.length()!=18))
        {
            valid= false;
        }
        return valid;
    }

    public static boolean isValidName(String name)
    {
        boolean valid = true;
        // Accepts 1 to 30 characters, counted as UTF-16 units.
        if (TextUtils.isEmpty(name) || name.length() > 30)
        {
            valid = false;
        }
        return valid;
    }

    public static boolean isValidPassword(String password)
    {
        boolean valid = true;
        // Accepts 8 to 16 characters inclusive: 7 fails, 16 passes.
        if (TextUtils.isEmpty(password) || password.length() < 8 || password.length() > 16)
        {
            valid = false;
        }
        return valid;
    }

    public static boolean isValidPhone(String phone)
    {
        boolean valid = true;
        if (TextUtils.isEmpty(phone) || phone.length() != 11)
        {
            valid = false;
        }
        return valid;
    }

    public static boolean isValidRemark(String remark)
    {
        boolean valid = true;
        if (TextUtils.isEmpty(remark) || remark.length() > 100)
        {
            valid = false;
        }
        return valid;
    }
}
