/*
 * Computes BMI from pounds and inches as 703 × weight / height²; for example, 150 lb at 65 in
 * gives about 24.96.
 */
package com.velnevio.mydefaultpname.bmi;

public class ImperialBmiCalculator implements BmiCalculator {

	private static final double IMPERIAL_SCALE_FACTOR = 703;
	
	public ImperialBmiCalculator(BmiCalculator bmiCalculator) {}

	@Override
	public double calculate(double weight, double height) {
		return (IMPERIAL_SCALE_FACTOR * weight) / (height * height);
	}
}
