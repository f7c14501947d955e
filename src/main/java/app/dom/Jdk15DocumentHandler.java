package app.dom;

/**
 * Position handler of the JRE 1.5 parser.
 */
public class Jdk15DocumentHandler extends DocumentHandler {
}
