/*
 * A scrolling rich-text editor keeps its whole document as one vertical column of child views,
 * each tagged with an integer type: text kinds, checkbox rows, numbered, bullet and dash items,
 * images and audio clips. Edit boxes built here share one key listener and one focus listener. On
 * Enter the key listener adds the next list item, and on backspace at the start of a box it
 * merges, deletes and renumbers items. The focus listener keeps lastFocusEdit current, and the
 * insert-at-focus methods and focusItem read and move it. getContentData walks the children in
 * order and turns each one into a RichTextItem.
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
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
 * 子项的标签: 0~3 文本项, 4 复选框内的编辑框, 5 复选框项, 6 编号项, 7 圆点项, 8 横线项, 9 图片, 10 音频
 */
public class MyRichTextEditor extends ScrollView {
    private static final String TAG = MyRichTextEditor.class.getSimpleName();
    private LayoutInflater inflater;
    /**
     * Built once in the constructor and attached to each edit box made here, so the handler learns
     * which box fired from its View argument.
     */
    private OnKeyListener keyListener;// 监听
    /**
     * Casts the view to DeletableEditText, so it may only be attached to boxes of that class.
     */
    private OnFocusChangeListener focusListener;// 焦点

    /**
     * The only direct child of this ScrollView. A child's index is its position in the document,
     * and each child is read with an int cast of its tag, so every child needs an Integer tag.
     */
    private LinearLayout contentLayout;// 容器，存放所有添加的view，EditText、ImageView...
    private Context context;

    /**
     * Can be the inner box of a checkbox row (tag 4). Its parent is then the row, not
     * contentLayout, so code that needs an index must go through getFocusIndex or handle that case
     * itself.
     */
    private DeletableEditText lastFocusEdit;// 最近被聚焦的EditText
    private int initialType = 1;
    /**
     * Static, so all editor instances share one value. Each constructor overwrites it with 5dp in
     * pixels for its own context.
     */
    private static int verticalPadding = 5;// 上下的Padding值
    private int horizontalPadding = 0;// 左右的padding值
    private int pendingIndex = 0;
    /**
     * Each box made by createEditText is appended here.
     */
    private List<EditText> editTexts = new ArrayList<>();
    private boolean boxClickable = false;//标记是否可以对复选框进行编辑

    /**
     * Pixel width that insertImage uses to derive image height. The constructor sets it, and 0
     * means insertImage falls back to 500.
     */
    public int imageMaxWidth = 0; //插入图片的最大宽度

    /**
     * 获取整个控件布局
     *
     * @return
     */
    public LinearLayout getAllLayout() {
        // Returns the live container, so a caller's changes to it change the editor directly.
        return contentLayout;
    }

    /**
     * 设置控件布局
     */
    public void setAllLayout(LinearLayout lay) {
        // Only swaps the reference that every method reads. The view added to this ScrollView in
        // the constructor stays attached.
        this.contentLayout = lay;
    }

    /**
     * 获取最后聚焦的EditText
     *
     * @return
     */
    public DeletableEditText getLastFocusEdit() {
        // Null only if a caller sets it that way. The constructor gives it the first box.
        return lastFocusEdit;
    }

    /**
     * 设置是否可以对复选框编辑
     *
     * @param b 可编辑为true
     */
    public void setBoxClick(boolean b) {
        boxClickable = b;
    }

    /**
     * 构造方法
     *
     * @param context
     */
    public MyRichTextEditor(Context context) {
        // All constructors chain to the three-argument one, which builds the container, the
        // listeners and the first empty text box.
        this(context, null);
    }

    public MyRichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Used by every create and insert method to inflate item layouts into contentLayout
        // without attaching them.
        inflater = LayoutInflater.from(context);
        this.context = context;

        // 1. 初始化contentLayout
        contentLayout = new LinearLayout(context);
        // Vertical orientation makes a child's index match its top-to-bottom order, and the index
        // arithmetic below depends on that.
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Must come after contentLayout is created, because the transition is installed on it.
        initLayoutTransition();// 初始化layout动画
        // Full width with wrap-content height lets the ScrollView scroll once the items grow
        // taller than the screen.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //添加焦点
        contentLayout.setFocusableInTouchMode(true);
        // These padding values are raw pixels, not converted from dp.
        contentLayout.setPadding(30, 5, 30, 15);
        contentLayout.setBackgroundResource(android.R.color.transparent);
        // A ScrollView holds a single direct child, so every item goes into contentLayout rather
        // than into this view.
        this.addView(contentLayout, layoutParams);

