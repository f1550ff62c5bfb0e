package com.quavetec.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the subject list of a standard; the list key is "Exam", as the callers name it.
 */
public class GetSubjects {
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

    public static class Exam {
        @SerializedName("Subject")
        private String subject;

        public String getSubject() {
            return subject;
        }
    }
}
