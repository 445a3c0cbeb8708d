package nl.zalnolia.pocketcards.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the create button only while the title holds more than spaces, since the title is
 * stored trimmed.
 */
class SetTitleWatcher implements TextWatcher {
    final CreateSetActivity activity;

    SetTitleWatcher(CreateSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, setText included, so the button state always matches the current
        // text.
        activity.getCreateButton().setEnabled(s.toString().trim().length() > 0);
    }
}
