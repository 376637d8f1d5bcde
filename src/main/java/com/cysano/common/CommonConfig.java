package com.cysano.common;

/** The maker's shared settings of the app. */
public class CommonConfig {
    public static final CommonConfig shared = new CommonConfig();

    public String agreementUrl = "https://www.notesapp.example/protocol/";
}
