/*
 * Groups the metadata of one record type: its file name, global name and the FieldMetadata set
 * ordered by index, with helpers that index those fields by name or by position.
 */
package gov.va.med.ciss.model.metadata;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class FileMetadata
{
	private String fileName;
	private String globalName;
	private Set<FieldMetadata> fields;

	public FileMetadata(String fileName, String globalName,
		List<FieldMetadata> fields)
	{
		super();
		this.fileName = fileName;
		this.globalName = globalName;
		// The TreeSet orders by FieldMetadata.compareTo, so iteration follows ascending index, and
		// entries with an equal index collapse to one.
		this.fields = new TreeSet<FieldMetadata>(fields);
	}

	public String getFileName()
	{
		return fileName;
	}

	public String getGlobalName()
	{
		return globalName;
	}

	public Set<FieldMetadata> getFields()
	{
		return fields;
	}

	public Map<String, FieldMetadata> mapFieldsByName()
	{
		Map<String, FieldMetadata> map = new HashMap<String, FieldMetadata>();
		for (FieldMetadata fm : fields)
		{
			// If two fields share a name, the one later in index order overwrites the earlier
			// entry.
			map.put(fm.getName(), fm);
		}
		return map;
	}

	public Map<Integer, FieldMetadata> mapFieldsByPosition()
	{
		Map<Integer, FieldMetadata> map = new HashMap<Integer, FieldMetadata>();
		for (FieldMetadata fm : fields)
		{
			map.put(new Integer(fm.getIndex()), fm);
		}
		return map;
	}
}