        // 2. 初始化键盘监听
        // 主要用来处理点击回删按钮时，view的一些列合并、删除等操作，以及回车时插入新的项
        keyListener = new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of the delete key goes to handleBackspace. The cast assumes
                // the listener sits on a DeletableEditText, which holds for boxes wired in this
                // class.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                        DeletableEditText edit = (DeletableEditText) v;
                        handleBackspace(edit);
                    }
                }

                //监听回车事件
                if (event != null){
                    // Enter on key-down adds a list continuation after the focused item. Returning
                    // false leaves the key unconsumed, so the box still handles Enter itself.
                    if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN){
                        insertListItem();
                        return false;
                    }
                }
                // A View.OnKeyListener runs before the view's own key handling. Returning false
                // therefore lets the box delete the character after handleBackspace has already
                // read the text as it was before the key.
                return false;
            }
        };

        // 3. 初始化焦点改变监听
        // 标记最后一个获得焦点的view
        focusListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus updates the field. Losing focus leaves it unchanged, so it
                // keeps pointing at the last box the user was in.
                if (hasFocus) {
                    lastFocusEdit = (DeletableEditText) v;
                    Log.i("edit", "lastFocusEdit ok");
                }
            }
        };

        // Must run before createEditText below, which reads verticalPadding for the first box.
        verticalPadding = dp2px(context, 5);

        //第一次进入的布局
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Hinted empty box, tagged 0 for plain text, made lastFocusEdit so insert-at-focus works
        // before the user taps anywhere.
        DeletableEditText firstEdit = createEditText(context.getString(R.string.tip_no_content),
                verticalPadding);
        firstEdit.setTag(0);
        contentLayout.addView(firstEdit, firstParams);
        lastFocusEdit = firstEdit;

        //记录插入图片的最大宽度
        imageMaxWidth = CommonUtils.getScreenWidth(context) - dp2px(context, 30);
    }

    /**
     * Runs on Enter from the key listener and inserts the next item of the same list kind right
     * after the focused one. Checkbox rows get a new empty row, bullets (7) get " • ", dashes (8)
     * get " - ", and numbered items (6) get the next number with renumbering of the items below.
     * Types 1 and 2 continue as plain text (0). Types 0 and 3 insert nothing.
     */
    private void insertListItem(){
        // Gives -1 when the focused box sits inside a checkbox row, which is why the type-4 branch
        // looks up its parent row instead.
        final int index = contentLayout.indexOfChild(lastFocusEdit);
        int type = (int) lastFocusEdit.getTag();
        final int type1;
        final int index1;
        //复选框内的编辑框按其所在的复选框项处理
        if (type == 4){
            // The row, not the inner box, is the container child, so its index is the insertion
            // point.
            index1 = contentLayout.indexOfChild((View) lastFocusEdit.getParent());
            type1 = 5; //必须对第二级容器操作
        }else{
            type1 = type;
            index1 = index;
        }

        //列表类的项拦截回车的编辑动作
        lastFocusEdit.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
                if (type1 == 1 || type1 == 2
                        || type1 == 4
                        || type1 == 5
                        || type1 == 6
                        || type1 == 7
                        || type1 == 8){
                    return event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN;
                }
                return false;
            }
        });

        if (type1 == 5){
            // New rows start unchecked and empty. insertCheckItem sets lastFocusEdit to the new
            // row's box itself.
            insertCheckItem(index1 + 1, R.drawable.type_icon1_box_none, R.drawable.type_icon1_box_gou, "", false);
        }else if (type1 == 7){
            insertTextItem(index1 + 1, " • ", 7);
        }else if (type1 == 8){
            insertTextItem(index1 + 1, " - ", 8);
        }else if (type1 == 6){
            // Numbered text looks like " 3. foo". Splitting on spaces gives "", "3.", "foo", so
            // array[1] is the number plus its dot, and dropping the last character leaves "3".
            String text = lastFocusEdit.getText().toString();
            //文本的检索与参数的设定
            String[] array = text.split(" ");
            // Length above 1 ensures at least one character before the dot. Otherwise nothing is
            // inserted, and control reaches the generic focus step at the end.
            if (array != null && array.length > 1 && array[1].length() > 1) {
                String num = array[1].substring(0, array[1].length() - 1);
                Log.i("edit1", array[1]);
                // Accepts only a positive integer without a leading zero. For "3" num1 becomes 4
                // and " 4. " is inserted. A non-matching number inserts nothing and falls through
                // to focusItem(index1 + 1).
                if (num.matches("^[1-9]\\d*$")){
                    int num1 = Integer.valueOf(num) + 1;
                    Log.i("edit2", "" + num1);
                    insertTextItem(index1 + 1, " " + num1 + ". ", 6);
                    focusItem(index1 + 1);
                    //因为新加了一个索引，所以对后面的编号项重新编号
                    for (int curIndex = index1 + 2; curIndex < contentLayout.getChildCount(); ++ curIndex){
                        View child = contentLayout.getChildAt(curIndex);
                        //判断下一项是否为编号项
                        if (((int) child.getTag()) == 6){
                            DeletableEditText editText = (DeletableEditText) child;
                            text = editText.getText().toString();
                            array = text.split(" ");
                            ++ num1;
                            if (array != null && array.length > 1){
                                num = array[1].substring(0, array[1].length() - 1);
                                Log.i("edit3", num + "\t\t" + array[1] + "\t\t" + num1);
                                // replaceFirst takes a regex, but num holds only digits here. The
                                // first match is the prefix number, because the prefix comes
                                // before the body text.
                                editText.setText(text.replaceFirst(num,
                                        String.valueOf(num1)));
                            }
                            continue;
                        }else{
                            break;
                        }
                    }
                    // Focuses the new item again after the renumbering has rewritten the text
                    // below it. The return skips the generic focus step.
                    focusItem(index1 + 1);
                    return;
                }
            }
        }else if (type1 == 1 || type1 == 2){
            // Types 1 and 2 continue as plain type-0 text, not as their own type.
            insertTextItem(index1 + 1, "", 0);
        }

        // 插入了新项时聚焦到下一项
        if (type1 != 0 && type1 != 3) {
            focusItem(index1 + 1);// requestFocus
        }
    }

    /**
     * 处理软键盘backSpace回退事件
     *
     * @param editTxt 光标所在的文本输入框
     */
    private void handleBackspace(EditText editTxt) {
        // Runs before the platform deletes a character. When the cursor sits right after a
        // numbered, bullet or dash prefix, the prefix is removed and the item turns into plain
        // text (tag 0). At the very start of a box it merges into, removes or renumbers against
        // the previous item, or asks to delete a preceding image or audio clip. Any exception,
        // such as numbered text without a parsable number, is swallowed and ends the handling.
        try {
            //设定起点
            int selectionStart = editTxt.getSelectionStart();
            int tag = (int) editTxt.getTag();
            String content = editTxt.getText().toString();
            //当前获得了焦点的EditText中的光标位置
            String text1 = content.substring(0, selectionStart); //第0到光标的内容
            String text2 = content.substring(selectionStart, content.length());//光标到最后面的内容

            /**有序列表类型输入的退格判断*/
            if (text1.length() > 3 && ((int) editTxt.getTag()) == 6){
                String [] strings = text1.split(" ");
                if (text1.equals(" " + strings[1] + " ")){
                    editTxt.setText(text2);
                    editTxt.setTag(0);
                }
            }

            /**块类型输入的退格判断*/
            if (text1.equals(" - ") || text1.equals(" • ")){
                editTxt.setText(text2);
                editTxt.setTag(0);
            }

            Log.i("edit", "startSelection:" + selectionStart);

            //光标在最前面的情况
            if (selectionStart == 0 && editTxt.getSelectionEnd() == 0) {
                //找到当前的EditText编号
                int index = 0;
                // The key listener is attached to the inner box of a checkbox row, so the row's
                // index is looked up through the parent.
                if (tag == 4){
                    index = contentLayout.indexOfChild((View) editTxt.getParent());
                }else{
                    index = contentLayout.indexOfChild(editTxt);
                }

                //找到当前的项与上一项
                View editItem = contentLayout.getChildAt(index);
                // getChildAt returns null for index -1, so the first item has no previous item and
                // takes the type-5 branch below.
                View preEditItem = contentLayout.getChildAt(index - 1);
                final int type = (int) editItem.getTag();
                if (preEditItem != null){
                    int preType = (int) preEditItem.getTag();
                    // An empty item is removed outright. A preceding image or audio clip then goes
                    // to the delete confirmation, otherwise the numbered items are fixed and focus
                    // moves to the previous item.
                    if (TextUtils.isEmpty(content)) {
                        // 无任何输入内容情况下，删除当前项
                        contentLayout.removeView(editItem);
                        if (preType == 9 || preType == 10) {
                            deleteItem(preEditItem);//执行图片的删除
                        }else{
                            // num starts from the previous item's own number when that item is
                            // numbered. For any other previous item, the loop below stops at once,
                            // because its first child is that non-numbered item.
                            int num = 0;
                            //如果为编号项
                            if (preType == 6){
                                DeletableEditText firstEdit = (DeletableEditText) preEditItem;
                                String text = firstEdit.getText().toString();
                                String array[] = text.split(" ");
                                String string = array[1].substring(0, array[1].length() - 1);
                                num = Integer.valueOf(string);
                            }
                            //对后面的编号项重新编号
                            for (int curIndex = index - 1; curIndex < contentLayout.getChildCount(); ++ curIndex){
                                View child = contentLayout.getChildAt(curIndex);
                                //判断下一项是否为编号项
                                if (((int) child.getTag()) == 6){
                                    DeletableEditText editText = (DeletableEditText) child;
                                    String text = editText.getText().toString();
                                    String array[] = text.split(" ");
                                    //提取出字符串
                                    String string = array[1].substring(0, array[1].length() - 1);
                                    editText.setText(text.replaceFirst(string,
                                            String.valueOf(num)));
                                    ++ num;
                                    continue;
                                }else{
                                    break;
                                }
                            }
                            // Focuses the previous item with the cursor at its end.
                            focusItem(index - 1);
                        }
                    }else{
                        // A non-empty item is appended to a previous text box and removed. A
                        // previous checkbox row is a LinearLayout, not a DeletableEditText, so
                        // nothing merges there and focus simply moves into the row's box.
                        if (preType != 9 && preType != 10) {
                            if (preEditItem instanceof DeletableEditText) {
                                DeletableEditText preEdit = (DeletableEditText) preEditItem;
                                preEdit.setText(preEdit.getText().toString().concat(content));//合并到上一个EditText
                                contentLayout.removeView(editItem);
                                // Same renumbering as the empty-item case, run after the merge so
                                // the merged text is rewritten too.
                                int num = 0;
                                if (preType == 6){
                                    DeletableEditText firstEdit = (DeletableEditText) preEditItem;
                                    String text = firstEdit.getText().toString();
                                    String array[] = text.split(" ");
                                    String string = array[1].substring(0, array[1].length() - 1);
                                    num = Integer.valueOf(string);
                                }
                                //对后面的编号项重新编号
                                for (int curIndex = index - 1; curIndex < contentLayout.getChildCount(); ++ curIndex){
                                    View child = contentLayout.getChildAt(curIndex);
                                    //判断下一项是否为编号项
                                    if (((int) child.getTag()) == 6){
                                        DeletableEditText editText = (DeletableEditText) child;
                                        String text = editText.getText().toString();
                                        String array[] = text.split(" ");
                                        //提取出字符串
                                        String string = array[1].substring(0, array[1].length() - 1);
                                        editText.setText(text.replaceFirst(string,
                                                String.valueOf(num)));
                                        ++ num;
                                        continue;
                                    }else{
                                        break;
                                    }
                                }
                            }
                            focusItem(index - 1);
                        } else if (preType == 9 || preType == 10){
                            //为图片时删除处理
                            deleteItem(preEditItem);//执行图片的删除
                        }
                    }
                }else if (type == 5){
                    contentLayout.removeView(contentLayout.getChildAt(0));
                    insertTextItem(0, content, 0);
                }
            }
        }catch (Exception e){
            // 忽略异常
        }
    }


    /**
     * 删除图片等对象
     * @param preEditItem
     */
    private void deleteItem(View preEditItem) {
        // The view is not removed here. A confirmation dialog opens, and only a confirm click
        // deletes the backing file and removes the view. Removal happens after the user answers,
        // so indexes that callers computed before may no longer match.
        if (preEditItem != null){
            new NDialog(preEditItem.getContext())
                    .setTitle(preEditItem.getContext().getString(R.string.confirm_delete))
                    .setPositiveButtonText(preEditItem.getContext().getString(R.string.confirm))
                    .setNegativeTextColor(Color.parseColor("#000000"))
                    .setNegativeButtonText(preEditItem.getContext().getString(R.string.cancel))
                    .setPositiveTextColor(Color.parseColor("#ff0000"))
                    .setButtonCenter(false)
                    .setButtonSize(14)
                    .setCancleable(true)
                    .setOnConfirmListener(new NDialog.OnConfirmListener() {
                        @Override
                        public void onClick(int clickIndex) {
                            // Only clickIndex 1 acts. Any other value leaves the item and its file
                            // in place.
                            if (clickIndex == 1) {
                                String absolutePath = "";
                                //获取文件的路径信息
                                if ((int) preEditItem.getTag() == 10){
                                    DataImageView dataImageView = (DataImageView) preEditItem.findViewById(R.id.edit_audio_imageView);
                                    if (dataImageView != null) {
                                        absolutePath = dataImageView.getAbsolutePath();
                                    }
                                }else{
                                    RoundImageView rvImage = (RoundImageView) preEditItem.findViewById(R.id.edit_imageView);
                                    if (rvImage != null) {
                                        absolutePath = rvImage.getAbsolutePath();
                                    }
                                }
                                // The file is deleted only when a path was found, but the view is
                                // removed either way.
                                if (!TextUtils.isEmpty(absolutePath)){
                                    //删除文件
                                    CommonUtils.deleteFile(absolutePath);
                                }
                                //移除视图
                                contentLayout.removeView(preEditItem);
                            }
                        }
                    })
                    .create(NDialog.CONFIRM, 2)
                    .show();
        }
    }

    /**
     * 生成文本输入框
     */
    public DeletableEditText createEditText(String hint, int paddingTop) {
        // Inflated without attaching, so the caller must add it to contentLayout. No tag is set
        // here, and callers set one before the key or focus code casts it.
        DeletableEditText editText = (DeletableEditText) inflater.inflate(R.layout.rich_edittext, contentLayout, false);
        editText.setOnKeyListener(keyListener);
        // horizontalPadding is 0, so only the vertical padding takes effect.
        editText.setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingTop);
        editText.setHint(hint);
        //FOCUS相关设置
        editText.setOnFocusChangeListener(focusListener);
        editText.setCursorVisible(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        //设置拦截链接
        editText.setAutoLinkMask(0);
        editTexts.add(editText);
        return editText;
    }


    /**
     * 在特定位置插入EditText
     *
     * @param index   位置
     * @param editStr EditText显示的文字
     */
    public void insertTextItem(int index, CharSequence editStr, int type) {

        // Builds, tags and adds the box, then copies its look from the nearest earlier compatible
        // item. The new box is not given focus by index; callers use focusItem for that.
        DeletableEditText editText_new = createEditText("", verticalPadding);//无提示信息
        editText_new.setOnFocusChangeListener(focusListener);

        // Set before the box is added, so getTextStyleAt below reads this type at index.
        editText_new.setTag(type);
        //设置内容
        editText_new.setText(editStr);
        contentLayout.addView(editText_new, index);

        //添加文字的设置
        TextStyle textStyle = getTextStyleAt(index);
        //设置文字的样式
        if (textStyle.getTextSize() != 0f) //设置文字的大小
            editText_new.setTextSize(px2sp(context, textStyle.getTextSize()));
        // 0 means no colour was found. A stored colour of exactly 0 is therefore also skipped.
        if (textStyle.getTextColor() != 0){ //添加文字的颜色
            editText_new.setTextColor(textStyle.getTextColor());
        }
        editText_new.setAutoLinkMask(textStyle.getAutoLinkMask()); //添加链接头

        //添加字体
        editText_new.setTypeface(textStyle.getTypeface());
    }

    /**
     * 插入父容器
     * @param index
     * @param editText
     * @param type
     */
    public void insertEditText(int index, EditText editText, int type){
        // Wires an edit box built elsewhere with the same listeners, padding and focus setup as
        // createEditText, tags it and adds it. It is not added to editTexts and gets no inherited
        // style.
        editText.setOnKeyListener(keyListener);
        editText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        //FOCUS相关设置
        editText.setOnFocusChangeListener(focusListener);
        editText.setCursorVisible(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        //设定标签
        editText.setTag(type);
        //添加
        contentLayout.addView(editText, index);
    }

    /**
     * 获取指定位置之前的同类项的文字样式
     * @return
     */
    public TextStyle getTextStyleAt(int index){
        // Searches backwards from index - 1 for the nearest item whose style should carry over.
        // Types 1 and 2 match only their own type. Every other type takes the first earlier
        // checkbox row (through its inner box) or text item of type 0, 3, 6, 7 or 8, so images and
        // audio are passed over. If nothing matches, the fresh TextStyle comes back unchanged.
        TextStyle textStyle = new TextStyle();
        // An index past the end, where getChildAt returns null, counts as type 0.
        int typeCur = contentLayout.getChildAt(index) == null ? 0 : (int) contentLayout.getChildAt(index).getTag();
        int typePre = 0;
        for (int pos = index - 1; pos >= 0; -- pos){
            // Every earlier child needs an Integer tag, or the cast throws.
            typePre = (int) contentLayout.getChildAt(pos).getTag();
            if (typeCur == 1){
                if (typePre == typeCur){
                    DeletableEditText editText = (DeletableEditText) contentLayout.getChildAt(pos);
                    textStyle.setTextColor(editText.getPaint().getColor());
                    textStyle.setTypeface(editText.getTypeface());
                    textStyle.setTextSize(editText.getPaint().getTextSize());
                    textStyle.setAutoLinkMask(editText.getAutoLinkMask());
                    return textStyle;
                }
            }else if (typeCur == 2){
                if (typePre == typeCur){
                    DeletableEditText editText = (DeletableEditText) contentLayout.getChildAt(pos);
                    textStyle.setTextColor(editText.getPaint().getColor());
                    textStyle.setTypeface(editText.getTypeface());
                    textStyle.setTextSize(editText.getPaint().getTextSize());
                    textStyle.setAutoLinkMask(editText.getAutoLinkMask());
                    return textStyle;
                }
            }else{
                if (typePre == 5){
                    // The row itself is a LinearLayout, so the style is read from its inner edit
                    // box.
                    DeletableEditText editText = (DeletableEditText) contentLayout.getChildAt(pos).findViewById(R.id.dt_text);
                    textStyle.setTextColor(editText.getPaint().getColor());
                    textStyle.setTypeface(editText.getTypeface());
                    textStyle.setTextSize(editText.getPaint().getTextSize());
                    textStyle.setAutoLinkMask(editText.getAutoLinkMask());
                    return textStyle;
                }else if (typePre == 0 || typePre == 3
                        || typePre == 6 || typePre == 8
                        || typePre == 7){
                    DeletableEditText editText = (DeletableEditText) contentLayout.getChildAt(pos);
                    textStyle.setTextColor(editText.getPaint().getColor());
                    textStyle.setTypeface(editText.getTypeface());
                    textStyle.setTextSize(editText.getPaint().getTextSize());
                    textStyle.setAutoLinkMask(editText.getAutoLinkMask());
                    return textStyle;
                }
            }
        }
        return textStyle;
    }

    /**
     * 在特定位置插入ImageView
     *
     * @param index
     * @param path
     */
    public void insertImage(int index, final String path) {
        // Builds an image item tagged 9. A long press asks to delete it, and a tap opens
        // PhotoActivity with the path under "FILE_PATH". Only the height is set here; the width
        // follows the parent.
        RelativeLayout imageLayout = createImageLayout();
        imageLayout.setTag(9);
        imageLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //长按删除
                deleteItem(view);
                // Returning true marks the long press as consumed.
                return true;
            }
        });
        imageLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PhotoActivity.class);
                intent.putExtra("FILE_PATH", path);
                getContext().startActivity(intent);

            }
        });

        // Used when the file cannot be decoded and decodeFile returns null.
        int imageHeight = 500;
        final RoundImageView imageView = (RoundImageView) imageLayout.findViewById(R.id.edit_imageView);
        imageView.setAbsolutePath(path);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Decodes the whole bitmap only to read its size, then recycles it at once. Glide loads
        // the displayed image on its own.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            if (imageMaxWidth == 0) {
                imageMaxWidth = 500;
            }

            //按图片的宽高比计算高度
            imageHeight = imageMaxWidth * bitmap.getHeight() / bitmap.getWidth();
            bitmap.recycle();
        }
        //仅仅设定高度，宽度随父布局拉伸
        imageView.setMheight(imageHeight);
        // centerCrop fills the computed box, cropping the image where its ratio differs.
        Glide.with(getContext())
                .load(path)
                .centerCrop()
                .placeholder(R.drawable.default_img)
                .into(imageView);
        contentLayout.addView(imageLayout, index);
    }


    public void insertAudio(int index, final String path){
        // Builds an audio item tagged 10 with its player controls. A long press shows a one-entry
        // list, and picking the delete entry goes on to deleteItem, which asks for confirmation
        // again.
        RelativeLayout audioLayout = createAudioLayout(path);
        audioLayout.setTag(10);

        audioLayout.setLongClickable(true);

        audioLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //音频文件删除
                NDialog nDialog = new NDialog(view.getContext());
                nDialog.setItems(new String[]{view.getContext().getString(R.string.delete)})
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
                            public void onClick(String value, int pos) {
                                if (!value.equals(view.getContext().getString(R.string.audio_share))
                                        && value.equals(view.getContext().getString(R.string.delete))){
                                    MyRichTextEditor.this.deleteItem(view);
                                }
                            }
                        })
                        .create(NDialog.CHOICE, 2)//尺寸和显示位置
                        .show();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        DataImageView dataImageView = (DataImageView) audioLayout.findViewById(R.id.edit_audio_imageView);

        // deleteItem and getContentData later read the path back from this view.
        dataImageView.setAbsolutePath(path);
        contentLayout.addView(audioLayout, index);

    }

    /**
     * 在特定位置插入复选框对象
     * @param index 插入的索引
     * @param normalId 未点击时的默认图片
     * @param selectId 点击后的默认图片
     * @param editStr 编辑的内容
     * @param status 是否选中
     */
    public void insertCheckItem(int index, int normalId, final int selectId, String editStr, boolean status){
        // Builds a checkbox row. The row is tagged 5 and its inner box 4, and that pair lets the
        // other methods map a focused box back to its row. The checked state lives in a
        // one-element array used by the click listener and is mirrored as 0 or 1 in the image's
        // R.id.image_key tag, which getContentData reads.
        LinearLayout checkItem = (LinearLayout) inflater.inflate(R.layout.checkedit, contentLayout, false);
        checkItem.setTag(5);
        final RoundImageView checkBoxView = (RoundImageView) checkItem.findViewById(R.id.rv_checkboxView);
        final DeletableEditText editText = (DeletableEditText) checkItem.findViewById(R.id.dt_text);
        editText.setOnKeyListener(keyListener);
        editText.setPadding(horizontalPadding, dp2px(context, 5), horizontalPadding, dp2px(context, 5));
        editText.setOnFocusChangeListener(focusListener);
        editText.setTag(4);

        editText.setCursorVisible(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        editText.setText(editStr);

        editText.setOnFocusChangeListener(focusListener);

        if (status){//如果已选中
            Glide.with(getContext())
                    .load(selectId)
                    .into(checkBoxView);
            // The getContentData cast expects an int in this tag, so each path must set it.
            checkBoxView.setTag(R.id.image_key, 1);
        } else {
            Glide.with(getContext())
                    .load(normalId)
                    .into(checkBoxView);
            checkBoxView.setTag(R.id.image_key, 0);
        }

        //点击的监听事件
        final boolean[] checkedState = {status};
        checkBoxView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedState[0]){//如果已选中
                    Glide.with(getContext())
                            .load(normalId)
                            .into(checkBoxView);
                    checkBoxView.setTag(R.id.image_key, 0);
                    checkedState[0] = false;
                } else {
                    Glide.with(getContext())
                            .load(selectId)
                            .into(checkBoxView);
                    checkBoxView.setTag(R.id.image_key, 1);
                    checkedState[0] = true;
                }
            }
        });

        // Set directly, so a following getFocusIndex or focusItem already resolves to this row.
        lastFocusEdit = editText;
        // Added before the style lookup, so getTextStyleAt reads tag 5 at index and inherits from
        // the nearest earlier checkbox row or text item.
        contentLayout.addView(checkItem, index);

        //添加文字的设置
        TextStyle textStyle = getTextStyleAt(index);
        //设置文字的样式
        if (textStyle.getTextSize() != 0f) //设置文字的大小
            editText.setTextSize(px2sp(context, textStyle.getTextSize()));
        if (textStyle.getTextColor() != 0){ //添加文字的颜色
            editText.setTextColor(textStyle.getTextColor());
        }
        editText.setAutoLinkMask(textStyle.getAutoLinkMask()); //添加链接头

        //添加字体
        editText.setTypeface(textStyle.getTypeface());
    }

    /**
     * 在特定的位置插入自定义样式的复选框对象
     * @index 插入的索引
     * @imgNormalId 未点击图片的id
     * @imgSelectId 点击后的图片的id
     * @ editStr 编辑的内容
     * @style 增添的样式
     * */
    public void insertStyledCheckItem(int index, int imgNormalId, final int imgSelectId, String editStr, boolean status, TextStyle style){
        // Same row as insertCheckItem, but the text style comes from the caller instead of being
        // inherited. Link detection is reset to 0 only when the style has no typeface, and
        // otherwise stays as the layout defines it.
        LinearLayout checkItem = (LinearLayout) inflater.inflate(R.layout.checkedit, contentLayout, false);
        checkItem.setTag(5);
        final RoundImageView checkBoxView = (RoundImageView) checkItem.findViewById(R.id.rv_checkboxView);
        final DeletableEditText editText = (DeletableEditText) checkItem.findViewById(R.id.dt_text);

        //初始化设定
        editText.setOnKeyListener(keyListener);
        editText.setPadding(horizontalPadding, dp2px(context, 5), horizontalPadding, dp2px(context, 5));
        editText.setOnFocusChangeListener(focusListener);
        editText.setTag(4);

        editText.setCursorVisible(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        editText.setText(editStr);

        editText.setOnFocusChangeListener(focusListener);

        //设置文字的样式
        if (style.getTextSize() != 0f) //设置文字的大小
            editText.setTextSize(px2sp(context, style.getTextSize()));
        if (style.getTextColor() != 0){ //添加文字的颜色
            editText.setTextColor(style.getTextColor());
        }
        if (style.getTypeface() == null){
            editText.setAutoLinkMask(0); //添加链接头
        }
        //添加字体
        editText.setTypeface(style.getTypeface());

        if (status){//如果已选中
            Glide.with(getContext())
                    .load(imgSelectId)
                    .into(checkBoxView);
            //必须要设定标签
            checkBoxView.setTag(R.id.image_key, 1);
        } else {
            Glide.with(getContext())
                    .load(imgNormalId)
                    .into(checkBoxView);
            checkBoxView.setTag(R.id.image_key, 0);
        }

        //点击的监听事件
        final boolean[] checkedState = {status};

        checkBoxView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedState[0]){//如果已选中
                    Glide.with(getContext())
                            .load(imgNormalId)
                            .into(checkBoxView);
                    checkBoxView.setTag(R.id.image_key, 0);
                    checkedState[0] = false;
                } else {
                    Glide.with(getContext())
                            .load(imgSelectId)
                            .into(checkBoxView);
                    checkBoxView.setTag(R.id.image_key, 1);
                    checkedState[0] = true;
                }
            }
        });

        // Set directly, so getFocusIndex resolves to this row right after insertion.
        lastFocusEdit = editText;

        contentLayout.addView(checkItem, index);

    }

    /**
     * 根据绝对路径在焦点处添加图片
     *
     * @param imagePath
     */
    public void insertImageAtFocusIndex(String imagePath, int focusIndex) {

        // The position comes from lastFocusEdit through insertImageAtFocus, not from focusIndex.
        insertImageAtFocus(imagePath);
    }

    /**
     * 在焦点EditText处插入图片
     *
     * @param imagePath 图片路径
     */
    public void insertImageAtFocus(String imagePath) {

        // 拆分当前活动焦点的EditText
        String editStr1 = lastFocusEdit.getText().toString();
        // editStr2 below is the text before the cursor.
        int curIndex = lastFocusEdit.getSelectionStart();
        String editStr2 = editStr1.substring(0, curIndex);
        // For a checkbox row this is the row's index, not the inner box's.
        int index = getFocusIndex();
        // When the box is empty or the cursor is at its start, the image goes in at index and
        // pushes the box to index + 1. Starting from just [text], the result is [image, text].
        // isLastImage is then true, so an empty text box goes in at index, giving [text, image,
        // text], and focusItem(2) returns to the original box.
        if (editStr1.length() == 0 || editStr2.length() == 0) {
            // 如果EditText为空,或者插入最前面,不需要添加新的EditText
            insertImage(index, imagePath);
            // 同时在后面add一个新的EditText,用于继续编辑
            if (isLastImage()) {
                insertTextItem(index, "", 0);
                focusItem(index + 2);
            } else {
                // index + 1 is the original box, now below the image.
                focusItem(index + 1);
            }
        } else {
            // The focused box keeps the text before the cursor.
            lastFocusEdit.setText(editStr2);
            String editStr3 = editStr1.substring(curIndex);
            // With the cursor at the end there is no tail, so only the image is added after the
            // box. Focus goes to whatever follows, and focusItem keeps lastFocusEdit if nothing
            // does.
            if (editStr3.length() == 0) {
                // 满足条件时,只添加图片
                insertImage(index + 1, imagePath);
                focusItem(index + 2);

            } else {
                // EditText按光标拆分成2个
                // The tail text goes in at index + 1 first and the image at the same index after
                // it, so the image sits at the cursor and the tail follows it.
                insertTextItem(index + 1, editStr3, 0);// 添加光标后的字符串
                insertImage(index + 1, imagePath);// 添加图片

                // With the tail at index + 1 and the image inserted there, the tail ends up at
                // index + 2.
                focusItem(index + 2);
            }
        }
        // Uses lastFocusEdit's window token, which by now may be the newly focused box.
        hideKeyboard();
    }


    /**
     * 在焦点EditText处插入音频
     */
    public void insertAudioAtFocus(String path){
        // 拆分当前活动焦点的EditText
        String editStr1 = lastFocusEdit.getText().toString();
        // Same splitting scheme as insertImageAtFocus.
        int curIndex = lastFocusEdit.getSelectionStart();
        String editStr2 = editStr1.substring(0, curIndex);
        int index = getFocusIndex();
        // Same empty or cursor-at-start case as for images, with isLastAudio checking for an audio
        // clip second from the end.
        if (editStr1.length() == 0 || editStr2.length() == 0) {
            // 如果EditText为空,或者插入最前面,不需要添加新的EditText
            insertAudio(index, path);
            // 同时在后面add一个新的EditText,用于继续编辑
            if (isLastAudio()) {
                insertTextItem(index, "", 0);
                focusItem(index + 2);
            } else {
                focusItem(index + 1);
            }
        } else {
            // Unlike the image case, the tail box is always added, so a cursor at the end leaves
            // an empty text box after the clip.
            lastFocusEdit.setText(editStr2);
            String editStr3 = editStr1.substring(curIndex);
            // EditText按光标拆分成2个
            insertTextItem(index + 1, editStr3, 0);                // 添加光标后的字符串
            insertAudio(index + 1, path);// 添加音频
            focusItem(index + 2);
        }
        hideKeyboard();
    }

    /**
     * 生成图片View
     *
     * @return
     */
    private RelativeLayout createImageLayout() {
        return (RelativeLayout) inflater.inflate(R.layout.edit_imageview, contentLayout, false);
    }

    /**
     * 生成音频View
     *
     * @return
     */
    private RelativeLayout createAudioLayout(String absPath) {
        // Builds the audio item's controls and wires playback to the shared AudioPlayer instance.
        // The duration is treated as seconds throughout: formatTime shows it, and the seek and
        // tick maths multiply it by 1000.
        RelativeLayout audioLayout = (RelativeLayout) inflater.inflate(R.layout.edit_audio_imageview, contentLayout, false);
        final ImageView audioImgPlay = (ImageView)audioLayout.findViewById(R.id.audio_image_play);//音频播放按钮
        final Chronometer audioProgressTime = (Chronometer) audioLayout.findViewById(R.id.audio_progress_time);//播放进度时间
        final SeekBar seekBar = (SeekBar) audioLayout.findViewById(R.id.audio_seek_bar); //播放滚动条
        final TextView audioTotalTime = (TextView) audioLayout.findViewById(R.id.audio_total_time);//播放总时间
        final int playTotalTime = AudioPlayer.getInstance().getDuration(absPath);
        //音频总时间
        audioTotalTime.setText(formatTime(playTotalTime));
        Log.i("edit", "playtotaltime:" + playTotalTime);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The progress at drag start, kept in the listener, so the end of the drag can compute
            // how far it moved.
            int start_position = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 记录拖动开始时的进度
                start_position = seekBar.getProgress();
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //实现面板的跳转
                final int progress = seekBar.getProgress();
                // Seek progress is treated as a percentage of the clip. With a 60 s clip dragged
                // from 10 to 35, differ is 25 and the base moves back 25 * 60 * 1000 / 100 = 15000
                // ms, so the timer shows 15 s more, and the player seeks to 35 * 60 * 1000 / 100 =
                // 21000 ms.
                if (progress != start_position) {
                    int differ = Math.abs(progress - start_position);
                    long curTime = audioProgressTime.getBase();
                    //计算此刻所需的时间
                    if (progress >= start_position){
                        // Moving the chronometer base earlier makes more time show as elapsed, and
                        // moving it later shows less.
                        audioProgressTime.setBase(curTime - differ * playTotalTime * 1000 / 100);
                    }else{
                        audioProgressTime.setBase(curTime + differ * playTotalTime * 1000 / 100);
                    }
                    //跳转到对应的播放位置
                    AudioPlayer.getInstance().seekTo(progress * playTotalTime * 1000 / 100);
                }
            }
        });

        //播放监听
        audioImgPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final RelativeLayout playLayout = (RelativeLayout) v.getParent();
                // isPlaying asks the shared player, so while any clip plays, a tap on any item's
                // button takes the stop branch below.
                if (!AudioPlayer.getInstance().isPlaying()) {//如果不在播放，则开始播放
                    audioImgPlay.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.record_icon_stop));

                    if (!TextUtils.isEmpty(absPath)) {
                        //播放音乐并开始实现监听
                        AudioPlayer.getInstance().play(absPath, new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        //播放完成
                                        Log.i("edit", "playok");
                                        AudioPlayer.getInstance().stop();
                                        audioProgressTime.stop();
                                        audioImgPlay.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                                                R.drawable.record_icon_play));
                                        //更改相对布局参数
                                        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) audioTotalTime.getLayoutParams();
                                        params1.addRule(RelativeLayout.CENTER_VERTICAL);
                                        //设定新参数
                                        audioTotalTime.setLayoutParams(params1);
                                        audioProgressTime.setVisibility(View.GONE);
                                        seekBar.setVisibility(View.GONE);
                                    }
                                },
                                new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        Log.i("edit", "playerror");
                                        return false;
                                    }
                                });


                        //显示播放进度
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) audioTotalTime.getLayoutParams();
                        // Uncentring the total time makes room for the timer and seek bar that
                        // appear next.
                        params.removeRule(RelativeLayout.CENTER_VERTICAL);
                        //设定新参数
                        audioTotalTime.setLayoutParams(params);
                        audioProgressTime.setVisibility(View.VISIBLE);
                        seekBar.setVisibility(View.VISIBLE);
                        //更新timer监听控件

                        audioProgressTime.setBase(SystemClock.elapsedRealtime());
                        audioProgressTime.start();

                        audioProgressTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                            @Override
                            public void onChronometerTick(Chronometer chronometer) {
                                //间隔刷新监听方法
                                int curTime = (int) (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000;
                                float ratio = (float) curTime / playTotalTime;//百分比
                                int progress = (int) (ratio * 100);
                                //seekBar设定进度
                                seekBar.setProgress(progress);
                                //当时间为totaltime时，停止
                                if (curTime == playTotalTime) {
                                    //播放完成
                                    AudioPlayer.getInstance().stop();
                                    chronometer.stop();
                                    audioImgPlay.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                                            R.drawable.record_icon_play));
                                    //更改相对布局参数
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) audioTotalTime.getLayoutParams();
                                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                                    //设定新参数
                                    audioTotalTime.setLayoutParams(params);
                                    chronometer.setVisibility(View.GONE);
                                    seekBar.setVisibility(View.GONE);
                                }
                                Log.i("edit", "playtime:" + curTime);
                            }
                        });
                    }else{//路径为空
                        Toast.makeText(getContext(), R.string.file_is_empty_cannt_play, Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    // Stopping restores the play icon and the collapsed layout. The seek bar's
                    // progress is not reset here.
                    audioImgPlay.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.record_icon_play));
                    //停止播放
                    AudioPlayer.getInstance().stop();
                    audioProgressTime.stop();
                    //更改相对布局参数
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) audioTotalTime.getLayoutParams();
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    //设定新参数
                    audioTotalTime.setLayoutParams(params);
                    audioProgressTime.setVisibility(View.GONE);
                    seekBar.setVisibility(View.GONE);
                }
            }
        });

        return audioLayout;
    }

    /**
     * 初始化添加或移除子项时的布局动画
     */
    private void initLayoutTransition() {
        // Animates adding and removing children of contentLayout over 300 ms.
        LayoutTransition transitioner = new LayoutTransition();
        contentLayout.setLayoutTransition(transitioner);
        transitioner.setDuration(300);
    }

    public int dp2px(Context context, float dpValue) {
        // Rounds half up. For example, 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25, which
        // becomes 14 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public int px2sp(Context context, float px){
        // Truncates to whole sp after adding 0.5. For example, 48 px at scaled density 3 gives
        // 16.5, which becomes 16, so fractional sizes are lost.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int)(px / scale + 0.5f);
    }

    /**
     * 清除所有子项
     */
    public void clearContent() {
        // Removes every item, including the first box from the constructor, so insert-at-focus
        // callers need content added again first.
        contentLayout.removeAllViews();
    }

    /**
     * 获取contentLayout中子项的数量
     *
     * @return
     */
    public int getLastIndex() {
        // Returns the child count, which is one more than the last valid index.
        return contentLayout.getChildCount();
    }

    /**
     * 获取最后一个View的标签值
     *
     * @return
     */
    public int getAllLayoutLastTag(){
        // Needs at least one child, because getChildAt(-1) returns null and getTag then throws.
        int type = contentLayout.getChildAt(getLastIndex() - 1).getTag() == null ? 0 :
                (int) contentLayout.getChildAt(getLastIndex() - 1).getTag();
        return type;
    }

    /**
     * 获取容器中所有EditText的文字，每项一行
     *
     * @return
     */
    public String getEditTextString() {
        StringBuilder stringBuilder = new StringBuilder();
        // 获得当前所有子项的数量
        int size = getLastIndex();

        for (int i = 0; i < size; i++) {
            // Only direct EditText children are read, so checkbox rows, images and audio add no
            // line, while an empty text item still adds one.
            int type = (int) contentLayout.getChildAt(i).getTag();
            if (type >= 0 && contentLayout.getChildAt(i) instanceof EditText) {
                EditText editText = (EditText) contentLayout.getChildAt(i);
                stringBuilder.append(editText.getText())
                        .append("\n");
            }

        }
        return stringBuilder.toString();
    }

    /**
     * 隐藏光标
     */
    public void hideCursor() {
        if (lastFocusEdit != null){
            lastFocusEdit.setCursorVisible(false);
        }
    }

    public void showCursor(){
        if (lastFocusEdit != null){
            lastFocusEdit.setCursorVisible(true);
        }
    }


    /**
     * 停止音频文件
     */
    public void stopAudioPlayback() {
        // Stops only the shared player. This item's chronometer, icon and layout keep their
        // playing state.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }
    }

    /**
     * 格式化时间显示   00:00
     *
     * @param time
     * @return
     */
    public static String formatTime(int time) {
        // Hours are dropped by the modulo. For example, 3725 seconds leaves 125, giving "02:05".
        int second = time % 3600 % 60;
        int minute = time % 3600 / 60;

        String minutes = null;
        String seconds = null;
        if (minute > 9) {
            minutes = ""+ minute;
        } else {
            minutes = "0" + minute;
        }

        if (second > 9) {
            seconds = "" + second;
        } else {
            seconds = "0" + second;
        }

        return minutes + ":" + seconds;
    }

    /**
     * 聚焦指定位置的EditText
     *
     * @param index
     */

    public void focusItem(int index) {

        // An index past the end keeps focus on lastFocusEdit and moves its cursor to the end.
        if (contentLayout.getChildAt(index) == null) {
            lastFocusEdit.requestFocus();
            lastFocusEdit.setSelection(lastFocusEdit.getText().length());
        } else {
            View item = contentLayout.getChildAt(index);
            contentLayout.getChildAt(index).requestFocus();
            contentLayout.getChildAt(index).setFocusable(true);
            // A checkbox row focuses its inner box, and images and audio focus no box, which
            // leaves lastFocusEdit unchanged.
            int tag = (int) item.getTag();
            DeletableEditText positionItem = null;
            if (tag == 5){
                //如果是放在容器中的组件
                positionItem = (DeletableEditText) item.findViewById(R.id.dt_text);
            }else if (tag != 9 && tag != 10){
                positionItem = (DeletableEditText) item;
            }
            if (positionItem != null) {
                positionItem.setFocusable(true);
                positionItem.setFocusableInTouchMode(true);
                positionItem.requestFocus();
                // The cursor goes to the end of the text, and the focused box becomes
                // lastFocusEdit.
                positionItem.setSelection(positionItem.getText().length());
                lastFocusEdit = positionItem;
            }
        }
        // Scrolls so that the top of the focused edit is visible. For a checkbox edit box that is
        // the top of its container row.
        scrollTo(0, (int) lastFocusEdit.getTag() == 4 ? ((View) lastFocusEdit.getParent()).getTop() : lastFocusEdit.getTop());
    }

    private boolean isLastAudio() {
        boolean result = false;
        int childCount = contentLayout.getChildCount();
        // Looks at the second-to-last child, not at the clip just inserted, so it needs at least
        // two children. That child is the new clip only when the insert happened at the last item.
        int tag = (int) contentLayout.getChildAt(childCount - 2).getTag();
        if (tag == 10) {
            result = true;
        }
        return result;
    }

    /**
     * 判断EditText前一个View是否是图片
     *
     * @return
     */
    public boolean isLastImage() {
        boolean result = false;
        int childCount = contentLayout.getChildCount();
        // Same check for images, so the two-child minimum applies here as well.
        int tag = (int) contentLayout.getChildAt(childCount - 2).getTag();
        if (tag == 9) {
            result = true;
        }
        return result;
    }

    //获取焦点在容器中的索引
    public int getFocusIndex(){
        //找到光标所在对象的索引
        int index = contentLayout.indexOfChild(lastFocusEdit);
        //如果是复选框内的编辑框，取其所在的复选框项
        if ((int) lastFocusEdit.getTag() == 4){
            // Maps a checkbox row's inner box to the row, which is the child that insert methods
            // index by.
            index = contentLayout.indexOfChild((View) lastFocusEdit.getParent());
        }
        return index;
    }

    /**
     * 隐藏小键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token comes from lastFocusEdit, so that box must be attached for the keyboard to
        // hide.
        if (imm != null)
            imm.hideSoftInputFromWindow(lastFocusEdit.getWindowToken(), 0);
    }

    public List<RichTextItem> getContentData(){
        //重新整合数据
        List<RichTextItem> children = new ArrayList<>();
        // Builds one RichTextItem per child in document order. Text sizes come from getTextSize
        // and are therefore in pixels.
        int childCount = contentLayout.getChildCount();
        for (int index = 0; index < childCount; ++ index){
            //先获取Tag
            View childAt = contentLayout.getChildAt(index);
            RichTextItem item = new RichTextItem();
            int tag = (int) childAt.getTag();
            //跳过内容为空的文本项
            if (childAt instanceof DeletableEditText){
                // Only direct text boxes whose trimmed text is empty are skipped. A checkbox row
                // is a LinearLayout, so it is kept even when its text is empty.
                String str = ((DeletableEditText) childAt).getText().toString().trim();
                if (TextUtils.isEmpty(str))
                    continue;
            }
            switch (tag){
                case 5:
                    DeletableEditText text = (DeletableEditText) childAt.findViewById(R.id.dt_text);
                    RoundImageView checkView = (RoundImageView) childAt.findViewById(R.id.rv_checkboxView);
                    item.setText(text.getText().toString());
                    item.setTextColor(text.getPaint().getColor());
                    item.setTextSize(text.getTextSize());
                    item.setType(5);
                    //设定复选框的状态
                    item.setCheckStatus((int) checkView.getTag(R.id.image_key));
                    item.setAutoLinkMask(text.getAutoLinkMask());
                    break;
                case 1:
                    DeletableEditText text1 = (DeletableEditText) childAt;
                    item.setText(text1.getText().toString());
                    item.setTextColor(text1.getPaint().getColor());
                    item.setTextSize(text1.getTextSize());
                    item.setType(1);
                    item.setAutoLinkMask(text1.getAutoLinkMask());
                    break;
                case 2:
                    DeletableEditText text2 = (DeletableEditText) childAt;
                    item.setText(text2.getText().toString());
                    item.setTextColor(text2.getPaint().getColor());
                    item.setTextSize(text2.getTextSize());
                    item.setType(2);
                    item.setAutoLinkMask(text2.getAutoLinkMask());
                    break;
                case 3:
                    DeletableEditText text7 = (DeletableEditText) childAt;
                    item.setText(text7.getText().toString());
                    item.setTextColor(text7.getPaint().getColor());
                    item.setTextSize(text7.getTextSize());
                    item.setType(3);
                    item.setAutoLinkMask(text7.getAutoLinkMask());
                    break;
                case 6:
                    DeletableEditText text4 = (DeletableEditText) childAt;
                    item.setText(text4.getText().toString());
                    item.setTextColor(text4.getPaint().getColor());
                    item.setTextSize(text4.getTextSize());
                    item.setType(6);
                    item.setAutoLinkMask(text4.getAutoLinkMask());
                    break;
                case 7:
                    DeletableEditText text5 = (DeletableEditText) childAt;
                    item.setText(text5.getText().toString());
                    item.setTextColor(text5.getPaint().getColor());
                    item.setTextSize(text5.getTextSize());
                    item.setType(7);
                    item.setAutoLinkMask(text5.getAutoLinkMask());
                    break;
                case 8:
                    DeletableEditText text6 = (DeletableEditText) childAt;
                    item.setText(text6.getText().toString());
                    item.setTextColor(text6.getPaint().getColor());
                    item.setTextSize(text6.getTextSize());
                    item.setType(8);
                    item.setAutoLinkMask(text6.getAutoLinkMask());
                    break;
                case 0:
                    DeletableEditText text3 = (DeletableEditText) childAt;
                    item.setText(text3.getText().toString());
                    item.setTextColor(text3.getPaint().getColor());
                    item.setTextSize(text3.getTextSize());
                    item.setType(0);
                    item.setAutoLinkMask(text3.getAutoLinkMask());
                    break;
                case 9:
                    //图片的数据信息
                    RoundImageView image = (RoundImageView) childAt.findViewById(R.id.edit_imageView);
                    item.setType(9);
                    //设定图片的路径
                    item.setImagePath(image.getAbsolutePath());
                    break;
                case 10:
                    //音频的数据信息
                    DataImageView audio = (DataImageView) childAt.findViewById(R.id.edit_audio_imageView);
                    item.setType(10);

                    //设定音频的路径
                    item.setAudioPath(audio.getAbsolutePath());
                    break;
            }
            // Children whose tag matches no case are still added, with only the defaults of a new
            // RichTextItem.
            children.add(item);
        }
        return children;
    }


}
