/*
 * Panel inflated from a layout that holds eight prize tiles, which it collects into orderedItems
 * in a fixed visiting order. getInterruptTime produces the delay for each step: it shortens once a
 * full lap of eight steps has passed and lengthens while accelerating is true, clamped between 80
 * and 300. Detaching from the window clears the started, stopped and accelerating flags.
 * setGameListener stores a listener whose interface declares no methods.
 */
package com.eltavik.notes.views;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.eltavik.notes.R;

/**
 * 可旋转的中奖面板
 */
public class LuckyMonkeyPanelView extends FrameLayout {

    private ImageView bgImage1;
    private ImageView bgImage2;
    private LuckyMonkeyPanelItemView itemView1;
    private LuckyMonkeyPanelItemView itemView2;
    private LuckyMonkeyPanelItemView itemView3;
    private LuckyMonkeyPanelItemView itemView4;
    private LuckyMonkeyPanelItemView itemView6;
    private LuckyMonkeyPanelItemView itemView7;
    private LuckyMonkeyPanelItemView itemView8;
    private LuckyMonkeyPanelItemView itemView9;

    // 按转动顺序排列的item
    private PanelItem[] orderedItems = new PanelItem[8];
    private int currentIndex = 0;
    private int interruptCount = 0;
    private int pendingCount = 0;
    private boolean started = false;
    private boolean stopped = false;
    private boolean accelerating = false;
    /**
     * Starts at 300, the upper clamp, and only getInterruptTime changes it.
     */
    private int interruptDelay = 300;

    GameListener listener;

    public LuckyMonkeyPanelView(@NonNull Context context) {
        this(context, null);
    }

    public LuckyMonkeyPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyMonkeyPanelView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_lucky_mokey_panel, this);
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        resetState();
        super.onDetachedFromWindow();
    }

    private void initViews() {
        bgImage1 = (ImageView) findViewById(R.id.bg_1);
        bgImage2 = (ImageView) findViewById(R.id.bg_2);
        itemView1 = (LuckyMonkeyPanelItemView) findViewById(R.id.item1);
        itemView2 = (LuckyMonkeyPanelItemView) findViewById(R.id.item2);
        itemView3 = (LuckyMonkeyPanelItemView) findViewById(R.id.item3);
        itemView4 = (LuckyMonkeyPanelItemView) findViewById(R.id.item4);
        itemView6 = (LuckyMonkeyPanelItemView) findViewById(R.id.item6);
        itemView7 = (LuckyMonkeyPanelItemView) findViewById(R.id.item7);
        itemView8 = (LuckyMonkeyPanelItemView) findViewById(R.id.item8);
        itemView9 = (LuckyMonkeyPanelItemView) findViewById(R.id.item9);

        // The visiting order is item4, item1, item2, item3, item6, item9, item8, item7. No item5
        // is looked up, so the array length of 8 is what getInterruptTime treats as one lap.
        orderedItems[0] = itemView4;
        orderedItems[1] = itemView1;
        orderedItems[2] = itemView2;
        orderedItems[3] = itemView3;

        orderedItems[4] = itemView6;
        orderedItems[5] = itemView9;
        orderedItems[6] = itemView8;
        orderedItems[7] = itemView7;
    }

    private void resetState() {
        started = false;
        stopped = false;
        accelerating = false;
    }

    /**
     * Example starting from 300 with accelerating false: calls 1 to 7 return 300, call 8 (8 / 8 =
     * 1) returns 200, call 9 returns 100, and call 10 drops to 0 and is clamped to 80. With
     * accelerating true, each call adds 20 up to 300. interruptCount keeps rising in both modes.
     */
    private long getInterruptTime() {
        interruptCount++;
        if (accelerating) {
            interruptDelay += 20;
            if (interruptDelay > 300)
                interruptDelay = 300;
        } else {
            if (interruptCount / orderedItems.length > 0) {
                interruptDelay -= 100;
            }
            if (interruptDelay < 80)
                interruptDelay = 80;
        }
        return interruptDelay;
    }

    public void setGameListener(GameListener gameListener) {
        this.listener = gameListener;
    }

    public interface GameListener {

    }
}
