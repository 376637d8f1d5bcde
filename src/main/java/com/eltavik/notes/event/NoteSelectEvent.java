package com.eltavik.notes.event;

/** Posted on EventBus to share the note at a list position. */
public class NoteSelectEvent {
    private final int position;

    public NoteSelectEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
