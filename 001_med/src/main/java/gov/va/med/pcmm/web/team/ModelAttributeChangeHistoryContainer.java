/*
 * Groups the change history of one model attribute for display: a long and a short name for the
 * attribute plus a list of change elements, each recording one change.
 */
package gov.va.med.pcmm.web.team;

import java.util.ArrayList;
import java.util.List;

public class ModelAttributeChangeHistoryContainer 
{

	/**
	 * Starts as an empty list, so a new container gives no null here until setElements replaces
	 * it.
	 */
	private List<ModelAttributeChangeHistoryElement> elements = new ArrayList<ModelAttributeChangeHistoryElement>();
	private String attributeLongName;
	private String attributeShortName;
	
	public List<ModelAttributeChangeHistoryElement> getElements() 
	{
		return elements;
	}
	public void setElements(
			List<ModelAttributeChangeHistoryElement> elements) 
	{
		this.elements = elements;
	}
	public String getAttributeLongName() 
	{
		return attributeLongName;
	}
	public void setAttributeLongName(String attributeLongName) 
	{
		this.attributeLongName = attributeLongName;
	}
	public String getAttributeShortName() 
	{
		return attributeShortName;
	}
	public void setAttributeShortName(String attributeShortName) 
	{
		this.attributeShortName = attributeShortName;
	}
	
	
}
