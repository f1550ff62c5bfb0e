/*
 * Exercises the SQLite student cache. A parsed login reply is written row by row through
 * DatabaseHelper and read back with getParentsDetails, and a second store replaces the first. A
 * database marked as version 1 must keep its rows when DatabaseHandler opens it again. Within a
 * test, store() empties the table first, so rows from an earlier store do not add to later counts.
 */
package com.quavetec.Database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.quavetec.Models.ParentsLoginResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StudentCacheTest {
    /**
     * Two students from the same school key. Gender and Status are nested objects whose data array
     * holds one number, which store() reads with get(0).
     */
    private static final String REPLY = "{\"Success\":1,\"ParentsLogin\":["
            + "{\"MemID\":1001,\"Name\":\"Aarav Patel\",\"Cmpkey\":\"SNV01\",\"CmpName\":\"Shree Niketan Vidyalaya\",\"Std\":\"5\",\"Division\":\"A\","
            + "\"GRNo\":\"2458\",\"RollNo\":\"12\",\"Mobile1\":\"9876543210\",\"Gender\":{\"data\":[1]},\"Status\":{\"data\":[1]}},"
            + "{\"MemID\":1002,\"Name\":\"Diya Patel\",\"Cmpkey\":\"SNV01\",\"CmpName\":\"Shree Niketan Vidyalaya\",\"Std\":\"8\",\"Division\":\"B\","
            + "\"GRNo\":\"1893\",\"RollNo\":\"7\",\"Mobile1\":\"9876543210\",\"Gender\":{\"data\":[0]},\"Status\":{\"data\":[1]}}]}";

    private final Context context = RuntimeEnvironment.getApplication();

    /** As StudentListActivity does on a login reply: clear the table, then add each student. */
    private void store(List<ParentsLoginResponse.ParentsLogin> students) {
        // Clearing first is what makes a second store a replacement rather than an append. The
        // replacement test below relies on this.
        new DatabaseHelper(context).DeleteAllStudents();
        for (ParentsLoginResponse.ParentsLogin s : students) {
            // addStudents takes only strings, so the numeric MemID and the single values from
            // Gender and Status are converted with toString or String.valueOf.
            new DatabaseHelper(context).addStudents(s.getAddress(), s.getAdmissionDate(), s.getCmpkey(), s.getCmpName(), s.getdOB(), s.getDivision(),
                    s.getEmail(), s.getgRNo(), s.getGender().getData().get(0).toString(), String.valueOf(s.getMemID()), s.getMobile1(), s.getMobile2(),
                    s.getMobile3(), s.getName(), s.getPhoto(), s.getLogo(), s.getRollNo(), String.valueOf(s.getStatus().getData().get(0)), s.getStd());
        }
    }

    @Test
    public void loginReplyIsCachedAndReadBack() {
        store(new Gson().fromJson(REPLY, ParentsLoginResponse.class).getParentsLogin());

        List<ParentsLoginResponse.ParentsLogin> cached = new DatabaseHelper(context).getParentsDetails();
        // The test expects rows back in insertion order, so index 0 is the first student of REPLY
        // and index 1 the second.
        assertEquals(2, cached.size());
        assertEquals(1001, cached.get(0).getMemID());
        assertEquals("Aarav Patel", cached.get(0).getName());
        assertEquals("SNV01", cached.get(0).getCmpkey());
        assertEquals("Shree Niketan Vidyalaya", cached.get(0).getCmpName());
        assertEquals("8", cached.get(1).getStd());
        assertEquals("B", cached.get(1).getDivision());
    }

    @Test
    public void aNewLoginReplacesTheCachedStudentsAndDeleteEmptiesIt() {
        List<ParentsLoginResponse.ParentsLogin> students = new Gson().fromJson(REPLY, ParentsLoginResponse.class).getParentsLogin();
        store(students);
        // subList(1, 2) holds only the second student, so after this store the cache should hold
        // exactly one row.
        store(students.subList(1, 2));
        List<ParentsLoginResponse.ParentsLogin> cached = new DatabaseHelper(context).getParentsDetails();
        assertEquals(1, cached.size());
        assertEquals("Diya Patel", cached.get(0).getName());

        new DatabaseHelper(context).DeleteAllStudents();
        assertEquals(0, new DatabaseHelper(context).getParentsDetails().size());
    }

    @Test
    public void upgradingAVersion1DatabaseKeepsItsStudents() {
        DatabaseHandler old = new DatabaseHandler(context);
        // Values are passed in the same positional order that store() uses, with nulls for the
        // fields this check does not read.
        old.addStudents(null, null, "SNV01", null, null, "A", null, "2458", "1", "1001", "9876543210", null, null, "Aarav Patel", null, null, "12", "1", "5");
        SQLiteDatabase db = old.getWritableDatabase();
        // The file is marked as version 1 and closed. The next open then sees the older version
        // and goes through the helper's upgrade path, if the helper's current version is higher.
        db.setVersion(1);
        old.close();

        List<ParentsLoginResponse.ParentsLogin> cached = new DatabaseHandler(context).getParentsDetails();
        assertEquals(1, cached.size());
        assertEquals("Aarav Patel", cached.get(0).getName());
    }
}
