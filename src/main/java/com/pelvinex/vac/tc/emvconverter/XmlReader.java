/*
 * Parses an XML string with Android's pull parser into loosely typed Object arrays, picking the
 * layout from the table name the caller passes in. parse moves to the root tag and hands off to
 * parseScripts, which scans the root's children for an element whose tag equals that name and
 * dispatches on it. Script tables become per-SvID maps of ApduScript, action tables become a list
 * of ActionTable objects holding ActionEngine maps, and mapping, config and default-parameter
 * tables become string maps. Each helper consumes events up to its element's END_TAG, and the
 * caller's loop relies on the parser being left on that closing tag.
 */
package com.pelvinex.vac.tc.emvconverter;

import android.util.ArrayMap;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlReader {
	
	/**
	 * Namespace processing is off, so every attribute lookup below uses the "" namespace. nextTag
	 * positions the parser on the root START_TAG and throws if other content comes first. The
	 * result is null when no child of the root matches name.
	 */
	public Object[] parse(String name, String inputString) throws XmlPullParserException, IOException{
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		parser.setInput(new StringReader(inputString));        
		parser.nextTag();
		return parseScripts(name, parser);
	}

	/**
	 * Only a child whose tag equals name exactly is parsed; name.contains only picks the branch.
	 * If several children match, the later one replaces result.
	 */
	private static Object[] parseScripts(String name, XmlPullParser parser) throws XmlPullParserException, IOException {
		Object[] result = null;
		// The first END_TAG seen here is the root's closing tag, because each child is fully
		// consumed, either by a branch or by skipElement.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String tagName = parser.getName();
			if (name.contains("ScriptTable") && tagName.equals(name)) {
				//The arrayList of maps is only required for the Interface/SvID Data Structure.
				ArrayList<Map<String, ApduScript>> ifSvScripts = new ArrayList<Map<String,ApduScript>>();
				// Expected nesting is table > InterfaceID > SvID > script element. Each level
				// loops until its own END_TAG.
				while (parser.next() != XmlPullParser.END_TAG) {
					if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("InterfaceID")) {
						String interfaceId = parser.getAttributeValue("", "Name");
						while (parser.next() != XmlPullParser.END_TAG) {
							if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("SvID")) {
								String svId = parser.getAttributeValue("", "Name");
								//Scripts of one SvID, keyed by their alias.
								Map<String, ApduScript> processedScripts = new ArrayMap<String, ApduScript>();
								while (parser.next() != XmlPullParser.END_TAG) {
									if (parser.getEventType() == XmlPullParser.START_TAG) {
										// Every start tag directly under an SvID is parsed as a
										// script, whatever its tag name. Scripts sharing an
										// uppercased alias overwrite each other within that SvID's
										// map.
										ApduScript script = parseApduScript(parser, interfaceId, svId);
										processedScripts.put(script.getScriptAlias(), script);
									}
								}
								// One map is added per SvID, in document order. The list keeps no
								// interface boundaries, but each ApduScript carries its
								// interfaceId and svId.
								ifSvScripts.add(processedScripts);
							}
						}
					}
				}
				// A table with no SvID gives a zero-length array rather than null.
				result = new Object[ifSvScripts.size()];
				for (int i = 0; i < ifSvScripts.size(); i++) {
					result[i] = ifSvScripts.get(i);
				}
				continue;
			}
			if (name.contains("ActionTable") && tagName.equals(name)) {
				result = parseActionTables(parser);
				continue;
			}
			if ((name.contains("DataMappingTable") || name.contains("LocalConfigParameters")) && tagName.equals(name)) {
				result = parseDataMapping(name, parser);
				continue;
			}
			if (name.contains("ScriptDefaultParameters") && tagName.equals(name)) {
				result = parseKernelContacts(parser);
				continue;
			}
			skipElement(parser);
		}
		return result;
	}
	/*
	The map required for different TLV mapping tables.
	Mapping tables do not have ATTRIBUTE SvID.
	*/
	private static Object[] parseDataMapping(String name, XmlPullParser parser) throws XmlPullParserException, IOException {
		// Index 0 maps Name to text, 1 maps Name to Source, and 2 maps Name to DataType. Null or
		// empty attributes are left out of 1 and 2, and for LocalConfigParameters those two maps
		// stay empty.
		Object result[] = new Object[3];
		Map <String, String> mapTags = new ArrayMap<String, String>();
		Map <String, String> mapSource = new ArrayMap<String, String>();
		Map <String, String> mapDataType = new ArrayMap<String, String>();
		String key;
		String dataType;
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String s = "";
			switch (name) {
				case "DataMappingTable": {
					dataType = parser.getAttributeValue("", "DataType");
					String tempSource = parser.getAttributeValue("", "Source");
					key = parser.getAttributeValue("", "Name");
					if (dataType != null && !dataType.equals("")) {
						mapDataType.put(key, dataType);
					}
					if (tempSource != null) {
						if(tempSource.equals("") == false) {
							mapSource.put(key, tempSource);
						}
					}
					// 4 is XmlPullParser.TEXT. For <E Name="A">9F02</E>, the text is read and
					// nextTag lands on </E>, giving A -> "9F02". An empty element makes next()
					// land directly on its END_TAG, so the value stays "".
					if (parser.next() == 4) {
						s = parser.getText();
						parser.nextTag();
					}
					mapTags.put(key, s);
					break;
				}
				case "LocalConfigParameters": {
					key = parser.getAttributeValue("", "Name");
					if (parser.next() == XmlPullParser.TEXT) {
						s = parser.getText();
						parser.nextTag();
					}
					mapTags.put(key, s);
					break;
				}
				default: {
					skipElement(parser);
					break;
				}
			}
		}
		result[0] = mapTags;
		result[1] = mapSource;
		result[2] = mapDataType;
		return result;
	}
	
	/*
	Values keyed by their Name; KernelContact and KernelContactless entries also carry their SvID in the key.
	*/
	private static Object[] parseKernelContacts(XmlPullParser parser) throws XmlPullParserException, IOException {
		// The loop ends at the parent's END_TAG. Each child's text is stored under its Name
		// attribute.
		boolean endTag = false;
		Object[] result = new Object[1];
		Map<String, String> map = new ArrayMap<String, String>();
		do {
			endTag = (parser.next() == XmlPullParser.END_TAG);
			if (endTag == true) {
				break;
			}
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String aTag = parser.getAttributeValue("", "Name");
				String s = "";
				if(aTag.equals("KernelContact")) {
					String Sv = parser.getAttributeValue("", "SvID");
					if (parser.next() == 4) {
						s = parser.getText();
						parser.nextTag();
					}
					// The key joins the name and SvID with a colon, so Name="KernelContact"
					// SvID="01" gives "KernelContact:01". A missing SvID yields
					// "KernelContact:null" through string concatenation.
					map.put(aTag+":"+Sv, s);
				} else if(aTag.equals("KernelContactless")) {
					String kernelID = parser.getAttributeValue("", "SvID");
					if (parser.next() == 4) {
						s = parser.getText();
						parser.nextTag();
					}
					map.put(aTag+":"+kernelID, s);
				}
				else {
					// The inverted test behaves like the other branches: text is stored if
					// present, otherwise "".
					if (parser.next() != 4) {
					} else {
						s = parser.getText();
						parser.nextTag();
					}
					map.put(aTag, s);
				}
			}
		} while (true);
		result[0] = map;
		return result;
	}
	//ActionTable: one table per SvID of each InterfaceID, holding its ActionEngines.
	private static Object[] parseActionTables(XmlPullParser parser) throws XmlPullParserException, IOException {
		// element and map are reused for each SvID, and each iteration replaces them with fresh
		// instances.
		ArrayMap<Object, Object> map;
		String svID;
		ActionTable element = null;
		ArrayList<ActionTable> actionTables = new ArrayList<ActionTable>();
		do {
			if (parser.next() == XmlPullParser.END_TAG) {
				break;
			}
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String tagName = parser.getName();
			if (tagName.equals("InterfaceID") == false) {
				continue;
			}
			String interfaceID = parser.getAttributeValue("", "Name");
			do {
				if (parser.next() == XmlPullParser.END_TAG) {
					break;
				}
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}
				if (parser.getName().equals("SvID")) {
					svID = parser.getAttributeValue("", "Name");
					element = new ActionTable(interfaceID, svID);
					map = new ArrayMap<Object, Object>();
					do {
						if (parser.next() == XmlPullParser.END_TAG) {
							// The map is attached, and the table added, only when the SvID's
							// END_TAG is reached. Tables therefore appear in document order, one
							// per SvID.
							element.setMap(map);
							actionTables.add(element);
							break;
						}
						if (parser.getEventType() != XmlPullParser.START_TAG) {
							continue;
						}
						// Each child of an SvID is parsed as one ActionEngine and keyed by its
						// uppercased ActionAlias. A duplicate alias replaces the earlier engine.
						ActionEngine ae = parseActionEngine(parser);
						map.put(ae.getActionName(), ae);
					} while (true);
				}
			} while (true);
		} while (true);
		Object[] result = new Object[1];
		result[0] = actionTables;
		return result;

	}
	
	/**
	 * Reads the text of each known child into the engine and skips unknown children. It returns
	 * with the parser on the engine's END_TAG.
	 */
	private static ActionEngine parseActionEngine(XmlPullParser parser) throws XmlPullParserException, IOException {
		ActionEngine ae = new ActionEngine();
		String s;
		do {
			if (parser.next() == XmlPullParser.END_TAG) {
				break;
			}
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			switch (name) {
				case "ActionID": {
					// After a TEXT event, nextTag moves to the child's END_TAG, so the loop's
					// next() continues with the following sibling. Without it, that END_TAG would
					// end the engine early.
					if (parser.next() == XmlPullParser.TEXT) {
						s = parser.getText();
						parser.nextTag();
					} else {
						s = "";
					}
					ae.setActionID(s);
					break;
				}
				case "ActionAlias": {
					if (parser.next() == XmlPullParser.TEXT) {
						s = parser.getText();
						parser.nextTag();
					} else {
						s = "";
					}
					// The alias, ScriptAlias and EventList are uppercased, so lookups against
					// these keys must use uppercase. ActionID and ActionType are kept as written.
					ae.setActionName(s.toUpperCase());
					break;
				}
				case "ActionType": {
					if (parser.next() == XmlPullParser.TEXT) {
						s = parser.getText();
						parser.nextTag();
					} else {
						s = "";
					}
					ae.setActionType(s);
					break;
				}
				case "NotYetAvailable": {
					if (parser.next() == XmlPullParser.TEXT) {
						s = parser.getText();
						parser.nextTag();
					} else {
						s = "";
					}
					ae.setActionValue(s);
					break;
				}
				case "ScriptAlias": {
					if (parser.next() == XmlPullParser.TEXT) {
						s = parser.getText();
						parser.nextTag();
					} else {
						s = "";
					}
					ae.setScriptAlias(s.toUpperCase());
					break;
				}
				case "EventList": {
					if (parser.next() == XmlPullParser.TEXT) {
						s = parser.getText();
						parser.nextTag();
					} else {
						s = "";
					}
					ae.setActionCode(s.toUpperCase());
					break;
				}
				default: {
					skipElement(parser);
					break;
				}
			}
		} while (true);
		return ae;
	}
	
	/**
	 * Builds one script from its child elements. ScriptOwner and ScriptID text is read and
	 * discarded, only to keep the parser aligned on their END_TAG.
	 */
	private static ApduScript parseApduScript(XmlPullParser parser, String input_IfID, String input_SvID) throws XmlPullParserException, IOException {
		ApduScript ac = new ApduScript(input_IfID, input_SvID);
		String s;
		do {
			if (parser.next() == XmlPullParser.END_TAG) {
				break;
			}
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			switch (name) {
				case "ScriptOwner": {
					if (parser.next() == XmlPullParser.TEXT) {
						s = parser.getText();
						parser.nextTag();
						break;
					}
					break;
				}
				case "ScriptAlias": {
					if (parser.next() == XmlPullParser.TEXT) {
						s = parser.getText();
						parser.nextTag();
					} else {
						s = "";
					}
					// The alias and the Positive, Negative and Exception values are uppercased,
					// matching the uppercased action names.
					ac.setScriptAlias(s.toUpperCase());
					break;
				}
				case "ScriptID":
					if (parser.next() == XmlPullParser.TEXT) {
						s = parser.getText();
						parser.nextTag();
					} 
					break;
				case "Positive": {
					if (parser.next() == XmlPullParser.TEXT) {
						s = parser.getText();
						parser.nextTag();
					} else {
						s = "";
					}
					ac.setPos_action(s.toUpperCase());
					break;
				}
				case "Negative": {
					if (parser.next() == XmlPullParser.TEXT) {
						s = parser.getText();
						parser.nextTag();
					} else {
						s = "";
					}
					ac.setNeg_action(s.toUpperCase());
					break;
				}
				case "Exception": {
					if (parser.next() == XmlPullParser.TEXT) {
						s = parser.getText();
						parser.nextTag();
					} else {
						s = "";
					}
					ac.setException_action(s.toUpperCase());
					break;
				}
				case "Operation": {
					// With more than one attribute, all APDU fields are read and setHasDependancy
					// is called. Absent attributes come back null. <Operation Name="X"/> has count
					// 1, so only the operation name is set.
					int count = parser.getAttributeCount();
					if (count > 1) {
						ac.setOperation(parser.getAttributeValue("", "Name"));
						ac.setCLA(parser.getAttributeValue("", "CLA"));
						ac.setINS(parser.getAttributeValue("", "INS"));
						ac.setP1(parser.getAttributeValue("", "P1"));
						ac.setP2(parser.getAttributeValue("", "P2"));
						ac.setDATA(parser.getAttributeValue("", "DATA"));
						ac.setLE(parser.getAttributeValue("", "LE"));
						ac.setSW(parser.getAttributeValue("", "SW"));
						ac.setHasDependancy();
						ac.setScriptInput(parser.getAttributeValue("", "ScriptInput"));
						ac.setScriptOutput(parser.getAttributeValue("", "ScriptOutput"));
					}
					else {
						ac.setOperation(parser.getAttributeValue("", "Name"));
					}
					
					// Any text inside Operation is dropped, but reading it moves the parser to
					// Operation's END_TAG.
					if (parser.next() == XmlPullParser.TEXT) {
						s = parser.getText();
						parser.nextTag();
						break;
					}
					break;
				}
				default: {
					skipElement(parser);
					break;
				}
			}
		} while (true);
		return ac;
	}
	
	/**
	 * Requires the parser to be on a START_TAG and throws IllegalStateException otherwise. A depth
	 * counter starts at 1 and ends at 0 on the matching END_TAG. For <a><b/></a> the count goes 1,
	 * 2 at <b>, 1 at </b>, and 0 at </a>.
	 */
	private static void skipElement(XmlPullParser parser) throws XmlPullParserException, IOException {
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		int count = 1;
		do {
			if (count == 0) {
				break;
			}
			switch (parser.next()) {
				case XmlPullParser.START_TAG: {
					count++;
					break;
				}
				case XmlPullParser.END_TAG: {
					count--;
					break;
				}
			}
		}	while (true);
	}
}
