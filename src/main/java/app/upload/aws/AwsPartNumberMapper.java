/*
 * Maps a PartSummary to its part number as a decimal string, for example part 3 becomes "3", as a
 * one-argument Kotlin function shared through one INSTANCE.
 */
package app.upload.aws;

import com.velreren.veldarex.net.model.PartSummary;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 取分片编号的字符串形式
 */
public final class AwsPartNumberMapper extends Lambda implements Function1 {
    public static final AwsPartNumberMapper INSTANCE;
    
    @Override
    public Object invoke(Object part) {
        // Any argument that is not a PartSummary fails here with ClassCastException.
        PartSummary it = (PartSummary) part;
        return String.valueOf(it.getPartNumber());
    }
    
    public AwsPartNumberMapper() {
        // Arity 1 tells the Kotlin runtime this function takes exactly one argument.
        super(1);
    }
    
    static {
        AwsPartNumberMapper mapper = new AwsPartNumberMapper();
        INSTANCE = mapper;
    }
}
