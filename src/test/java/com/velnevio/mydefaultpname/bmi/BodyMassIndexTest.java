/*
 * Drives the BMI screen: bmi() types a weight and a height, presses calculate, and returns the
 * result text. Standard units use 703 × pounds ÷ inches², metric units use kilograms ÷ metres².
 * The expected values show one decimal place, with a trailing .0 dropped. The test also checks
 * unit switching, the rejection of non-numeric input, the table button's text contrast, and the
 * table image screen.
 */
package com.velnevio.mydefaultpname.bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.ColorUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.SingleImageActivity;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The BMI calculator: standard (pounds, inches) and metric (kilograms, centimetres), and its table. */
@RunWith(RobolectricTestRunner.class)
public class BodyMassIndexTest {

    /**
     * Returns the result as shown; it is empty when the input is rejected or missing.
     */
    private static String bmi(Activity a, String weight, String height) {
        ((EditText) a.findViewById(R.id.weight_et)).setText(weight);
        ((EditText) a.findViewById(R.id.height_et)).setText(height);
        // The result is read straight after the click, so the calculation must finish inside the
        // click handler.
        a.findViewById(R.id.calculate_btn).performClick();
        return ((TextView) a.findViewById(R.id.results_tv)).getText().toString();
    }

    @Test
    public void standardAndMetricGiveTheBmiAndTheTableOpens() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            Activity a = phone.open(BodyMassIndexActivity.newIntent(RuntimeEnvironment.getApplication()));
            assertEquals("25", bmi(a, "150", "65"));        // 703 * 150 / 65^2 = 24.96
            // "5'5" does not parse as a number: the result stays empty and a toast explains why.
            assertEquals("", bmi(a, "150", "5'5"));         // not a number
            assertEquals(a.getString(R.string.invalid_bmi_numbers), ShadowToast.getTextOfLatestToast());
            // An empty weight also leaves the result empty.
            assertEquals("", bmi(a, "", "65"));

            // The unit buttons are found by a tag equal to their label's string resource.
            a.getWindow().getDecorView().findViewWithTag(a.getString(R.string.metric)).performClick();
            assertEquals(a.getString(R.string.weight_in_kilograms), ((EditText) a.findViewById(R.id.weight_et)).getHint().toString());
            assertEquals("22.9", bmi(a, "70", "175"));      // 70 / 1.75^2 = 22.86
            a.getWindow().getDecorView().findViewWithTag(a.getString(R.string.standard)).performClick();
            // Switching units clears the previous result.
            assertEquals("", ((TextView) a.findViewById(R.id.results_tv)).getText().toString());
            // Read as pounds and inches, the same digits give 703 × 70 ÷ 30625 = 1.607, shown as
            // "1.6".
            assertEquals("1.6", bmi(a, "70", "175"));       // the same numbers as pounds and inches: 703 * 70 / 175^2

            // the table button's text reads on its shape, which takes the config's navigation colour
            Button tableButton = a.findViewById(R.id.body_mass_table_btn);
            // The button background is a GradientDrawable; its fill colour is compared with the
            // text colour.
            int shape = ((GradientDrawable) tableButton.getBackground()).getColor().getDefaultColor();
            // A ratio of 4.5:1 is the WCAG AA minimum contrast for normal-size text.
            assertTrue(ColorUtils.calculateContrast(tableButton.getCurrentTextColor(), shape) >= 4.5);
            tableButton.performClick();
            Activity table = phone.nextScreen();
            assertEquals(SingleImageActivity.class, table.getClass());
            // The image is checked only after the table screen has settled.
            phone.settle(table);
            assertNotNull(((ImageView) table.findViewById(R.id.single_image)).getDrawable());
        }
    }
}
