/*
 * Reads an XML document and accepts it only when no metaInfo child of the root has its exported
 * attribute set to true. A missing attribute counts as not exported, so a root with no metaInfo
 * children passes.
 */
package app.by;

import java.io.InputStream;
import java.util.Iterator;

import app.xml2.XmlDocumentLoader;
import app.xml2.XmlElement;

public class MetaInfoChecker
{
  private static final String metaInfoKey = "metaInfo";
  private static final String exportedKey = "exported";

  private MetaInfoChecker()
  {
    // disallow class instantiation
  }

  public static boolean checkMetaInfo(final InputStream inStream)
  {
    final XmlDocumentLoader loader = new XmlDocumentLoader();
    final XmlElement rootElement = loader.loadDocument(inStream).getRootElement();
    // The null check treats a missing iterator like an empty one, so the document passes.
    for (final Iterator it = rootElement.childIterator(metaInfoKey); it != null && it.hasNext();)
    {
      final XmlElement element = (XmlElement) it.next();
      if (isNotExported(element) == false)
        return false;
    }
    return true;
  }

  private static boolean isNotExported(final XmlElement element)
  {
    if (element.getBooleanAttribute(exportedKey, false))
      return false;
    return true;
  }
}
