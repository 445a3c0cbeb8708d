/*
 * Lists the user's local sets, merged with Quizlet set data, and routes set clicks and menu
 * choices to dialogs that rename, recolor, delete or study a set. refreshSets rebuilds the list
 * from the set store. On the first resume it may also ask QuizletClient to fetch the user's online
 * sets, and the result comes back through onSetsLoaded. onSetsLoaded reconciles the stored Quizlet
 * sets by id and then refreshes again. The loading flag stops refreshes from overlapping while a
 * fetch is pending.
 */
package nl.zalnolia.pocketcards.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.adapter.SetListAdapter;
import nl.zalnolia.pocketcards.util.PreferenceHelper;
import nl.zalnolia.pocketcards.util.RepositoryProvider;
import nl.zalnolia.pocketcards.interfaces.QuizletCallbacks;
import nl.zalnolia.pocketcards.interfaces.SetContextMenuListener;
import nl.zalnolia.pocketcards.interfaces.SetDeleteListener;
import nl.zalnolia.pocketcards.interfaces.SetColorListener;
import nl.zalnolia.pocketcards.interfaces.SetRenameListener;
import nl.zalnolia.pocketcards.data.QuizletSetStore;
import nl.zalnolia.pocketcards.g.AuthToken;
import nl.zalnolia.pocketcards.g.SetMenuAction;
import nl.zalnolia.pocketcards.g.SetSummary;
import nl.zalnolia.pocketcards.g.QuizletSetMenuAction;
import nl.zalnolia.pocketcards.g.StudySet;
import nl.zalnolia.pocketcards.g.UserQuery;
import nl.zalnolia.pocketcards.h.QuizletClient;

