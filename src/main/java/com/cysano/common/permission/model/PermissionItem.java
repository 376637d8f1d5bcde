package com.cysano.common.permission.model;

/** One permission of the consent dialog: its name and why the app needs it. */
public class PermissionItem {
    public String name;
    public String message;
}
