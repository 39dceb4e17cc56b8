/*
 * Draws the image drawable clipped to an oval that fills the view. onDraw paints the drawable into
 * an offscreen layer, draws a black oval mask over it with DST_IN so only pixels under the oval
 * remain, and restores the layer to composite the result. The mask comes from createCircleMask and
 * is cached, rebuilt only when missing, recycled or a different size from the view.
 */
package com.bridaren.drive.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {

    /**
     * DST_IN keeps the pixels already drawn only where the mask is opaque, scaled by the mask's
     * alpha, so everything outside the oval is cut away.
     */
    private static final Xfermode dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    private Paint bitmapPaint;
    private Bitmap cachedBitmap;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Bitmap createCircleMask() {
        // Bitmap.createBitmap throws when width or height is zero, such as before layout; in
        // onDraw the catch block logs that exception.
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);

        final float width = getWidth();
        final float height = getHeight();
        canvas.drawOval(new RectF(0, 0, width, height), paint);
        return mask;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null && canvas != null) {

            try {
                if (bitmapPaint == null) {
                    bitmapPaint = new Paint();
                    bitmapPaint.setFilterBitmap(false);
                    bitmapPaint.setXfermode(dstInXfermode);
                }
                // The offscreen layer makes DST_IN act only on the drawable drawn here, not on
                // whatever the canvas already held beneath this view.
                int layerId = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

                drawable.setBounds(0, 0, getWidth(), getHeight());
                drawable.draw(canvas);

                // Checking the size keeps the oval matched to the current bounds; a view that
                // grows from 100x100 to 200x200 gets a new 200x200 mask.
                if (cachedBitmap == null || cachedBitmap.isRecycled()
                        || cachedBitmap.getWidth() != getWidth() || cachedBitmap.getHeight() != getHeight()) {
                    cachedBitmap = createCircleMask();
                }

                canvas.drawBitmap(cachedBitmap, 0, 0, bitmapPaint);
                canvas.restoreToCount(layerId);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
