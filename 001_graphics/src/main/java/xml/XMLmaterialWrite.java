/*
 * Writes a Material as an indented UTF-8 XML file under data/materials in the working directory,
 * doing all the work in the constructor. createDocument builds the DOM: a "document" root holding
 * a header comment, with the file name, creation time and material text, followed by the element
 * from createMaterialPartElement. That method uses the shared doc field, so it can run only after
 * createDocument has assigned it. Any failure is printed and shown in an error dialog that has the
 * target path as its message.
 */
package xml;

import javax.swing.JOptionPane;

import data.Parameters;
import data.Material;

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

public class XMLmaterialWrite {
	String fileName;
	String filePath;
	private Document doc;
	private Material material;
	
	
	public XMLmaterialWrite(Material m){
		this.material = m;
		Document source;
		
		try {
			// Both fields are set before createDocument runs, because its header comment reads
			// fileName.
			fileName = m.getFileName();
			filePath = "." + File.separator + "data" + File.separator + "materials"+ 
				File.separator + m.getFileName();
			source = createDocument();
		
			TransformerFactory tf = TransformerFactory.newInstance();
			// Two-space indent; a factory without this attribute throws IllegalArgumentException,
			// which is printed and shown below.
			tf.setAttribute("indent-number", new Integer(2));
			Transformer writer = tf.newTransformer();
			writer.setOutputProperty(OutputKeys.INDENT, "yes");
			String code = "utf-8";
			writer.setOutputProperty(OutputKeys.ENCODING, code);
			// The writer's charset and the declared output encoding come from the same name, so
			// the XML declaration matches the bytes written.
			OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(new File(filePath)), Charset.forName(code));
			writer.transform(new DOMSource(source), new StreamResult(osw));
			osw.close();
		}
		catch(FileNotFoundException e1){
			e1.printStackTrace();
			JOptionPane.showMessageDialog(null, filePath, Parameters.getDlgDescription("error"), JOptionPane.ERROR_MESSAGE);
		}	
		catch (Exception e){
			 e.printStackTrace();
			JOptionPane.showMessageDialog(null, filePath, Parameters.getDlgDescription("error"), JOptionPane.ERROR_MESSAGE);
		}

	}
	
	/**
	 * Vrati cely dokument
	 */
	private Document createDocument() throws Exception{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setValidating(false);
		DocumentBuilder builder = dbf.newDocumentBuilder();
		builder.setErrorHandler(new ErrorService());

		DOMImplementation impl = builder.getDOMImplementation();
		// Passing null for the namespace and doctype gives a plain root element named "document"
		// without a DOCTYPE.
		doc = impl.createDocument(null, "document", null);
	
		Node document = doc.getDocumentElement();
		
		//vytvor hlavicku souboru
		Calendar date = new GregorianCalendar();
		// Day and month are padded to two digits and the hour is not padded, with minutes always
		// two digits.
		SimpleDateFormat sdf = new SimpleDateFormat("dd. MM. yyyy, H:mm");

		String s = "\n   Document    : " + fileName + "\n"; 
		s+= "   Created on  : " + sdf.format(date.getTime());
		s+= "\n   Description : XML soubor popisující materiál "+ material.toString() +"\n";
			
		Comment comment = doc.createComment(s);
		document.appendChild(comment);

		document.appendChild(createMaterialPartElement());
		
		return doc;
	}
	
	public Element createMaterialPartElement(){
		Element materialE = doc.createElement("material");
		Comment comment = doc.createComment("popis materiálu");
		materialE.appendChild(comment);
		// The description attribute always holds a single space, so it is present even though it
		// carries no text.
		materialE.setAttribute("description", " ");
		
		Element materialNameE = doc.createElement("materialName");
		// The name goes in as a text node, so characters such as & or < are escaped when the
		// transformer writes the file.
		materialNameE.appendChild(doc.createTextNode(material.getMaterialName()));
		materialE.appendChild(materialNameE);
		
		return materialE;	
	}
	
	
}
