/*
 * Chrome client that logs each JavaScript console message at debug level under the base fragment's
 * tag.
 */
package com.bridaren.drive.html;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class HtmlWebChromeClient extends WebChromeClient {

        final BaseHtmlFragment fragment;

        HtmlWebChromeClient(BaseHtmlFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            String message = consoleMessage.message();
            Log.d(BaseHtmlFragment.TAG, "message:" + message);
            // Returning true marks the message as handled, so the WebView does not log it again
            // itself.
            return true;
        }
    }
