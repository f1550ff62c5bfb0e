/*
 * Holds the decoded reply of a request that returns a list of notices, with Gson placing each JSON
 * key named in an @SerializedName into the matching field. The outer object keeps the status code,
 * the message text and the list under "StudNotice". A StudNotice holds the notice text, three
 * numbered attachment slots each with file, type and size, and several integer flags. It also has
 * fields that no JSON key fills, an id, a selection flag and three thumbnail arrays, whose setters
 * assign them after decoding. Each method reads or writes a single field, so there is no required
 * call order.
 */
package com.quavetec.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Fields are independent: a reply reporting failure still decodes, and the list may then be null,
 * so check getSuccess before using the list.
 */
public class GetHomeworkResponse {

    /**
     * Mapped from "Success"; as an int it stays 0 when the key is missing, and a non-numeric value
     * makes Gson fail the entire parse.
     */
    @SerializedName("Success")
    @Expose
    private int success;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Remains null if the reply lacks a "StudNotice" key, whereas an empty JSON array gives an
     * empty list, so both cases need handling.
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
     * Returns the stored list rather than a copy, so edits made through it change this response.
     */
    public List<StudNotice> getStudNotice() {
        return studNotice;
    }

    public void setStudNotice(List<StudNotice> studNotice) {
        this.studNotice = studNotice;
    }

    /**
     * Static nested so Gson can instantiate it through the implicit no-argument constructor, which
     * also applies the initializer that sets selectedItem to false.
     */
    public static class StudNotice {

        int autoId;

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

        /**
         * Public while also having isSelectedItem and setSelectedItem, so it can be changed
         * without the setter; each new parse starts it at false unless Gson is permitted to read a
         * "selectedItem" key.
         */
        public boolean selectedItem = false;
        /**
         * Kept as the raw string the reply sends; nothing here parses it as a date, so any format
         * checks belong to the reader.
         */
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
         * Attachments occupy three fixed numbered slots with parallel file, type and size keys
         * instead of a list; a slot the JSON leaves out keeps all three fields null.
         */
        @SerializedName("File1")
        @Expose
        private String file1;
        @SerializedName("File1Type")
        @Expose
        private String file1Type;
        /**
         * Sizes arrive as strings, so any calculation needs the caller to parse them first.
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
         * Every int key from here through "ViewMessage" defaults to 0 when absent, making a
         * missing key indistinguishable from a sent 0.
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
        byte[] thumbnail1;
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

        /**
         * Returns the stored array, not a copy, so writing into it modifies this notice's
         * thumbnail.
         */
        public byte[] getThumbnail1() {
            return thumbnail1;
        }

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

        /**
         * Declared below the accessors that read them, which Java permits; like thumbnail1 they
         * have no JSON key and stay null until set.
         */
        byte[] thumbnail2;
        byte[] thumbnail3;
    }
}
