package gov.va.med.ciss.model.rpc;

import gov.va.med.ciss.model.metadata.FieldMetadata;
import gov.va.med.ciss.model.metadata.FileMetadata;
import gov.va.med.ciss.model.metadata.MetadataFactory;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for records of a vista file. Subclasses map their fields to the
 * file's fields through annotations; the static helpers build field lists and
 * value maps from that metadata.
 * 
 * <br>
 * A record can be read as a <code>Map</code> whose keys are the respective field
 * names and the values are the field values as <code>String</code>
 * 
 */

public abstract class VistaEntity<T extends VistaEntity<T>> implements Serializable {

    private static final long serialVersionUID = -9105085864838665407L;

    private static final Logger log = LoggerFactory.getLogger(VistaEntity.class);
    
    public abstract String getIen();
    
    public abstract void setIen(String ien);
    
    /**
     * 
     * Returns the file name of the given file
     * 
     * @param clazz
     *            the file represented as <code>Class</code>
     * @return the file name from the file metadata
     * 
     */
    public static String getFileString(Class<?> clazz) {
        FileMetadata fileMetadata = MetadataFactory.getFileMetadata(clazz);
        return fileMetadata.getFileName();
    }
    
    /**
     * 
     * Returns the global name of the given file
     * 
     * @param clazz
     *            the file represented as <code>Class</code>
     * @return the global name from the file metadata
     * 
     */
    public static String getGlobalString(Class<?> clazz) {
        FileMetadata fileMetadata = MetadataFactory.getFileMetadata(clazz);
        return fileMetadata.getGlobalName();
    }

    /**
     * 
     * Returns String of field structure of the given file
     * 
     * @param clazz
     *            given file represented as <code>Class</code>
     * @return <code>String</code> representation of all the fields defined for
     *         the given file i.e; "field1;field2;"
     * 
     */
    public static String getFieldsString(Class<?> clazz, boolean respectExternal) {
        // For the names ".01", ".02E" and the ien's "", respectExternal true gives ".01;.02E;" and
        // false gives ".01;.02;". Null and empty names never appear.
        String result = "";
        FileMetadata fileMetadata = MetadataFactory.getFileMetadata(clazz);
        for (FieldMetadata fieldMetadata : fileMetadata.getFields()) {
            String fieldName = fieldMetadata.getName();

            // EXTERNAL representation is implied by the presence of the
            // "E" suffix to the FIELD NUMBER.
            if (!respectExternal && fieldName != null && fieldName.endsWith("E")) {
                fieldName = fieldName.substring(0, fieldName.length() - 1);
            }
            if (fieldName != null && fieldName.length() > 0) {
                result += fieldName + ";";
            }
        }
        return result;
    }
    
    /**
     * 
     * Returns String of field structure of the given file. Excludes any memo fields.
     * 
     * @param clazz
     *            given file represented as <code>Class</code>
     * @return <code>String</code> representation of all the fields defined for
     *         the given file i.e; "field1;field2;"
     * 
     */
    public static String getFieldsStringNoMemo(Class<?> clazz) {
        // With the names ".01", ".02" and a memo field "1", the result is ".01;.02;".
        String result = "";
        FileMetadata fileMetadata = MetadataFactory.getFileMetadata(clazz);
        for (FieldMetadata fieldMetadata : fileMetadata.getFields()) {
            String fieldName = fieldMetadata.getName();

            boolean isMemo = fieldMetadata.isMemo();
            if (fieldName != null && fieldName.length() > 0 && !isMemo)
                result += fieldName + ";";
        }
        return result;
    }
    
    /**
     * 
     * Returns String of field structure of the given file, asking for internal
     * representations. Excludes any memo fields.
     * 
     * @param clazz
     *            given file represented as <code>Class</code>
     * @return <code>String</code> representation of all the fields defined for
     *         the given file i.e; "field1I;field2I;"
     * 
     */
    public static String getFieldsStringInternalRepresentations(Class<?> clazz) {
        // Each name gets an "I" suffix, so ".01" and ".02" give ".01I;.02I;". A name that already
        // ends in "E" keeps it, as ".02EI;". Memo fields and empty names are left out.
        String result = "";
        FileMetadata fileMetadata = MetadataFactory.getFileMetadata(clazz);
        for (FieldMetadata fieldMetadata : fileMetadata.getFields()) {
            String fieldName = fieldMetadata.getName();

            boolean isMemo = fieldMetadata.isMemo();
            if (fieldName != null && fieldName.length() > 0 && !isMemo)
                result += fieldName + "I;";
        }
        return result;
    }

