/*
 * Declares one calculation that returns the index as a double.
 */
package com.velnevio.mydefaultpname.bmi;

/**
 * Computes a body mass index from a weight and a height, in the units of the implementation.
 */
public interface BmiCalculator {

	double calculate(double weight, double height);
}
