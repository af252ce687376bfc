/*
 * Parses an XML file into a single Material, with all the work done in the constructor and the
 * result read afterwards through getMaterial. It finds every "material" element and takes the text
 * of the first "materialName" inside it. Parse failures, a file without material elements and
 * unreadable names are shown in error dialogs whose text comes from Parameters, and in these cases
 * no Material is produced for that step.
 */
package xml;

import data.Material;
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

public class XMLmaterialRead {
	/**
	 * Stays null after a failed parse or when no material element exists; otherwise it holds the
	 * result for the last element processed.
	 */
	private Material m = null;
	private File soubor;
	/**
	 * Cleared by either parse failure so that the element lookup is skipped, because doc is still
	 * null then.
	 */
	private boolean ok = true;
	DocumentBuilder builder;
	
	public XMLmaterialRead(File soubor){
		this.soubor = soubor;
		try {	
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setValidating(false);
			// external entities and DTDs are not resolved
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setExpandEntityReferences(false);
			builder = dbf.newDocumentBuilder();
			builder.setErrorHandler(new ErrorService());
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
		Document doc = null;
		try {
			doc = builder.parse(soubor);
		}
		catch (SAXException e1) {
			JOptionPane.showMessageDialog(null, Parameters.getDlgDescription("XMLmaterialRead_error1") + soubor.getName(), 
					Parameters.getDlgDescription("error"), JOptionPane.ERROR_MESSAGE);
			ok = false;
		} 
		catch (IOException e1) {
			e1.printStackTrace();
			ok = false;
		}
		
		if (ok == true){		
			NodeList nl = doc.getElementsByTagName("material");
			if (nl.getLength() == 0){
				JOptionPane.showMessageDialog(null, Parameters.getDlgDescription("XMLmaterialRead_error2") + soubor.getName(), 
						Parameters.getDlgDescription("error"), JOptionPane.ERROR_MESSAGE);
			}
			
			// Elements are visited in document order, and each result overwrites m, so with two
			// material elements only the second one's Material is kept.
			for (int i=0; i<nl.getLength();++i){
				Element e = (Element)nl.item(i);
				m = zpracujMaterial(e);
			}
		}
	}
	
	private Material zpracujMaterial(Element e){
		try{
			// A missing materialName element (item(0) gives null) or an empty one (no first child)
			// throws here and ends in the catch below.
			Element materialNameE = (Element)e.getElementsByTagName("materialName").item(0);
			String materialName = materialNameE.getFirstChild().getNodeValue();
			return new Material(this.soubor, materialName);
		} 
		catch(Exception ex){
			JOptionPane.showMessageDialog(null, Parameters.getDlgDescription("XMLmaterialRead_error3") + soubor.getName(), 
					Parameters.getDlgDescription("error"), JOptionPane.ERROR_MESSAGE);
			return null;
		}
	}
	
	public Material getMaterial(){
		return m;
	}
		  
}
