package widget.listener;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import psdk.widget.EAC;

/**
 * Rebuilds the e-mail suffix suggestions of an EAC field after each edit of its text.
 */
public class SuggestionWatcher implements TextWatcher {
    public final EAC view;
    public final Context context;
    public final EAC.EmailSuggestionAdapter adapter;

    public SuggestionWatcher(EAC view, Context context, EAC.EmailSuggestionAdapter adapter) {
        this.view = view;
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        EAC.updateSuggestions(view, context, s.toString(), adapter);
    }
}
