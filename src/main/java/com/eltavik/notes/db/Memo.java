package com.eltavik.notes.db;

import java.util.Date;

import io.realm.RealmObject;

/**
 * One note. status 1 is a live note, 0 a deleted one; noteTypeId is the id of its NoteGroup.
 * content is the editor's saved format (NoteContentParser.toContent); background is a picked
 * photo's path or an index into AppConfig.IMAGEIDS ("-1" for the default paper).
 */
public class Memo extends RealmObject {
    private int id;
    private int status;
    private int noteTypeId;
    /** Queried by this name ("creatTime") in the sort of the note list. */
    private Date creatTime;
    private Date updateTime;
    private String tag;
    private String content;
    private String background = "-1";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNoteTypeId() {
        return noteTypeId;
    }

    public void setNoteTypeId(int noteTypeId) {
        this.noteTypeId = noteTypeId;
    }

    /** The same field as getNoteTypeId. */
    public int getGroupId() {
        return noteTypeId;
    }

    public void setCreateTime(Date createTime) {
        this.creatTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}
