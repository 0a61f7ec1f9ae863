package com.ms.classes;

/**
 * The average rating of a product, as GetProductRating returns it.
 */
public class ProductRate
{
	private double _averageRate;

	public double get_averageRate() {
		return _averageRate;
	}
	public void set_averageRate(double _averageRate) {
		this._averageRate = _averageRate;
	}
}
