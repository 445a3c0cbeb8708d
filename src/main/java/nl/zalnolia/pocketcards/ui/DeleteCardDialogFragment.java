/*
 * Builds a confirm dialog for deleting the cards whose ids come from the arguments under
 * "cardIds". Both buttons hand off to the host activity's CardSelectionListener, through
 * DeleteCardConfirmListener and DeleteCardCancelListener.
 */
package nl.zalnolia.pocketcards.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.interfaces.CardSelectionListener;

public class DeleteCardDialogFragment extends DialogFragment {
    CardSelectionListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The callback here is the host activity, not a target fragment as in the set dialogs. A
        // host that does not implement CardSelectionListener makes this cast throw.
        listener = (CardSelectionListener) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int[] cardIds = getArguments().getIntArray("cardIds");

        // Two or more ids get the plural text. One id gets the singular text, and so does an empty
        // array. Html.fromHtml below renders any markup in the chosen string.
        String message = cardIds.length > 1 ?
                getString(R.string.dialog_delete_cards_confirm) :
                getString(R.string.dialog_delete_card_confirm);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.dialog_delete_card_title)
            .setMessage(Html.fromHtml(message))
            .setPositiveButton(R.string.dialog_delete_card_positivebutton, new DeleteCardConfirmListener(this, cardIds))
            .setNegativeButton(R.string.dialog_delete_card_negativebutton, new DeleteCardCancelListener(this));

        return builder.create();
    }
}
