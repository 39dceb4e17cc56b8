package com.tencent.tauth;

import android.content.Intent;

/**
 * Stand-in for the QQ SDK's entry, which no registry here serves: only the call the app makes.
 * No QQ share is ever started, so there is no result to hand on.
 */
public class Tencent {

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
