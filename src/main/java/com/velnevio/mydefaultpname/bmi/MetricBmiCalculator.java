/*
 * Computes BMI from kilograms and centimetres: 70 kg at 175 cm gives 70 / 1.75² ≈ 22.86.
 */
package com.velnevio.mydefaultpname.bmi;

public class MetricBmiCalculator implements BmiCalculator {

	@Override
	public double calculate(double weight, double height) {
		double heightInMeters = height / 100;
		return weight / (heightInMeters * heightInMeters);
	}
}
