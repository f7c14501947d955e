package app.expr;

/**
 * Each token kind number is also its index in tokenImages, so renumbering a constant means
 * reordering the array to match. Images 1 to 5 and 29 to 30 have entries but no named constant
 * here.
 */
public interface ExpressionTokens
{
	// end of file
	public int EOF = 0;
	// literal token values
	public int PLUS = 6;
	public int MINUS = 7;
	public int MULTIPLY = 8;
	public int DIVIDE = 9;
	public int MODULO = 10;
	public int EQUAL = 11;
	public int LESS_EQUAL = 12;
	public int GREATER_EQUAL = 13;
	public int NOT_EQUAL = 14;
	public int LESS_THAN = 15;
	public int GREATER_THAN = 16;
	public int OR = 17;
	public int AND = 18;
	public int CONTAINS = 19;
	public int IS_EMPTY = 20;
	public int NOT_CONTAINS = 21;
	public int IS_NOT_EMPTY = 22;
	public int DOT = 23;
	public int LENGTH = 24;

	public int INT_LITERAL = 25;
	public int FLOAT_LITERAL = 26;
	public int STRING_LITERAL = 27;
	public int VARIABLE = 28;

	/**
	 * Same value as EOF, so a kind 0 token matches both names.
	 */
	public int EOF_ALT = 0;

	// token images
	String[] tokenImages =
	{
	"<EOF>", // 0 EOF
			"\" \"", // 1 WHITESPACE
			"\"\\t\"", // 2 TAB
			"\"\\n\"", // 3 NEWLINE
			"\"\\r\"", // 4 CARRET
			"\"\\f\"", // 5 FORMFEED

			// operators

			"\"+\"", // 6 PLUS
			"\"-\"", // 7 MINUS
			"\"*\"", // 8 MULTIPLY
			"\"/\"", // 9 DIVIDE
			"\"%\"", // 10 MODULO

			"\"==\"", // 11 EQUAL
			"\"<=\"", // 12 LESS_EQUAL
			"\">=\"", // 13 GREATER_EQUAL
			"\"!=\"", // 14 NOT_EQUAL
			"\"<\"", // 15 LESS_THAN
			"\">\"", // 16 GREATER_THAN

			"\"||\"", // 17 OR
			"\"&&\"", // 18 AND

			"\"contains\"", // 19 CONTAINS
			"\"is empty\"", // 20 IS EMPTY
			"\"not contains\"", // 21 NOT CONTAINS
			"\"is not empty\"", // 22 IS NOT EMPTY

			"\".\"", // 23 DOT
			"\"length\"", // 24 LENGTH

			// literals

			"<INT_LITERAL>", // 25 INT_LITERAL
			"<FLOAT_LITERAL>", // 26 FLOAT_LITERAL
			"<STRING_LITERAL>", // 27 STRING_LITERAL
			"<VARIABLE>", // 28 VARIABLE

			"\"(\"", // 29 OPENPAR
			"\")\"", // 30 CLOSEPAR

	};
}
