package xml;

import javax.swing.JOptionPane;

import data.Parameters;
import data.Laser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Comment;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Zápis laseru do souboru s XML formátem.
 */
public class XMLlaserWrite {
	
	String fileName;
	String filePath;
	private Document doc; 
	private Laser laser; 

	/**
	 * Konstruktor sluzby pro zapis laseru do souboru s XML formatem.
	 * @param l Data laseru k zapisu 
	 */
	public XMLlaserWrite(Laser l) 
	{
		
		laser = l;
		
		try 
		{
			// vytvor Document
			fileName = l.getFileName();
			filePath = "." + File.separator +
					   "data" + File.separator + 
					   "lasers" + File.separator + 
					   l.getFileName();
			// fileName and laser must be set before this call, because the comment and the laser
			// element read them.
			Document source = createDocument();

			TransformerFactory transfac = TransformerFactory.newInstance();
			transfac.setAttribute("indent-number", new Integer(2)); // number
																	// of
																	// spaces
			Transformer writer = transfac.newTransformer();

			writer.setOutputProperty(OutputKeys.INDENT, "yes"); // on/off

			// OUTPUT s UTF-8
			String code = "utf-8";
			// This only names the encoding in the XML declaration. The writer's charset must match
			// it.
			writer.setOutputProperty(OutputKeys.ENCODING, code);
			OutputStreamWriter osw = new OutputStreamWriter(
					new FileOutputStream(new File(filePath)),
					Charset.forName(code));
			writer.transform(new DOMSource(source), new StreamResult(osw));
			// Closing flushes buffered output. Without it the file can end up truncated.
			osw.close();

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			JOptionPane.showMessageDialog(null, filePath, Parameters.getDlgDescription("error"), JOptionPane.ERROR_MESSAGE);
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, filePath, Parameters.getDlgDescription("error"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Metoda vytvoří samotný 'document' s komentářem,
	 * ten pak vkládá do partů, které jsou vytvářeny jednotlivými metodami.
	 * 
	 * @return Document
	 * @throws Exception
	 **/
	private Document createDocument() throws Exception {
		// get a jaxp parser factory object
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setValidating(false);
		DocumentBuilder builder = dbf.newDocumentBuilder();
		// error handling
		builder.setErrorHandler(new ErrorService());
		// get a DOM implementation object
		DOMImplementation impl = builder.getDOMImplementation();
		// create a document using the DOMImplementation
		doc = impl.createDocument(null/* namespace */, "document"/* qname */,
				null/* doctype */);

		// The root is named document. XMLlaserRead searches for the laser tag at any depth, so the
		// root name is not checked.
		Node document = doc.getDocumentElement();

		// vytvorime komentar k XML dokumentu
		// nacteni aktualniho datumu a formatovani pro zobrazeni v komentari
		Calendar date = new GregorianCalendar();
		SimpleDateFormat sdf = new SimpleDateFormat("dd. MM. yyyy, H:mm");

		String s = "\n   Document    : " + fileName + "\n";
		s += "   Created on  : " + sdf.format(date.getTime());
		s += "\n   Description : XML soubor popisuj\u00edc\u00ed laser " + laser.toString()+"\n";
		Comment comment = doc.createComment(s);
		document.appendChild(comment);

		// prida do document part 'laser':
		document.appendChild(createLaserPartElement());

		return doc;
	}

	/**
	 * Metoda vytvoří part s nastavením laseru.
	 * Element obsahuje komentář a podelement 'laserName', 
	 * ve kterém je jméno laseru zapsáno.
	 * 
	 * @return Element
	 */
	public Element createLaserPartElement() {
		// The tag names laser and laserName must match the ones XMLlaserRead looks up.
		Element laserE = doc.createElement("laser");

		Comment comment = doc.createComment("popis laseru");
		laserE.appendChild(comment);
		laserE.setAttribute("description", " ");

		// jmeno laseru do podelementu
		Element laserlNameE = doc.createElement("laserName");
		// An empty name leaves laserName with no text child, so reading the file back yields a
		// null laser.
		laserlNameE.appendChild(doc.createTextNode(this.laser.getLaserName()));
		laserE.appendChild(laserlNameE);
		
		return laserE;
	}
} // konec třídy laserWrite
