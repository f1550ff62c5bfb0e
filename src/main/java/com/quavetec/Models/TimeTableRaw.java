/*
 * Pairs one Date with a list of GetTimeTable.TimeTable entries; both start null, and the getters
 * return the stored objects without copying.
 */
package com.quavetec.Models;

import java.util.Date;
import java.util.List;

public class TimeTableRaw {
    private Date date;
    private List<GetTimeTable.TimeTable> timeTables;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public List<GetTimeTable.TimeTable> getTimeTables() {
        return timeTables;
    }

    public void setTimeTables(List<GetTimeTable.TimeTable> timeTables) {
        this.timeTables = timeTables;
    }
}
