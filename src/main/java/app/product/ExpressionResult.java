/*
 * Pairs a generated Java expression with whether it uses a version-derived variable.
 */
package app.product;

class ExpressionResult {

    public final String expression;
    public final boolean hasCompilerVariable;

    public ExpressionResult(String expression, boolean hasCompilerVariable) {
        this.expression = expression;
        this.hasCompilerVariable = hasCompilerVariable;
    }

}
