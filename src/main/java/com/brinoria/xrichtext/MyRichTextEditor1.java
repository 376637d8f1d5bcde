/*
 * Builds a vertically scrolling rich-text editor whose single LinearLayout child holds rows of
 * text fields, checklist rows, images and audio players, each row tagged with an integer type. The
 * add methods create or inflate a row, attach the shared key and focus listeners, set its tag and
 * insert it at an index. The focus listener records the last focused field, which getFocusIndex,
 * handleEnterKey and requestFocusAt then treat as the current row. Enter inserts a follow-up row
 * chosen from the current row's type and renumbers the numbered rows after it. Backspace at the
 * start of a field merges it into or removes it from the row above, and asks before removing an
 * image or audio row. Audio rows share one AudioPlayer instance and keep a Chronometer and SeekBar
 * in step with playback.
 */
package com.brinoria.xrichtext;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.necer.ndialog.NDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Row tags set in this class: 0 plain text, 4 the field inside a checklist row, 5 the checklist
 * row layout, 6 numbered text, 7 " • " bullet text, 8 " - " dash text, 9 image layout, 10 audio
 * layout. Every row is expected to carry an Integer tag, because several loops cast getTag()
 * straight to int.
 */
public class MyRichTextEditor1 extends ScrollView {

    private static final String TAG = MyRichTextEditor1.class.getSimpleName();

    private Context context;
    private LinearLayout contentLayout;//这个是显示的内容
    /**
     * Static, so all instances share it; each constructor overwrites it with 5 dp in pixels (15 px
     * at density 3) before the first field is created.
     */
    private static int editPadding = 5;//EditText上下padding

    private int editorType = 1;

    private int horizontalPadding = 0;//左右内边距

    private int defaultIndex = 0;

    /**
     * Each field built by createEditText is appended here, and removing a row from the layout does
     * not remove its entry; fields from insertEditText and the checklist methods are not added.
     */
    private List<EditText> editTexts = new ArrayList<>();

    private View.OnKeyListener keyListener; // 处理delete按键的监听
    private View.OnFocusChangeListener focusChangeListener; //焦点监听
    private LayoutInflater inflater;
    /**
     * Assigned by the focus listener, by the checklist methods, by requestFocusAt and by the
     * constructor; its tag and parent decide which row Enter and getFocusIndex work on.
     */
    private DeletableEditText1 lastFocusEdit; //最后获得焦点的Edittext
    private boolean boxClickEnabled = false;//清单模式时，单选框是否可以点击。

    public MyRichTextEditor1(Context context) {
        this(context, null);
    }

    public MyRichTextEditor1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order below matters: contentLayout must exist before the layout transition is attached,
     * and both listeners must be assigned before createEditText runs, because it attaches
     * keyListener and focusChangeListener to the new field.
     */
    public MyRichTextEditor1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        this.context=context;
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        initLayoutTransition();// 初始化layout动画

        // 1. 初始化allLayout
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout.setFocusableInTouchMode(true);

        // These padding values are raw pixels, not dp.
        contentLayout.setPadding(30, 5, 30, 15);//设置padding值，这里左右边距设置一样
        contentLayout.setBackgroundResource(android.R.color.transparent);//设置背景颜色
        addView(contentLayout, params);

