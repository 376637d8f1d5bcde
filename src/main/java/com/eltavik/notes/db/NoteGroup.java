package com.eltavik.notes.db;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A group of notes. Its id comes from an IdCounter and indexes Constants.GROUP_COLORS; canEdit -1
 * marks the fixed groups, and isScrect 1 a group behind the gesture lock.
 */
public class NoteGroup extends RealmObject {
    @PrimaryKey
    private int id;
    private String memoType;
    private int color;
    private int status;
    private Date createTime;
    private Date updateTime;
    private int canEdit;
    private int noteCount;
    private int isScrect;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** getGroupId and setGroupId are the same field as getId and setId. */
    public int getGroupId() {
        return id;
    }

    public void setGroupId(int groupId) {
        this.id = groupId;
    }

    public String getMemoType() {
        return memoType;
    }

    public void setMemoType(String memoType) {
        this.memoType = memoType;
    }

    /** setOrder and setBgFlag set the same field, from the IdCounter the group is made from. */
    public void setColor(int color) {
        this.color = color;
    }

    public void setOrder(int order) {
        this.color = order;
    }

    public void setBgFlag(int bgFlag) {
        this.color = bgFlag;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setCanEdit(int canEdit) {
        this.canEdit = canEdit;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    /** Lock state and encrypted are the same field, queried as "isScrect". */
    public int getIsSecret() {
        return isScrect;
    }

    public void setIsSecret(int isSecret) {
        this.isScrect = isSecret;
    }

    public int getLockState() {
        return isScrect;
    }

    public void setLockState(int lockState) {
        this.isScrect = lockState;
    }

    public int getEncrypted() {
        return isScrect;
    }

    public void setEncrypted(int encrypted) {
        this.isScrect = encrypted;
    }
}
