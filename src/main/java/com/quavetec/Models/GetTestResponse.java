package com.quavetec.Models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * Gson model for a student's test marks in one month. Date is parsed by Gson into java.util.Date,
 * so the server must send a format Gson's default date adapter reads (ISO 8601 works).
 */
public class GetTestResponse {
    @SerializedName("Success")
    private int success;
    @SerializedName("Message")
    private String message;
    @SerializedName("StudTest")
    private List<StudTest> studTest;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<StudTest> getStudTest() {
        return studTest;
    }

    public static class StudTest {
        @SerializedName("Date")
        private Date date;
        @SerializedName("Subject")
        private String subject;
        @SerializedName("Round")
        private String round;
        @SerializedName("TotalMarks")
        private int totalMarks;
        @SerializedName("Marks")
        private String marks;

        public Date getDate() {
            return date;
        }

        public String getSubject() {
            return subject;
        }

        public String getRound() {
            return round;
        }

        public int getTotalMarks() {
            return totalMarks;
        }

        public String getMarks() {
            return marks;
        }
    }
}