        //2.设置键盘监听
        keyListener = new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Backspace is handled at key-down, before the field's own deletion, so
                // handleBackspace sees the text and cursor as they were before the key acts.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                        handleBackspace((DeletableEditText1) v);
                    }
                }
                if (event != null && KeyEvent.KEYCODE_ENTER  == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN){
                    // Enter works on lastFocusEdit rather than on the view that raised the event.
                    handleEnterKey();
                }
                // Returning false leaves the key to the field's normal handling after the row
                // logic has run.
                return false;
            }
        };
        //3.记录最后获得焦点的EditText
        focusChangeListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    lastFocusEdit = (DeletableEditText1) v;
                    Log.i("edit", "lastFocusEdit ok");
                }
            }
        };

        // 4.初始化第一个EditText
        editPadding = dpToPx(context, 5);
        LinearLayout.LayoutParams firstEditParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The first field shows the no-content hint and is tagged 0 as a plain row.
        DeletableEditText1 firstEditText = createEditText(context.getString(R.string.tip_no_content), editPadding);
        firstEditText.setTag(0);
        contentLayout.addView(firstEditText, firstEditParam);

        // Gives Enter and getFocusIndex a current row before the user has focused anything.
        lastFocusEdit = firstEditText;

        // Image rows use this width to derive their height; at 1080 px wide and density 3 it is
        // 1080 - 90 = 990 px.
        maxImageWidth = CommonUtils.getScreenWidth(context) - dpToPx(context, 30);

    }

    //获取解析后的总Layout
    public LinearLayout getAllLayout(){
        return contentLayout;
    }

    //设置解析后的总Layout
    public void setAllLayout(LinearLayout linearLayout){
        // Only the field changes; the new layout is not added as this ScrollView's child, so later
        // row operations act on it while the displayed layout stays in place.
        this.contentLayout = linearLayout;
    }

    //获取最后获得焦点的EditText
    public DeletableEditText1 getLastFocusEdit(){
        return lastFocusEdit;
    }

    //设置清单模式的单选框是否可以点击
    public void setBoxClick(boolean boxClickEnabled){
        this.boxClickEnabled = boxClickEnabled;
    }

    //获取焦点所在行的位置
    public int getFocusIndex(){
        // Returns the row's position in contentLayout, or -1 when lastFocusEdit is not a direct
        // child.
        int selectEditIndex = contentLayout.indexOfChild(lastFocusEdit);
        int lastFocusEditTag = (int) lastFocusEdit.getTag();
        // A checklist field sits inside its row layout, so the row's index is that of the field's
        // parent.
        if (lastFocusEditTag ==4) { //如果焦点在清单模式下的EditText(1)
            selectEditIndex = contentLayout.indexOfChild((View) lastFocusEdit.getParent());//选中的View就是lastFocusEdit的父线性布局
        }
        return selectEditIndex;
    }


    //处理回车键到编辑框的逻辑，能处理样式序号等。
    private void handleEnterKey() {
        // Finds the current row and its type; a checklist field (tag 4) is mapped to its row index
        // and treated as type 5 so that the next row is also a checklist item.
        int selectEditIndex = contentLayout.indexOfChild(lastFocusEdit);
        int type= (int) lastFocusEdit.getTag();
        if (type ==4) { //如果焦点在清单模式下的EditText
            selectEditIndex = contentLayout.indexOfChild((View) lastFocusEdit.getParent());//选中的View就是lastFocusEdit的父线性布局
            type = 5;
        }
        final int enterType = type;
        // The listener is replaced on every Enter and governs this field's later editor actions:
        // for the listed types it reports an Enter key-down as handled, and everything else as
        // unhandled.
        lastFocusEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((enterType ==1)||(enterType ==2)||(enterType ==4)||(enterType ==5)||(enterType ==6)||(enterType ==7)||(enterType ==8)) {
                    if (event != null && KeyEvent.KEYCODE_ENTER  == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN){
                        return true;
                    }else {
                        return false;
                    }
                }else {
                    return false;
                }
            }
        });
        // A checklist row gets a new unchecked checklist row with empty text directly below it.
        if (type == 5) {
            addCheckItem(selectEditIndex + 1, R.drawable.type_icon1_box_none, R.drawable.type_icon1_box_gou, "", false);
        }else if (type==7) {
            addTextItem(selectEditIndex + 1, " \u2022 ", 7);
        }else if (type==8) {
            addTextItem(selectEditIndex + 1, " - ", 8);
        }else if (type==6) {
            // Numbered rows look like " 3. milk": splitting on spaces gives ["", "3.", "milk"], so
            // splits[1] is the number with its dot.
            String str = lastFocusEdit.getText().toString();
            String[] splits = str.split(" ");
            if (splits != null && splits.length > 1 && splits[1].length() > 1) {
                String s = splits[1];
                // Drops the trailing dot, e.g. "3." becomes "3".
                String substr = s.substring(0,s.length()-1);
                Log.i("edit1", s);
                // Only a positive integer without leading zeros passes; otherwise no row is added
                // here and focus falls through to whatever row already follows.
                if (substr.matches("^[1-9]\\d*$")) {
                    // For " 3. milk" this gives 4, and a " 4. " row is inserted below.
                    int newNum = Integer.valueOf(substr) + 1;
                    Log.i("edit2", newNum + "");
                    addTextItem(selectEditIndex+1, " "+newNum + ". ", 6);
                    // Focus is moved onto the new row before the renumbering and again after it,
                    // which leaves the cursor at the end of the new row's text.
                    requestFocusAt(selectEditIndex+1);
                    //后续的有序行序号依次加1
                    for (int i = selectEditIndex + 2; i < contentLayout.getChildCount(); i++) {
                        newNum++;
                        View view = contentLayout.getChildAt(i);
                        // Renumbering stops at the first row that is not numbered; e.g. a
                        // following " 4. eggs" becomes " 5. eggs", the next " 5. tea" becomes " 6.
                        // tea".
                        if ((int)view.getTag()!=6) {
                            break;
                        }else{
                            DeletableEditText1 et = (DeletableEditText1) view;
                            String etStr = et.getText().toString();
                            String[] strings = etStr.split(" ");
                            if (strings != null && strings.length > 1) {
                                String numStr = strings[1].substring(0, strings[1].length() - 1);
                                Log.i("edit3", numStr + "\t\t" + strings[1] + "\t\t" + newNum);
                                // replaceFirst treats numStr as a regular expression; for plain
                                // digits it matches the first occurrence of that number in the
                                // text.
                                et.setText(etStr.replaceFirst(numStr, String.valueOf(newNum)));
                            }
                        }
                    }
                    requestFocusAt(selectEditIndex + 1);
                    return;
                }
            }
        }else if ((type==1) || (type==2)) {
            // Types 1 and 2 continue with an empty plain row (tag 0).
            addTextItem(selectEditIndex + 1, "", 0);
        }
        // Types 0 and 3 add no row here and do not move focus, so a plain row's Enter is left to
        // the field itself.
        if ((type!=0)&&(type!=3)) {
            requestFocusAt(selectEditIndex + 1);
        }
    }

    /**
     * 生成文本输入框
     */
    public DeletableEditText1 createEditText(String hint, int paddingTop) {
        // Inflated with contentLayout only to supply layout params; attaching is left to the
        // caller.
        DeletableEditText1 editText = (DeletableEditText1) inflater.inflate(R.layout.rich_edittext1, contentLayout, false);
        editText.setOnKeyListener(keyListener);
        // 设置内边距
        editText.setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingTop);
        editText.setHint(hint);
        editText.setOnFocusChangeListener(focusChangeListener);
        editText.setCursorVisible(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // After requestFocus, focusability is switched off and the field is disabled, so a
        // returned field starts non-editable; requestFocusAt turns focusability back on but does
        // not call setEnabled.
        editText.requestFocus();
        editTexts.add(editText);
        editText.setFocusable(false);
        editText.setEnabled(false);
        return editText;
    }

    /**
     * 在特定位置插入EditText
     *
     * @param index   位置
     * @param editStr EditText显示的文字
     */
    public void addTextItem(int index, CharSequence editStr, int type) {
        // Builds the field through createEditText with no hint and the usual vertical padding,
        // then sets its text and tag before inserting it.
        EditText editText = createEditText("", editPadding);

        editText.setText(editStr);
        editText.setOnFocusChangeListener(focusChangeListener);

        editText.setTag(type);

        // An index equal to the child count appends the row at the end.
        contentLayout.addView(editText, index);
    }

    /**
     * 在特定位置插入EditText
     *
     * @param index    位置
     * @param editText
     */
    public void insertEditText(int index, EditText editText, int type) {
        // Repeats createEditText's wiring on a caller-supplied field, but does not inflate it,
        // does not add it to editTexts, and leaves it enabled and focusable.
        editText.setOnKeyListener(keyListener);
        editText.setPadding(horizontalPadding, editPadding, horizontalPadding, editPadding);
        editText.setOnFocusChangeListener(focusChangeListener);
        editText.setCursorVisible(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setTag(type);
        contentLayout.addView(editText, index);
    }

    /**
     * 在特定位置添加ImageView
     */
    public void addImageView(int index, final String imagePath) {

        // Height in pixels used when the file cannot be decoded.
        int imageHeight = 500;

        RelativeLayout imageLayout = createImageLayout();
        imageLayout.setTag(9);

        // The long press is reported as handled, so no further long-click handling happens for
        // image rows.
        imageLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        imageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an image opens PhotoActivity with the file path under "FILE_PATH".
                Intent photoPreview = new Intent(getContext(), PhotoActivity.class);
                photoPreview.putExtra("FILE_PATH", imagePath);
                getContext().startActivity(photoPreview);
            }
        });
        RoundImageView imageView = (RoundImageView) imageLayout.findViewById(R.id.edit_imageView);
        imageView.setAbsolutePath(imagePath);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);//设置按比例拉伸

        // The full bitmap is decoded here only to read its size; it is recycled right after.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

        if (bitmap != null) {
            if (maxImageWidth == 0) {
                maxImageWidth = 500;
            }
            // Keeps the image's aspect ratio at the row width, e.g. 990 px wide for a 2000x1000
            // image gives 990 * 1000 / 2000 = 495 px high.
            imageHeight =  maxImageWidth * bitmap.getHeight() / bitmap.getWidth();
            bitmap.recycle();
        }
        //使用Glide 来加载图片
        imageView.setMheight(imageHeight);
        // Glide loads the image asynchronously, showing the default image until it arrives.
        Glide.with(getContext()).load(imagePath).centerCrop().placeholder(R.drawable.default_img).into(imageView);

        contentLayout.addView(imageLayout, index);
    }

    /**
     * 在特定位置添加音频View
     */
    public void addAudioView(int index, final String audioPath) {
        RelativeLayout audioLayout = createAudioLayout(audioPath);
        // Tag 10 marks the row as audio for backspace, deletion and focus handling.
        audioLayout.setTag(10);
        audioLayout.setLongClickable(true);
        audioLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                NDialog dialog = new NDialog(v.getContext());
                dialog.setItems(new String[]{v.getContext().getString(R.string.audio_share), v.getContext().getString(R.string.delete)})
                        .setItemGravity(Gravity.LEFT)
                        .setItemColor(Color.parseColor("#000000"))
                        .setItemHeigh(50)
                        .setItemSize(16)
                        .setDividerHeigh(1)
                        .setAdapter(null)
                        .setDividerColor(Color.parseColor("#c1c1c1"))
                        .setHasDivider(true)
                        .setOnChoiceListener(new NDialog.OnChoiceListener() {
                            @Override
                            public void onClick(String s, int i) {
                            }
                        }).create(NDialog.CHOICE, 2)
                        .show();
                // Returns false after showing the dialog, so the long press is not reported as
                // consumed.
                return false;
            }
        });

        DataImageView imageView = (DataImageView) audioLayout.findViewById(R.id.edit_audio_imageView);
        // confirmDeleteView reads this path back to delete the audio file.
        imageView.setAbsolutePath(audioPath);

        contentLayout.addView(audioLayout, index);
    }

    /**
     * 添加清单类型EditText
     */
    public void addCheckItem(int index, int iconId1, int iconId2, String text, boolean b) {

        // A checklist row is a layout tagged 5 holding a checkbox image and a field tagged 4;
        // Enter and backspace locate the row through the field's parent.
        LinearLayout checkLayout = (LinearLayout) inflater.inflate(R.layout.checkedit1, contentLayout, false);
        checkLayout.setTag(5);
        final RoundImageView roundImageView = checkLayout.findViewById(R.id.rv_checkboxView);
        DeletableEditText1 editText = checkLayout.findViewById(R.id.dt_text);
        editText.setOnKeyListener(keyListener);
        editText.setPadding(horizontalPadding, dpToPx(context, 5), horizontalPadding, dpToPx(context, 5));
        editText.setOnFocusChangeListener(focusChangeListener);
        editText.setTag(4);
        editText.setCursorVisible(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setText(text);
        //光标问题的处理
        editText.setOnFocusChangeListener(focusChangeListener);

        // The flag picks the checked or unchecked icon, and R.id.image_key stores the state as 1
        // or 0.
        if (b){
            Glide.with(getContext()).load(iconId2).into(roundImageView);
            roundImageView.setTag(R.id.image_key,1);
        }else {
            Glide.with(getContext()).load(iconId1).into(roundImageView);
            roundImageView.setTag(R.id.image_key,0);
        }
        final boolean[] checkedState = {b};
        roundImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //将焦点传递给清单模式下的EditText(1)
        lastFocusEdit = editText;
        contentLayout.addView(checkLayout, index);
    }


    /**
     * 添加复选框
     * @param index
     * @param unselectResId
     * @param selectResId
     * @param text
     * @param b
     * @param textStyle
     */
    public void addStyledCheckItem(int index, int unselectResId, int selectResId,String text,boolean b,TextStyle textStyle) {
        // Same construction as addCheckItem, with the TextStyle applied to the field afterwards.
        LinearLayout checkLayout = (LinearLayout) inflater.inflate(R.layout.checkedit1, contentLayout, false);
        checkLayout.setTag(5);
        final RoundImageView roundImageView = checkLayout.findViewById(R.id.rv_checkboxView);
        DeletableEditText1 editText = checkLayout.findViewById(R.id.dt_text);
        editText.setOnKeyListener(keyListener);
        editText.setPadding(horizontalPadding, dpToPx(context, 5), horizontalPadding, dpToPx(context, 5));
        editText.setOnFocusChangeListener(focusChangeListener);
        editText.setTag(4);
        editText.setCursorVisible(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setText(text);
        //光标问题的处理
        editText.setOnFocusChangeListener(focusChangeListener);

        if(textStyle.getTextSize() != 0){
            // setTextSize takes sp and pxToSp divides by scaledDensity, so the style size is
            // treated as pixels. A value of 42 at scaledDensity 3 sets 14 sp.
            editText.setTextSize(pxToSp(context, textStyle.getTextSize()));
        }
        // A color of 0 counts as unset and keeps the layout's color, so fully transparent black
        // cannot be applied here.
        if(textStyle.getTextColor() != 0){
            editText.setTextColor(textStyle.getTextColor());
        }
        // A null typeface also turns off auto-linking in the field.
        if(textStyle.getTypeface() == null){
            editText.setAutoLinkMask(0);
        }
        editText.setTypeface(textStyle.getTypeface());
        if (b){
            Glide.with(getContext()).load(selectResId).into(roundImageView);
            roundImageView.setTag(R.id.image_key,1);
        }else {
            Glide.with(getContext()).load(unselectResId).into(roundImageView);
            roundImageView.setTag(R.id.image_key,0);
        }
        final boolean[] checkedState = {b};
        roundImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //将焦点传递给清单模式下的EditText(1)
        lastFocusEdit = editText;
        contentLayout.addView(checkLayout, index);
    }

    /**
     * 数值除以scaledDensity后四舍五入
     */
    public  int pxToSp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Rounds half up for positive values, e.g. 45 px at scaledDensity 3 gives 15 + 0.5 = 15.5,
        // cast to 15.
        return (int) (pxValue / scale + 0.5f);
    }

    private RelativeLayout createImageLayout() {
        return (RelativeLayout) inflater.inflate(R.layout.edit_imageview,
                contentLayout, false);
    }

    /**
     * Set in the constructor; a value of 0 makes addImageView fall back to 500 px.
     */
    public int maxImageWidth = 0;
    private RelativeLayout createAudioLayout(final String audioPath) {
        RelativeLayout audioLayout = (RelativeLayout) inflater.inflate(R.layout.edit_audio_imageview,
                contentLayout, false);

        final ImageView play_icon = audioLayout.findViewById(R.id.audio_image_play);
        final Chronometer timer = audioLayout.findViewById(R.id.audio_progress_time);
        final SeekBar playSeekbar = audioLayout.findViewById(R.id.audio_seek_bar);
        //获取音频文件时长，并转换成00:00格式
        final TextView playTotaltimer = audioLayout.findViewById(R.id.audio_total_time);
        // The duration is treated as whole seconds throughout: formatTime shows it as mm:ss, and
        // the seek math multiplies it by 1000 for milliseconds.
        int duration = AudioPlayer.getInstance().getDuration(audioPath);
        playTotaltimer.setText(formatTime(duration));
        Log.i("edit","playtotaltime:"+duration);

        //监听seekBar进度变化
        playSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int startProgress;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Remembers where the drag began so the chronometer can be shifted by the distance
                // moved.
                this.startProgress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int endProgress = seekBar.getProgress();
                // Progress is treated as a percentage; with a 120 s clip, dragging from 10 to 35
                // moves 25 * 120 * 1000 / 100 = 30000 ms and seeks to 42000 ms.
                if (endProgress != startProgress) {
                    int moveProgress = Math.abs(endProgress - this.startProgress);
                    long base = timer.getBase();
                    if (endProgress >= this.startProgress) {
                        // Moving the base earlier makes the chronometer show more elapsed time,
                        // matching a forward seek.
                        timer.setBase(base - (moveProgress * duration * 1000) / 100);
                    } else {
                        timer.setBase(base + (moveProgress * duration * 1000) / 100);
                    }
                    //根据拖动调整播放位置
                    AudioPlayer.getInstance().seekTo((endProgress * duration * 1000) / 100);
                }
            }
        });
        //绑定播放事件
        play_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final RelativeLayout relativeLayout = (RelativeLayout) v.getParent();
                // The check is on the shared player, so while any audio plays a tap on this row
                // takes the stop branch.
                if (!AudioPlayer.getInstance().isPlaying()) {
                    Bitmap bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.record_icon_stop);
                    play_icon.setImageBitmap(bm1);

                    if (!TextUtils.isEmpty(audioPath)) {
                        // On completion the row goes back to its idle look: play icon, total time
                        // centered, timer and progress bar hidden.
                        MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                Log.i("edit", "playok");
                                AudioPlayer.getInstance().stop();
                                timer.stop();
                                Bitmap bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.record_icon_play);
                                play_icon.setImageBitmap(bm1);
                                //播放完毕，设置播放时时间textView局中显示和进度条不可见。
                                RelativeLayout.LayoutParams laytoutParams = (RelativeLayout.LayoutParams) playTotaltimer.getLayoutParams();
                                laytoutParams.addRule(RelativeLayout.CENTER_VERTICAL);//居中显示
                                playTotaltimer.setLayoutParams(laytoutParams);
                                timer.setVisibility(GONE);
                                playSeekbar.setVisibility(GONE);
                            }
                        };
                        MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                Log.i("edit", "playerror");
                                // Returning false lets MediaPlayer go on to call the completion
                                // listener, which resets this row's controls.
                                return false;
                            }
                        };

                        AudioPlayer.getInstance().play(audioPath, onCompletionListener, onErrorListener);

                        //计时开始，时间居左显示，进度条显示
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playTotaltimer.getLayoutParams();
                        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        playTotaltimer.setLayoutParams(layoutParams);
                        timer.setVisibility(VISIBLE);
                        playSeekbar.setVisibility(VISIBLE);
                        // Starting from the current elapsed time makes the chronometer count up
                        // from zero.
                        timer.setBase(SystemClock.elapsedRealtime());
                        timer.start();
                        //播放计时监听器
                        timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                            @Override
                            public void onChronometerTick(Chronometer chronometer) {
                                // The cast applies to the millisecond difference before the
                                // division, so 7400 ms gives 7 s; with a 120 s clip the progress
                                // is then 7 / 120 * 100, cast to 5.
                                int currentTime = (int) (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000;
                                int curProgress = (int) (((float)currentTime / duration) * 100);
                                playSeekbar.setProgress(curProgress);
                                // Stops playback and resets the row once the elapsed seconds reach
                                // the duration, independently of the completion listener.
                                if (currentTime == duration) {
                                    //停止播放
                                    AudioPlayer.getInstance().stop();
                                    chronometer.stop();
                                    Bitmap bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.record_icon_play);
                                    play_icon.setImageBitmap(bm1);
                                    //播放完毕后，时间局中显示，进度条秒变不可见
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playTotaltimer.getLayoutParams();
                                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                    playTotaltimer.setLayoutParams(layoutParams);
                                    chronometer.setVisibility(GONE);
                                    playSeekbar.setVisibility(GONE);
                                }
                                Log.i("edit", "playtime:" + currentTime);
                            }
                        });
                    } else {
                        Toast toast = Toast.makeText(getContext(), R.string.file_is_empty_cannt_play, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    // Stop branch: shows the play icon, stops the shared player and this row's
                    // timer, and returns the row to its idle layout.
                    Bitmap bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.record_icon_play);
                    play_icon.setImageBitmap(bm1);

                    //停止播放
                    AudioPlayer.getInstance().stop();
                    timer.stop();

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playTotaltimer.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);//重新设置播放时间居中
                    playTotaltimer.setLayoutParams(layoutParams);
                    timer.setVisibility(GONE);
                    playSeekbar.setVisibility(GONE);
                }
            }
        });
        return audioLayout;
    }


    /**
     * 初始化LayoutTransition
     */
    private void initLayoutTransition() {
        // Rows added to or removed from contentLayout animate over 300 ms; the constructor calls
        // this before any row exists.
        LayoutTransition transitioner = new LayoutTransition();
        contentLayout.setLayoutTransition(transitioner);
        transitioner.setDuration(300);
    }

    public int dpToPx( Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half up, e.g. 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25, cast to 14.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 处理软键盘backSpace回退事件
     *
     * @param editTxt 光标所在的文本输入框
     */
    private void handleBackspace(EditText editTxt) {
        // Any exception thrown in these steps is caught and ignored, and the key event then
        // continues normally.
        try {
            int selectionStartPos = editTxt.getSelectionStart();
            // The tag and text are captured before the marker handling below, and the later steps
            // use these captured values.
            int rowTag = (Integer) editTxt.getTag();
            String editStr = editTxt.getText().toString();
            String preStr = editStr.substring(0, selectionStartPos);
            String delStr = editStr.substring(selectionStartPos, editStr.length());
            //光标前只有有序序号时，去掉序号变成普通行
            if (preStr.length()>3&&(int)editTxt.getTag() == 6) {
                // " 3. ".split(" ") drops the trailing empty string and gives ["", "3."], so the
                // rebuilt string " 3. " matches only a bare marker.
                if (preStr.equals(" "+preStr.split(" ")[1]+" ")) {
                    editTxt.setText(delStr);
                    editTxt.setTag(0);
                }
            }
            //光标前只有无序符号时，去掉符号变成普通行
            if (preStr.equals(" - ")||preStr.equals(" • ")) {
                editTxt.setText(delStr);
                editTxt.setTag(0);
            }

            Log.i("edit", "startSelection:" + selectionStartPos);
            //光标所在位置位于起始位置
            if (selectionStartPos == 0) {
                int selectedIndex;
                if (rowTag == 4) {//清单模式下取父布局的位置
                    selectedIndex = contentLayout.indexOfChild((View) editTxt.getParent());//选中的View就是lastFocusEdit的父线性布局
                } else {
                    selectedIndex = contentLayout.indexOfChild(editTxt);//光标的相对位置
                }
                // getChildAt returns null for an out-of-range index, so for the first row lastView
                // is null and only the checklist branch below can run.
                View preView = contentLayout.getChildAt(selectedIndex);//当前行
                View lastView = contentLayout.getChildAt(selectedIndex - 1);//上一行
                int tag = (int) preView.getTag();
                if (null != lastView) {
                    int lastRowTag=(int)lastView.getTag();
                    //如果编辑框没有内容且不是第一个时，则删除当前行
                    if (TextUtils.isEmpty(editStr)) {
                        contentLayout.removeView(preView);
                        //上一行是音频或图片时确认删除
                        if ((lastRowTag == 10)||(lastRowTag == 9)) {
                            confirmDeleteView(lastView);
                        }else{
                            // If the row above is numbered, its number n is read and that row and
                            // the following numbered rows are rewritten as n, n+1, ...; e.g. rows
                            // " 1. a", empty " 2. ", " 3. c" end up as " 1. a", " 2. c".
                            int number=0;//上一行的序号
                            if (lastRowTag == 6) {//如果是带序号模式的
                                DeletableEditText1 et = (DeletableEditText1)contentLayout.getChildAt(selectedIndex - 1);
                                String str = et.getText().toString();
                                String[] split = str.split(" ");
                                String s = split[1];
                                String substr = s.substring(0,s.length()-1);
                                number = Integer.valueOf(substr);
                            }
                            // When the row above is not numbered the loop stops on its first row,
                            // so nothing is renumbered.
                            for (int i = selectedIndex - 1; i < contentLayout.getChildCount(); i++) {
                                View view = contentLayout.getChildAt(i);
                                if ((int)view.getTag()!=6) {
                                    break;
                                }
                                DeletableEditText1 et = (DeletableEditText1) view;
                                String str = et.getText().toString();
                                String[] split = str.split(" ");
                                String s = split[1];
                                String substr = s.substring(0,s.length()-1);
                                et.setText(str.replaceFirst(substr, String.valueOf(number)));
                                number++;
                            }
                            requestFocusAt(selectedIndex - 1);
                        }
                    } else if ((lastRowTag == 10)||(lastRowTag == 9)) {
                        confirmDeleteView(lastView);
                    } else {
                        // A text row above takes this row's text at its end, e.g. "abc" and "def"
                        // become "abc" + "def" = "abcdef", and this row is removed; a checklist
                        // row above is not a DeletableEditText1, so nothing merges but focus still
                        // moves up.
                        if (lastView instanceof DeletableEditText1) {
                            DeletableEditText1 editText = (DeletableEditText1) lastView;
                            editText.setText(editText.getText().toString().concat(editStr));
                            contentLayout.removeView(preView);
                            //对于序号的处理
                            int number=0;//上一行的序号
                            if (lastRowTag == 6) {//如果是带序号模式的
                                DeletableEditText1 et = (DeletableEditText1)contentLayout.getChildAt(selectedIndex - 1);
                                String str = et.getText().toString();
                                String[] split = str.split(" ");
                                String s = split[1];
                                String substr = s.substring(0,s.length()-1);
                                number = Integer.valueOf(substr);
                            }
                            for (int i = selectedIndex - 1; i < contentLayout.getChildCount(); i++) {
                                View view = contentLayout.getChildAt(i);
                                if ((int)view.getTag()!=6) {
                                    break;
                                }
                                DeletableEditText1 et = (DeletableEditText1) view;
                                String str = et.getText().toString();
                                String[] split = str.split(" ");
                                String s = split[1];
                                String substr = s.substring(0,s.length()-1);
                                et.setText(str.replaceFirst(substr, String.valueOf(number)));
                                number++;
                            }
                        }
                        requestFocusAt(selectedIndex - 1);
                    }
                } else if (tag == 5) {
                    //Clear the first item if request focus back when it is checklist.
                    View viewToReplace = contentLayout.getChildAt(0);
                    contentLayout.removeView(viewToReplace);
                    addTextItem(0, editStr, 0);
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * @param viewToDelete 要删除的View
     */
    private void confirmDeleteView(final View viewToDelete) {
        // Asks before removing an image or audio row; on confirm, the row's file is deleted from
        // storage and then the row is removed, and cancelling changes nothing.
        if(viewToDelete == null){
            return;
        }
        NDialog dialog = new NDialog(viewToDelete.getContext());
        dialog.setTitle(viewToDelete.getContext().getString(R.string.confirm_delete))
                .setPositiveButtonText(viewToDelete.getContext().getString(R.string.confirm))
                .setNegativeTextColor(Color.parseColor("#000000"))
                .setNegativeButtonText(viewToDelete.getContext().getString(R.string.cancel))
                .setPositiveTextColor(Color.parseColor("#ff0000"))
                .setButtonCenter(false)
                .setButtonSize(14)
                .setCancleable(true)
                .setOnConfirmListener(new NDialog.OnConfirmListener() {
            @Override
            public void onClick(int which) {
                // Only the positive button (which == 1) deletes.
                if (which == 1) { //确定
                    String path = "";
                    // Audio rows keep their path on the DataImageView; any other row is looked up
                    // as an image row.
                    if((int)viewToDelete.getTag() == 10){
                        DataImageView audioView = viewToDelete.findViewById(R.id.edit_audio_imageView);
                        if (audioView != null){
                            path = audioView.getAbsolutePath();
                        }
                    }else{
                        RoundImageView imageView = viewToDelete.findViewById(R.id.edit_imageView);
                        if (imageView != null){
                            path = imageView.getAbsolutePath();
                        }
                    }
                    if(!TextUtils.isEmpty(path)){
                        CommonUtils.deleteFile(path);
                    }
                    //移除要删除的View
                    contentLayout.removeView(viewToDelete);
                }
            }
        }).create(NDialog.CONFIRM, 2).show();
    }

    /**
     * 清除所有View
     */
    public void clearAll(){
        // Removes every row, including the first field, while lastFocusEdit keeps its last value.
        contentLayout.removeAllViews();
    }

    /**
     * 获取所有View的个数
     */
    public int getLastIndex(){
        // The count is also the index at which addView appends a new row.
        return contentLayout.getChildCount();
    }

    /**
     * 获取AllLayout最后一个子View的类型，判断是音频、图像还是文字
     */
    public int getAllLayoutLastTag(){
        //最后一个子View的索引是个数减1
        int tag = contentLayout.getChildAt(getLastIndex() - 1).getTag() != null ? (int) contentLayout.getChildAt(getLastIndex() - 1).getTag() : 0;
        return tag;
    }

    /**
     * 获取编辑框内容
     */
    public String getEditTextString(){
        // Joins row texts, each followed by a newline, so rows "a" and "b" give "a\nb\n". Checklist,
        // image and audio rows are skipped.
        StringBuilder editString = new StringBuilder();
        for (int i = 0; i < getLastIndex(); i++) {
            if ((int)contentLayout.getChildAt(i).getTag() >= 0 && contentLayout.getChildAt(i) instanceof EditText){
                EditText et = (EditText) contentLayout.getChildAt(i);
                String editStr = et.getText().toString();
                editString.append(editStr).append("\n");
            }
        }
        return editString.toString();
    }

    /**
     * 停止正在播放的音频
     */
    public void stopAudio(){
        // Stops the shared player whatever row started it; no row's controls are reset here.
        if(AudioPlayer.getInstance().isPlaying()){
            AudioPlayer.getInstance().stop();
        }
    }


    /**
     * 传入秒数转成分秒格式
     * @param duration
     * @return
     */
    public static String formatTime(int duration) {
        // Hours are dropped by the % 3600, so 125 s gives "02:05" and so does 3725 s.
        String min = (duration%3600)/60 > 9 ?""+(duration%3600)/60 : "0"+(duration%3600)/60;
        String sec = (duration%3600)%60 > 9 ?""+(duration%3600)%60 : "0"+(duration%3600)%60;
        return min + ":" + sec;
    }

    /**
     * 对各种模式的光标进行处理..
     * @param selectedIndex
     */
    public void requestFocusAt(int selectedIndex) {
        // An index past the last row keeps focus in lastFocusEdit with the cursor at the end of
        // its text.
        if (contentLayout.getChildAt(selectedIndex) == null) {//如果获取不到View，即最后一个View。
            lastFocusEdit.requestFocus();
            lastFocusEdit.setSelection(lastFocusEdit.getText().length());
        }else{
            View selectedView = contentLayout.getChildAt(selectedIndex);
            contentLayout.getChildAt(selectedIndex).requestFocus();
            contentLayout.getChildAt(selectedIndex).setFocusable(true);
            DeletableEditText1 et = null;
            // A checklist row passes focus to its inner field, media rows take no field, and any
            // other row is cast to the field itself.
            if ((int)selectedView.getTag()==5) {
                et = selectedView.findViewById(R.id.dt_text);
            }else if((int)selectedView.getTag()!=10 && (int)selectedView.getTag()!=9) {
                et = (DeletableEditText1)selectedView;
            }
            if (et != null) {
                et.setFocusable(true);
                et.setFocusableInTouchMode(true);
                et.requestFocus();
                et.setSelection(et.getText().length());
                // The chosen field becomes the current row for the next Enter or backspace.
                lastFocusEdit = et;
            }
        }
        //滚动到获得焦点的EditText
        scrollTo(0, lastFocusEdit.getTop());
    }

}
