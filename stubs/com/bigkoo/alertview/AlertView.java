package com.bigkoo.alertview;

/** Stand-in for AlertView: the editor keeps a field of it that nothing creates; it only closes. */
public class AlertView {
    public void dismiss() {
    }
}
