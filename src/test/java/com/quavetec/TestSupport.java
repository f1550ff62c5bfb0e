package com.quavetec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavetec.NetworkService.RetrofitClient;
import com.quavetec.stubserver.SchoolServer;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the school service stand-in once on the tests' own data, and waits for replies.
 * The data file's dates are relative to the day the tests run: "@M-1@" is last month (yyyy-MM),
 * "@D+2@" the day after tomorrow (yyyy-MM-dd).
 */
public final class TestSupport {
    private static final Pattern RELATIVE = Pattern.compile("@([MD])([+-]?\\d+)@");

    private TestSupport() {
    }

    public static SchoolServer server() {
        try {
            String template = new String(Files.readAllBytes(Paths.get("src/test/resources/school-test.json")), StandardCharsets.UTF_8);
            Matcher m = RELATIVE.matcher(template);
            StringBuffer data = new StringBuffer();
            while (m.find()) {
                int n = Integer.parseInt(m.group(2).replace("+", ""));
                String date = m.group(1).equals("M") ? YearMonth.now().plusMonths(n).toString() : LocalDate.now().plusDays(n).toString();
                m.appendReplacement(data, date);
            }
            m.appendTail(data);
            Path file = Paths.get("target/school-test.json");
            if (!Files.exists(file) || !new String(Files.readAllBytes(file), StandardCharsets.UTF_8).contentEquals(data)) {
                Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
            }
            return SchoolServer.start(file.toAbsolutePath());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the TextView with the id under parent. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the TextView with the id in the list's row at position. */
    public static String text(RecyclerView list, int position, int id) {
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    /** Waits until no request of the app is under way, so that no late reply reaches the next test. */
    public static void settle() {
        Dispatcher dispatcher = ((OkHttpClient) RetrofitClient.getClient().callFactory()).dispatcher();
        await(() -> dispatcher.runningCallsCount() == 0);
    }
}
