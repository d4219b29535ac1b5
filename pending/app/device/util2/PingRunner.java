package app.device.util2;

import app.device.DeliverUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

public final class PingRunner {
    /**
     * Group 1 is the dotted address inside parentheses, with one to three digits per part.
     */
    public final g.l.m_2 ipPattern = new g.l.m_2("\\(((\\d{1,3}\\.){3}\\d{1,3})\\)");
    public final g.l.m_2 timePattern = new g.l.m_2(" time=(\\d+\\.\\d+) ms");

    @NotNull
    public static PingResult ping$default(PingRunner pingRunner, String host, int count, float interval, int timeout, int mask) {
        if ((mask & 2) != 0) {
            count = 4;
        }
        if ((mask & 4) != 0) {
            interval = 0.2f;
        }
        if ((mask & 8) != 0) {
            timeout = 5;
        }
        return pingRunner.ping(host, count, interval, timeout);
    }

    @NotNull
    public final PingResult ping(@NotNull String host, int count, float interval, int timeout) {
        double average;
        if (host == null) {
            g.g.b.i_2.a("host");
            throw null;
        }
        // Rejects any host that ping could read as an option, or that would split into several
        // arguments.
        if (host.isEmpty() || host.charAt(0) == '-' || host.matches(".*\\s.*")) {
            throw new IllegalArgumentException("Invalid host: " + host);
        }
        Process process;
        try {
            // Array form: each element is one argument, with no shell parsing.
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", String.valueOf(count), "-i", String.valueOf(interval), "-W", String.valueOf(timeout), host});
        } catch (IOException e) {
            // The IOException reaches the caller unchecked.
            throw sneakyThrow(e);
        }
        InputStream inputStream = process.getInputStream();
        String output = inputStream != null ? g.f.e_2.b(new InputStreamReader(inputStream, g.l.a_2.a)) : null;
        String errorOutput = g.f.e_2.b(new InputStreamReader(process.getErrorStream(), g.l.a_2.a));
        CommandResult commandResult = new CommandResult(output, errorOutput);
        String data = commandResult.data;
        // Stays "-1" unless the first output line contains "(a.b.c.d)".
        String ip = "-1";
        g.k.d_2 lines = null;
        if (data != null) {
            lines = g.l.r.c((CharSequence) data);
            if (lines != null) {
                Iterator it = lines.iterator();
                // Output with no lines throws instead of returning a result.
                if (!it.hasNext()) {
                    throw new NoSuchElementException("Sequence is empty.");
                }
                String firstLine = (String) it.next();
                if (firstLine != null) {
                    g.l.h_2 match = g.l.m_2.a(this.ipPattern, firstLine, 0, 2);
                    if (match != null) {
                        List<String> groups = ((g.l.l_2) match).a();
                        if (groups != null) {
                            String address = groups.get(1);
                            if (address != null) {
                                ip = address;
                            }
                        }
                    }
                }
            }
        }
        Iterable<Float> times = null;
        if (lines != null) {
            g.k.d_2 parsedTimes = DeliverUtils.mapSequence(lines, new TimeParser(this));
            times = DeliverUtils.toList(new g.k.c_2(parsedTimes, false, g.k.f_2.a));
        }
        if (times != null) {
            double sum = 0.0d;
            int timeCount = 0;
            // For times 10.0 and 20.0 this gives average 15.0 and total 30.0. With no output at
            // all, both are -1.
            for (Float time : times) {
                double next = sum + ((double) time.floatValue());
                timeCount++;
                if (timeCount >= 0) {
                    sum = next;
                } else {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
            // With output but no time lines, the average comes from g_2.a(), not -1.
            if (timeCount == 0) {
                average = g.g.b.g_2.a();
            } else {
                average = sum / ((double) timeCount);
            }
        } else {
            average = -1.0d;
        }
        double total;
        if (times != null) {
            // Summed in float and only then widened, so the total can differ slightly from the
            // double sum used for the average.
            float totalTime = 0.0f;
            for (Float time : times) {
                totalTime += time.floatValue();
            }
            total = totalTime;
        } else {
            total = -1.0d;
        }
        return new PingResult(host, ip, average, total, commandResult);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
