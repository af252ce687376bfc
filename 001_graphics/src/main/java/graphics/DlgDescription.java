package graphics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class DlgDescription{

	/**
	 * translate hashmap for dialogs and their componnents
	 */
	public HashMap<String, String> hm;
	private String fileName;
	
	
	/**
	 * Constructor will read file with filename and creates hash map with its descriptions.
	 */
	public DlgDescription(String fileName){
		// Reading happens during construction, so a missing or malformed file leaves the map
		// partly filled or empty, and every lookup of a missing key then returns "???".
		this.fileName=fileName;
		hm=new HashMap<String, String>();
		readFile();
		
	}
	
	
	/**
	 * reads data from file with desription and creates translate hash map
	 */
	public void readFile(){
		
		BufferedReader br=null;
		String fName="data/lang/"+fileName;
		
		try{
			br=new BufferedReader(new FileReader(fName));
			String row;
			StringTokenizer st;
			String key, value;
			while((row=br.readLine())!=null){
				if(row.equals("")) continue;
				// StringTokenizer treats each '>' as a delimiter. A single '>' also splits, and
				// the value ends at the next '>'. A line holding only a key is passed over.
				st=new StringTokenizer(row, ">>");
				if(st.countTokens() < 2) continue;
				// Only the key is trimmed, so spaces around the value are kept as shown.
				key=st.nextToken().trim();
				value=st.nextToken();
				hm.put(key, value);
			}
			br.close();
		}
		catch(IOException e1){e1.printStackTrace();}
		catch(NoSuchElementException e2){ e2.printStackTrace();}
	}
	
	
	/**
	 * Returns component description with given key. If key not exists in file return "???"
	 */
	public String get(String key){
		String s;
		s=hm.get(key);
		if(s!=null) return s;
		else return "???";
	}
	
}
