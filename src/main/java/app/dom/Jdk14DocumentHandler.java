package app.dom;

/**
 * Position handler of the JRE 1.4 parser.
 */
public class Jdk14DocumentHandler extends DocumentHandler {
}
