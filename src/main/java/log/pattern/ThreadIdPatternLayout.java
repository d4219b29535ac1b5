/*
 * Overriding createPatternParser swaps in ThreadIdPatternParser, while every other pattern
 * character keeps its standard PatternLayout meaning.
 */
package log.pattern;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.helpers.PatternParser;

/**
 * receive PatternLayout, convert 'T' pattern to ThreadId
 */
public class ThreadIdPatternLayout extends PatternLayout {
    public ThreadIdPatternLayout(String pattern) {
        super(pattern);
    }

    @Override
    public PatternParser createPatternParser(String pattern) {
        return new ThreadIdPatternParser(pattern);
    }
}
