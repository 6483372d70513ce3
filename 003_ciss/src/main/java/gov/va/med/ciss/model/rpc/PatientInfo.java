/*
 * Patient record whose Position-annotated fields, at indexes 1 to 22, form its positional layout;
 * several are nested single-line complex types that pair an internal value with its external
 * display form. ccrData has no Position and is set separately through its setter. Some data has
 * two access paths: getSsn and getIntExtSsn return the same object, and getId and setId work on
 * dfn. InternalExternalDate shares one static date formatter across all instances and locks on it
 * for every use.
 */
package gov.va.med.ciss.model.rpc;

import gov.va.med.ciss.service.vista.annotations.ComplexType;
import gov.va.med.ciss.service.vista.annotations.Position;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ComplexType
public class PatientInfo
{
	private static final Logger log = LoggerFactory.getLogger(PatientInfo.class);

	@Position(index = 1)
	private String dfn;

	@Position(index = 2)
	private String name;

	@Position(index = 3)
	private InternalExternalStuff intExtSsn;

	@Position(index = 4)
	private InternalExternalDate intExtDob;

	/**
	 * Primitive field, so an unset age reads 0 rather than null.
	 */
	@Position(index = 5)
	private int age;

	@Position(index = 6)
	private InternalExternalStuff intExtSex;

	@Position(index = 7)
	private InternalExternalStuff intExtLastMvmt;

	@Position(index = 8)
	private InternalExternalStuff intExtTypeMvmt;

	@Position(index = 9)
	private Location intExtLocation;

	@Position(index = 10)
	private InternalExternalStuff intExtBed;

	@Position(index = 11)
	private InternalExternalStuff intExtPhysician;

	@Position(index = 12)
	private InternalExternalStuff intExtTreatingSpecialty;

	@Position(index = 13)
	private String mvmtDiag; // movement diagnosis

	/**
	 * Primitive boolean that defaults to false when never assigned.
	 */
	@Position(index = 14)
	private boolean pass;

	@Position(index = 15)
	private String reactions;

	@Position(index = 16)
	private String height;

	@Position(index = 17)
	private String weight;

	@Position(index = 18)
	private String unknownField;

	@Position(index = 19)
	private Tests meansTests;

	@Position(index = 20)
	private String icNumber;

	@Position(index = 21)
	private String admissionStatusMsg;

	@Position(index = 22)
	private AdditionalInfo otherInfo;

	private CcrPatientData ccrData;

	public String getId()
	{
		return dfn;
	}

	/**
	 * Stores into dfn, the field at position 1.
	 */
	public void setId(String id)
	{
		this.dfn = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String n)
	{
		this.name = n;
	}

	public InternalExternalStuff getSsn()
	{
		return intExtSsn;
	}

	public void setSsn(InternalExternalStuff ssn)
	{
		this.intExtSsn = ssn;
	}

	public Date getDob()
	{
		// Unwraps the internal Date, so intExtDob must be non-null; the external form is reached
		// through getIntExtDob.
		return intExtDob.getInternal();
	}

	public InternalExternalDate getIntExtDob()
	{
		return intExtDob;
	}

	public void setIntExtDob(InternalExternalDate dob)
	{
		this.intExtDob = dob;
	}

	public InternalExternalStuff getIntExtBed()
	{
		return intExtBed;
	}

	public void setIntExtBed(InternalExternalStuff bed)
	{
		this.intExtBed = bed;
	}

	public Location getIntExtLocation()
	{
		return intExtLocation;
	}

	public void setIntExtLocation(Location location)
	{
		this.intExtLocation = location;
	}

	public AdditionalInfo getOtherInfo()
	{
		return otherInfo;
	}

	public String getHeight()
	{
		return height;
	}

	public String getWeight()
	{
		return weight;
	}

	public InternalExternalStuff getIntExtSex()
	{
		return intExtSex;
	}

	public void setIntExtSex(InternalExternalStuff sex)
	{
		this.intExtSex = sex;
	}

	public CcrPatientData getCcrData()
	{
		return ccrData;
	}

	public void setCcrData(CcrPatientData data)
	{
		this.ccrData = data;
	}

