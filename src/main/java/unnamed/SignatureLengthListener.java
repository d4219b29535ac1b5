/*
 * Kotlin one-argument callback for a profile editing screen that receives a length as a Number.
 * classId 0 only refreshes the save button; classId 1 first writes the length into the signature
 * length text view. Both return Unit, and other classIds throw a NullPointerException.
 */
package unnamed;

import android.widget.TextView;

import app.eventbus.ViewIds;

import com.iqiyi.flag.profile.ModifyProfileActivity;

public final class SignatureLengthListener extends kotlin.jvm.internal.Lambda
implements kotlin.jvm.functions.Function1 {
    public final Object receiver;
    // Selects which of the shared handler bodies runs.
    public final int classId;

    @Override
    public final Object invoke(Object object) {
        // The cast runs before the switch, so a non-Number argument fails even for classId 0,
        // which never uses the value.
        int length = ((Number) object).intValue();
        switch (classId) {
            case 0: {
                ((ModifyProfileActivity) this.receiver).refreshSaveButton();
                break;
            }
            case 1: {
                TextView textView = (TextView) ((ModifyProfileActivity) this.receiver).getCachedView(ViewIds.tv_signature_length);
                textView.setText(String.valueOf(length));
                ((ModifyProfileActivity) this.receiver).refreshSaveButton();
                break;
            }
            default: {
                throw null;
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    public SignatureLengthListener(int classId, Object receiver) {
        // super(1) declares the lambda's arity of one parameter.
        super(1);
        this.classId = classId;
        this.receiver = receiver;
    }
}
