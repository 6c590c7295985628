/*
 * Evaluates the Bernoulli number B(n) for an integer child n from 0 to 100. Small indices are read
 * from BernoulliNumbers.doubles and larger even ones from the exact numerator and denominator
 * strings in BernoulliData. Non-integer, negative, NaN or out-of-range inputs give NaN, and there
 * is no derivative.
 */
package GalnoNix;

import JalteLio.BernoulliData;
import JalteLio.BernoulliNumbers;

import java.math.BigInteger;

public class BernoulliDoubleNode extends DoubleCalculationTreeNode {

	private DoubleCalculationTreeNode node;
	
	public BernoulliDoubleNode(DoubleCalculationTreeNode node) {
		this.node = node;
	}
	
	@Override
	public double result(double x, double y, double z) {
		
		double theresult = node.result(x, y, z);
		if (Double.isNaN(theresult) || theresult < 0 || theresult > 100
				|| theresult % 1 != 0) {
			return Double.NaN;
		} else {
			int n = (int) theresult;
			if (n < 21) {
				return BernoulliNumbers.doubles[n];
			} else {
				// From 21 upward, odd indices return 0. Even n maps to table slot (n-22)/2, so 22
				// reads slot 0 and 100 reads slot 39.
				if (n % 2 != 0) {
					return 0;
				} else {
					n -= 22;
					n /= 2;
					BigInteger num = new BigInteger(BernoulliData.numerators[n]);
					BigInteger den = new BigInteger(BernoulliData.denominators[n]);
					return num.doubleValue() / den.doubleValue();
				}
			}
		}

	}

	@Override
	public DoubleCalculationTreeNode derivative(int order) {
		return new DoubleNode(Double.NaN); // no derivative
	}

	@Override
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode newnode = node.simplify();
		if (newnode.isDoubleNode()) {
			return new DoubleNode(result(0,0,0));
		} else {
			return new BernoulliDoubleNode(newnode);
		}
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new BernoulliDoubleNode(node.clone());
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x,
			DoubleCalculationTreeNode y, DoubleCalculationTreeNode z) {
		return new BernoulliDoubleNode(node.injectNodes(x, y, z));
	}

}
