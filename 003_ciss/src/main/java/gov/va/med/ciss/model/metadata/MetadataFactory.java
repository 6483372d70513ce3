/*
 * Builds FileMetadata for a class by reflection: the class-level File annotation supplies the file
 * and global names, and each non-static declared field carrying the Field annotation becomes a
 * FieldMetadata with its Position index and a matched public getter. getFileMetadata checks a
 * static map keyed by class name before building, and on a miss builds the metadata and records it
 * in that map before returning it.
 */
package gov.va.med.ciss.model.metadata;

import gov.va.med.ciss.service.vista.annotations.File;
import gov.va.med.ciss.service.vista.annotations.Position;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MetadataFactory
{
	private static Map<String, FileMetadata> cache = new HashMap<String, FileMetadata>();

	public static Field[] getFields(Class<?> clazz)
	{
		// getDeclaredFields returns only the class's own fields, so inherited fields are never
		// considered.
		Field[] fields = clazz.getDeclaredFields();
		ArrayList<Field> res = new ArrayList<Field>();
		for (Field f : fields)
		{
			if (!Modifier.isStatic(f.getModifiers()))
				res.add(f);
		}
		return res.toArray(new Field[res.size()]);
	}

	public static Method[] getMethods(Class<?> clazz)
	{
		// Only methods declared on the class itself are kept, so public getters inherited from a
		// superclass are not seen.
		Method[] methods = clazz.getDeclaredMethods();
		ArrayList<Method> res = new ArrayList<Method>();
		for (Method m : methods)
		{
			int modifiers = m.getModifiers();
			if (!Modifier.isStatic(modifiers) && Modifier.isPublic(modifiers))
				res.add(m);
		}
		return res.toArray(new Method[res.size()]);
	}

	private static FileMetadata buildFileMetadata(Class<?> clazz)
	{
		String fileName = null;
		String globalName = null;

		Annotation fileAnnotation = clazz.getAnnotation(File.class);
		// A class without the File annotation yields null rather than an exception.
		if (fileAnnotation == null)
			return null;

		fileName = ((File) fileAnnotation).name();
		globalName = ((File) fileAnnotation).global();

		Field[] fields = getFields(clazz);
		Method[] methods = getMethods(clazz);

		List<FieldMetadata> flds = new ArrayList<FieldMetadata>(fields.length);
		for (Field fld : fields)
		{
			gov.va.med.ciss.service.vista.annotations.Field fa =
				(gov.va.med.ciss.service.vista.annotations.Field) fld
					.getAnnotation(gov.va.med.ciss.service.vista.annotations.Field.class);
			Position pa =
				(Position) fld.getAnnotation(Position.class);
			// Fields without the Field annotation are skipped, and a Field annotation without a
			// Position gets index -1.
			if (fa != null)
			{
				int index = pa != null ? pa.index() : -1;
				String name = fa.name();
				String getterName = fa.getterName();
				boolean external = fa.external();
				boolean memo = fa.memo();
				boolean required = fa.required();
				boolean preserveOldIfNewIsNull = fa.preserveOldIfNewIsNull();
				boolean includedInComparison = fa.includeInComparison();

				Method getter = null;
				// Getter lookup: a non-empty getterName is matched exactly; otherwise field
				// "patientIen" looks for "getPatientIen", and a primitive boolean field "pass"
				// also accepts "isPass". Matching is by name only, and the first hit wins.
				String getterNameSuffix =
					StringUtils.capitalize(fld.getName());
				for (Method m : methods)
				{
					if (!StringUtils.isEmpty(getterName))
					{
						if (m.getName().equals(getterName))
						{
							getter = m;
							break;
						}
					}
					else
					{
						if (m.getName().equals("get" + getterNameSuffix))
						{
							getter = m;
							break;
						}
						else if ("boolean".equals(fld.getType().getCanonicalName())
							&& m.getName().equals("is" + getterNameSuffix))
						{
							getter = m;
							break;
						}
					}
				}

				// A field that is neither public nor accessible must have a getter, or building
				// fails for the whole class.
				if (!fld.isAccessible()
					&& !Modifier.isPublic(fld.getModifiers()) && (getter == null))
				{
					throw new IllegalArgumentException(
						"Field " + fld.getName() + " of class "
							+ clazz.getName()
							+ " is not public and does not have public getter.");	
				}

				FieldMetadata fieldMetadata =
					new FieldMetadata(index, name, external, memo, required,
						preserveOldIfNewIsNull, includedInComparison, fld,
						getter);
				flds.add(fieldMetadata);
			}
		}

		FileMetadata fileMetadata =
			new FileMetadata(fileName, globalName, flds);
		return fileMetadata;
	}

	public static FileMetadata getFileMetadata(Class<?> clazz)
	{
		FileMetadata result = null;
		String className = clazz.getName();
		if (cache.containsKey(className))
			return cache.get(className);

		result = buildFileMetadata(clazz);
		cache.put(FileMetadata.class.getName(), result);
		return result;
	}
}