public class SetListFragment extends ListFragment implements SetColorListener, SetDeleteListener,
        QuizletCallbacks, SetRenameListener, SetContextMenuListener {
    private SetListAdapter setAdapter;
    private RepositoryProvider database;
    private ViewGroup rootView;
    private ListView listView;
    private QuizletClient quizletSyncer;
    /**
     * Rebuilt on each refresh from the set store; its entries are SetSummary objects.
     */
    private ArrayList sets;
    /**
     * Makes only the first onResume request an online sync.
     */
    private boolean loadedOnce = false;
    private boolean loading = false;

    private void openCardList(int setId) {
        Intent intent = new Intent(getActivity(), ListCardsActivity.class);
        intent.putExtra("setId", setId);
        startActivityForResult(intent, 1);
    }

    /**
     * Used when a set has no terms, so studying it is not offered.
     */
    private void showNoCardsDialog(SetSummary set) {
        NoCardsDialog dialog = new NoCardsDialog();

        Bundle args = new Bundle();
        args.putInt("setId", set.setId);
        dialog.setArguments(args);
        dialog.show(getActivity().getSupportFragmentManager(), "NoCardsDialog");
    }

    private void showDeleteSetDialog(int setId) {
        Bundle args = new Bundle();
        args.putInt("setId", setId);

        DeleteSetDialogFragment dialog = new DeleteSetDialogFragment();
        dialog.setArguments(args);
        // Setting the target fragment lets the dialog reach this fragment, which implements
        // SetDeleteListener.
        dialog.setTargetFragment(this, 0);
        dialog.show(getActivity().getSupportFragmentManager(), "DeleteSetDialog");
    }

    private void showSetActionDialog(SetSummary set) {
        SetActionDialog dialog = new SetActionDialog();

        Bundle args = new Bundle();
        args.putInt("setId", set.setId);
        args.putString("setTitle", set.title);
        dialog.setArguments(args);
        // No target fragment is set, because SetActionDialog reports to its activity instead.
        dialog.show(getActivity().getSupportFragmentManager(), "SetActionDialog");
    }

    private void showChangeAccentDialog(int setId) {
        Bundle args = new Bundle();
        args.putInt("setId", setId);

        ColorPickerDialogFragment d = new ColorPickerDialogFragment();
        d.setArguments(args);
        d.setTargetFragment(this, 0);
        d.show(getActivity().getSupportFragmentManager(), "ChangeAccentDialog");
    }

    private void showRenameSetDialog(int setId) {
        // The current title is read from the store to prefill the field; the id must exist,
        // because set.title is used without a null check.
        SetSummary set = database.getSetStore().getSet(setId);

        RenameSetDialog d = new RenameSetDialog();

        Bundle args = new Bundle();
        args.putString("setTitle", set.title);
        args.putInt("setId", setId);
        // RenameSetDialog casts this target to SetRenameListener when it attaches.
        d.setTargetFragment(this, 0);
        d.setArguments(args);
        d.show(getActivity().getSupportFragmentManager(), "RenameSetDialog");
    }

    private View getProgressBar() {
        return rootView.findViewById(R.id.progress_bar);
    }

    private View getNoSetsPlaceholder() {
        return rootView.findViewById(R.id.noSetsPlaceholder);
    }

    @Override
    public void onAccentColorSelected(int setId, String color) {
        // Each store callback here loads the set, changes it, writes it back and reloads the list
        // without a sync; the color string is saved as given.
        SetSummary set = database.getSetStore().getSet(setId);

        set.color = color;
        database.getSetStore().update(set);
        refreshSets(false);
    }

    @Override
    public void onDeleteSetConfirmed(DialogFragment dialog, int setId) {
        // The set is fetched by id first because the store deletes by object.
        SetSummary set = database.getSetStore().getSet(setId);
        database.getSetStore().delete(set);
        refreshSets(false);
    }

    @Override
    public void renameSet(DialogFragment dialog, String title, int setId) {
        // The title is stored exactly as typed; no trimming or check happens here.
        SetSummary set = database.getSetStore().getSet(setId);
        set.title = title;

        database.getSetStore().update(set);
        refreshSets(false);
    }

    @Override
    public void onSetsLoaded(ArrayList updatedSets) {
        boolean found;
        ArrayList<StudySet> setsToAdd = new ArrayList<>();
        ArrayList<StudySet> setsToUpdate = new ArrayList<>();
        ArrayList<StudySet> setsToDelete = new ArrayList<>();
        // Reconciles the stored Quizlet sets with a fresh download in three steps. Sets found only
        // online are added, and sets found only in storage are deleted. Matched sets whose title
        // or term count differ are updated.
        QuizletSetStore quizletRepository = database.getQuizletRepository();
        ArrayList<StudySet> savedSets = quizletRepository.getAllSets();
        // A failed download gives null and keeps the stored sets as they are.
        if (updatedSets == null) {
            // When updatedSets is the same list as savedSets, every set matches itself and nothing
            // is written, but the progress bar and loading flag are still reset below.
            updatedSets = savedSets;
        }

        // Online sets are matched to the stored ones by their Quizlet id
        for (StudySet updatedSet : (ArrayList<StudySet>) updatedSets) {
            // The nested loops cost n times m comparisons; for example, 30 online and 30 stored
            // sets give 900 id checks.
            found = false;
            for (StudySet savedSet : savedSets) {
                if (savedSet.id == updatedSet.id) {
                    // Only a set whose title or term count changed is updated, under the stored row id.
                    if (!savedSet.title.equals(updatedSet.title) || updatedSet.termCount != savedSet.termCount) {
                        // The stored row id is copied onto the downloaded set so that updateSet
                        // addresses the row that is already saved.
                        updatedSet.setId = savedSet.setId;
                        setsToUpdate.add(updatedSet);
                    }

                    found = true;
                }
            }

            if (!found) {
                setsToAdd.add(updatedSet);
            }
        }

        // Any stored set whose Quizlet id no longer appears online is queued for deletion. For
        // example, stored ids {7, 9} against online ids {9} delete 7.
        for (StudySet savedSet : savedSets) {
            found = false;
            for (StudySet updatedSet : (ArrayList<StudySet>) updatedSets) {
                if (updatedSet.id == savedSet.id) {
                    found = true;
                }
            }

            if (!found) {
                setsToDelete.add(savedSet);
            }
        }

        // Writes happen only after both comparisons, in the order insert, delete, update.
        for (StudySet setToAdd : setsToAdd) {
            quizletRepository.insertSet(setToAdd);
        }

        for (StudySet setToDelete : setsToDelete) {
            quizletRepository.deleteSet(setToDelete);
        }

        for (StudySet setToUpdate : setsToUpdate) {
            quizletRepository.updateSet(setToUpdate);
        }

        getProgressBar().setVisibility(View.INVISIBLE);
        // loading must be cleared before refreshSets, because that method returns at once while
        // the flag is set.
        loading = false;

        // Passing false here keeps this reload from starting another download.
        refreshSets(false);
    }

    @Override
    public void onQuizletAction(QuizletSetMenuAction action, int setId) {
        switch (action) {
            case VIEW:
                // A set with no Quizlet entry is skipped, so VIEW does nothing for sets that exist
                // only locally.
                QuizletSetStore quizletRepository = database.getQuizletRepository();
                StudySet set = quizletRepository.getSet(setId);
                if (set != null) {
                    // Opens the set's Quizlet page in a browser, using its Quizlet id.
                    Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://quizlet.com/" + set.id));
                    getActivity().startActivity(i);
                }
                break;
            case EDIT_COLOR:
                showChangeAccentDialog(setId);
                break;
        }
    }

    /**
     * The other QuizletCallbacks methods are empty here; of these callbacks, this fragment acts
     * only on onSetsLoaded.
     */
    @Override
    public void onAuthenticating() {

    }

    @Override
    public void onAuthenticated() {

    }

    @Override
    public void onTermsLoaded(ArrayList onlineSets) {

    }

    @Override
    public void onAuthError() {

    }

    @Override
    public void onProfileLoaded() {

    }

    @Override
    public void onDeleteSetCancelled(DialogFragment dialog, int setId) {

    }

    @Override
    public void onSetMenuAction(SetMenuAction menuAction, int setId) {
        // Each menu choice maps to one of the helpers above; CHANGE_COLOR and the Quizlet
        // EDIT_COLOR open the same color dialog.
        switch (menuAction) {
            case RENAME:
                showRenameSetDialog(setId);
                break;
            case CHANGE_COLOR:
                showChangeAccentDialog(setId);
                break;
            case EDIT_CARDS:
                openCardList(setId);
                break;
            case REMOVE:
                showDeleteSetDialog(setId);
                break;
        }
    }

    /**
     * Reloads the list from storage. With withSync it may also start an online load, and loading
     * then stays true until onSetsLoaded finishes.
     */
    public void refreshSets(boolean withSync) {
        // A refresh requested while a sync is pending is dropped, not queued; the list catches up
        // when onSetsLoaded runs its own refresh.
        if (loading) {
            return;
        }
        loading = true;
        // The adapter is created on the first refresh and reused after that.
        if (setAdapter == null) {
            setAdapter = new SetListAdapter(getActivity(), this, R.layout.set_list_item);
            setListAdapter(setAdapter);
        }

        QuizletSetStore quizletRepository = database.getQuizletRepository();
        // getAll returns SetSummary rows, and the loop below changes them in place before they
        // reach the adapter.
        sets = database.getSetStore().getAll();

        for (Object o : sets) {
            SetSummary set = (SetSummary) o;
            StudySet studySet = quizletRepository.getSet(set.setId);
            // A set that has a Quizlet entry takes that entry's term count and is marked as a Quizlet set.
            if (studySet != null) {
                set.termCount = studySet.termCount;
                set.isQuizlet = true;
            }
        }

        setAdapter.replaceSets(sets);

        // An empty store replaces the list with the no-sets placeholder. listView is assigned in
        // onActivityCreated, so this code must run after that.
        if (sets.size() == 0) {
            getNoSetsPlaceholder().setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            getNoSetsPlaceholder().setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        if (!withSync) {
            loading = false;
            return;
        }

        quizletRepository = database.getQuizletRepository();
        AuthToken token = quizletRepository.getToken();
        boolean showSets = PreferenceHelper.isQuizletSetsShown(getActivity());
        boolean showFavs = PreferenceHelper.isQuizletFavsShown(getActivity());
        // A sync needs a stored token and at least one of the two preferences. For example, with
        // sets off and favourites on it still fetches, with includeSets set to false.
        if (quizletRepository.hasToken() && (showSets || showFavs)) {
            getProgressBar().setVisibility(View.VISIBLE);
            UserQuery query = new UserQuery();
            query.username = token.userId;
            query.includeSets = showSets;
            query.includeFavorites = showFavs;

            // The progress bar shown above is hidden again in onSetsLoaded.
            quizletSyncer.loadUserSets(query);
        } else {
            loading = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Kept in a field for refreshSets, which first runs from onResume, after this point.
        listView = (ListView) rootView.findViewById(android.R.id.list);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        database = new RepositoryProvider(activity);
        // QuizletClient receives this fragment, which implements QuizletCallbacks.
        quizletSyncer = new QuizletClient(activity, activity, this);
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_set_list, container, false);
        return rootView;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        SetSummary selectedSet = (SetSummary) setAdapter.getItem(position);
        // Sets with at least one term open the study dialog; a count of 0 opens the no-cards
        // dialog instead.
        if (selectedSet.termCount > 0) {
            showSetActionDialog(selectedSet);
        } else {
            showNoCardsDialog(selectedSet);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume syncs online; later resumes, for example after returning from
        // ListCardsActivity, only reload from storage.
        if (!loadedOnce) {
            refreshSets(true);
            loadedOnce = true;
        } else {
            refreshSets(false);
        }
    }
}
