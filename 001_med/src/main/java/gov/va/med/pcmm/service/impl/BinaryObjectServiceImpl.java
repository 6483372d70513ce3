/*
 * Spring service, also exported as a JMX managed resource, that saves and deletes BinaryObject
 * records through the inherited binaryObjectDAO. It also renders a stored object's serialized data
 * as text for management callers.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.pcmm.model.BinaryObject;
import gov.va.med.pcmm.service.BinaryObjectService;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.nio.charset.Charset;

import org.springframework.jmx.export.annotation.ManagedOperation;
import org.springframework.jmx.export.annotation.ManagedResource;
import org.springframework.stereotype.Service;

@Service
@ManagedResource
public class BinaryObjectServiceImpl extends AbstractPCMMServiceImpl implements BinaryObjectService
{
	@Override
	public BinaryObject saveOrUpdate(BinaryObject bo)
	{
		BinaryObject persistentBO = binaryObjectDAO.saveOrUpdate(bo);
		return persistentBO;
		
	}

	@Override
	public void delete(long binaryObjectId)
	{
		binaryObjectDAO.delete(binaryObjectId);
	}
	
	/**
	 * Returns null when no record matches the id or its data is null. An Exception payload becomes
	 * its toString plus its printed stack trace, read as ASCII. Any other payload uses toString.
	 */
	@ManagedOperation
	public String getBinaryData(long binaryObjectId)
	{
		try
		{
			BinaryObject bo = binaryObjectDAO.findByPrimaryKey(binaryObjectId);
			if(bo == null)
				return null;
			Serializable s = bo.getData();
			if(s == null)
				return null;
			if(s instanceof Exception)
			{
				Exception e = (Exception) s;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				PrintStream ps = new PrintStream(baos);
				e.printStackTrace(ps);
				e.printStackTrace(ps);
				return e.toString() + "\n" + new String(baos.toByteArray(), Charset.forName("ASCII"));
			}
			return s.toString();
		}
		catch(Throwable t)
		{
			return "Error retrieving bynary : " + t.getMessage();
		}
	}
}
