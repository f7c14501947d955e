package p.search;

import java.awt.FontMetrics;

import javax.swing.SwingUtilities;

/**
 * Implements ellipsization of text whose width exceeds that available on
 * screen.
 */
public class EllipsisUtil {
	
	/**
	 * Constructor.
	 */
	public EllipsisUtil() {
		super();
	}
	
	/**
	 * Ellipsizes the given text to fit the max allowed width.
     * If the text length is less just don't truncate it. If it is longer,
     * chop off all the extra chars so that the string plus the suffix is
     * the correct length.
     * @param base   String to ellipsize.
     * @param fm     Font metrics of the font to use.
     * @param avail  Available width in which the ellipsized text must display.
     * @param scale  Scaling factor to compensate for resizing of components.
     * @return The ellipsized text.
     */
    public static String ellipsize(String base, FontMetrics fm, double avail, double scale) {
        // The width is scaled before it is compared with avail, so avail is in scaled units.
        double prefLen = SwingUtilities.computeStringWidth(fm, base) * scale;

        if (prefLen > avail) {
            // chopAt is decremented before its first use, so the first candidate drops two
            // characters. Example: "abcdef" tries "abcd..." and then "abc...".
            int chopAt = base.length() - 1;
            String result = null;
            // Stops at chopAt 0, so the shortest result is "..." even if that does not fit. A base
            // of 0 or 1 characters is returned unchanged.
            while (prefLen > avail && chopAt >= 1) {

                // Find the position to chop the string that will enable the
                // string and the suffix "..." to fit into the max avail length.
                chopAt--;
                StringBuffer bufr = new StringBuffer(base.substring(0, chopAt));
                bufr.append("...");
                result = bufr.toString();
                prefLen = SwingUtilities.computeStringWidth(fm, result) * scale;
            }
            if (result != null) {
                base = result;
            }
        }
        return base;
    }

}
