/*
 * Runs the system ping command against a host, reads its whole output and error text, and
 * condenses them into a PingResult with the host, the address found on the first output line, and
 * the average and total of the per-reply times. Each output line goes through a TimeParser, which
 * reads this instance's timePattern, so the two patterns are shared state between the classes.
 * Callers use ping directly or ping$default, which fills in default arguments chosen by a bit mask
 * before delegating.
 */
package app.device.util2;

import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

public final class PingRunner {
    public final Regex ipPattern = new Regex("\\(((\\d{1,3}\\.){3}\\d{1,3})\\)");
    /**
     * Only a time with a decimal point matches: " time=12.3 ms" gives "12.3", while " time=12 ms"
     * matches nothing, so that line adds no time.
     */
    public final Regex timePattern = new Regex(" time=(\\d+\\.\\d+) ms");

    /**
     * Bit 2 sets count to 4, bit 4 sets interval to 0.2 and bit 8 sets timeout to 5, and host is
     * never replaced; for example, mask 6 replaces count and interval but keeps the given timeout.
     */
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
            Intrinsics.checkNotNullParameter(null, "host");
            throw null;
        }
        // Rejects an empty host, one starting with '-', which ping would read as an option, and
        // any host containing whitespace.
        if (host.isEmpty() || host.charAt(0) == '-' || host.matches(".*\\s.*")) {
            throw new IllegalArgumentException("Invalid host: " + host);
        }
        Process process;
        try {
            // Each argument is its own array element, so no shell splits or expands them; an
            // IOException is rethrown unchanged through sneakyThrow.
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", String.valueOf(count), "-i", String.valueOf(interval), "-W", String.valueOf(timeout), host});
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        InputStream inputStream = process.getInputStream();
        String output;
        String errorOutput;
        // Output is read to its end before the error stream is read; a null output stream leaves
        // output null, which later yields ip "-1" and both times -1.
        try {
            output = inputStream != null ? TextStreamsKt.readText(new InputStreamReader(inputStream, Charsets.UTF_8)) : null;
            errorOutput = TextStreamsKt.readText(new InputStreamReader(process.getErrorStream(), Charsets.UTF_8));
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                process.getErrorStream().close();
                process.getOutputStream().close();
            } catch (IOException ignored) {
            }
            process.destroy();
            try {
                process.waitFor();
            } catch (InterruptedException interrupted) {
                Thread.currentThread().interrupt();
            }
        }
        CommandResult commandResult = new CommandResult(output, errorOutput);
        String data = commandResult.data;
        // Stays "-1" unless the first output line holds an address in parentheses.
        String ip = "-1";
        Sequence<String> lines = null;
        if (data != null) {
            lines = StringsKt.lineSequence((CharSequence) data);
            if (lines != null) {
                Iterator it = lines.iterator();
                if (!it.hasNext()) {
                    throw new NoSuchElementException("Sequence is empty.");
                }
                String firstLine = (String) it.next();
                if (firstLine != null) {
                    MatchResult match = this.ipPattern.find(firstLine, 0);
                    if (match != null) {
                        List<String> groups = match.getGroupValues();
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
            // Lines whose time does not match or parse become null and are dropped, so only reply
            // times remain.
            Sequence<Float> parsedTimes = SequencesKt.map(lines, new TimeParser(this));
            times = SequencesKt.toList(SequencesKt.filterNotNull(parsedTimes));
        }
        // Averages in double: times 1.5 and 2.5 give sum 4.0 over 2, so 2.0; with no output at all
        // the average is -1. The count turns negative only after Integer.MAX_VALUE times, which
        // triggers the exception.
        if (times != null) {
            double sum = 0.0d;
            int timeCount = 0;
            for (Float time : times) {
                double next = sum + ((double) time.floatValue());
                timeCount++;
                if (timeCount >= 0) {
                    sum = next;
                } else {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
            // With output but no time lines, the average is NaN, not -1.
            if (timeCount == 0) {
                average = Double.NaN;
            } else {
                average = sum / ((double) timeCount);
            }
        } else {
            average = -1.0d;
        }
        double total;
        // Sums in float, so it can differ slightly from average times count; 1.5 and 2.5 give 4.0,
        // no time lines give 0.0, and no output gives -1.
        if (times != null) {
            float totalTime = 0.0f;
            for (Float time : times) {
                totalTime += time.floatValue();
            }
            total = totalTime;
        } else {
            total = -1.0d;
        }
        // The raw CommandResult travels with the result, so callers still see the full output and
        // error text.
        return new PingResult(host, ip, average, total, commandResult);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked because of type erasure, so the original exception propagates as
        // is; the method never returns normally, which lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
