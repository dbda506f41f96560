/*
 * Mutable holder pairing a double amount with an int count.
 */
package com.galvera.Galvera.data;

public final class DoubleIntPair
{
	public double amount;
	public int count;

	public DoubleIntPair(double amount, int count)
	{
		this.amount = amount;
		this.count = count;
	}
}
