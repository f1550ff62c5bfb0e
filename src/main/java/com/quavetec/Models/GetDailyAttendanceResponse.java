/*
 * Holds a decoded attendance reply: Gson fills the status code and the message, standard and
 * division strings, plus a list of DailyAttendance records from "StudAttendance", all exposed
 * through getters only.
 */
package com.quavetec.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDailyAttendanceResponse {


    @SerializedName("Success")
    private int success;

    @SerializedName("Message")
    private String Message;
    @SerializedName("Division")
    private String Division;

    public int getSuccess() {
        return success;
    }

    public String getDivision() {
        return Division;
    }

    public String getMessage() {
        return Message;
    }

    public String getStandard() {
        return Standard;
    }

    public List<DailyAttendance> getDailyAttendanceList() {
        return DailyAttendanceList;
    }

    @SerializedName("Standard")
    private String Standard;
    /**
     * Stays null when the reply has no "StudAttendance" key; the Java name differs from the key,
     * so renaming the field is harmless but changing the annotation stops decoding.
     */
    @SerializedName("StudAttendance")
    private List<DailyAttendance> DailyAttendanceList;

    /**
     * Inner rather than static and without setters, so its five strings get their values only from
     * the JSON keys named above each field.
     */
    public class DailyAttendance {
        @SerializedName("Date")
        private String Date;
        @SerializedName("Faculty")
        private String Faculty;
        @SerializedName("Lacture")
        private String Lacture;
        @SerializedName("Status")
        private String Status;
        @SerializedName("Subject")
        private String Subject;

        public String getDate() {
            return Date;
        }

        public String getFaculty() {
            return Faculty;
        }

        public String getLacture() {
            return Lacture;
        }

        public String getStatus() {
            return Status;
        }

        public String getSubject() {
            return Subject;
        }
    }

}
