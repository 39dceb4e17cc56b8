/*
 * EditText that shows a delete icon at its right edge only while it holds text, and clears the
 * text when a touch is released near that edge. init loads the icon, registers a
 * DeleteButtonTextWatcher, sets the icon for the starting text and ensures some right padding.
 */
package com.bridaren.drive.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.bridaren.drive.R;
import com.bridaren.drive.util.DeviceUtils;

/**
 * 带删除按钮的EditText
 */
public class EditTextWithDeleteButton extends EditText {

    private Context context;

    public EditTextWithDeleteButton(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public EditTextWithDeleteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public EditTextWithDeleteButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private Drawable deleteIcon;
    private void init() {
        // Loaded once and reused on every update.
        deleteIcon = context.getResources().getDrawable(R.mipmap.btn_delete);

        addTextChangedListener(new DeleteButtonTextWatcher(this));

        updateDeleteIcon();

        // 重新设置右边的距离
        int paddingRight = getPaddingRight() == 0 ? DeviceUtils.dpToPx(getContext(), 10.0F) : getPaddingRight();
        // A zero right padding becomes 10 dp so the icon does not touch the edge; a right padding
        // set elsewhere is kept.
        setPadding(getPaddingLeft(), getPaddingTop(), paddingRight, getPaddingBottom());
    }

    /**
     * 当EditText为空的时候，不显示删除按钮
     * 当EditText不为空的时候，显示删除按钮
     */
    final void updateDeleteIcon(){
        // Passing null for all four sides also removes any left, top or bottom compound drawable.
        if(length()<1){
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }else{
            setCompoundDrawablesWithIntrinsicBounds(null, null, deleteIcon, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // 在边缘50px的地方
        if (null != deleteIcon) {
            // The hit zone is the last 50 px before the right padding plus the padding itself;
            // with width 300 and padding 30, a release at x from 221 to 299 clears the text.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int eventX = (int) event.getX();        // 当前X
                int realWidth = getRight() - getLeft(); // 当前EditText的实际宽度
                if (eventX > realWidth - 50 - getPaddingRight() && eventX < realWidth) {
                    // 清空内容
                    setText("");
                }
            }
        }

        // The event still reaches EditText, so focus and cursor handling continue.
        return super.onTouchEvent(event);
    }
}
