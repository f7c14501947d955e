/*
 * Loads a DOM document from a file, a string, a URL, a Reader or an InputStream, or creates an
 * empty one, and holds it through state inherited from XmlFile. A loader holds one open document
 * at a time: every entry point except the URL one first checks hasXmlDocument and throws a
 * RuntimeException if a document is already set. The short overloads pass false for both normalize
 * and forceEscape. File, string and stream loads let parse failures propagate, while URL and
 * Reader loads log the exception as a warning and return null. The static parseDocument helpers
 * create a throwaway loader, load, and close it once a document has come back.
 */
package app.xml2;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;

import app.jvm.Logger;
import app.xml.XmlFile;

public class XmlDocumentLoader extends XmlFile {

    @Override
    public XmlDocument getXmlDocument() {
        return super.getXmlDocument();
    }

    public XmlDocument loadDocument( File f ) {
        return loadDocument( f,false,false );
    }

    public XmlDocument loadDocument( File f,boolean normalize ) {
        return loadDocument( f,normalize,false );
    }

    /**
     * The stored document must be set before normalizeXml runs, because that call takes no
     * argument and works on the loader's current document.
     */
    protected XmlDocument loadDocument( File f,boolean normalize,boolean forceEscape ) {
        if( hasXmlDocument() ) {
            throw new RuntimeException( "Xml document is opened." );
        }
        setDocument( parseFile( f,forceEscape ) );
        if( normalize ) {
            normalizeXml();
        }
        return getXmlDocument();
    }

    public static XmlDocument parseDocument( File file ) {
        return parseDocument( file,false );
    }

    /**
     * The temporary loader is closed only when a document came back; the returned object is handed
     * straight to the caller.
     */
    public static XmlDocument parseDocument( File file,boolean normalize ) {
        XmlDocumentLoader loader = new XmlDocumentLoader();
        XmlDocument result = loader.loadDocument( file,normalize );
        if( result != null ) {
            loader.closeDocument();
        }
        return result;
    }

    public XmlDocument loadDocument( String content ) {
        return loadDocument( content,false,false );
    }

    public XmlDocument loadDocument( String content,boolean normalize ) {
        return loadDocument( content,normalize,false );
    }

    protected XmlDocument loadDocument( String content,boolean normalize,boolean forceEscape ) {
        if( hasXmlDocument() ) {
            throw new RuntimeException( "Xml document is opened." );
        }
        setDocument( parseString( content,forceEscape ) );
        if( normalize ) {
            normalizeXml();
        }
        return getXmlDocument();
    }

    public static XmlDocument parseDocument( String content ) {
        return parseDocument( content,false );
    }

    public static XmlDocument parseDocument( String content,boolean normalize ) {
        XmlDocumentLoader loader = new XmlDocumentLoader();
        XmlDocument result = loader.loadDocument( content,normalize );
        if( result != null ) {
            loader.closeDocument();
        }
        return result;
    }

    public XmlDocument loadDocument( URL url ) {
        return loadDocument( url,false,false );
    }

    public XmlDocument loadDocument( URL url,boolean normalize ) {
        return loadDocument( url,normalize,false );
    }

    /**
     * Any failure is caught here and becomes a null result with a logged warning. This covers
     * openStream errors, parse errors from the stream overload, and that overload's "already
     * opened" RuntimeException.
     */
    protected XmlDocument loadDocument( URL url,boolean normalize,boolean forceEscape ) {
        XmlDocument result = null;
        try {
            result = loadDocument( url.openStream(),normalize,forceEscape );
        }
        catch( Exception e ) {
            Logger.logWarningException( e );
        }
        return result;
    }

    public XmlDocument loadDocument( Reader reader ) {
        return loadDocument( reader,false,false );
    }

    public XmlDocument loadDocument( Reader reader,boolean normalize ) {
        return loadDocument( reader,normalize,false );
    }

    /**
     * The open-document check sits outside the try, so it still throws; parse and normalize
     * failures inside are logged and give null.
     */
    protected XmlDocument loadDocument( Reader reader,boolean normalize,boolean forceEscape ) {
        if( hasXmlDocument() ) {
            throw new RuntimeException( "Xml document is opened." );
        }
        XmlDocument result = null;
        try {
            setDocument( parseReader( reader,forceEscape ) );
            if( normalize ) {
                normalizeXml();
            }
            result = getXmlDocument();
        }
        catch( Exception e ) {
            Logger.logWarningException( e );
        }
        return result;
    }

    public XmlDocument loadDocument( InputStream stream ) {
        return loadDocument( stream,false,false );
    }

    public XmlDocument loadDocument( InputStream stream,boolean normalize ) {
        return loadDocument( stream,normalize,false );
    }

    protected XmlDocument loadDocument( InputStream stream,boolean normalize,boolean forceEscape ) {
        if( hasXmlDocument() ) {
            throw new RuntimeException( "Xml document is opened." );
        }
        setDocument( parseStream( stream,forceEscape ) );
        if( normalize ) {
            normalizeXml();
        }
        return getXmlDocument();
    }

    /**
     * When createLegacyBuilder yields null, no document is set and the call returns whatever
     * getXmlDocument gives for the unchanged state.
     */
    public XmlDocument createDocument() {
        if( hasXmlDocument() ) {
            throw new RuntimeException( "Xml document is opened." );
        }
        DocumentBuilder b = createLegacyBuilder();
        if( b != null ) {
            setDocument( b.newDocument() );
        }
        return getXmlDocument();
    }

}
