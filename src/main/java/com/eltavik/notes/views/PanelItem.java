package com.eltavik.notes.views;

/** One prize cell of the lucky-draw panel, which the panel focuses in turn. */
public interface PanelItem {
    void setFocus(boolean focus);
}
