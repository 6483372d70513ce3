/*
 * Models an inpatient medication entry: position 0 holds a single-line OrderInfo record and
 * position 1 holds the multi-line order text, which getOrderText reassembles.
 * InpatientMedicationResultSet wraps a list of these entries, with "~" as the record terminator
 * and discardTerminator false.
 */
package gov.va.med.ciss.model.rpc;

import gov.va.med.ciss.service.vista.annotations.ComplexType;
import gov.va.med.ciss.service.vista.annotations.MultiLineList;
import gov.va.med.ciss.service.vista.annotations.Position;

import java.util.Date;
import java.util.List;

@ComplexType
public class InpatientMedication
{
	@Position(index = 0)
	private OrderInfo order;

	@Position(index = 1)
	@MultiLineList(elementTypes =
	{ String.class }, recordTerminator = "")
	private List<String> orderText;

	/**
	 * Concatenate the order text lines and return the result. A line starting
	 * with a backslash begins a new line; a leading 't' becomes a space.
	 * 
	 * @return concatenated order text.
	 */
	public String getOrderText()
	{
		StringBuffer buf = new StringBuffer();
		// orderText must be set before this is called; only the first character of each line is
		// examined.
		for (String line : orderText)
		{
			// For lines "Take 1", "\at bedtime" and "tablet", the result is "Take 1\nat bedtime
			// ablet", because the leading 't' is replaced rather than kept.
			if (line.startsWith("\\"))
			{
				buf.append('\n');
				line = line.substring(1);
			}
			else if (line.startsWith("t"))
			{
				line = " " + line.substring(1);
			}
			buf.append(line);
		}
		return buf.toString();
	}

	public OrderInfo getOrder()
	{
		return order;
	}

	/**
	 * Fields map positions 0 to 16 of the single-line order record in declaration order; every
	 * getter returns the raw parsed value except getOrderType.
	 */
	@ComplexType(singleLine = true)
	public static class OrderInfo
	{
		@Position(index = 0)
		private String orderType;
		@Position(index = 1)
		private String orderNumber;
		@Position(index = 2)
		private String drugName;
		@Position(index = 3)
		private String dosage;
		@Position(index = 4)
		private Date stopDate;
		@Position(index = 5)
		private String s06;
		@Position(index = 6)
		private String amount;
		@Position(index = 7)
		private String s08;
		@Position(index = 8)
		private String orderId;
		@Position(index = 9)
		private String status;
		@Position(index = 10)
		private String s11;
		@Position(index = 11)
		private String s12;
		@Position(index = 12)
		private String s13;
		@Position(index = 13)
		private String s14;
		@Position(index = 14)
		private String s15;
		@Position(index = 15)
		private Date startDate;
		@Position(index = 16)
		private String s17;
		// skips the leading marker character
		public String getOrderType()
		{
			// Needs orderType to be non-null and non-empty; for "OI" it returns "I".
			return orderType.substring(1);
		}
		public String getOrderNumber()
		{
			return orderNumber;
		}
		public String getDrugName()
		{
			return drugName;
		}
		public String getDosage()
		{
			return dosage;
		}
		public Date getStopDate()
		{
			return stopDate;
		}
		public String getS06()
		{
			return s06;
		}
		public String getAmount()
		{
			return amount;
		}
		public String getS08()
		{
			return s08;
		}
		public void setS08(String s08)
		{
			this.s08 = s08;
		}
		public String getOrderId()
		{
			return orderId;
		}
		public void setOrderId(String orderId)
		{
			this.orderId = orderId;
		}
		public String getStatus()
		{
			return status;
		}
		public String getS11()
		{
			return s11;
		}
		public String getS12()
		{
			return s12;
		}
		public String getS13()
		{
			return s13;
		}
		public String getS14()
		{
			return s14;
		}
		public String getS15()
		{
			return s15;
		}
		public Date getStartDate()
		{
			return startDate;
		}
		public String getS17()
		{
			return s17;
		}
		
	}

	@ComplexType
	public static class InpatientMedicationResultSet
	{
		@MultiLineList(elementTypes =
		{ InpatientMedication.class }, recordTerminator = "~", discardTerminator = false)
		@Position(index = 0)
		private List<InpatientMedication> data;

		public List<InpatientMedication> getData()
		{
			return data;
		}
	}

	
	@Override
	public String toString()
	{
		// Needs order to be set, since getOrder().getOrderId() is dereferenced.
		return "[inpatient medication " + getOrder().getOrderId() + "]";
	}
}
