/*
 * Holds the parsed exam schedule reply: a success code, a message and a list of Exam rows. Each
 * row gives subject, time, date and remarks as raw text that Gson copies from the JSON without
 * parsing.
 */
package com.quavetec.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the exam schedule of a class for one month.
 */
public class GetExamResponse {
    @SerializedName("Success")
    private int success;
    @SerializedName("Message")
    private String message;
    @SerializedName("Exam")
    private List<Exam> exam;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Exam> getExam() {
        return exam;
    }

    /**
     * Time and Date stay strings, so any ordering or formatting is the reader's job; a missing key
     * yields null.
     */
    public static class Exam {
        @SerializedName("Subject")
        private String subject;
        @SerializedName("Time")
        private String time;
        @SerializedName("Date")
        private String date;
        @SerializedName("Remarks")
        private String remarks;

        public String getSubject() {
            return subject;
        }

        public String getTime() {
            return time;
        }

        public String getDate() {
            return date;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
