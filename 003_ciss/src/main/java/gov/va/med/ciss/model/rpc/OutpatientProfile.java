/*
 * Entity for VistA file 404.41 whose four fields each pair a Position index with a Field name; the
 * ien has an empty field name, and patientIen and firstCprsHeaderLine are marked required. copy
 * builds a new instance through the setters, so values pass through the same normalization as any
 * other assignment.
 */
package gov.va.med.ciss.model.rpc;

import gov.va.med.ciss.service.vista.annotations.ComplexType;
import gov.va.med.ciss.service.vista.annotations.Field;
import gov.va.med.ciss.service.vista.annotations.File;
import gov.va.med.ciss.service.vista.annotations.Position;

@ComplexType
@File(name = "404.41", global="SCPT")
public class OutpatientProfile extends VistaEntity<OutpatientProfile>
{
	private static final long serialVersionUID = 2203377821336904319L;
	@Position(index = 1)
	@Field(name = "")
	private String ien;
	@Position(index = 2)
	@Field(name = ".01", required = true)
	private String patientIen;
	@Position(index = 3)
	@Field(name = ".04", required = false)
	private String primaryCare;
	@Position(index = 4)
	@Field(name = ".06", required = true)
	private String firstCprsHeaderLine;
	
	public OutpatientProfile()
	{
		super();
	}

	public OutpatientProfile copy()
	{
		// Because setPrimaryCare normalizes its input, copying an instance whose primaryCare is
		// still null gives a copy holding "0".
		OutpatientProfile op = new OutpatientProfile();
		op.setIen(this.getIen());
		op.setPatientIen(this.getPatientIen());
		op.setPrimaryCare(this.getPrimaryCare());
		op.setFirstCprsHeaderLine(this.getFirstCprsHeaderLine());
		return op;
	}
	
	@Override
	public String getIen()
	{
		return ien;
	}

	@Override
	public void setIen(String ien)
	{
		this.ien = ien;
	}

	public String getPatientIen()
	{
		return patientIen;
	}

	public void setPatientIen(String patientIen)
	{
		this.patientIen = patientIen;
	}

	public String getFirstCprsHeaderLine()
	{
		return firstCprsHeaderLine;
	}

	public void setFirstCprsHeaderLine(String firstCprsHeaderLine)
	{
		this.firstCprsHeaderLine = firstCprsHeaderLine;
	}

	public String getPrimaryCare()
	{
		return primaryCare;
	}

	public void setPrimaryCare(String primaryCare)
	{
		// Any input other than exactly "1", including null, "Y" or " 1", is stored as "0".
		this.primaryCare = "1".equals(primaryCare) ? "1"
			: "0";
	}
}
