package xml;

import data.ApproximationSetting;
import data.Parameters;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLapproximationRead {

	/**
	 * This stays null if parsing fails or the file has no approximation element, so callers must
	 * check it.
	 */
	private ApproximationSetting as = null;
	private File soubor;
	private boolean ok = true;

	// DOM parser dokumentu
	DocumentBuilder builder;

	// Konstruktor třídy
	public XMLapproximationRead(File soubor) {
		this.soubor = soubor;
		// spolecny DOM parser
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setValidating(false);
			// bez externich entit
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// External entities are disabled and references are left unexpanded, so the parser
			// does not pull in outside content named in the document.
			dbf.setExpandEntityReferences(false);
			builder = dbf.newDocumentBuilder();
			builder.setErrorHandler(new ErrorService());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// parsovani dokumentu
		Document doc = null;
		try {
			// ErrorService turns errors and fatal errors into SAXException, so they land in the
			// first catch below.
			doc = builder.parse(soubor);
		} catch (SAXException e) {
			JOptionPane.showMessageDialog(
					null,
					Parameters.getDlgDescription("XMLlaserRead_error1")
							+ soubor.getName(),
					Parameters.getDlgDescription("error"),
					JOptionPane.ERROR_MESSAGE);
			ok = false;
		} catch (IOException e) {
			// fatalni chyba - nacist novy soubor
			e.printStackTrace();
			ok = false;
		}
		if (!ok)
			return;
		// --> pokud nastala chyba pri parsovani, konec

		// Seznam vsech elementu 'approximation' v dokumentu:
		NodeList nl = doc.getElementsByTagName("approximation");

		// A dialog is shown, but the loop below does nothing and as stays null.
		if (nl.getLength() == 0) {
			JOptionPane.showMessageDialog(
					null,
					Parameters.getDlgDescription("XMLlaserRead_error2")
							+ soubor.getName(),
					Parameters.getDlgDescription("error"),
					JOptionPane.ERROR_MESSAGE);
		}

		// Najdi element 'approximation' v 'document'
		for (int i = 0; i < nl.getLength(); i++) {
			// With several approximation elements, each one is parsed and the last one wins.
			Element e = (Element) nl.item(i);
			// Zpracuj nastaveni aproximace
			as = zpracujAproximaci(e);
		}
	}

	/**
	 * Metoda zpracuje nastaveni aproximace.
	 * 
	 * @param e
	 *            element zpracovavane aproximace
	 * @return ApproximationSetting V pripade neuspechu obsahuje hodnoty
	 *         nactene do chyby, ostatni zustanou vychozi.
	 */
	private ApproximationSetting zpracujAproximaci(Element e) {
		// Fields are read in order. A tag that is missing, or a number that is empty or not a
		// number, throws and stops reading there. Earlier fields keep their parsed values and
		// later ones keep these defaults.
		String approximationName = "";
		double majorThresh = 0.0;
		double majorMultiplycator = 0;
		double minorThresh = 0.0;
		double minorMultiplycator = 0;
		double ringMaskThresh = 0;
		float ringMaskMax = 0.0f;
		double ringDist = 1.0;
		// These defaults use the same value *** random shape that XMLapproximationWrite produces.
		String perlinDefect  = "[0] *** -1";
		String perlinPit     = "[0] *** -1";
		String perlinSample  = "[0] *** -1";
		String wavesDescription = " ";
		String basicFile = " ";
		String filter = " ";
		try {
			// getElementsByTagName searches all descendants, so the first matching tag at any
			// depth is used.
			approximationName = ((Element) e
					.getElementsByTagName("approximationName").item(0))
					.getTextContent();
			majorThresh = Double.parseDouble(((Element) e
					.getElementsByTagName("majorThresh").item(0))
					.getFirstChild().getNodeValue());
			majorMultiplycator = Double.parseDouble(((Element) e
					.getElementsByTagName("majorMultiplycator").item(0))
					.getFirstChild().getNodeValue());
			minorThresh = Double.parseDouble(((Element) e
					.getElementsByTagName("minorThresh").item(0)).getFirstChild()
					.getNodeValue());
			minorMultiplycator = Double.parseDouble(((Element) e
					.getElementsByTagName("minorMultiplycator").item(0))
					.getFirstChild().getNodeValue());
			ringMaskThresh = Double.parseDouble(((Element) e
					.getElementsByTagName("ringMaskThresh").item(0)).getFirstChild()
					.getNodeValue());
			ringMaskMax = Float.parseFloat(((Element) e
					.getElementsByTagName("ringMaskMax").item(0)).getFirstChild()
					.getNodeValue());
			ringDist = Double.parseDouble(((Element) e
					.getElementsByTagName("ringDist").item(0)).getFirstChild()
					.getNodeValue());
			perlinDefect = ((Element) e
					.getElementsByTagName("perlinDefect").item(0)).getFirstChild()
					.getNodeValue();
			perlinPit = ((Element) e
					.getElementsByTagName("perlinPit").item(0)).getFirstChild()
					.getNodeValue();
			perlinSample = ((Element) e
					.getElementsByTagName("perlinSample").item(0)).getFirstChild()
					.getNodeValue();
			wavesDescription = ((Element) e
					.getElementsByTagName("wavesDescription").item(0)).getTextContent();
			basicFile = ((Element) e
					.getElementsByTagName("basicFile").item(0)).getTextContent();
			filter = ((Element) e
					.getElementsByTagName("filter").item(0)).getTextContent();
			
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(
					null,
					Parameters.getDlgDescription("XMLlaserRead_error3")
							+ soubor.getName(),
					Parameters.getDlgDescription("error"),
					JOptionPane.ERROR_MESSAGE);

		}
		// A setting is returned even after an error, so a partly read file still yields an object.
		return new ApproximationSetting(approximationName,majorThresh,majorMultiplycator,minorThresh,minorMultiplycator,ringMaskThresh,ringMaskMax,ringDist,perlinDefect,perlinPit,perlinSample,wavesDescription,basicFile,filter);
	}

	/**
	 * Vrati ciselne nastaveni aproximace.
	 * 
	 * @return ApproximationSetting
	 */
	public ApproximationSetting getApproximation() {
		return as;
	}

}
