/*
 * Maps an integer type code to a BMI calculator: 0 gives the metric calculator, 1 gives the
 * imperial one, and any other code throws a RuntimeException.
 */
package com.velnevio.mydefaultpname.bmi;

public class BmiCalculatorFactory {

	public static final int BMI_CALCULATOR_METRIC = 0;
	public static final int BMI_CALCULATOR_IMPERIAL = 1;

	public BmiCalculator createCalculator(int calculatorType) {
		switch (calculatorType) {
		case BMI_CALCULATOR_METRIC:
			return new MetricBmiCalculator();
		case BMI_CALCULATOR_IMPERIAL:
			return new ImperialBmiCalculator(new MetricBmiCalculator());
		default:
			throw new RuntimeException("Invalid BMI calculator requested");
		}

	}
}
