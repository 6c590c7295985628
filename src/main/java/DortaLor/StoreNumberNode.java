package DortaLor;

import ZendaTix.CalculationElement;
import ZendaTix.CalculationTree;
import ZendaTix.Constants;

import GarleFen.MathObject;

/**
 * Node that stores a MathObject value in memory
 * 
 * @see CalculationTreeNode
 */
public class StoreNumberNode extends CalculationTreeNode {

	//storeNumberNode will store the input in the memory register chosen by type
	private CalculationElement[] left;
	private char type;

	/**
	 * Constructor.\n
	 * New StoreNumberNode which will store the
	 * elements' result value to a certain memory address
	 * @param left are the elements whose result will be stored
	 * @param type is the character of the memory address
	 */
	public StoreNumberNode(CalculationElement[] left, char type) {
		this.left = left;
		this.type = type;
		// The tree built here is discarded. result builds it again from the elements.
		CalculationTree.setAddSubtractNode(left);
	}


	@Override
	public MathObject result(MathObject x) {
		// The tree is rebuilt from the elements on every evaluation, then the value is written to
		// the static register chosen by type.
		MathObject result = CalculationTree.setAddSubtractNode(left).result(x);

		// A type matching no case stores nothing, but the value is still returned.
		switch(type){
		case '\uea1d': Constants.consta = result; break;
		case '\uea1e': Constants.constb = result; break;
		case '\uea1f': Constants.constc = result; break;
		case '\uea20': Constants.constd = result; break;
		case '\uea21': Constants.conste = result; break;

		case '\ue94e': Constants.M1 = result; break;
		case '\ue94f': Constants.M2 = result; break;
		case '\ue950': Constants.M3 = result; break;
		case '\ue951': Constants.M4 = result; break;
		case '\ue952': Constants.M5 = result; break;

		case '\ue94d': Constants.x = result; break;
		}

		return result;
	}

	@SuppressWarnings("unused")
	private String setAnswerString(){
		StringBuilder sb = new StringBuilder();

		for(CalculationElement ce : left){
			sb.append(ce.toString());
		}

		return sb.toString();
	}

	@Override
	public CalculationTreeNode simplify() {
		// Returned unchanged, so the store still happens each time the node is evaluated.
		return this;
	}

	@Override
	public CalculationTreeNode injectNodes(CalculationTreeNode rootNode) {
		return this;
	}
}
