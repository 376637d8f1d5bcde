package com.cysano.common;

/** Stand-in for the maker's ad settings (an ad service): no ad ids and a blank welfare page. */
public class AdSettings {
    public static class Common {
        public static String bannerAdId = "";
        public static String welfareUrl = "about:blank";
    }
}
