package app.jvm;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

public class UnicodeEscape {

    public static synchronized String decodeUnicodeEscapes(String s) {
        StringBuffer sb = null;

        if (s != null) {
            if (s.indexOf("\\u") >= 0) {
                sb = new StringBuffer(s.length());

                for (int i = 0, length = s.length(); i < length; i++) {
                    char c = s.charAt(i);

                    if ((c == '\\') && (s.length() > (i + 1)) && (s.charAt(i + 1) == 'u')) {
                        try {
                            StringBuffer hex = new StringBuffer();

                            hex.append(s.charAt(i + 2));
                            hex.append(s.charAt(i + 3));
                            hex.append(s.charAt(i + 4));
                            hex.append(s.charAt(i + 5));

                            char childch = (char) Integer.parseInt(hex.toString(), 16);

                            if (((childch >= 0x20) && (childch <= 0x7E)) || (childch == '\t') || (childch == '\n') || (childch == '\r')) {
                                sb.append("\\u");
                                sb.append(hex.toString());
                            } else {
                                sb.append(childch);
                            }

                            i += 5;
                        } catch (Exception e) {
                            sb.append(c);
                        }
                    } else {
                        sb.append(c);
                    }
                }

                return sb.toString();
            } else {
                return s;
            }
        } else {
            return "";
        }
    }

    public static String encodeUnicodeEscapes(String s) {
        if (s != null) {
            StringBuffer sb = new StringBuffer(s.length());

            for (int i = 0, length = s.length(); i < length; i++) {
                char c = s.charAt(i);

                if (((c >= 0x20) && (c <= 0x7E)) || (c == '\t') || (c == '\n') || (c == '\r')) {
                    sb.append(c);
                } else {
                    // Pads and keeps the last four digits: é (0xe9) gives "0000e9", then "00e9".
                    // Characters beyond 0xFFFF arrive as two surrogate chars and are escaped one
                    // by one.
                    String hex = "0000" + Integer.toString(c, 16);

                    sb.append("\\u" + hex.substring(hex.length() - 4, hex.length()));
                }
            }

            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Every attribute is read by name and written back decoded, replacing its value in place.
     */
    public static synchronized void unescapeAttributes(Element e) {
        NamedNodeMap nnm = e.getAttributes();

        for (int i = 0; i < nnm.getLength(); i++) {
            String value = e.getAttribute(nnm.item(i).getNodeName());

            e.setAttribute(nnm.item(i).getNodeName(), decodeUnicodeEscapes(value));
        }
    }
}
