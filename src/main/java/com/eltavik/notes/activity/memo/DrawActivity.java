/*
 * A drawing screen that hosts a DrawView canvas under a tool bar. A tool click highlights its icon
 * and reconfigures one settings panel: pen size, eraser size or a colour list. The panel pushes
 * mode, stroke size and colour into the canvas. A photo picked through the TakePhoto base class is
 * cropped to the canvas area and shown on the canvas. Saving writes the canvas to a timestamped
 * PNG under external storage and returns its path with result code 50. penSize, eraserSize and
 * colorIndex keep the panel's choices between mode switches, because its listeners and colour list
 * are rebuilt on each switch.
 */
package com.eltavik.notes.activity.memo;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.eltavik.notes.Constants;
import com.eltavik.notes.R;
import com.eltavik.notes.adapter.FontColorAdapter;
import com.eltavik.notes.bean.FontColorBean;
import com.eltavik.notes.tuyaui.EXRelativeLayout;
import com.eltavik.notes.utils.StatusBarUtils;
import com.eltavik.notes.utils.ToastUtils;
import com.eltavik.notes.views.CurveView;
import com.eltavik.notes.views.DrawView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Extending TakePhotoActivity supplies getTakePhoto() and the takeSuccess, takeFail and takeCancel
 * callbacks that deliver picked images.
 */
