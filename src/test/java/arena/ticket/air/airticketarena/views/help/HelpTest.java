package arena.ticket.air.airticketarena.views.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import arena.ticket.air.airticketarena.AppTestCase;
import arena.ticket.air.airticketarena.R;

import org.junit.Test;

/**
 * Help: each question card opens and closes its answer card.
 */
public class HelpTest extends AppTestCase {

    @Test
    public void questionsOpenAndCloseTheirAnswers() {
        openDrawerItem(R.id.nav_help);
        assertTrue(screen() instanceof HelpFragment);
        int[][] cards = {
                {R.id.card_view_question_one, R.id.card_view_answer_one},
                {R.id.card_view_question_two, R.id.card_view_answer_two},
                {R.id.card_view_question_three, R.id.card_view_answer_three},
                {R.id.card_view_question_fifth, R.id.card_view_answer_fifth},
                {R.id.card_view_question_six, R.id.card_view_answer_six},
                {R.id.card_view_question_seven, R.id.card_view_answer_seven},
                {R.id.card_view_question_eight, R.id.card_view_answer_eight},
                {R.id.card_view_question_nine, R.id.card_view_answer_nine},
                {R.id.card_view_question_ten, R.id.card_view_answer_ten},
                {R.id.card_view_question_eleven, R.id.card_view_answer_eleven},
        };
        for (int[] card : cards) {
            View answer = view(card[1]);
            click(card[0]);
            assertEquals(View.VISIBLE, answer.getVisibility());
            click(card[0]);
            assertEquals(View.GONE, answer.getVisibility());
        }
    }
}
