package com.warkiz.widget;

/** Stand-in for IndicatorSeekBar's SeekParams: where the bar is while it moves. */
public class SeekParams {
    public int progress;
}
