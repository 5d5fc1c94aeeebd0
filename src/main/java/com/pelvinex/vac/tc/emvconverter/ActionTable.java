/*
 * Holds a map of entries for one interface number and one identifier; the map stays null until
 * setMap is called.
 */
package com.pelvinex.vac.tc.emvconverter;

import android.util.ArrayMap;

public class ActionTable
{
	private int interfaceID;

	private String svID;

	private ArrayMap<Object, Object> entries;

	/**
	 * The interface name becomes a number, "Contactless" giving 1 and "Contact" giving 3; any
	 * other name leaves it at 0.
	 */
	public ActionTable(String interFaceID,String svID)
	{
		if (interFaceID.equals("Contactless") )
		{
			interfaceID = 1;		
		}
		else if (interFaceID.equals("Contact") )
		{
			interfaceID = 3;
		}
		
		this.svID = svID;
	}


	public int getInterfaceID()
	{
		return interfaceID;
	}

	public void setInterfaceID(int interfaceID)
	{
		this.interfaceID = interfaceID;
	}

	public String getSvID()
	{
		return svID;
	}

	public void setSvID(String svID)
	{
		this.svID = svID;
	}

	public ArrayMap<Object, Object> getMap()
	{
		return entries;
	}

	public void setMap(ArrayMap<Object, Object> entries)
	{
		this.entries = entries;
	}
}
