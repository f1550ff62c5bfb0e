/*
 * Holds a school's public notices as Gson parses them: a success code and a list of PublicNotice
 * rows. Both date fields stay strings in two different formats, so a reader comparing them must
 * parse each with its own pattern.
 */
package com.quavetec.utils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a school's public notices. Date is ISO 8601 with milliseconds and a Z suffix,
 * ExpiryDate is yyyy-MM-dd, Photo is a file name or "".
 */
public class GetPublicNoticeResponse {
    @SerializedName("Success")
    private int success;
    @SerializedName("PublicNotice")
    private List<PublicNotice> publicNotice;

    public int getSuccess() {
        return success;
    }

    public List<PublicNotice> getPublicNotice() {
        return publicNotice;
    }

    public static class PublicNotice {
        @SerializedName("PIID")
        private int pIID;
        @SerializedName("CmpID")
        private int cmpID;
        /**
         * Kept as text, so no time zone conversion happens here; the Z suffix marks the instant as
         * UTC.
         */
        @SerializedName("Date")
        private String date;
        @SerializedName("Message")
        private String message;
        @SerializedName("Photo")
        private String photo;
        @SerializedName("WebLink")
        private String webLink;
        @SerializedName("ExpiryDate")
        private String expiryDate;

        /**
         * Lets code build a notice directly. Gson does not call this constructor: with no no-arg
         * constructor it allocates the object without running one and then sets the fields itself.
         */
        public PublicNotice(int pIID, int cmpID, String date, String message, String photo, String webLink, String expiryDate) {
            this.pIID = pIID;
            this.cmpID = cmpID;
            this.date = date;
            this.message = message;
            this.photo = photo;
            this.webLink = webLink;
            this.expiryDate = expiryDate;
        }

        public int getPIID() {
            return pIID;
        }

        public int getCmpID() {
            return cmpID;
        }

        public String getDate() {
            return date;
        }

        public String getMessage() {
            return message;
        }

        public String getPhoto() {
            return photo;
        }

        public String getWebLink() {
            return webLink;
        }

        public String getExpiryDate() {
            return expiryDate;
        }
    }
}
