/*
 * Holds reflective metadata for one model field: its position, its external, memo, required,
 * null-preserving and comparison flags, and the Field plus an optional getter used to read its
 * value. Instances sort by index, then by Java field name. getFieldValue reads the field directly
 * when allowed, or falls back to the getter.
 */
package gov.va.med.ciss.model.metadata;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class FieldMetadata implements Comparable<FieldMetadata>
{
	private int index;
	private String name;
	private boolean external;
	private boolean memo;
	boolean required;
	boolean preserveOldIfNewIsNull;
	boolean incudedInComparison;
	private Field field;
	private Method getter;

	public FieldMetadata(int index, String name, boolean external, boolean memo,
		boolean required, boolean preserveOldIfNewIsNull,
		boolean includedInComparison, Field field, Method getter)
	{
		super();
		this.index = index;
		this.name = name;
		this.external = external;
		this.memo = memo;
		this.required = required;
		this.preserveOldIfNewIsNull = preserveOldIfNewIsNull;
		this.incudedInComparison = includedInComparison;
		this.field = field;
		this.getter = getter;
	}

	public int getIndex()
	{
		return index;
	}

	public String getName()
	{
		return name;
	}

	public boolean isExternal()
	{
		return external;
	}

	public boolean isMemo()
	{
		return memo;
	}

	public boolean isRequired()
	{
		return required;
	}

	private Field getField()
	{
		return field;
	}

	public boolean isPreserveOldIfNewIsNull()
	{
		return preserveOldIfNewIsNull;
	}

	public boolean isIncudedInComparison()
	{
		return incudedInComparison;
	}

	@Override
	public int compareTo(FieldMetadata other)
	{
		// A null argument ranks after this instance.
		if (other == null)
			return -1;

		if (this.index < other.index)
			return -1;
		if (this.index > other.index)
			return 1;

		// Equal indexes fall back to the Java field name, so two fields at index 3 named "b" and
		// "a" order "a" first.
		return this.getFieldName().compareTo(other.getFieldName());
	}

	/**
	 * Get value of the field in an object instance.
	 * 
	 * @param obj
	 * @return value of the field.
	 */
	public Object getFieldValue(Object obj) throws IllegalArgumentException,
		IllegalAccessException, InvocationTargetException
	{
		Field fld = getField();
		// A direct read is used only when the field is public or reflective access is already
		// enabled.
		if (fld.isAccessible() || Modifier.isPublic(fld.getModifiers()))
			return fld.get(obj);

		if (getter != null)
		{
			return getter.invoke(obj);
		}
		
		// Reached when the field is neither readable directly nor backed by a getter.
		throw new IllegalArgumentException("Field " + fld.getName()
			+ " is not public and does not have public getter.");
	}

	/**
	 * Return the Java name of the underlying field.
	 * 
	 * @return name of the field.
	 */
	public String getFieldName()
	{
		return getField().getName();
	}

}
