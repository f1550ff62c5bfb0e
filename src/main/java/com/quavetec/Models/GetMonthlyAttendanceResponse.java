/*
 * Holds one month of attendance as Gson parses it: five day counters plus a list of StudAttendance
 * rows, one per date. The counters and the rows arrive separately, and nothing here checks that
 * they agree.
 */
package com.quavetec.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a student's month of attendance: day totals plus one status row per date
 * (Date as yyyy-MM-dd, Status one of A, P, L, H).
 */
public class GetMonthlyAttendanceResponse {
    @SerializedName("Success")
    private int success;
    @SerializedName("AttendanceDay")
    private int attendanceDay;
    @SerializedName("PresentDay")
    private int presentDay;
    @SerializedName("LeaveDay")
    private int leaveDay;
    @SerializedName("AbsentDay")
    private int absentDay;
    @SerializedName("HolliDay")
    private int holliDay;
    /**
     * This is null when the key is absent. Date is text, but sorting the rows by it still follows
     * the calendar because yyyy-MM-dd strings sort in date order.
     */
    @SerializedName("StudAttendance")
    private List<StudAttendance> studAttendance;

    public int getSuccess() {
        return success;
    }

    public int getAttendanceDay() {
        return attendanceDay;
    }

    public int getPresentDay() {
        return presentDay;
    }

    public int getLeaveDay() {
        return leaveDay;
    }

    public int getAbsentDay() {
        return absentDay;
    }

    public int getHolliDay() {
        return holliDay;
    }

    public List<StudAttendance> getStudAttendance() {
        return studAttendance;
    }

    public static class StudAttendance {
        @SerializedName("Date")
        private String date;
        /**
         * Kept as raw text, so a letter outside the four listed reaches the reader unchanged.
         */
        @SerializedName("Status")
        private String status;

        public String getDate() {
            return date;
        }

        public String getStatus() {
            return status;
        }
    }
}
