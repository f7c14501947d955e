package app.xml2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

/**
 * Attribute text of the AWT value types: numbers separated by commas; XmlAttribute reads them back.
 */
public class XmlValues {

    public static String format( Color c ) {
        return c.getRed() + "," + c.getGreen() + "," + c.getBlue() + "," + c.getAlpha();
    }

    public static String format( Dimension d ) {
        return d.width + "," + d.height;
    }

    public static String format( Rectangle r ) {
        return r.x + "," + r.y + "," + r.width + "," + r.height;
    }

    public static String format( Point2D p ) {
        return p.getX() + "," + p.getY();
    }

    // The comma separated numbers of the text, or null if there are not exactly count of them.
    static double[] parse( String s,int count ) {
        String[] parts = s.split( "," );
        if( parts.length != count ) {
            return null;
        }
        double[] result = new double[ count ];
        try {
            for( int i = 0; i < count; i++ ) {
                result[ i ] = Double.parseDouble( parts[ i ].trim() );
            }
        }
        catch( NumberFormatException e ) {
            return null;
        }
        return result;
    }
}
