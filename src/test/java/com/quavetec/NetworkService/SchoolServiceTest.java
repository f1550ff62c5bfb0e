package com.quavetec.NetworkService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quavetec.Models.GetMonthlyAttendanceResponse;
import com.quavetec.Models.GetNoticeResponse;
import com.quavetec.Models.LeaveResponse;
import com.quavetec.Models.ParentsLoginResponse;
import com.quavetec.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SchoolServiceTest {
    private ApiInterface api;

    @Before
    public void startServer() {
        TestSupport.server();
        api = RetrofitClient.getClient().create(ApiInterface.class);
    }

    /** The userlogin header as StudentListActivity builds it. */
    private ParentsLoginResponse login(String mobile, String password) throws IOException {
        return api.addParentsLogin("{\"CmpID\":\"0\",\"Mobile\":\"" + mobile + "\",\"Password\":\"" + password + "\",\"TokenID\":\"token-1\"}").execute().body();
    }

    private List<String> notices(String mobile, String show) throws IOException {
        List<String> messages = new ArrayList<>();
        for (GetNoticeResponse.StudNotice n : api.getNotice("1001", "SNV01", mobile, show, mobile, "Notice").execute().body().getStudNotice()) {
            messages.add(n.getNoticeMsg());
        }
        return messages;
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void otpLetsTheParentLogInAndGetTheirStudents() throws IOException {
        String otp = api.getOTP("9876543210").execute().body().getPassword();
        ParentsLoginResponse reply = login("9876543210", otp);
        assertEquals(1, reply.getSuccess());
        List<Integer> members = new ArrayList<>();
        for (ParentsLoginResponse.ParentsLogin s : reply.getParentsLogin()) {
            members.add(s.getMemID());
        }
        assertEquals(List.of(1001, 1002, 1003), members);
        assertEquals("Free", reply.getParentsLogin().get(2).getDealerType());

        assertEquals(0, login("9876543210", otp + "1").getSuccess());
        assertEquals("0", api.getOTP("9000000001").execute().body().getSuccess());
        assertNull(api.getOTP("9000000001").execute().body().getPassword());
    }

    @Test
    public void newNoticesAreOnlyThoseNotYetDeliveredToThatMobile() throws IOException {
        List<String> all = notices("9876543210", "All");
        assertEquals(List.of("School will remain closed on 25th December for Christmas.", "Parent-teacher meeting on Saturday 19th December at 10 AM."), all);
        assertEquals(0, notices("9876543210", "New").size());
        assertEquals(all, notices("9876500011", "New"));
        assertEquals(0, notices("9876500011", "New").size());
    }

    @Test
    public void aLeaveSetIsListedForTheMember() throws IOException {
        String from = LocalDate.now().plusDays(3).toString(), to = LocalDate.now().plusDays(4).toString();
        assertEquals(1, api.addLeave("1002", "SNV01", from, to, "Wedding", "Cousin's wedding", "0").execute().body().getSuccess());
        LeaveResponse.StudLeave last = null;
        for (LeaveResponse.StudLeave l : api.getLeave("1002").execute().body().getStudLeave()) {
            last = l;
        }
        assertEquals(from + " " + to + " Wedding 0", last.getLeaveFrom() + " " + last.getLeaveTo() + " " + last.getLeaveReason() + " " + last.getStatus());
        assertEquals(0, api.addLeave("9999", "SNV01", from, to, "Wedding", "x", "0").execute().body().getSuccess());
    }

    @Test
    public void monthlyAttendanceCountsEachDayOnce() throws IOException {
        GetMonthlyAttendanceResponse now = api.getMothlyAttendance("1001", LocalDate.now().toString()).execute().body();
        assertEquals(1, now.getSuccess());
        assertEquals("15 14 1 0 0", now.getAttendanceDay() + " " + now.getPresentDay() + " " + now.getAbsentDay() + " " + now.getLeaveDay() + " " + now.getHolliDay());
        assertEquals(15, now.getStudAttendance().size());

        GetMonthlyAttendanceResponse last = api.getMothlyAttendance("1001", YearMonth.now().minusMonths(1) + "-01").execute().body();
        assertEquals("24 18 2 2 2", last.getAttendanceDay() + " " + last.getPresentDay() + " " + last.getAbsentDay() + " " + last.getLeaveDay() + " " + last.getHolliDay());
    }
}
