/*
 * Builds a full-screen, title-less pen settings dialog. It loads the selected pen's color,
 * transparency flag and width from the activity. It wires the color, width, transparency, OK and
 * Cancel controls to listener objects that each receive this fragment. It also shows a 55 by 55
 * preview of the pen drawn as a filled circle. The preview bitmap is created on the first
 * drawPreview call, reused afterwards, and recycled when the view is destroyed. onResume draws the
 * preview from the color and width fields loaded in onCreateDialog.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import jp.co.welrirel.displaysystem.shurikenint.R;

public class PenSettingsDialogFragment extends DialogFragment {

    /**
     * These defaults stay only when the selected tool is not 0, 1 or 2; otherwise onCreateDialog
     * overwrites them from the activity.
     */
    protected boolean alpha = false;
    protected int color = 0xFFFFFFFF;
    protected int width = 8;

    private Bitmap previewBitmap = null;
    private ColorPickerView canvasView;
    private ImageView currentWidthPreview;
    SeekBar widthSeekBar;

    /**
     * Paints a white square into the reused bitmap, then the pen as a filled circle centered at
     * (27, 27), and shows the result in the current-width image.
     */
    protected void drawPreview(int color, int width) {

        // Turns the width into a circle radius: 1 or less gives radius 1, and anything larger is
        // halved. Default width 8 draws radius 4, and width 5 draws radius 2 by integer division.
        if (1 >= width) {
            width = 1;
        } else {
            width = width / 2;
        }

        // Created once and redrawn in place on later calls; onDestroyView recycles it and sets it
        // to null, so the next call creates a fresh bitmap.
        if (previewBitmap == null) {
            previewBitmap = Bitmap.createBitmap(55,
                    55, Bitmap.Config.ARGB_4444);
        }
        Canvas canvas = new Canvas(previewBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(
                R.color.WHITE));
        canvas.drawRect(0, 0, 55,
                55, paint);

        paint.setColor(color);
        canvas.drawCircle(27,
                27, width, paint);

        currentWidthPreview.setImageBitmap(previewBitmap);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());

        // requestFeature must run before setContentView, which is why the window is configured
        // before the layout is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        dialog.setContentView(R.layout.memo_setting_dlg);
        ShurikenActivity owner = (ShurikenActivity) getActivity();

        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);

        // The transparent window background leaves only the layout's own views visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        colorDrawable.setCallback(null);

        // タイトル
        TextView txtColor = ((TextView) dialog.findViewById(R.id.txt_color));

        // Tools 0, 1 and 2 map to the black, red and blue pen settings held by the activity; any
        // other value leaves the fields as they are.
        int selectedColorNumber = ((ShurikenActivity) getActivity()).selectedTool;

        // 選択したペンに対し適切な(色/)透過の有無、色、太さを設定する。
        switch (selectedColorNumber) {
            case 0:
                txtColor.setText(R.string.memo_pen1);
                this.color = owner.blackColor;
                alpha = owner.blackSelected;
                width = owner.blackVisibility;
                break;
            case 1:
                txtColor.setText(R.string.memo_pen2);
                this.color = owner.redColor;
                alpha = owner.redSelected;
                width = owner.redVisibility;
                break;
            case 2:
                txtColor.setText(R.string.memo_pen3);
                this.color = owner.blueColor;
                alpha = owner.blueSelected;
                width = owner.blueVisibility;
                break;
            default:
                break;
        }
        currentWidthPreview = ((ImageView) dialog.findViewById(R.id.img_current_width));

        // アルファチェック・ボタン
        CheckBox cbAlpha = (CheckBox) dialog.findViewById(R.id.chk_alpha);
        // The check box reflects the activity's textSelected, not the alpha field loaded above.
        if (owner.textSelected == true) {
            cbAlpha.setChecked(true);
        } else {
            cbAlpha.setChecked(false);
        }

        cbAlpha.setOnClickListener(new CheckBoxToggleListener(this));

        // メモ色1ボタン
        ((ImageView) dialog.findViewById(R.id.img_color1))
                .setOnClickListener(new ColorToggleClickListener(this));
        // メモ色2ボタン
        ((ImageView) dialog.findViewById(R.id.img_color2))
                .setOnClickListener(new MemoRedClickListener(this));
        // メモ色3ボタン
        ((ImageView) dialog.findViewById(R.id.img_color3))
                .setOnClickListener(new MemoBlueClickListener(this));
        // メモ色4ボタン
        ((ImageView) dialog.findViewById(R.id.img_color4))
                .setOnClickListener(new MemoColorClickListener(this));
        // メモ色5ボタン
        ((ImageView) dialog.findViewById(R.id.img_color5))
                .setOnClickListener(new MemoYellowClickListener(this));
        // メモ色6ボタン
        ((ImageView) dialog.findViewById(R.id.img_color6))
                .setOnClickListener(new ColorClickListener(this));

        ((TextView) dialog.findViewById(R.id.img_width1))
                .setOnClickListener(new ProgressClickListener(this));

        ((TextView) dialog.findViewById(R.id.img_width2))
                .setOnClickListener(new ProgressClickListener2(this));

        ((TextView) dialog.findViewById(R.id.img_width3))
                .setOnClickListener(new SmallStepClickListener(this));
        ((TextView) dialog.findViewById(R.id.img_width4))
                .setOnClickListener(new LargeStepClickListener(this));
        ((TextView) dialog.findViewById(R.id.img_width5))
                .setOnClickListener(new ProgressResetClickListener(this));

        // ペンの太さ調整シークバー処理
        widthSeekBar = ((SeekBar) dialog.findViewById(R.id.seek_width));
        // Progress is offset by one: 0 to 49 stands for 1 to 50, so a textVisibility of 8 sets
        // progress 7.
        widthSeekBar.setMax(49);
        widthSeekBar.setProgress(owner.textVisibility - 1);

        ((TextView) dialog.findViewById(R.id.txt_wnumber)).setText(String
                .valueOf(owner.textVisibility));

        widthSeekBar.setOnSeekBarChangeListener(new WindowNumberSeekListener(this));

        FrameLayout layout = (FrameLayout) dialog.findViewById(R.id.framelayout);
        // The color picker starts from the activity's textColor and receives this fragment.
        canvasView = new ColorPickerView(this, getActivity(), owner.textColor);
        layout.addView(canvasView);

        // OKボタン
        dialog.findViewById(R.id.btn_close)
                .setOnClickListener(new ColorSelectListener(this));
        // Cancelボタン
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(
                new DismissClickListener4(this));
        return dialog;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Recycling frees the bitmap's pixel memory when the view goes away; the null lets
        // drawPreview allocate a new one if the dialog is shown again.
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateDialog, so currentWidthPreview is set and the fields already hold the
        // selected pen's values.
        drawPreview(color, width);
    }
}
