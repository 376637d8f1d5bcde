/*
 * Prize tile inflated from view_panel_item. Its constructor reads an image, a name and a flag from
 * XML attributes into the child views, and setFocus swaps the tile background between two
 * drawables.
 */
package com.eltavik.notes.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavik.notes.R;

/**
 * 转盘抽选项
 */
public class LuckyMonkeyPanelItemView extends RelativeLayout implements PanelItem {
    /**
     * Order matters here: obtainStyledAttributes returns values by position in this array, so the
     * indexes 0, 1 and 2 read below mean image, name and flag.
     */
    private static final int[] attrs = {R.attr.prizeImg, R.attr.prizeName,R.attr.issubscript};
    private View itemBg;
    private View overlay;
    private TextView itemName;
    private ImageView itemImage;
    private ImageView adHint;

    public LuckyMonkeyPanelItemView(Context context) {
        this(context, null);
    }

    public LuckyMonkeyPanelItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyMonkeyPanelItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_panel_item, this);
        itemBg = findViewById(R.id.item_bg);
        overlay = findViewById(R.id.overlay);
        itemName = (TextView) findViewById(R.id.item_name);
        itemImage = (ImageView) findViewById(R.id.item_image);
        adHint = (ImageView) findViewById(R.id.iv_ad_hint);
        // Both shorter constructors end up here, with null attrs and 0, so this reading also runs
        // for views built in code. Absent attributes come back as null, or false for the flag.
        TypedArray ta = context.obtainStyledAttributes(attrs, LuckyMonkeyPanelItemView.attrs);
        Drawable prizeImg = ta.getDrawable(0);
        boolean issubscript = ta.getBoolean(2, false);
        if (issubscript){
            adHint.setVisibility(VISIBLE);
        }else {
            adHint.setVisibility(GONE);
        }
        // A null image or name leaves whatever the inflated layout already shows.
        if (prizeImg != null) {
            itemImage.setImageDrawable(prizeImg);
        }
        String prizeName = ta.getString(1);
        if (prizeName != null) {
            itemName.setText(prizeName);
        }
        ta.recycle();
    }

    public void setFocus(boolean focus) {
        if (itemBg != null) {
            itemBg.setBackgroundResource(focus ? R.drawable.box_yellow : R.drawable.box_white);
        }
    }
}
