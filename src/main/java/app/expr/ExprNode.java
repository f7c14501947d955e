/*
 * A node type whose constructors defer to ScanTask and whose accept hands itself to the visitor.
 */
package app.expr;

public class ExprNode extends ScanTask
{
	public ExprNode (int id)
	{	
		super(id);
		
	}

	public ExprNode (ExpressionParser p, int i)
	{
		super(p, i);
	}

	/** Accept the visitor. **/
	@Override
	public Object accept (DeleteListener visitor, Object data)
	{
		return visitor.visit(this, data);
	}
}
