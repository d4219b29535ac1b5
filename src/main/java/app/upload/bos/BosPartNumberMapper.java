/*
 * Maps a PartSummary to its part number as a decimal string, for example part 7 becomes "7", as a
 * one-argument Kotlin function shared through one INSTANCE.
 */
package app.upload.bos;

import com.velreren.veldarex.net.model.PartSummary;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 取分片编号的字符串形式
 */
public final class BosPartNumberMapper extends Lambda implements Function1 {
    public static final BosPartNumberMapper INSTANCE;
    
    @Override
    public Object invoke(Object part) {
        // Any argument that is not a PartSummary fails here with ClassCastException.
        PartSummary it = (PartSummary) part;
        return String.valueOf(it.getPartNumber());
    }
    
    public BosPartNumberMapper() {
        // Arity 1 tells the Kotlin runtime this function takes exactly one argument.
        super(1);
    }
    
    static {
        BosPartNumberMapper mapper = new BosPartNumberMapper();
        INSTANCE = mapper;
    }
}
