/*
 * Limits the feedback text to 500 characters on every edit, refreshing the commit button state and
 * a length/500 counter.
 */
package com.bridaren.drive.personal;

import android.text.Editable;
import android.text.TextWatcher;

class FeedBackTextWatcher implements TextWatcher {
    final FeedBackActivity activity;


    /**
     * 初始化
     */
    FeedBackTextWatcher(FeedBackActivity activity) {
        this.activity = activity;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateCommitButton();
        int selection = activity.contentEdit.getSelectionEnd();
        // Over the limit the text is cut and set again, which runs this watcher once more at
        // exactly 500 characters, so the counter updates on that pass. For example, pasting up to
        // 520 characters with the cursor at 520 leaves 500 characters and the cursor at 500.
        if (s.length() > 500) {
            String newString = s.toString().substring(0, 500);
            activity.contentEdit.setText(newString);
            activity.contentEdit.setSelection(selection >= 500 ? 500 : selection);
        } else {
            activity.contentNumberTv.setText(s.length() + "/500");
        }
    }
}
