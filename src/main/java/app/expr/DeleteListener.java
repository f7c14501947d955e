package app.expr;

/** Visitor of the expression nodes. */
public interface DeleteListener
{
	public Object visit (ExprNode node, Object data);
}
