/*
 * Holds a parsed timetable reply: a message, an int success flag and a list of TimeTable entries
 * read from the StudTimetable key. The outer class exposes only getters, so its values come from
 * Gson writing the fields by reflection.
 */
package com.quavetec.Models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class GetTimeTable {
    @SerializedName("Message")
    private String Message;
    @SerializedName("Success")
    private int Success;
    /**
     * Null, not empty, when the reply has no StudTimetable key.
     */
    @SerializedName("StudTimetable")
    private List<TimeTable> timeTableList;

    public String getMessage() {
        return Message;
    }

    public List<TimeTable> getTimeTableList() {
        return timeTableList;
    }

    public int getSuccess() {
        return Success;
    }
    public static class TimeTable {
    /**
     * The field shares its type's name; Java resolves each use by context, so setDate writes the
     * field. Gson converts the JSON text using its configured date handling, and text it cannot
     * parse makes deserialization fail.
     */
    @SerializedName("Date")
    private Date Date;
    @SerializedName("Type")
    private String Type;
    @SerializedName("Subject")
    private String Subject;
    @SerializedName("Time")
    private String Time;
    /**
     * Read from the JSON key Faculty, not FacultyName.
     */
    @SerializedName("Faculty")
    private String FacultyName;
    @SerializedName("Remarks")
    private String Remarks;

        public void setDate(Date date) {
            Date = date;
        }

        public void setFacultyName(String facultyName) {
            FacultyName = facultyName;
        }

        public void setRemarks(String remarks) {
            Remarks = remarks;
        }

        public void setSubject(String subject) {
            Subject = subject;
        }

        public void setTime(String time) {
            Time = time;
        }

        public void setType(String type) {
            Type = type;
        }

        public Date getDate() {
            return Date;
        }

        public String getFacultyName() {
            return FacultyName;
        }

        public String getRemarks() {
            return Remarks;
        }

        public String getSubject() {
            return Subject;
        }

        public String getTime() {
            return Time;
        }

        public String getType() {
            return Type;
        }
    }
}
