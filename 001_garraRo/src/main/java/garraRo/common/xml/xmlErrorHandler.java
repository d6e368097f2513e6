package garraRo.common.xml;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Error handler of the SAX readers: a warning is printed and parsing goes on, an error or a fatal
 * error stops the parsing with the parser's exception.
 */
public class xmlErrorHandler implements ErrorHandler
{
    public void warning(SAXParseException exception) throws SAXException
    {
        System.err.println("XML warning, line " + exception.getLineNumber() + ": " + exception.getMessage());
    }

    public void error(SAXParseException exception) throws SAXException
    {
        throw exception;
    }

    public void fatalError(SAXParseException exception) throws SAXException
    {
        throw exception;
    }
}
