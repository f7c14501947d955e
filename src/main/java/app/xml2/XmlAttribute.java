/*
 * Wraps a DOM attribute and reads its text as various types, giving the caller's default when
 * parsing fails. Single numbers go through the JDK parse methods after trimming. Composite AWT
 * values are read by XmlValues.parse as a fixed count of comma-separated numbers, the form
 * XmlValues.format writes.
 */
package app.xml2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

import org.w3c.dom.Attr;

/**
 * An attribute with typed getters; a value that cannot be read gives the default.
 */
public class XmlAttribute extends XmlNode {

    XmlAttribute( Attr attr ) {
        super( attr );
    }

    public String getName() {
        return ( ( Attr ) getNode() ).getName();
    }

    public String getValue() {
        return ( ( Attr ) getNode() ).getValue();
    }

    /**
     * Null when the text does not hold exactly count comma-separated numbers; each caller turns
     * null into its default.
     */
    private double[] getNumbers( int count ) {
        return XmlValues.parse( getValue(),count );
    }

    /**
     * Only NumberFormatException is caught: " 12 " gives 12, while "1.5" gives def.
     */
    public int getIntValue( int def ) {
        try {
            return Integer.parseInt( getValue().trim() );
        }
        catch( NumberFormatException e ) {
            return def;
        }
    }

    public char getCharValue( char def ) {
        // The text is not trimmed, so " x" gives a space.
        return getValue().length() > 0 ? getValue().charAt( 0 ) : def;
    }

    public boolean getBooleanValue( boolean def ) {
        // Only "true" or "false", in any case, decide; anything else, e.g. "yes", gives def.
        String v = getValue().trim();
        return v.equalsIgnoreCase( "true" ) || !v.equalsIgnoreCase( "false" ) && def;
    }

    public long getLongValue( long def ) {
        try {
            return Long.parseLong( getValue().trim() );
        }
        catch( NumberFormatException e ) {
            return def;
        }
    }

    public short getShortValue( short def ) {
        try {
            return Short.parseShort( getValue().trim() );
        }
        catch( NumberFormatException e ) {
            return def;
        }
    }

    public double getDoubleValue( double def ) {
        try {
            return Double.parseDouble( getValue().trim() );
        }
        catch( NumberFormatException e ) {
            return def;
        }
    }

    public float getFloatValue( float def ) {
        try {
            return Float.parseFloat( getValue().trim() );
        }
        catch( NumberFormatException e ) {
            return def;
        }
    }

    public Color getColorValue( Color def ) {
        double[] v = getNumbers( 4 );
        // Values are truncated to int, and Color throws IllegalArgumentException for a component
        // outside 0 to 255, e.g. "300,0,0,255".
        return v == null ? def : new Color( ( int ) v[ 0 ],( int ) v[ 1 ],( int ) v[ 2 ],( int ) v[ 3 ] );
    }

    public Dimension getDimensionValue( Dimension def ) {
        double[] v = getNumbers( 2 );
        return v == null ? def : new Dimension( ( int ) v[ 0 ],( int ) v[ 1 ] );
    }

    public Rectangle getRectangleValue( Rectangle def ) {
        double[] v = getNumbers( 4 );
        return v == null ? def : new Rectangle( ( int ) v[ 0 ],( int ) v[ 1 ],( int ) v[ 2 ],( int ) v[ 3 ] );
    }

    public Point getPointValue( Point def ) {
        double[] v = getNumbers( 2 );
        // Unlike the other integer results, Point rounds: "1.6,2.4" gives (2,2).
        return v == null ? def : new Point( ( int ) Math.round( v[ 0 ] ),( int ) Math.round( v[ 1 ] ) );
    }

    public Point2D.Double getPoint2DDoubleValue( Point2D.Double def ) {
        double[] v = getNumbers( 2 );
        return v == null ? def : new Point2D.Double( v[ 0 ],v[ 1 ] );
    }

    public Point2D.Float getPoint2DFloatValue( Point2D.Float def ) {
        double[] v = getNumbers( 2 );
        return v == null ? def : new Point2D.Float( ( float ) v[ 0 ],( float ) v[ 1 ] );
    }

    /**
     * The general Point2D result is always a Point2D.Double.
     */
    public Point2D getPoint2DValue( Point2D def ) {
        double[] v = getNumbers( 2 );
        return v == null ? def : new Point2D.Double( v[ 0 ],v[ 1 ] );
    }
}