	public InternalExternalStuff getIntExtSsn() {
		return intExtSsn;
	}

	public void setIntExtSsn(InternalExternalStuff intExtSsn) {
		this.intExtSsn = intExtSsn;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setOtherInfo(AdditionalInfo otherInfo) {
		this.otherInfo = otherInfo;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	/**
	 * Single-line pair in which position 0 is the internal value and position 1 the external one;
	 * used for SSN, sex, movements, bed, physician and treating specialty.
	 */
	@ComplexType(singleLine = true)
	public static class InternalExternalStuff
	{
		@Position(index = 0)
		private String internal;
		@Position(index = 1)
		private String external;

		public String getExternal()
		{
			return external;
		}

		public String getInternal()
		{
			return internal;
		}

		public void setExternal(String external)
		{
			this.external = external;
		}

		public void setInternal(String internal)
		{
			this.internal = internal;
		}


	}

	/**
	 * Four positions alternate internal and external values: the ward's internal and external
	 * forms at 0 and 1, and the hospital location's at 2 and 3.
	 */
	@ComplexType(singleLine = true)
	public static class Location
	{
		@Position(index = 0)
		private String intWardLocation;
		@Position(index = 1)
		private String extWardLocation;
		@Position(index = 2)
		private String intHospLocation;

		@Position(index = 3)
		private String extHospLocation;

		public String getExtHospLocation()
		{
			return extHospLocation;
		}

		public String getExtWardLocation()
		{
			return extWardLocation;
		}

		public String getIntHospLocation()
		{
			return intHospLocation;
		}

		public String getIntWardLocation()
		{
			return intWardLocation;
		}

		public void setExtHospLocation(String extHospLocation)
		{
			this.extHospLocation = extHospLocation;
		}

		public void setExtWardLocation(String extWardLocation)
		{
			this.extWardLocation = extWardLocation;
		}

		public void setIntHospLocation(String intHospLocation)
		{
			this.intHospLocation = intHospLocation;
		}

		public void setIntWardLocation(String intWardLocation)
		{
			this.intWardLocation = intWardLocation;
		}

	}

	@ComplexType(singleLine = true)
	public static class Tests
	{
		@Position(index = 0)
		private String field1;
		@Position(index = 1)
		private String field2;
		@Position(index = 3)
		private String field3;

	}

	@ComplexType(singleLine = true)
	public static class AdditionalInfo
	{
		@Position(index = 1)
		private String flagName;
		@Position(index = 2)
		private int intdex;

		public String getFlagName() {
			return flagName;
		}

		public int getIntdex() {
			return intdex;
		}

		public void setFlagName(String flagName) {
			this.flagName = flagName;
		}

		public void setIntdex(int intdex) {
			this.intdex = intdex;
		}
	}

	/**
	 * Unlike InternalExternalStuff, the internal part at position 0 is a Date; getInternalAsString
	 * and setInternalAsString convert it to and from text.
	 */
	@ComplexType(singleLine = true)
	public static class InternalExternalDate
	{
		/**
		 * SimpleDateFormat is not thread-safe, and this one instance is shared by every
		 * InternalExternalDate, so each format and parse below synchronizes on it. It uses the
		 * default pattern and locale of the JVM.
		 */
		private static SimpleDateFormat df = new SimpleDateFormat();

		@Position(index = 0)
		private Date internal;
		@Position(index = 1)
		private String external;

		public String getExternal()
		{
			return external;
		}

		public void setExternal(String date)
		{
			this.external = date;
		}

		public Date getInternal()
		{
			return internal;
		}

		public String getInternalAsString()
		{
			synchronized (df)
			{
				return df.format(this.internal);
			}
		}

		public void setInternalAsString(String date)
		{
			try
			{
				synchronized (df)
				{
					// Parsing uses the same default pattern that getInternalAsString formats with.
					this.internal = df.parse(date);
				}
			}
			catch (ParseException e)
			{
				// On a ParseException the error is logged and internal keeps its previous value;
				// nothing is thrown to the caller.
				log.error("error found in PatientInfo RPC object", e);
			}
		}
	}
}
