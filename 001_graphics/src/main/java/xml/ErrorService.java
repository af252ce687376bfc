package xml;

import data.Parameters;

import javax.swing.JOptionPane;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Třída poskytuje jeden ze způsobů ošetřování chyb při parsování XML dokumentu.
 */
public class ErrorService implements ErrorHandler{

	
	/**
	 * Hlášení chyby se standardní strukturou.
	 */
	private String getParseExceptionInfo(SAXParseException spe) {
		// A null system id shows up as the text null in the message.
		String systemId = spe.getSystemId();

		String info = systemId + "\n";
		info += "radka: ";
		info += spe.getLineNumber();
		info += " sloupec: ";
		info += spe.getColumnNumber();
		info += "\n";
		info += spe.getMessage();

		return info;
	} // konec metody

	/**
	 * Hlášení běžné chyby v rámci zpracování XML souboru.
	 */
	@Override
	public void error(SAXParseException spe) throws SAXException {
		// Recoverable errors also abort the parse. The readers catch the SAXException and report
		// the file as unreadable.
		throw new SAXException("Chyba: " + getParseExceptionInfo(spe));
	} // konec metody

	/**
	 * Hlášení fatální chyby v rámci zpracování XML souboru.
	 */
	@Override
	public void fatalError(SAXParseException spe) throws SAXException {
		throw new SAXException("Fat\u00e1ln\u00ed chyba: " + getParseExceptionInfo(spe));
	} // konec metody

	/**
	 * Varování pop-up dialogem.
	 */
	@Override
	public void warning(SAXParseException spe) {
		// Warnings do not stop parsing. The dialog blocks until it is closed, then parsing
		// continues.
		JOptionPane.showMessageDialog(null, getParseExceptionInfo(spe),
				Parameters.getDlgDescription("warning"),
				JOptionPane.WARNING_MESSAGE);
	} // konec metody
} // konec třídy
