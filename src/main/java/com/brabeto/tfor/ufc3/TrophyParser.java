/*
 * Builds Trophy objects from an XML stream whose trophy elements carry id, name, type and
 * description attributes. It restores each trophy's selected flag from the activity preferences
 * that TrophyArrayAdapter writes under the id string. setContext must be called before parse,
 * because each element reads the preferences through the static context. Trophies accumulate in
 * one list exposed by getList.
 */
package com.brabeto.tfor.ufc3;

import android.app.Activity;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class TrophyParser {
	
	private DocumentBuilderFactory factory;  
	private DocumentBuilder builder;  
	private final List<Trophy> list = new ArrayList<Trophy>();
	/**
	 * Static, so every parser instance uses the activity from the most recent setContext call.
	 */
	private static Activity context;
	private static final String tag = "TrophyParser";
	private static final String FILE_EXTENSION = ".png";

	public void setContext(Activity context) {
		TrophyParser.context = context;
	}
	
	/**
	 * Returns null when the element lacks the attribute.
	 */
	private String getNodeValue(NamedNodeMap nnm, String valueName) {
		Node node = nnm.getNamedItem(valueName);
		
		String answer = null;
		
		if (node != null)
			answer = node.getNodeValue();
		
		return answer;
	}
	
	public List<Trophy> getList() {
		return list;
	}
	
	/**
	 * Repeated calls append to the same list. SAX, I/O and configuration exceptions are printed
	 * and swallowed, so the list keeps whatever had already been added.
	 */
	public void parse(InputStream inStream){  
		try {
			factory = DocumentBuilderFactory.newInstance();  
			builder = factory.newDocumentBuilder();  
			builder.isValidating();  
			Document doc = builder.parse(inStream,null);	  
			// Merges adjacent text nodes in the tree.
			doc.getDocumentElement().normalize();  
			
			NodeList trophyList = doc.getElementsByTagName("trophy");	  
			int trophyListSize = trophyList.getLength();
			
			
			for (int i = 0; i < trophyListSize; i++) {  
				NamedNodeMap nnm = trophyList.item(i).getAttributes();
				
				// A missing or non-numeric id makes parseInt throw NumberFormatException, which
				// none of the catch blocks here handle.
				int id = Integer.parseInt(getNodeValue(nnm, "id"));
				String name = getNodeValue(nnm, "name");
				String type = getNodeValue(nnm, "type");
				String description = getNodeValue(nnm, "description");
				
				boolean isSelected = false;
				
				// Restore the checked state stored under the trophy id
				SharedPreferences preferences = context.getPreferences(Activity.MODE_PRIVATE);
				// A trophy with no stored key stays unselected.
				if (preferences.contains(id+"")){
					isSelected = preferences.getBoolean(id+"", false);
				}
				
				Trophy trophy = new Trophy(id, name, type, description, isSelected);
				list.add(trophy);
			}		  
		} catch (SAXException e) {  
			e.printStackTrace();  
		} catch (IOException e) {  
			e.printStackTrace();  
		} catch (ParserConfigurationException e) {  
			e.printStackTrace();  
		}  
	}         
}
