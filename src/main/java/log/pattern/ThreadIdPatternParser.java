/*
 * Extends the log4j pattern parser so the conversion character T prints android.os.Process.myTid,
 * with every other character going to the standard parser. The id is read when the event is
 * formatted, so it belongs to the thread running convert rather than being stored in the event.
 */
package log.pattern;

import org.apache.log4j.helpers.FormattingInfo;
import org.apache.log4j.helpers.PatternConverter;
import org.apache.log4j.helpers.PatternParser;
import org.apache.log4j.spi.LoggingEvent;

public class ThreadIdPatternParser extends PatternParser {

    public ThreadIdPatternParser(String pattern) {
        super(pattern);
    }

    @Override
    public void finalizeConverter(char c) {
        if(c == 'T'){
            // formattingInfo carries the width and alignment parsed for this conversion, so
            // padding such as %5T applies to the thread id.
            PatternConverter converter = new ThreadIdConverter(formattingInfo);
            addConverter(converter);
        }else{
            super.finalizeConverter(c);
        }
    }

    private static class ThreadIdConverter extends PatternConverter {
        public ThreadIdConverter(FormattingInfo formattingInfo) {
            super(formattingInfo);
        }

        @Override
        public String convert(LoggingEvent event) {
            return String.valueOf(android.os.Process.myTid());
        }
    }
}
