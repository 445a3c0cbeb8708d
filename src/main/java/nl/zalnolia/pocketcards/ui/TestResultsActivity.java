/*
 * Shows the test score that SessionActivity passes in, as "correct / total", and closes when the
 * home arrow is tapped.
 */
package nl.zalnolia.pocketcards.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.TextView;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.util.ThemeHelper;

public class TestResultsActivity extends ActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the layout inflates
        // with it.
        ThemeHelper.applyTheme(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_results);
        ThemeHelper.fixOverlay(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Test Results");

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // Missing extras read as 0. For example, 7 correct out of 10 shows "7 / 10". The
        // totalWrong extra is sent but not shown.
        int total    = bundle.getInt("totalCards");
        int correct  = bundle.getInt("totalCorrect");
        String score = correct + " / " + total;

        TextView counter = (TextView) findViewById(R.id.resultCounter);
        counter.setText(score);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch(item.getItemId()) {
            case android.R.id.home:
                // This only closes the results screen, because SessionActivity already finished
                // itself before starting this one.
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }
}
