package app.expr;

/** The parser of expressions built from ExpressionTokens; nodes keep a reference to it. */
public class ExpressionParser
{
}
