/*
 * Dialog for choosing the memo eraser width. It opens full screen with a transparent background,
 * starts from the host activity's toolVisibility, and wires the three preset labels plus close and
 * cancel buttons to listeners holding this fragment. A 55 by 55 preview bitmap, created once and
 * redrawn on each call, shows the width as a filled circle.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * メモの消しゴム幅設定ダイアログ
 *
 */
public class MemoEraserSettingDialogFragment extends DialogFragment {
    /**
     * Current eraser width in pixels; 8 until onCreateDialog replaces it.
     */
    protected int width = 8;
    /**
     * Reused between draws, so only the first preview allocates.
     */
    private Bitmap bitmap = null;
    /**
     * Set in onCreateDialog; drawPreview needs it assigned first.
     */
    private ImageView preview;

    protected void drawPreview(int color, int penWidth) {
        // Half the width, minimum 1: width 8 gives radius 4, while 1, 0 or negative widths all
        // give 1.
        int radius = penWidth > 1 ? penWidth / 2 : 1;

        // RGB_565 has no alpha, so the gray fill must cover the whole bitmap before each circle.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(55, 55, Bitmap.Config.RGB_565);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.LTGRAY));
        // 背景色になっているが、透過色でも良いかも
        canvas.drawRect(0.0f, 0.0f, 55.0f, 55.0f, paint);
        paint.setColor(color);
        // Centered at 27 in the 55 pixel square.
        canvas.drawCircle(27.0f, 27.0f, radius, paint);

        preview.setImageBitmap(bitmap);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        dialog.setContentView(R.layout.memo_eraser_setting_dlg);

        // The host must be a ShurikenActivity or this cast throws ClassCastException.
        ShurikenActivity activity = (ShurikenActivity)getActivity();
        // A transparent window background leaves only the layout's own drawing visible.
        Drawable d = new ColorDrawable(0x00000000);
        dialog.getWindow().setBackgroundDrawable(d);
        d.setCallback(null);

        // The starting width comes from the activity's toolVisibility, replacing the default 8.
        width = activity.toolVisibility;

        // 幅プレビュー
        preview = (ImageView)dialog.findViewById(R.id.img_current_width);

        // Each option gets its own listener holding this fragment, so it can read and change
        // width.
        TextView mode8 = (TextView)dialog.findViewById(R.id.img_width3);
        mode8.setOnClickListener(new ModeEightClickListener(this));
        TextView mode16 = (TextView)dialog.findViewById(R.id.img_width4);
        mode16.setOnClickListener(new ModeSixteenClickListener(this));
        TextView mode30 = (TextView)dialog.findViewById(R.id.img_width5);
        mode30.setOnClickListener(new PresetClickListener(this));
        View okBtn = dialog.findViewById(R.id.btn_close);
        okBtn.setOnClickListener(new SelectionClickListener(this));
        View cancel = dialog.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new DismissClickListener2(this));

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawn on every resume, in white, with whatever width is current.
        drawPreview(Color.WHITE, width);
    }
}
