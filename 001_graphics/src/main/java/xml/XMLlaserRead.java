package xml;

import data.Laser;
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

/**
 * Tato třída slouží pro načtení laseru
 * reprezentovaného formátem XML.
 */
public class XMLlaserRead {
	
	/**
	 * This stays null if parsing fails, the file has no laser element, or the last laser element
	 * has no readable laserName.
	 */
	private Laser l = null;
	private File soubor;
	private boolean ok = true;
	
	// DOM parser dokumentu
	DocumentBuilder builder;

	// Konstruktor třídy
	public XMLlaserRead(File soubor)
	{
		this.soubor = soubor;
		// spolecny DOM parser
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setValidating(false);
			// bez externich entit
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setExpandEntityReferences(false);
			builder = dbf.newDocumentBuilder(); 
			builder.setErrorHandler(new ErrorService() );
		}
		catch(Exception e)
		{ e.printStackTrace(); }

		// parsovani dokumentu
		Document doc = null;
		try 
		{ doc = builder.parse(soubor);	} 
		catch (SAXException e)
		{
			JOptionPane.showMessageDialog(
					null,
					Parameters.getDlgDescription("XMLlaserRead_error1") + soubor.getName(),
					Parameters.getDlgDescription("error"), 
					JOptionPane.ERROR_MESSAGE
			);			
			ok = false;
		} catch (IOException e){ /* fatalni chyba - nacist novy soubor */ e.printStackTrace(); ok = false; }
		// Returning here leaves l null.
		if (!ok) return;
		// --> pokud nastala chyba pri parsovani, konec
		
		// Seznam vsech elementu 'laser' v dokumentu:
		NodeList nl = doc.getElementsByTagName("laser");
	
		// A dialog is shown, yet the constructor continues and getLaser returns null.
		if (nl.getLength()==0)
		{
			JOptionPane.showMessageDialog(null,
				Parameters.getDlgDescription("XMLlaserRead_error2") + soubor.getName(),
				Parameters.getDlgDescription("error"), 
				JOptionPane.ERROR_MESSAGE
			);		
		}
		
		// Najdi element 'laser' v 'document'
		for (int i=0; i<nl.getLength(); i++)
		{
			// Each laser element is parsed in turn, so the last one wins, even when it fails and
			// yields null.
			Element e = (Element)nl.item(i);
			// Zpracuj laser
			l = zpracujLaser(e);
		}
	}
	
	
	/**
	 * Metoda zpracuje laser.
	 * 
	 * @param e
	 *            element zpracovavaneho laseru
	 * @return Laser V pripade neuspechu vrati null.
	 */
	private Laser zpracujLaser(Element e) 
	{
		Laser l2 = null;
		try 
		{
			Element laserNameE = (Element) e.getElementsByTagName("laserName").item(0);
			String laserName = laserNameE.getFirstChild().getNodeValue();
			// Only laserName is read from the element. The laser also receives the source file.
			l2 = new Laser(soubor, laserName);
		} catch (Exception ex) 
		{
			JOptionPane.showMessageDialog(
					null,
					Parameters.getDlgDescription("XMLlaserRead_error3") + soubor.getName(),
					Parameters.getDlgDescription("error"), 
					JOptionPane.ERROR_MESSAGE
			);
		} 
		// This is null when laserName is missing or empty, because the dereference throws and is
		// caught above.
		return l2;
	}
	
	/**
	 * Vrati objekt z formatu XML jako objekt Laser.
	 * @return Laser
	 */
	public Laser getLaser()
	{
		return l;
	}
} // konec třídy
