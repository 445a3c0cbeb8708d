/*
 * Responds to a tap on a set row's context button by building a dialog fragment for that set and
 * showing it through the hosting activity's support fragment manager. The adapter's list fragment
 * becomes the dialog's target fragment, so the dialog can report back to the list.
 */
package nl.zalnolia.pocketcards.adapter;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import nl.zalnolia.pocketcards.g.SetSummary;
import nl.zalnolia.pocketcards.ui.QuizletSetContextMenuDialog;
import nl.zalnolia.pocketcards.ui.SetContextMenuFragment;

/**
 * Opens a context dialog for one set; Quizlet sets get a different dialog class and tag.
 */
class SetClickListener implements View.OnClickListener {
    final SetListAdapter adapter;
    private final SetSummary set;

    SetClickListener(SetListAdapter adapter, SetSummary set) {
        this.adapter = adapter;
        this.set = set;
    }

    @Override
    public void onClick(View view) {
        boolean isQuizlet = set.isQuizlet;
        DialogFragment contextFragment;

        // Both dialog types get the same two arguments, the set's id and title.
        Bundle args = new Bundle();
        args.putInt("setId", set.setId);
        args.putString("setTitle", set.title);

        String dialogTag;
        if (isQuizlet) {
            contextFragment = new QuizletSetContextMenuDialog();
            dialogTag = "QuizletSetContextDialog";
        } else {
            contextFragment = new SetContextMenuFragment();
            dialogTag = "SetContextDialog";
        }
        contextFragment.setArguments(args);
        // Request code 0 is passed along with the target; the list fragment is the one the adapter
        // was built with.
        contextFragment.setTargetFragment(adapter.fragment, 0);
        // The adapter's context must be a FragmentActivity, or this cast throws
        // ClassCastException. The tag lets the fragment manager find the shown dialog later.
        contextFragment.show(((FragmentActivity)adapter.context).getSupportFragmentManager(), dialogTag);
    }
}
