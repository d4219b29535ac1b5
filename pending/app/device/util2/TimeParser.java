package app.device.util2;

import java.util.List;

/**
 * Maps one ping output line to its reply time.
 */
public final class TimeParser extends g.g.b.j_2 implements g.g.a.b_2 {
    public final PingRunner pingRunner;

    public TimeParser(PingRunner pingRunner) {
        super(1);
        this.pingRunner = pingRunner;
    }

    /**
     * Returns null when the line has no " time=N.N ms" part or the number does not parse. The
     * pattern needs a decimal point, so "time=12 ms" gives null while "time=12.5 ms" gives 12.5f.
     */
    @Override
    public Object invoke(Object obj) {
        List list;
        String line = (String) obj;
        Float time = null;
        if (line == null) {
            g.g.b.i_2.a("line");
            throw null;
        }
        g.l.h_2 match = g.l.m_2.a(this.pingRunner.timePattern, line, 0, 2);
        if (!(match == null || (list = ((g.l.l_2) match).a()) == null)) {
            String value = (String) list.get(1);
            if (value != null) {
                try {
                    if (g.l.o_2.a.a(value)) {
                        time = Float.valueOf(Float.parseFloat(value));
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return time;
    }
}