public class DrawActivity extends TakePhotoActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.dv_canvans)
    DrawView dvCanvans;
    @BindView(R.id.el_draw)
    EXRelativeLayout elDraw;
    @BindView(R.id.vw_drawset)
    RelativeLayout vwDrawset;
    @BindView(R.id.iv_paint)
    ImageView ivPaint;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.iv_color)
    ImageView ivColor;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.iv_undo)
    ImageView ivUndo;
    @BindView(R.id.iv_redo)
    ImageView ivRedo;
    @BindView(R.id.iv_clearall)
    ImageView ivClearall;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    public static boolean drawEnabled = true;

    /**
     * Inflated on the first updatePaintPanel call and added to vwDrawset once; later calls reuse
     * it, so null means the panel is not yet built.
     */
    private View paintPanel;
    /**
     * Pen stroke width, starting at 5; it changes only when a pen-size drag ends and is reapplied
     * whenever pen mode is selected.
     */
    private int penSize = 5;
    /**
     * Eraser width, starting at 25; it is kept the same way as penSize but for eraser mode.
     */
    private int eraserSize = 25;
    /**
     * Index into Constants.fontColors of the chosen colour, 0 by default; it lets the rebuilt
     * colour list mark the previous choice.
     */
    private int colorIndex;

    /**
     * These three are recreated on every onResume by setupTakePhoto.
     */
    private TakePhoto takePhoto;
    private CompressConfig compressConfig;
    private CropOptions cropOptions;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must finish before
        // initViews, because initViews reaches dvCanvans and vwDrawset through bound fields.
        setContentView(R.layout.activity_draw);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the crop options exist before the photo button can be tapped and
        // follow the current screen size.
        setupTakePhoto();
    }

    private void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        // Asks for the permission at startup; saveDrawing checks it again and shows a dialog
        // instead of saving if it is still missing.
        requestStoragePermission();  //请求存储权限
        // Opens the panel in pen mode with the canvas at penSize 5.
        updatePaintPanel(1);
    }

    private void setupTakePhoto() {
        int width = ScreenUtils.getScreenWidth();
        // Height is ScreenUtils.getScreenHeight() minus SizeUtils.dp2px(154.0F) minus BarUtils.getStatusBarHeight(). The crop output is sized by this width
        // and height.
        int height = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(154.0F) - BarUtils.getStatusBarHeight();
        takePhoto = getTakePhoto();
        // The crop aspect matches the canvas area. For example, on a 1080×1920 screen at density 3
        // with a 72 px status bar, 154 dp is 462 px, so the height is 1920 − 462 − 72 = 1386 and
        // the crop ratio is 1080:1386.
        cropOptions = new CropOptions.Builder().setAspectX(width).setAspectY(height).create();
        // Compressed output targets at most 50 × 1024 = 51200 bytes and 800 px on its longest
        // side.
        compressConfig = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create();
        takePhoto.onEnableCompress(compressConfig, true);
    }

    @Override
    public void takeSuccess(TResult result) {//拍照成功
        super.takeSuccess(result);
        // Reads the single result image from its original path and decodes it into a bitmap for
        // the canvas.
        Bitmap bitmap = BitmapFactory.decodeFile(result.getImage().getOriginalPath());
        BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
        // Replaces whatever image the canvas was showing with the picked photo.
        dvCanvans.setImageDrawable(bd);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }


    @OnClick({R.id.iv_back, R.id.tv_save, R.id.iv_paint, R.id.iv_clear, R.id.iv_color, R.id.iv_photo, R.id.iv_undo, R.id.iv_redo, R.id.iv_clearall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:  //保存
                saveDrawing();
                break;
            case R.id.iv_paint: //画笔
                updateToolIcons(1);  //更新图标
                updatePaintPanel(1);  //更新布局
                break;
            case R.id.iv_clear: //橡皮擦
                updateToolIcons(2);
                updatePaintPanel(2);
                break;
            case R.id.iv_color: //颜色设置
                updateToolIcons(3);
                updatePaintPanel(3);
                break;
            case R.id.iv_photo: //图片
                // Picks at most one image and crops it with cropOptions; the result arrives in
                // takeSuccess.
                takePhoto.onPickMultipleWithCrop(1, cropOptions);
                break;
            case R.id.iv_undo:
                dvCanvans.undo();  //撤销
                break;
            case R.id.iv_redo:  //恢复
                dvCanvans.redo();
                break;
            case R.id.iv_clearall:  //清空
                showClearDialog();
                break;
        }
    }

    /**
     * 更新工具图标
     *
     * @param position 第几个工具
     */
    private void updateToolIcons(int position) {
        // All seven icons are first reset to their normal drawables, so only the tool selected
        // below stays highlighted. A position other than 1 to 3 leaves every icon normal.
        ivPaint.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.draw_icon1_brush1));
        ivClear.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.draw_icon2_eraser1));
        ivColor.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.draw_icon3_colour1));
        ivPhoto.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eidt_tab_picture));
        ivUndo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.draw_icon4_rotate));
        ivRedo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.draw_icon5_rotate));
        ivClearall.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.draw_icon6_delete));
        switch (position) {
            case 1:
                ivPaint.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.draw_icon1_brush2));
                break;
            case 2:
                ivClear.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.draw_icon2_eraser2));
                break;
            case 3:
                ivColor.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.draw_icon3_colour2));
                break;
        }
    }

    /**
     * 保存绘画
     */
    private void saveDrawing() {
        // Without read permission nothing is written; the user only sees the explanation dialog.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog(); //提示需要存储权限
        } else {
            String filename = "notephoto";
            // Drawings go to a "notephoto" folder at the external storage root, which is created
            // on first save.
            String phoPath = Environment.getExternalStorageDirectory() + "/" + filename;
            File photodir = new File(phoPath);
            if (!photodir.exists())
                photodir.mkdirs();
            // The millisecond timestamp prefix gives each save a new name, so earlier drawings are
            // not overwritten.
            String fileName = System.currentTimeMillis() + "huitu.png";
            File photopic = new File(photodir, fileName);
            //获取画的这个bitmap所在的路径
            String bmpPath = photopic.getAbsolutePath();
            // The cases read saveBitmap's return as -1 for an empty canvas, 1 for success and -2
            // for a write failure. Any other value does nothing and the screen stays open.
            switch (dvCanvans.saveBitmap(bmpPath, 1)) {  //将绘画的图片保存到手机本地
                case -1:
                    ToastUtils.show("您还未添加任何内容！");
                    break;
                case 1:
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("save", true);
                    bundle.putString("pathDraw", photopic.getAbsolutePath());
                    intent.putExtras(bundle);
                    // The caller must check for result code 50 and read "save" and "pathDraw" from
                    // the extras.
                    setResult(50, intent);  //回传图片保存地址
                    finish();
                    break;
                case -2:
                    ToastUtils.show("图片保存异常");
                    break;
            }
        }
    }

    /**
     * 设置画笔
     *
     * @param mode 1=画笔 2=橡皮擦 3=颜色
     */
    private void updatePaintPanel(final int mode) {
        // Only the first call inflates and attaches the panel and makes vwDrawset visible.
        if (paintPanel == null) {
            paintPanel = LayoutInflater.from(DrawActivity.this).inflate(R.layout.paintview, null, false);
            vwDrawset.addView(paintPanel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            vwDrawset.setVisibility(View.VISIBLE);
        }
        // The child views are looked up again on every call, because listeners and data are
        // rebound below each time.
        LinearLayout rlseekbar1 = (LinearLayout) paintPanel.findViewById(R.id.rl_seekbar1);   //画笔大小布局
        LinearLayout rlseekbar2 = (LinearLayout) paintPanel.findViewById(R.id.rl_seekbar2);   //橡皮大小布局
        RelativeLayout recRlColor = (RelativeLayout) paintPanel.findViewById(R.id.rl_color);  //颜色选择布局
        //控制菜单拖动条
        IndicatorSeekBar isb1 = (IndicatorSeekBar) paintPanel.findViewById(R.id.sb_size1);
        IndicatorSeekBar isb2 = (IndicatorSeekBar) paintPanel.findViewById(R.id.sb_size2);
        //控制画笔尺寸的方框view
        final CurveView cv1 = (CurveView) paintPanel.findViewById(R.id.cv_dot1);
        cv1.setSign(1);
        cv1.setSize(penSize);
        //控制橡皮尺寸的方框view
        final CurveView cv2 = (CurveView) paintPanel.findViewById(R.id.cv_dot2);
        cv2.setSign(2);
        cv2.setSize(eraserSize);
        //color picker view  颜色选择器
        RecyclerView rvColorchoice = (RecyclerView) paintPanel.findViewById(R.id.rv_colorchoice);

        //根据模式显示对应布局  mode:1=画笔 2=橡皮擦 3=颜色
        switch (mode) {
            case 1:
                rlseekbar1.setVisibility(View.VISIBLE);
                rlseekbar2.setVisibility(View.GONE);
                recRlColor.setVisibility(View.GONE);
                // Canvas paint mode 0 is the pen and 1 is the eraser. Each tool applies its own
                // stored size, so switching back to the pen restores its width rather than keeping
                // the eraser's. Mode 3 only shows the colour list and leaves the canvas mode
                // unchanged.
                if (dvCanvans.getPaintMode() != 0)
                    dvCanvans.setPaintMode(0);
                dvCanvans.setPenSize(penSize);
                break;
            case 2:
                rlseekbar1.setVisibility(View.GONE);
                rlseekbar2.setVisibility(View.VISIBLE);
                recRlColor.setVisibility(View.GONE);
                if (dvCanvans.getPaintMode() != 1)
                    dvCanvans.setPaintMode(1);
                dvCanvans.setPenSize(eraserSize);
                break;
            case 3:
                rlseekbar1.setVisibility(View.GONE);
                rlseekbar2.setVisibility(View.GONE);
                recRlColor.setVisibility(View.VISIBLE);
                break;
        }
        //设置画笔拖动条监听
        isb1.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                // Each drag step resizes the stroke live. The stored size changes only in
                // onStopTrackingTouch, when the drag ends.
                dvCanvans.setPenSize(seekParams.progress);
                if (mode == 1) {
                    cv1.setSize(seekParams.progress);
                }
                cv1.postInvalidate();
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Stored only on release, so the value reapplied on the next tool switch is where
                // the drag ended.
                penSize = seekBar.getProgress();  //设置画笔尺寸
            }
        });
        //设置橡皮拖动条监听
        isb2.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                // Same live resize as the pen bar, but the final value is kept in eraserSize.
                dvCanvans.setPenSize(seekParams.progress);
                if (mode == 2) {
                    cv2.setSize(seekParams.progress);
                }
                cv2.postInvalidate();
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Reapplied by updatePaintPanel(2) the next time the eraser is chosen.
                eraserSize = seekBar.getProgress();  //设置橡皮尺寸
            }
        });

        //init color picker
        rvColorchoice.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        final List<FontColorBean> colorBeen = new ArrayList<>();
        for (int i = 0; i < Constants.fontColors.length; i++) {
            FontColorBean fontColorBean = new FontColorBean();
            fontColorBean.setClick(false);
            fontColorBean.setFontColor(Constants.fontColors[i]);
            colorBeen.add(fontColorBean);
        }
        final FontColorAdapter adapter = new FontColorAdapter(this, colorBeen);
        rvColorchoice.setAdapter(adapter);
        adapter.setSelectedPosition(colorIndex);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new FontColorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Saved so that a rebuilt list reopens with this colour marked.
                colorIndex = postion;
                adapter.setSelectedPosition(colorIndex); //标记点中的颜色
                adapter.notifyDataSetChanged();
                // Picking a colour forces pen mode and its size, since a colour has no effect on the
                // eraser.
                if (dvCanvans.getPaintMode() != 0)
                    dvCanvans.setPaintMode(0);
                dvCanvans.setPenSize(penSize);
                // Constants.fontColors holds colour resource ids, which ContextCompat.getColor
                // turns into the colour value the canvas uses.
                dvCanvans.setColor(ContextCompat.getColor(DrawActivity.this, Constants.fontColors[colorIndex])); //设置画笔颜色
            }
        });
    }

    /**
     * 动态请求存储权限
     */
    private void requestStoragePermission() {
        // Request code 1 must match the case in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * 显示dialog
     */
    private void showPermissionDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("您必须允许存储权限才能读取,保存,分享图片，可以通过系统设置授予应用权限")
                .setPositiveButton("确定", null)
                .setCancelable(false);
        // The dialog cannot be cancelled, so only its single button, which has no listener, closes
        // it. The builder and the shown dialog are then reported to VdsAgent.
        AlertDialog alertDialog = dialog.show();
        VdsAgent.showAlertDialogBuilder(dialog, alertDialog);
    }

    /**
     * 请求权限返回
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果集
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is handled. An empty grantResults, as when the request is
        // interrupted, counts as a denial and shows the dialog.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    showPermissionDialog();
                }
        }
    }

    /**
     * 显示清空dialog
     */
    private void showClearDialog() {
        // Reuses the creategroup layout, hiding its name field and showing the notice line as a
        // warning.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.creategroup, null);
        final TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        final TextView tvSure = (TextView) dialogView.findViewById(R.id.tv_sure);
        final TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        final TextView tvNotice = (TextView) dialogView.findViewById(R.id.tv_notice);
        final EditText etTitle = (EditText) dialogView.findViewById(R.id.et_groupname);

        tvTitle.setText("是否确认清空？");
        tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setText("清空后，画板内容将无法恢复");
        etTitle.setVisibility(View.GONE);

        android.support.v7.app.AlertDialog.Builder builder2 = new android.support.v7.app.AlertDialog.Builder(this, R.style.CreateGroupDialog);
        builder2.setView(dialogView);
        final android.support.v7.app.AlertDialog dialog = builder2.create();
        // Made non-cancelable after showing, so only the two buttons can close it.
        dialog.show();
        dialog.setCancelable(false);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Clears the canvas before dismissing; the cancel button below only dismisses.
                dvCanvans.clear();  //清空画布
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
            }
        });
    }

    /**
     * 监听回退按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // "是" closes the dialog and finishes the activity; "否" only closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle("温馨提示")
                    .setMessage("确认退出?")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            dialog.dismiss();
                            DrawActivity.this.finish();
                        }
                    })
                    .setNegativeButton("否", null);
            AlertDialog alertDialog = dialog.show();
            VdsAgent.showAlertDialogBuilder(dialog, alertDialog);
            // Handled here, so the key's release does not leave the screen before the answer.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
