/*
 * Value class holding one note in six final fields: id, title, body text, page number, due
 * date-times and a lock flag. equals and hashCode both cover all six fields, so two instances with
 * the same values compare equal and hash alike.
 */
package app.widget;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import util.HashHelper;

public final class NoteDetail {
    public final String contentsText;
    /**
     * Raw List whose element type is not fixed here. Equality relies on the list's own equals.
     */
    public final List dueDateTimes;
    public final String id;
    public final boolean isLocked;
    public final int pageNo;
    public final String title;

    public NoteDetail(String id, String title, String contentsText, int pageNo, List dueDateTimes, boolean isLocked) {
        this.id = id;
        this.title = title;
        this.contentsText = contentsText;
        this.pageNo = pageNo;
        this.dueDateTimes = dueDateTimes;
        this.isLocked = isLocked;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NoteDetail)) {
            return false;
        }
        NoteDetail noteDetail = (NoteDetail) other;
        // Intrinsics.areEqual treats two nulls as equal, so the text fields compare without
        // throwing.
        if (!Intrinsics.areEqual(this.id, noteDetail.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, noteDetail.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentsText, noteDetail.contentsText)) {
            return false;
        }
        if (this.pageNo != noteDetail.pageNo) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dueDateTimes, noteDetail.dueDateTimes)) {
            return false;
        }
        return this.isLocked == noteDetail.isLocked;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier scheme. id.hashCode() and dueDateTimes.hashCode() are
        // called directly, so those two must be non-null here.
        int i = (HashHelper.combine(HashHelper.combine(this.id.hashCode() * 31, 31, this.title), 31, this.contentsText) + this.pageNo) * 31;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        return (this.dueDateTimes.hashCode() + i) * 31 + (this.isLocked ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "NoteDetail(id=" + this.id + ", title=" + this.title + ", contentsText=" + this.contentsText + ", pageNo=" + this.pageNo + ", dueDateTimes=" + this.dueDateTimes + ", isLocked=" + this.isLocked + ")";
    }
}