    /**
     * 
     * Extracts respective fields values and define them as a Map for which the
     * keys are the field names and values are the corresponding field values
     * represented as <code>String</code>
     * 
     * @param entity
     *            vista entity object
     * @return <code>Map</code> whose keys are the fields names ("ien" for the
     *         first position) and values are the respective field values
     * 
     */
    public static Map<String, String> getFieldValues(VistaEntity<?> entity) {
        // A null entity yields an empty map, not null.
        Map<String, String> map = new HashMap<String, String>();

        if (entity == null) {
            return map;
        }

        Set<FieldMetadata> fields = MetadataFactory.getFileMetadata(entity.getClass()).getFields();
        for (FieldMetadata fieldMetadata : fields) {
            // Fields at index -1 and fields without a name never get a key.
            if (fieldMetadata.getIndex() == -1 || fieldMetadata.getName() == null) {
                continue;
            }
            // Position 1 is keyed "ien" rather than by its name, since the ien field carries an
            // empty field name.
            String key = (fieldMetadata.getIndex() == 1) ? "ien" : fieldMetadata.getName();

            String value = null;
            // On a reflection failure the error is logged and the key is still put with a null
            // value, so a failed read looks the same as an unset field.
            try {
                value = (String) fieldMetadata.getFieldValue(entity);
            } catch (IllegalArgumentException e) {
            	log.error("Error while getting the field values", e);
            } catch (IllegalAccessException e) {
            	log.error("Error while getting the field values", e);
            } catch (InvocationTargetException e) {
            	log.error("Error while getting the field values", e);
            }
            map.put(key, value);

        }
        return map;
    }

    public static boolean[] getParseFieldsExternal(Class<?> clazz) {
        Set<FieldMetadata> fields = MetadataFactory.getFileMetadata(clazz).getFields();

        // Element i holds the flag of the field at position i + 1, so positions must run from 1 to
        // the field count. A gap leaves a false slot, and a position past the count throws
        // ArrayIndexOutOfBoundsException. Fields at index -1 still add to the array length.
        boolean[] arr = new boolean[fields.size()];

        for (FieldMetadata fld : fields) {
            if (fld.getIndex() == -1) {
                continue;
            }
            arr[fld.getIndex() - 1] = fld.isExternal();
        }
        return arr;
    }

    /**
     * 
     * Extracts respective fields external representation flags and define them
     * as a Map for which the keys are the field names and the values tell
     * whether the field uses its external representation
     * 
     * @param clazz
     *            file with fields represented as <code>Class</code>
     * @return <code>Map</code> whose keys are the fields names and values are
     *         the fields external representation flags
     */
    public static Map<String, Boolean> getFieldsExternal(Class<?> clazz) {
        Set<FieldMetadata> fields = MetadataFactory.getFileMetadata(clazz).getFields();
        Map<String, Boolean> map = new HashMap<String, Boolean>();
        for (FieldMetadata fld : fields) {
            if (fld.getIndex() == -1 || fld.getName() == null) {
                continue;
            }
            map.put(fld.getName(), fld.isExternal());
        }
        return map;
    }

    /**
     * 
     * Returns String representation of the given entity
     * 
     * @param entity
     *            vista entity object
     * @return <code>String</code> representation of the entity object
     * 
     */
    public static String toString(VistaEntity<?> entity) {
        // The entity must not be null. Values come from getFieldValues, so the field whose
        // getFieldName is "ien" in any case is looked up under the "ien" key and all others under
        // their file field name.
        StringBuilder sb = new StringBuilder(entity.getClass().getName()).append("[");
        Map<String, String> fieldValues = VistaEntity.getFieldValues(entity);
        FileMetadata fileMetaData = MetadataFactory.getFileMetadata(entity.getClass());
        for (FieldMetadata fieldMetaData : fileMetaData.getFields()) {
            String name = fieldMetaData.getFieldName();
            String value = null;
            if (name.equalsIgnoreCase("IEN")) {
                value = fieldValues.get("ien");
            } else {
                value = fieldValues.get(fieldMetaData.getName());
            }

            sb.append("\n").append("  ").append(name).append("(").append(fileMetaData.getFileName()).append("->")
                    .append(fieldMetaData.getName()).append(")").append("=").append(value);
        }
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * Throws IllegalArgumentException for the first required field that is null or blank after
     * trim. A field whose read fails is printed and left null, so it also ends in the "is null"
     * exception.
     */
    public void validate() throws IllegalArgumentException {
        FileMetadata fm = MetadataFactory.getFileMetadata(this.getClass());

        for (FieldMetadata fmd : fm.getFields()) {
            if (fmd.isRequired()) {
                Object value = null;
                try {
                    value = fmd.getFieldValue(this);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                if (value == null) {
                    throw new IllegalArgumentException("Required field " + this.getClass().getSimpleName() + "." + fmd.getFieldName() + " is null!");
                }
                else if (value instanceof String && ((String) value).trim().length() == 0) {
                    throw new IllegalArgumentException("Required field " + this.getClass().getSimpleName() + "." + fmd.getFieldName() + " is empty!");
                }

            }
        }
    }

    /**
     * Reflection output of the Java fields. Unlike the static toString(VistaEntity), it shows no
     * file or field numbers.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
    
    private boolean lastSetPersisted;

    public boolean isLastSetPersisted() {
        return lastSetPersisted;
    }

    public void setLastSetPersisted(boolean lastSetPersisted) {
        this.lastSetPersisted = lastSetPersisted;
    }
    
}
