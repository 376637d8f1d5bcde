/*
 * A cancelable dialog with a tag text field and six buttons that run JPush tag operations: add,
 * set, delete, get all, clean and check one tag. Each click raises a static sequence counter and
 * passes the new value with its request. Operations that need tags call parseTags first. parseTags
 * splits the comma-separated input and validates each part. On empty or invalid input it shows a
 * toast and returns null, and the click then sends nothing.
 */
package com.cyvirel.jpush;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.helper.Logger;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushTagDialog extends Dialog implements View.OnClickListener {
    /**
     * Static, so the count carries on across dialog instances; onClick increments before use, so
     * the first request is sent with 2.
     */
    private static int sequence = 1;

    public JPushTagDialog(Context context) {
        this(context, R.style.TransparentDialog);
    }

    public JPushTagDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jpush_tag_dialog_layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Has to follow setContentView, because the buttons are looked up in the inflated layout.
        bindClickListeners();
    }

    private void bindClickListeners() {
        findViewById(R.id.bt_addtag).setOnClickListener(this);
        findViewById(R.id.bt_settag).setOnClickListener(this);
        findViewById(R.id.bt_deletetag).setOnClickListener(this);
        findViewById(R.id.bt_getalltag).setOnClickListener(this);
        findViewById(R.id.bt_cleantag).setOnClickListener(this);
        findViewById(R.id.bt_checktag).setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Raised on every click, including ones where parsing fails and no request is sent.
        sequence++;
        Set<String> set;
        final int id = view.getId();
        if (id == R.id.bt_addtag) {
            set = parseTags();
            if (set != null) {
                JPushInterface.addTags(getContext(), sequence, set);
            }

        } else if (id == R.id.bt_settag) {
            set = parseTags();
            if (set != null) {
                JPushInterface.setTags(getContext(), sequence, set);
            }

        } else if (id == R.id.bt_deletetag) {
            set = parseTags();
            if (set != null) {
                JPushInterface.deleteTags(getContext(), sequence, set);
            }
        } else if (id == R.id.bt_getalltag) {
            JPushInterface.getAllTags(getContext(), sequence);
        } else if (id == R.id.bt_cleantag) {
            JPushInterface.cleanTags(getContext(), sequence);
        } else if (id == R.id.bt_checktag) {
            set = parseTags();
            if (set != null) {
                // Only the first tag is checked; the LinkedHashSet keeps input order, so input
                // "a,b" checks "a".
                String tag = (String) set.toArray()[0];
                JPushInterface.checkTagBindState(getContext(), sequence, tag);
            }
        }
    }

    private Set<String> parseTags() {
        EditText et = (EditText) findViewById(R.id.et_tags);
        // Only the whole string is trimmed, not each part, so "a, b" reaches the validator as "a"
        // and " b".
        String tags = et.getText().toString().trim();
        if (!TextUtils.isEmpty(tags)) {
            String[] sArray = tags.split(",");
            Logger.e("tag", "sArray " + sArray.toString());

            Set<String> tagSet = new LinkedHashSet<>();
            for (String sTagItme : sArray) {
                // The first invalid part rejects the whole input, so none of the tags are sent.
                if (!TagValidator.isValidTag(sTagItme)) {
                    Toast toast = Toast.makeText(getContext().getApplicationContext(), "格式不对", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return null;
                }
                // Duplicate parts collapse into one entry, and the set keeps the order in which
                // each was first seen.
                tagSet.add(sTagItme);
            }
            for (String tmp : tagSet) {
                Logger.e("tag", "tagSet " + tmp);
            }
            // Reached when split returns no parts; for example, "," gives an empty array because
            // split drops trailing empty strings.
            if (tagSet.isEmpty()) {
                Toast toast = Toast.makeText(getContext().getApplicationContext(), "tag不能为空", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return null;
            }
            return tagSet;
        }
        Toast toast = Toast.makeText(getContext().getApplicationContext(), "tag不能为空", Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
        return null;
    }
}
