package app.expr;

/** Base of the nodes of a parsed expression: the node id and the parser that built it. */
public abstract class ScanTask
{
	protected int id;
	protected ExpressionParser parser;

	public ScanTask (int id)
	{
		this.id = id;
	}

	public ScanTask (ExpressionParser p, int id)
	{
		this(id);
		this.parser = p;
	}

	/** Accept the visitor. **/
	public abstract Object accept (DeleteListener visitor, Object data);
}
