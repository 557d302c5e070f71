/*
 * Runs a body mass index screen where two text fields take weight and height. A unit bar switches
 * between imperial and metric calculators, and the calculate button parses both fields and shows
 * the rounded result. The screen moves between two states: an input state where only the calculate
 * button shows, and a result state where the value, its label and the table button show.
 * addNavContainer returns the screen to the input state and showResult moves it to the result
 * state. Editing either field or changing the unit drops back to the input state, so a result is
 * not left showing after its inputs change.
 */
package com.velnevio.mydefaultpname.bmi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.SingleImageActivity;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.filters.FilterMenuController;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.utils.p.DarkenTouchListener;

import util.text.builder.helper.TextBuilder;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class BodyMassIndexActivity extends BaseEventActivity implements RadioGroup.OnCheckedChangeListener {

	@BindView(R.id.weight_et) EditText weight;
	@BindView(R.id.height_et) EditText height;
	@BindView(R.id.results_tv) TextView results;
	@BindView(R.id.base_view) RelativeLayout baseView;
	@BindView(R.id.height_iv) ImageView heightIcon;
	@BindView(R.id.weight_iv) ImageView weightIcon;
	@BindView(R.id.height_tv) TextView heightText;
	@BindView(R.id.weight_tv) TextView weightText;
	@BindView(R.id.body_mass_index_tv) TextView bodyMassIndexLabel;
	@BindView(R.id.calculate_btn) Button calculateButton;
	@BindView(R.id.body_mass_table_btn) Button bodyMassTable;
	@BindView(R.id.scroll_view) ScrollView scrollView;

	private BmiCalculatorFactory calculatorFactory = null;
	/**
	 * Starts as imperial in onCreate and is replaced on each unit change, so calculate uses the
	 * unit picked last.
	 */
	private BmiCalculator calculator = null;
	/**
	 * Keeps at most one decimal and drops a trailing zero: 22.857 shows as 22.9, and 24.958 rounds
	 * to 25.0 and shows as 25.
	 */
	private DecimalFormat bmiFormat = new DecimalFormat("#.#");
	private TextWatcher textWatcher = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.body_mass_index);
		// Must run after setContentView, because binding looks the annotated views up in the
		// inflated layout, and each later setup step uses those fields.
		ButterKnife.bind(this);
		calculatorFactory = new BmiCalculatorFactory();
		// Imperial is the starting unit until the unit bar reports a change.
		calculator = calculatorFactory.createCalculator(BmiCalculatorFactory.BMI_CALCULATOR_IMPERIAL);

		setupSettingsMenu();
		colorItems();
		setupCalculateButton();
		setupBodyMassTableButton();

		//Resets the view to the "calculate" button whenever the user changes the input.
		TextWatcher textWatcher = new TextWatcher() {
			// Fires on every keystroke, deletions included, so even a partial edit hides a shown
			// result.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				addNavContainer();
			}

			public void afterTextChanged(Editable s) {}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		};

		this.textWatcher = textWatcher;

		// One listener serves both fields, so editing either one resets the result.
		weight.addTextChangedListener(textWatcher);
		height.addTextChangedListener(textWatcher);

	}

	private void setupSettingsMenu() {
		// A LinkedHashMap keeps insertion order, so the standard entry reaches the builder before
		// the metric entry; each label maps to itself.
		HashMap<String, String> filters1 = new LinkedHashMap<>(4);
		filters1.put(getString(R.string.standard), getString(R.string.standard));
		filters1.put(getString(R.string.metric), getString(R.string.metric));
		
		FilterMenuController.FilterBarBuilder builder = new FilterMenuController.FilterBarBuilder(this);
		builder.setHomeScreenVersion(getConfigInfo().getHomeScreenVersion());
		builder.setForegroundColor(getConfigInfo().getNavFgColor());
		builder.setBackgroundColor(getConfigInfo().getNavBgColor());
		builder.setOnCheckedChangeListener(this);
		builder.setSearchLayout(baseView);
		builder.setHolder(scrollView);
		builder.setFilters(filters1);
		
		FilterMenuController controller = builder.build();
		controller.show();
	}

	/**
	 * Tints only when a config exists and has a navigation background colour; Color.parseColor
	 * throws IllegalArgumentException for a string it cannot parse.
	 */
	private void colorItems() {
		if(getConfigInfo() != null) {
			if(AppUtils.hasText(getConfigInfo().getNavBgColor())) {
				int navBgColor = Color.parseColor(getConfigInfo().getNavBgColor());

				AppUtils.tintImage(heightIcon, navBgColor);
				AppUtils.tintImage(weightIcon, navBgColor);

				heightText.setTextColor(navBgColor);
				weightText.setTextColor(navBgColor);
			}
		}
	}

	private void setupCalculateButton() {
		calculateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Both fields must hold text before parsing. An empty field takes the else branch,
				// which resets the view and shows the same invalid-number toast as a parse
				// failure.
				if(height.getText() != null && TextBuilder.hasText(height) && weight.getText() != null && TextBuilder.hasText(weight)) {

					try {
						// Weight goes first and height second. In imperial mode, 150 and 65 give
						// 703 × 150 / 4225 ≈ 24.96, which is shown as 25.
						showResult(calculator.calculate(Double.parseDouble(weight.getText().toString()), Double.parseDouble(height.getText().toString())));
					} catch (NumberFormatException nfe) {
						addNavContainer();
						AppUtils.showToast(BodyMassIndexActivity.this, getString(R.string.invalid_bmi_numbers));
					}
				} else {
					addNavContainer();
					AppUtils.showToast(BodyMassIndexActivity.this, getString(R.string.invalid_bmi_numbers));
				}
			}
		});

		// The background is cast to GradientDrawable, so the layout must give the button a shape
		// drawable; the touch listener gets the same colour string.
		if(getConfigInfo() != null) {
			if(AppUtils.hasText(getConfigInfo().getNavBgColor())) {
				((GradientDrawable)calculateButton.getBackground()).setColor(Color.parseColor(getConfigInfo().getNavBgColor()));
				calculateButton.setOnTouchListener(new DarkenTouchListener(getConfigInfo().getNavBgColor()));
			}
		}
	}

	@Override
	protected void setUpViews() {
		menuHandler = MenuFactory.createMenu(16, getConference());
		menuHandler.setTitle(getString(R.string.body_mass_calculator));
	}


	/**
	 * Returns the screen to the input state, undoing the visibility changes showResult makes and
	 * clearing the shown value.
	 */
	void addNavContainer() {
		bodyMassTable.setVisibility(View.INVISIBLE);
		bodyMassIndexLabel.setVisibility(View.INVISIBLE);
		results.setText("");
		calculateButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Creates an intent to start this Activity
	 * 
	 * @param context
	 *            The context to start this activity from
	 * @return The newly created intent.
	 */
	static public Intent newIntent(Context context) {
		return new Intent(context, BodyMassIndexActivity.class);
	}

	private void setupBodyMassTableButton() {
		bodyMassTable.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(SingleImageActivity.newIntent(BodyMassIndexActivity.this, "drawable://2131230843"));
			}
		});

		if(getConfigInfo() != null) {
			if(AppUtils.hasText(getConfigInfo().getNavBgColor())) {
				((GradientDrawable) bodyMassTable.getBackground()).setColor(Color.parseColor(getConfigInfo().getNavBgColor()));
				bodyMassTable.setOnTouchListener(new DarkenTouchListener(getConfigInfo().getNavBgColor()));
			}
		}
	}

	void showResult(final double result) {

		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard; when the keyboard is open after typing, this closes it.
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

		calculateButton.setVisibility(View.INVISIBLE);
		bodyMassIndexLabel.setVisibility(View.VISIBLE);
		bodyMassTable.setVisibility(View.VISIBLE);
		results.setText(bmiFormat.format(result));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The checked button's tag is compared with the metric label; any other tag, the standard
		// label included, selects the imperial calculator.
		if(((String) group.findViewById(checkedId).getTag()).equals(getString(R.string.metric))) {
			calculator = calculatorFactory.createCalculator(BmiCalculatorFactory.BMI_CALCULATOR_METRIC);
			weight.setHint(getString(R.string.weight_in_kilograms));
			height.setHint(getString(R.string.height_in_centimeters));
			// Each branch resets the view, so a result computed in the old unit is not left
			// showing.
			addNavContainer();
		}
		else {
			calculator = calculatorFactory.createCalculator(BmiCalculatorFactory.BMI_CALCULATOR_IMPERIAL);
			weight.setHint(getString(R.string.weight_in_pounds));
			height.setHint(getString(R.string.height_in_inches));
			addNavContainer();
		}
	}
}
