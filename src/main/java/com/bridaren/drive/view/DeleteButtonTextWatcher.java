/*
 * Makes EditTextWithDeleteButton refresh its delete icon after each change to its own text.
 */
package com.bridaren.drive.view;

import android.text.Editable;
import android.text.TextWatcher;

// 内容变化时更新删除按钮
class DeleteButtonTextWatcher implements TextWatcher {

    final EditTextWithDeleteButton editText;

    DeleteButtonTextWatcher(EditTextWithDeleteButton editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after the edit, also for text set in code, so the icon follows the current content.
        editText.updateDeleteIcon();
    }
}
