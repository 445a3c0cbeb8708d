/*
 * Checks the two card schedulers directly against lists of numbered terms. RandomScheduler drives
 * study rounds that never end, and OrderedScheduler drives a single pass for a test. Every
 * scheduler gets reports::add as its callback, so the assertions can see when a ProgressReport is
 * sent and read its counts.
 */
package nl.zalnolia.pocketcards.g;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import nl.zalnolia.pocketcards.interfaces.CardScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SchedulerTest {
    /**
     * JUnit makes a new instance for each test, so this list only ever holds reports from the
     * current test.
     */
    private final List<ProgressReport> reports = new ArrayList<>();

    /**
     * Card ids run from 1 to count, all in set 1, with texts such as "q3"/"a3", so the ids show
     * the order of the cards.
     */
    static ArrayList<Term> terms(int count) {
        ArrayList<Term> terms = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            terms.add(new Term(i, 1, "q" + i, "a" + i));
        }
        return terms;
    }

    CardScheduler random(int count, boolean shuffle) {
        return new RandomScheduler(reports::add, RuntimeEnvironment.getApplication(), 1, shuffle, terms(count));
    }

    CardScheduler ordered(int count, boolean shuffle) {
        return new OrderedScheduler(reports::add, RuntimeEnvironment.getApplication(), 1, shuffle, terms(count));
    }

    /**
     * Asks for exactly count cards in a row; if next() returns null first, getId() throws.
     */
    static List<Integer> ids(CardScheduler scheduler, int count) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ids.add(scheduler.next().getId());
        }
        return ids;
    }

    @Test
    public void aShuffledStudyRoundShowsEveryCardOnce() {
        CardScheduler scheduler = random(8, true);
        for (int round = 0; round < 3; round++) {
            assertEquals(8, new HashSet<>(ids(scheduler, 8)).size());
        }
    }

    /**
     * markWrong() after two draws marks card 2, the last one handed out. No report exists until
     * next() returns null, and the report then counts 4 total, 1 wrong and 3 correct.
     */
    @Test
    public void aTestGoesInOrderOnceThenReportsTheCounts() {
        CardScheduler scheduler = ordered(4, false);
        assertEquals(Arrays.asList(1, 2), ids(scheduler, 2));
        scheduler.markWrong();
        assertEquals(Arrays.asList(3, 4), ids(scheduler, 2));
        assertTrue(reports.isEmpty());
        assertNull(scheduler.next());

        ProgressReport report = reports.get(0);
        assertEquals(4, report.total);
        assertEquals(1, report.wrong);
        assertEquals(3, report.correct);
    }

    @Test
    public void aShuffledTestShowsEveryCardOnce() {
        CardScheduler scheduler = ordered(6, true);
        assertEquals(6, new HashSet<>(ids(scheduler, 6)).size());
        assertNull(scheduler.next());
    }

    /**
     * Each window of four draws holds four distinct ids unless a card marked wrong came back
     * early. The test runs with both shuffle settings and needs at least one such short window in
     * 100.
     */
    @Test
    public void cardsMarkedWrongComeBackWithoutLoopingOnTheCurrentOne() {
        for (boolean shuffle : new boolean[] {false, true}) {
            CardScheduler scheduler = random(4, shuffle);
            int repeats = 0;
            List<Integer> seen = new ArrayList<>();
            for (int i = 0; i < 400; i++) {
                seen.add(scheduler.next().getId());
                scheduler.markWrong();
                if (i % 4 == 3 && new HashSet<>(seen).size() < 4) {
                    repeats++;
                }
                if (i % 4 == 3) {
                    seen.clear();
                }
            }
            assertTrue(repeats > 0);
        }
    }
}
