/*
 * Plain value holder for one action's six string properties. Only the ID, type and script alias
 * getters are public; every setter and the other getters are final and package-private, so only
 * classes in this package can fill or read those values.
 */
package com.pelvinex.vac.tc.emvconverter;

public class ActionEngine
{
	private String actionID;

	private String actionName;

	private String actionType;

	private String actionValue;

	private String scriptAlias;

	private String actionCode;

	public String getActionID()
	{
		return actionID;
	}

	final void setActionID(String actionID)
	{
		this.actionID = actionID;
	}

	final String getActionName()
	{
		return actionName;
	}

	final void setActionName(String actionName)
	{
		this.actionName = actionName;
	}

	public String getActionType()
	{
		return actionType;
	}

	final void setActionType(String actionType)
	{
		this.actionType = actionType;
	}

	final String getActionValue()
	{
		return actionValue;
	}

	final void setActionValue(String actionValue)
	{
		this.actionValue = actionValue;
	}

	public String getScriptAlias()
	{
		return scriptAlias;
	}

	final void setScriptAlias(String scriptAlias)
	{
		this.scriptAlias = scriptAlias;
	}

	final String getActionCode()
	{
		return actionCode;
	}

	final void setActionCode(String actionCode)
	{
		this.actionCode = actionCode;
	}	
	
	
}
