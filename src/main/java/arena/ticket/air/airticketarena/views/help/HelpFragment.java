/*
 * Displays a help page of question cards, each paired with an answer card, where tapping a
 * question shows or hides its answer. onCreateView inflates the layout, then setupViews fills the
 * card fields from it, then setupClickListeners attaches one toggle per question. The listeners
 * read those fields, so the two setup calls must keep that order. The fields are the fragment's
 * only state and are looked up again every time the view is recreated.
 */
package arena.ticket.air.airticketarena.views.help;

import android.arch.lifecycle.LifecycleFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import arena.ticket.air.airticketarena.R;

public class HelpFragment extends LifecycleFragment {
    /**
     * Question cards are the tap targets; each listener shows or hides the matching answer card
     * declared below.
     */
    private CardView cardViewQuestionTwo;
    private CardView cardViewQuestionOne;
    private CardView cardViewQuestionThree;
    private CardView cardViewQuestionFour;
    private CardView cardViewQuestionFifth;
    private CardView cardViewQuestionSix;
    private CardView cardViewQuestionSeven;
    private CardView cardViewQuestionEight;
    private CardView cardViewQuestionNine;
    private CardView cardViewQuestionTen;
    private CardView cardViewQuestionEleven;
    /**
     * Answer cards hold the text revealed by a tap; their starting visibility comes from the
     * layout, not from this class.
     */
    private CardView cardViewAnswerTwo;
    private CardView cardViewAnswerOne;
    private CardView cardViewAnswerThree;
    private CardView cardViewAnswerFour;
    private CardView cardViewAnswerFifth;
    private CardView cardViewAnswerSix;
    private CardView cardViewAnswerSeven;
    private CardView cardViewAnswerEight;
    private CardView cardViewAnswerNine;
    private CardView cardViewAnswerTen;
    private CardView cardViewAnswerEleven;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title is set on every view creation, so it is restored when this screen comes back
        // from the back stack.
        getActivity().setTitle(getResources().getString(R.string.help_fragment));
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        setupViews(view);
        setupClickListeners();
        return view;
    }

    /**
     * Looks up each question card and its answer card by resource id in the freshly inflated view;
     * an id absent from the layout yields null, and the later setOnClickListener call on that
     * field would throw.
     */
    public void setupViews(View view) {
        cardViewQuestionOne = view.findViewById(R.id.card_view_question_one);
        cardViewAnswerOne = view.findViewById(R.id.card_view_answer_one);

        cardViewQuestionTwo = view.findViewById(R.id.card_view_question_two);
        cardViewAnswerTwo = view.findViewById(R.id.card_view_answer_two);

        cardViewQuestionThree = view.findViewById(R.id.card_view_question_three);
        cardViewAnswerThree = view.findViewById(R.id.card_view_answer_three);

        cardViewQuestionFifth = view.findViewById(R.id.card_view_question_fifth);
        cardViewAnswerFifth = view.findViewById(R.id.card_view_answer_fifth);

        cardViewQuestionSix = view.findViewById(R.id.card_view_question_six);
        cardViewAnswerSix = view.findViewById(R.id.card_view_answer_six);

        cardViewQuestionSeven = view.findViewById(R.id.card_view_question_seven);
        cardViewAnswerSeven = view.findViewById(R.id.card_view_answer_seven);

        cardViewQuestionEight = view.findViewById(R.id.card_view_question_eight);
        cardViewAnswerEight = view.findViewById(R.id.card_view_answer_eight);

        cardViewQuestionNine = view.findViewById(R.id.card_view_question_nine);
        cardViewAnswerNine = view.findViewById(R.id.card_view_answer_nine);

        cardViewQuestionTen = view.findViewById(R.id.card_view_question_ten);
        cardViewAnswerTen = view.findViewById(R.id.card_view_answer_ten);

        cardViewQuestionEleven = view.findViewById(R.id.card_view_question_eleven);
        cardViewAnswerEleven = view.findViewById(R.id.card_view_answer_eleven);
    }

    /**
     * Each listener toggles on the answer's current visibility instead of a stored flag: VISIBLE
     * becomes GONE, while GONE or INVISIBLE becomes VISIBLE, so an answer that starts as GONE in
     * the layout opens on the first tap.
     */
    public void setupClickListeners() {
        cardViewQuestionOne.setOnClickListener(view -> {
            // GONE rather than INVISIBLE removes the answer from the layout, so the cards beneath
            // move up instead of leaving a gap.
            if (cardViewAnswerOne.getVisibility() == View.VISIBLE) {
                cardViewAnswerOne.setVisibility(View.GONE);
            } else {
                cardViewAnswerOne.setVisibility(View.VISIBLE);
            }
        });
        // The listeners are independent, so several answers can be open at once; opening one does
        // not close the others.
        cardViewQuestionTwo.setOnClickListener(view -> {
            if (cardViewAnswerTwo.getVisibility() == View.VISIBLE) {
                cardViewAnswerTwo.setVisibility(View.GONE);
            } else {
                cardViewAnswerTwo.setVisibility(View.VISIBLE);
            }
        });
        cardViewQuestionThree.setOnClickListener(view -> {
            if (cardViewAnswerThree.getVisibility() == View.VISIBLE) {
                cardViewAnswerThree.setVisibility(View.GONE);
            } else {
                cardViewAnswerThree.setVisibility(View.VISIBLE);
            }
        });
        cardViewQuestionFifth.setOnClickListener(view -> {
            if (cardViewAnswerFifth.getVisibility() == View.VISIBLE) {
                cardViewAnswerFifth.setVisibility(View.GONE);
            } else {
                cardViewAnswerFifth.setVisibility(View.VISIBLE);
            }
        });
        cardViewQuestionSix.setOnClickListener(view -> {
            if (cardViewAnswerSix.getVisibility() == View.VISIBLE) {
                cardViewAnswerSix.setVisibility(View.GONE);
            } else {
                cardViewAnswerSix.setVisibility(View.VISIBLE);
            }
        });
        cardViewQuestionSeven.setOnClickListener(view -> {
            if (cardViewAnswerSeven.getVisibility() == View.VISIBLE) {
                cardViewAnswerSeven.setVisibility(View.GONE);
            } else {
                cardViewAnswerSeven.setVisibility(View.VISIBLE);
            }
        });
        cardViewQuestionEight.setOnClickListener(view -> {
            if (cardViewAnswerEight.getVisibility() == View.VISIBLE) {
                cardViewAnswerEight.setVisibility(View.GONE);
            } else {
                cardViewAnswerEight.setVisibility(View.VISIBLE);
            }
        });
        cardViewQuestionNine.setOnClickListener(view -> {
            if (cardViewAnswerNine.getVisibility() == View.VISIBLE) {
                cardViewAnswerNine.setVisibility(View.GONE);
            } else {
                cardViewAnswerNine.setVisibility(View.VISIBLE);
            }
        });
        cardViewQuestionTen.setOnClickListener(view -> {
            if (cardViewAnswerTen.getVisibility() == View.VISIBLE) {
                cardViewAnswerTen.setVisibility(View.GONE);
            } else {
                cardViewAnswerTen.setVisibility(View.VISIBLE);
            }
        });
        // The last pair follows the same pattern; a new question needs its two fields, its lookups
        // in setupViews and a listener like this one.
        cardViewQuestionEleven.setOnClickListener(view -> {
            if (cardViewAnswerEleven.getVisibility() == View.VISIBLE) {
                cardViewAnswerEleven.setVisibility(View.GONE);
            } else {
                cardViewAnswerEleven.setVisibility(View.VISIBLE);
            }
        });
    }

}
