/*
 * Wraps one private SharedPreferences file that init opens once; every other method reads that
 * static reference, so init must run first or those calls throw NullPointerException. The file
 * holds the ordered category list as indexed string keys plus a count, and a note count per
 * category keyed by each category name. It also holds the ungrouped note count, the drawer
 * selection, an encryption key and three red-dot flags. Writes go through apply, so they are
 * committed in the background rather than before the call returns.
 */
package com.eltavik.notes.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class SPUtil {
    public static final String SP_CATEGORY_UNGROUP = "ungroup";

    private static final String SP_NAME = "Category";
    private static final String SP_CATEGORY_PREFIX = "category";
    private static final String TAG = "SPUtil";
    private static final String SP_ENCRYPTED = "SP_ENCRYPTED";
    private static final String SP_DRAWER_CHECKED = "checked";
    private static final String SP_FACEBACK = "SP_FACEBACK";
    private static final String SP_QQ_CONTACT = "SP_QQ_CONTACT";
    private static final String SP_SURVEY = "SP_SURVEY";
    private static final String SP_CATEGORY_NUMS = "categoryNums";

    //单例模式
    private static SharedPreferences sp;
    public static void init(Context context) {
        if (sp == null) {
            synchronized (SPUtil.class) {
                if (sp == null) {
                    // Only the first context passed sets sp; later init calls reuse the file
                    // already opened.
                    sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
                }
            }
        }
    }

    /**
     * 得到未分类笔记的笔记数
     *
     * @return 笔记数
     */
    public static int getUngroupNums() {
        return sp.getInt(SP_CATEGORY_UNGROUP, 0);
    }

    public static void putUngroupNums(int num) {
        sp.edit().putInt(SP_CATEGORY_UNGROUP, num).apply();
    }

    //得到笔记的加密密钥
    public static String getEncryptKey() {
        // Returns null when no key has been stored.
        return sp.getString(SP_ENCRYPTED, null);
    }
    public static void putEncryptKey(String encryptKey) {
        sp.edit().putString(SP_ENCRYPTED, encryptKey).apply();
        // The other screens ask "isSetPswOk" whether a gesture is set.
        SPUtils.getInstance().put("isSetPswOk", encryptKey != null);

    }

    //得到抽屉栏目的选中
    public static int getChecked() {
        // Defaults to -3 when no selection has been saved yet.
        return sp.getInt(SP_DRAWER_CHECKED, -3);
    }
    public static void putChecked(int num) {
        sp.edit().putInt(SP_DRAWER_CHECKED, num).apply();

    }

    //FaceBack小红点提醒
    public static boolean getFacebackDot() {
        return sp.getBoolean(SP_FACEBACK, false);
    }
    public static void putFacebackDot(boolean b) {
        sp.edit().putBoolean(SP_FACEBACK, b).apply();

    }

    //QQ联系方式的小红点提醒
    public static boolean getQqContactDot() {
        return sp.getBoolean(SP_QQ_CONTACT, false);
    }
    public static void putQqContactDot(boolean b) {
        sp.edit().putBoolean(SP_QQ_CONTACT, b).apply();

    }

    //问卷调查的小红点提醒
    public static void putSurveyDot(boolean b) {
        sp.edit().putBoolean(SP_SURVEY, b).apply();
    }
    public static boolean getSurveyDot() {
        return sp.getBoolean(SP_SURVEY, false);
    }

    //存储全部的分组
    public static void putAllCategory(List<String> dataList) {
        SharedPreferences.Editor editor = sp.edit();

        // Writes names as category0, category1 and so on in list order; a three-item list fills
        // category0 to category2 and stores a count of 3.
        int i = 0;
        for (String s: dataList) {
            Log.d(TAG, "putAllString: s " + s);
            editor.putString(SP_CATEGORY_PREFIX + i, s);
            i ++;
        }
        // Keys from an earlier, longer list are not removed, but getAllCategory stops at the
        // stored count, so they stay hidden.
        editor.putInt(SP_CATEGORY_NUMS, dataList.size());
        Log.d(TAG, "putAllString: i " + i);

        editor.apply();
    }

    public static void putCategory(String data) {
        SharedPreferences.Editor editor = sp.edit();

        // Appends by writing at the index equal to the current count; with a count of 2 it writes
        // category2 and stores 3.
        int i = sp.getInt(SP_CATEGORY_NUMS, 0);

        editor.putString(SP_CATEGORY_PREFIX + i, data);
        editor.putInt(SP_CATEGORY_NUMS, ++ i);
        editor.apply();
    }

    //存储全部分组的笔记数
    public static void putAllCategoryNums(List<String> categoryList, List<Integer> nums) {
        SharedPreferences.Editor editor = sp.edit();
        for (int i = 0; i < categoryList.size(); i++) {
            // Each count is stored under the category name itself, so nums must be at least as
            // long as categoryList and hold no nulls.
            editor.putInt(categoryList.get(i), (int) nums.get(i));
        }
        editor.apply();
    }

    //得到全部分组的笔记数
    public static List<Integer> getAllCategoryNums(List<String> categoryList) {
        List<Integer> nums = new ArrayList<>();
        for (int i = 0; i < categoryList.size(); i++) {
            // Names without a saved count read as 0, and the results keep categoryList order.
            int num = sp.getInt(categoryList.get(i), 0);
            nums.add(i, num);
        }
        return nums;
    }

    //得到全部分组
    public static List<String> getAllCategory() {
        int len = sp.getInt(SP_CATEGORY_NUMS, 0); //分组数量

        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < len; i++) {

            String s = sp.getString(SP_CATEGORY_PREFIX + i, ""); //若分组名为""-> 会出错
            // Stops at the first missing or empty name, so later entries are not returned even
            // when the count is larger.
            if ("".equals(s)) {
                break;
            }
            dataList.add(s);
            Log.d(TAG, "getAllString: index " + i);
        }
        return dataList;
    }

}
