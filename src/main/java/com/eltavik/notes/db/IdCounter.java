package com.eltavik.notes.db;

import java.util.Date;

import io.realm.RealmObject;

/**
 * One id of the group id pool: status 0 free, 1 taken by a NoteGroup. color is the colour the
 * group made from it takes; getOrder and getBgFlag read the same field.
 */
public class IdCounter extends RealmObject {
    private int id;
    private int color;
    private Date createTime;
    private Date updateTime;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getOrder() {
        return color;
    }

    public int getBgFlag() {
        return color;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
