/*
 * Holds a PDF gallery reply as Gson parses it: a success code, a message and a list of PDF items,
 * each a title and a file name.
 */
package com.quavetec.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a PDF gallery; File is a file name under the gallery path.
 */
public class GetPDFResponse {
    @SerializedName("Success")
    private int success;
    @SerializedName("Message")
    private String message;
    @SerializedName("PDF")
    private List<PDF> pdf;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<PDF> getPDF() {
        return pdf;
    }

    public static class PDF {
        @SerializedName("Title")
        private String title;
        /**
         * Only the file name arrives, so a full address must be built by joining it to the gallery
         * path; nothing here encodes the name.
         */
        @SerializedName("File")
        private String file;

        public String getTitle() {
            return title;
        }

        public String getFile() {
            return file;
        }
    }
}
