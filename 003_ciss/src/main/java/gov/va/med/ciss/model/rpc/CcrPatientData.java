/*
 * Carries an auth token and a CCR document split into text fragments, which getCcr joins back into
 * one string.
 */
package gov.va.med.ciss.model.rpc;

import gov.va.med.ciss.service.vista.annotations.ComplexType;
import gov.va.med.ciss.service.vista.annotations.MultiLineList;
import gov.va.med.ciss.service.vista.annotations.Position;

import java.util.List;

@ComplexType
public class CcrPatientData
{
	@Position(index = 0)
	private String authSubToken;
	@Position(index = 1)
	@MultiLineList(elementTypes =
	{ String.class }, recordTerminator = "")
	private List<String> ccrData;

	public String getAuthSubToken()
	{
		return authSubToken;
	}

	public void setAuthSubToken(String token)
	{
		authSubToken = token;
	}

	public String getCcr()
	{
		// A null or empty fragment list yields null, not an empty string.
		if (ccrData==null ||ccrData.isEmpty())
		{
		   return null;
		}
		else
		{
		   StringBuffer buf = new StringBuffer();
		   for (String fragment:ccrData)
		   {
			   // Fragments are appended with no separator, so "<a" and "b>" give "<ab>".
			   buf.append(fragment);
		   }
		   return buf.toString();
		}
	}

}
