/*
 * Holds the parsed body of a JSON reply: an int success flag, a message text and a list of
 * StudNotice records. Gson fills each field from the key named in its @SerializedName, writing
 * fields directly by reflection, so the setters matter only to code that builds or edits objects
 * by hand. Each StudNotice carries three numbered attachment slots whose name, type, size and
 * thumbnail fields share the slot's number. It also carries an id, a selection flag and thumbnails
 * that no annotated reply key fills.
 */
package com.quavetec.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetNewsResponse {
    /**
     * Success is an int, not a boolean; when the key is absent Gson leaves it at 0, so callers
     * compare against specific values rather than testing truth.
     */
    @SerializedName("Success")
    @Expose
     private int success;
    @SerializedName("Message")
    @Expose
     private String message;
    /**
     * Stays null, not an empty list, when the reply has no StudNotice key, so callers must check
     * for null before iterating.
     */
    @SerializedName("StudNotice")
    @Expose
     private List<StudNotice> studNotice = null;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes items
     * changes this response.
     */
    public List<StudNotice> getStudNotice() {
        return studNotice;
    }

    public void setStudNotice(List<StudNotice> studNotice) {
        this.studNotice = studNotice;
    }

    /**
     * Declared static so Gson can create records without an enclosing GetNewsResponse; the
     * implicit no-argument constructor lets the selectedItem initializer run for each parsed
     * record.
     */
    public static class StudNotice {
        int autoId;
    @SerializedName("Notice_Date")
    @Expose
    private String noticeDate;
    @SerializedName("Notice_Type")
    @Expose
    private String noticeType;
    @SerializedName("Notice_Msg")
    @Expose
    private String noticeMsg;
    /**
     * File1, File1Type and File1Size describe one attachment, and slots 2 and 3 repeat that
     * pattern; each field is read on its own, so any of them can be null when the reply omits its
     * key.
     */
    @SerializedName("File1")
    @Expose
    private String file1;
    @SerializedName("File1Type")
    @Expose
    private String file1Type;
    /**
     * The size arrives as text and is kept as text; nothing in this class parses it into a number.
     */
    @SerializedName("File1Size")
    @Expose
    private String file1Size;
    @SerializedName("File2")
    @Expose
    private String file2;
    @SerializedName("File2Type")
    @Expose
    private String file2Type;
    @SerializedName("File2Size")
    @Expose
    private String file2Size;
    @SerializedName("File3")
    @Expose
    private String file3;
    @SerializedName("File3Type")
    @Expose
    private String file3Type;
    @SerializedName("File3Size")
    @Expose
    private String file3Size;
    /**
     * These int keys default to 0 when the reply leaves them out; this class attaches no meaning
     * to their values.
     */
    @SerializedName("Replay_Type")
    @Expose
    private int replayType;
    @SerializedName("Notice_Replay")
    @Expose
    private int noticeReplay;
    @SerializedName("Notification")
    @Expose
    private int notification;
    @SerializedName("Mobile1_Status")
    @Expose
    private int mobile1Status;
    @SerializedName("Mobile2_Status")
    @Expose
    private int mobile2Status;
    @SerializedName("Mobile3_Status")
    @Expose
    private int mobile3Status;
    @SerializedName("ViewMessage")
    @Expose
    private int viewMessage;
    /**
     * Public, so it can be written directly as well as through setSelectedItem; each new record
     * starts at false.
     */
    public boolean selectedItem=false;
        byte[] thumbnail1;
        byte[] thumbnail2;
        byte[] thumbnail3;

        public int getAutoId() {
            return autoId;
        }

        public void setAutoId(int autoId) {
            this.autoId = autoId;
        }

        public boolean isSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(boolean selectedItem) {
        this.selectedItem = selectedItem;
    }

    public String getNoticeDate() {
        return noticeDate;
    }

    public void setNoticeDate(String noticeDate) {
        this.noticeDate = noticeDate;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeMsg() {
        return noticeMsg;
    }

    public void setNoticeMsg(String noticeMsg) {
        this.noticeMsg = noticeMsg;
    }

    public String getFile1() {
        return file1;
    }

    public void setFile1(String file1) {
        this.file1 = file1;
    }

    public String getFile1Type() {
        return file1Type;
    }

    public void setFile1Type(String file1Type) {
        this.file1Type = file1Type;
    }

    public String getFile1Size() {
        return file1Size;
    }

    public void setFile1Size(String file1Size) {
        this.file1Size = file1Size;
    }

    public String getFile2() {
        return file2;
    }

    public void setFile2(String file2) {
        this.file2 = file2;
    }

    public String getFile2Type() {
        return file2Type;
    }

    public void setFile2Type(String file2Type) {
        this.file2Type = file2Type;
    }

    public String getFile2Size() {
        return file2Size;
    }

    public void setFile2Size(String file2Size) {
        this.file2Size = file2Size;
    }

    public String getFile3() {
        return file3;
    }

    public void setFile3(String file3) {
        this.file3 = file3;
    }

    public String getFile3Type() {
        return file3Type;
    }

    public void setFile3Type(String file3Type) {
        this.file3Type = file3Type;
    }

    public String getFile3Size() {
        return file3Size;
    }

    public void setFile3Size(String file3Size) {
        this.file3Size = file3Size;
    }

    public int getReplayType() {
        return replayType;
    }

    public void setReplayType(int replayType) {
        this.replayType = replayType;
    }

    public int getNoticeReplay() {
        return noticeReplay;
    }

    public void setNoticeReplay(int noticeReplay) {
        this.noticeReplay = noticeReplay;
    }

    public int getNotification() {
        return notification;
    }

    public void setNotification(int notification) {
        this.notification = notification;
    }

    public int getMobile1Status() {
        return mobile1Status;
    }

    public void setMobile1Status(int mobile1Status) {
        this.mobile1Status = mobile1Status;
    }

    public int getMobile2Status() {
        return mobile2Status;
    }

    public void setMobile2Status(int mobile2Status) {
        this.mobile2Status = mobile2Status;
    }

    public int getMobile3Status() {
        return mobile3Status;
    }

    public void setMobile3Status(int mobile3Status) {
        this.mobile3Status = mobile3Status;
    }

    public int getViewMessage() {
            return viewMessage;
        }

        public void setViewMessage(int viewMessage) {
            this.viewMessage = viewMessage;
        }

        public byte[] getThumbnail1() {
            return thumbnail1;
        }

        /**
         * Stores the caller's array reference without copying, so later writes to that array show
         * through getThumbnail1; slots 2 and 3 behave the same way.
         */
        public void setThumbnail1(byte[] thumbnail1) {
            this.thumbnail1 = thumbnail1;
        }

        public byte[] getThumbnail2() {
            return thumbnail2;
        }

        public void setThumbnail2(byte[] thumbnail2) {
            this.thumbnail2 = thumbnail2;
        }

        public byte[] getThumbnail3() {
            return thumbnail3;
        }

        public void setThumbnail3(byte[] thumbnail3) {
            this.thumbnail3 = thumbnail3;
        }
    }
}
