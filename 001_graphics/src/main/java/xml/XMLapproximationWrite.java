/*
 * Builds an XML document from one ApproximationSetting and saves it under ./data/approximations,
 * using the setting's own file name. The constructor does all the work: it records the name and
 * path, has createDocument build a "document" root holding a dated header comment and the
 * "approximation" element from createApproximationPartElement, then writes the tree with 2-space
 * indentation in UTF-8. Failures are printed and shown in an error dialog with the target path,
 * and the caller gets no exception.
 */
package xml;

import data.ApproximationSetting;
import data.Parameters;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JOptionPane;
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

//########################################################################
//######                      WRITE                                  #####
//########################################################################

public class XMLapproximationWrite {
	/**
	 * Must be set before createDocument runs, because the header comment reads it.
	 */
	String fileName;
	String filePath;
	private Document doc;
	private ApproximationSetting approximationSetting;

	// Konstruktor třídy
	public XMLapproximationWrite(ApproximationSetting as) {

		// Stored before the try because both createDocument and createApproximationPartElement
		// read the setting through this field.
		approximationSetting = as;

		try {
			// cesta k souboru a vytvoreni dokumentu
			fileName = as.getFileName();
			// The path is relative to the process working directory. If the data/approximations
			// folder does not exist, FileOutputStream throws FileNotFoundException and the first
			// catch shows the dialog.
			filePath = "." + File.separator + "data" + File.separator
					+ "approximations" + File.separator + as.getFileName();
			Document source = createDocument();

			TransformerFactory transfac = TransformerFactory.newInstance();
			// The transformer factory uses this attribute for the indent width, and it only has an
			// effect because INDENT is set to "yes" below.
			transfac.setAttribute("indent-number", new Integer(2)); // number
																	// of
																	// spaces
			Transformer writer = transfac.newTransformer();

			writer.setOutputProperty(OutputKeys.INDENT, "yes"); // on/off

			// OUTPUT s UTF-8
			String code = "utf-8";
			writer.setOutputProperty(OutputKeys.ENCODING, code);
			// The writer uses the same charset as the ENCODING property, so the bytes match the
			// encoding named in the XML declaration.
			OutputStreamWriter osw = new OutputStreamWriter(
					new FileOutputStream(new File(filePath)),
					Charset.forName(code));
			writer.transform(new DOMSource(source), new StreamResult(osw));
			osw.close();

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			// The dialog shows only the target path, while the exception details go to the stack
			// trace.
			JOptionPane.showMessageDialog(null, filePath, Parameters.getDlgDescription("error"), JOptionPane.ERROR_MESSAGE);
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, filePath, Parameters.getDlgDescription("error"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Metoda vytvoří document včetně komentáře.
	 * @return Document
	 * @throws Exception
	 */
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

		// The header comment and then the approximation element are appended as children of this
		// root, in that order.
		Node document = doc.getDocumentElement();

		// vytvorime komentar k XML dokumentu
		// nacteni aktualniho datumu a formatovani pro zobrazeni v komentari
		Calendar date = new GregorianCalendar();
		// H gives the hour from 0 to 23 with no leading zero, while day and month are always two
		// digits.
		SimpleDateFormat sdf = new SimpleDateFormat("dd. MM. yyyy, H:mm");

		String s = "\n   Document    : " + fileName + "\n";
		s += "   Created on  : " + sdf.format(date.getTime());
		s += "\n   Description : XML soubor popisuj\u00edc\u00ed nastaven\u00ed aproximace "
				+ approximationSetting.toString() + "\n";
		Comment comment = doc.createComment(s);
		document.appendChild(comment);

		// prida do document part 'approximation'
		document.appendChild(createApproximationPartElement());

		return doc;
	}

	/**
	 * Uses doc, which only createDocument assigns, so it works only after that call. The returned
	 * element is not attached to anything, and the caller has to append it.
	 */
	public Element createApproximationPartElement() {
		Element approximationE = doc.createElement("approximation");

		Comment comment = doc.createComment("popis nastaven\u00ed aproximace");
		approximationE.appendChild(comment);
		approximationE.setAttribute("description", " ");

		Element approximationNameE = doc.createElement("approximationName");
		approximationNameE.appendChild(doc
				.createTextNode(approximationSetting.getApproximationName()));
		approximationE.appendChild(approximationNameE);

		Element majorThreshE = doc.createElement("majorThresh");
		// Numbers become text by string concatenation, so the double 0.5 is written as "0.5",
		// which Double.parseDouble in the reader turns back into the same value.
		majorThreshE.appendChild(doc.createTextNode(""
				+ approximationSetting.getMajorThresh()));
		approximationE.appendChild(majorThreshE);

		Element majorMultiplycatorE = doc
				.createElement("majorMultiplycator");
		majorMultiplycatorE
				.appendChild(doc.createTextNode(""
						+ approximationSetting.getMajorMultiplycator()));
		approximationE.appendChild(majorMultiplycatorE);

		Element minorThreshE = doc.createElement("minorThresh");
		minorThreshE.appendChild(doc.createTextNode(""
				+ approximationSetting.getMinorThresh()));
		approximationE.appendChild(minorThreshE);

		Element minorMultiplycatorE = doc
				.createElement("minorMultiplycator");
		minorMultiplycatorE
				.appendChild(doc.createTextNode(""
						+ approximationSetting.getMinorMultiplycator()));
		approximationE.appendChild(minorMultiplycatorE);

		Element ringMaskThreshE = doc.createElement("ringMaskThresh");
		ringMaskThreshE.appendChild(doc.createTextNode(""
				+ approximationSetting.getRingMaskThresh()));
		approximationE.appendChild(ringMaskThreshE);

		Element ringMaskMaxE = doc.createElement("ringMaskMax");
		ringMaskMaxE.appendChild(doc.createTextNode(""
				+ approximationSetting.getRingMaskMax()));
		approximationE.appendChild(ringMaskMaxE);

		Element ringDistE = doc.createElement("ringDist");
		ringDistE.appendChild(doc
				.createTextNode(""+approximationSetting.getRingDist()));
		approximationE.appendChild(ringDistE);
		
		// Each perlin element holds the value and its random part joined by this separator, the
		// same shape as the reader's default "[0] *** -1". The reader takes the whole text back as
		// one string and does not split it.
		String separ = " *** ";
		
		Element perlinDefectE = doc.createElement("perlinDefect");
		perlinDefectE.appendChild(doc
				.createTextNode(
						approximationSetting.getPerlinDefect()+separ+
						approximationSetting.getPerlinDefectRandom()					
						)
				);
		approximationE.appendChild(perlinDefectE);

		Element perlinPitE = doc.createElement("perlinPit");
		perlinPitE.appendChild(doc
				.createTextNode(
						approximationSetting.getPerlinPit()+separ+
						approximationSetting.getPerlinPitRandom()
				)
		);
		approximationE.appendChild(perlinPitE);
		
		Element perlinSampleE = doc.createElement("perlinSample");
		perlinSampleE.appendChild(doc
				.createTextNode(
						approximationSetting.getPerlinSample()+separ+
						approximationSetting.getPerlinSampleRandom()
				)
		);
		approximationE.appendChild(perlinSampleE);

		Element wavesDescriptionE = doc.createElement("wavesDescription");
		// Concatenating with "" turns a null getter result into the text "null" instead of passing
		// null to createTextNode. The name at approximationName gets no such guard.
		wavesDescriptionE.appendChild(doc
				.createTextNode(""+approximationSetting.getWavesDescription()));
		approximationE.appendChild(wavesDescriptionE);
	
		Element basicFileE = doc.createElement("basicFile");
		basicFileE.appendChild(doc
				.createTextNode(""+approximationSetting.getBasicFile()));
		approximationE.appendChild(basicFileE);
		
		Element filterE = doc.createElement("filter");
		filterE.appendChild(doc
				.createTextNode(""+approximationSetting.getFilterDescription()));
		// The reader reads "filter" with getTextContent, so the whole description text comes back
		// unchanged.
		approximationE.appendChild(filterE);

		
		return approximationE;
	}
}
