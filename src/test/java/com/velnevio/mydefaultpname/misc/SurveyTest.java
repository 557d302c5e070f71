/*
 * Checks that a presentation's survey button opens a survey screen, and that the answers entered
 * there reach the server. The test signs in and loads conference "9593" and presentation "3103"
 * through PresentationDao. It builds a SurveyMenuItem around them and fires its click listener,
 * then takes the started screen from the Phone. It answers one radio question and one free-text
 * question and submits. It settles the screen and then reads the server's recorded pushes for the
 * question id and both answers.
 */
package com.velnevio.mydefaultpname.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton;
import com.velnevio.mydefaultpname.menu.items.SurveyMenuItem;
import com.velnevio.mydefaultpname.presentations.PresentationDao;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A presentation's survey button: its downloaded questions answered and pushed. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    @Test
    public void surveyQuestionsAreAnsweredAndPushed() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 1, 18);
            Activity host = Robolectric.setupActivity(Activity.class);
            Conference conference = Conference.getConference("9593");
            // The item is built by hand with a MenuButtonBuilder that carries the conference and
            // presentation, rather than taken from a menu.
            SurveyMenuItem button = new SurveyMenuItem();
            button.buildView(new BaseMenuButton.MenuButtonBuilder(host).setConference(conference)
                    .setPresentation(new PresentationDao(host, conference).getById("3103")));
            // The listener is called directly with a throwaway view, so no real button has to be
            // laid out. The screen it starts is then taken with phone.nextScreen().
            button.getClickListener().onClick(new android.view.View(host));
            Activity survey = phone.nextScreen();

            LinearLayout questions = survey.findViewById(R.id.survey_questions_ll);
            assertEquals(4, questions.getChildCount());  // two questions, each a label and its answer
            // Children alternate label and answer, so index 1 is the first answer (a RadioGroup)
            // and index 3 is the second (an EditText). Clicking the group's first button picks
            // that choice.
            RadioGroup choice = (RadioGroup) questions.getChildAt(1);
            ((RadioButton) choice.getChildAt(0)).performClick();
            ((EditText) questions.getChildAt(3)).setText("More examples");
            survey.findViewById(R.id.survey_submit_tv).performClick();
            // The submit click alone does not let the push run; settling the screen does, and the
            // server's pushes are read only after that.
            phone.settle(survey);
            String pushes = phone.server.pushes().toString();
            // All pushes are turned into one string so a single contains check can match both the
            // question id and its answer, and a failure prints every push.
            assertTrue(pushes, pushes.contains("qid=7101") && pushes.contains("answer=Very"));
            assertTrue(pushes, pushes.contains("answer=More examples"));
        }
    }
}
