package gov.va.med.pcmm.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.apache.commons.io.serialization.ValidatingObjectInputStream;

/**
 * Utility class to provide methods for serializing/deserializing objects to and from byte arrays.
 */
public class SerializationUtil {

	/**
	 * Serialize object to byte array 
	 * @param obj Serializable object to be converted
	 * @return byte array representing converted object
	 * @throws IOException
	 */
	public static byte[] serializeObject(Serializable obj) throws IOException {
		// The ObjectOutputStream constructor writes the stream header into bos before writeObject
		// adds the object.
		try (ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bos)) { 
		    out.writeObject(obj);
		    byte[] yourBytes = bos.toByteArray();
		    return yourBytes;
		}
	}
	
	/**
	 * Convert byte array back to Java object
	 * @param serializedData byte array representation of a Java object
	 * @return the deserialized object
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public static Object deserializeObject(byte[] serializedData) throws IOException, ClassNotFoundException {
		// A null array fails here with NullPointerException. The ObjectInputStream constructor
		// reads the stream header, so an empty or truncated array throws an IOException before
		// readObject runs.
		try (ByteArrayInputStream bis = new ByteArrayInputStream(serializedData);
				ObjectInput in = new ObjectInputStream(bis)) {
		    return in.readObject(); 
		}
	}
	
	/**
	 * Convert byte array back to object (without IO or ClassNotFoundException)
	 * @param serializedData byte array representing object
	 * @return the deserialized object, or null if it could not be read
	 */
	
	public static Object deserializeObjectSafe(byte[] serializedData) {
		try {
			try (ByteArrayInputStream bis = new ByteArrayInputStream(serializedData);
					ObjectInput in = new ObjectInputStream(bis)) {
			    return in.readObject(); 
			}
		} catch (IOException | ClassNotFoundException ioe) { // NOSONAR
			// A null result cannot be told apart from a serialized null. Only IOException and
			// ClassNotFoundException are caught; a null array still throws.
			return null;
		}
	}
	
	/**
	 * Convert byte array back to Java object, with security validation of input byte array.
	 * If object is unacceptable an InvalidClassException is thrown.
	 * @param serializedData byte array representation of a Java object
	 * @param acceptedClasses String array of full class names that should be accepted
	 * @return the deserialized object
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public static Object deserializeObjectSecure(byte[] serializedData, String[] acceptedClasses) throws IOException, ClassNotFoundException {
		
		// A null list becomes an empty accept list, so every class the stream has to resolve is
		// rejected.
		if(acceptedClasses == null){
			acceptedClasses = new String[0];
		}
		
		try (ByteArrayInputStream bis = new ByteArrayInputStream(serializedData);
				ValidatingObjectInputStream in = new ValidatingObjectInputStream(bis)) {
			// only allow accepted classes to be passed
			in.accept(acceptedClasses);
		    return in.readObject(); 
		}
	}
	
	/**
	 * Convert byte array back to Java object, with security validation of input byte array.
	 * If object is unacceptable, null is returned.
	 * @param serializedData byte array representation of a Java object
	 * @param acceptedClasses String array of full class names that should be accepted
	 * @return the deserialized object, or null if it could not be read
	 */
	public static Object deserializeObjectSafeSecure(byte[] serializedData, String[] acceptedClasses) {
		
		if(acceptedClasses == null){
			acceptedClasses = new String[0];
		}
		
		try {
			try (ByteArrayInputStream bis = new ByteArrayInputStream(serializedData);
					ValidatingObjectInputStream in = new ValidatingObjectInputStream(bis)) {
				// only allow accepted classes to be passed
				in.accept(acceptedClasses);
			    return in.readObject(); 
			}
		} catch (IOException | ClassNotFoundException ioe) { // NOSONAR
			// InvalidClassException is an IOException, so a class outside the accept list also
			// ends up here as null.
			return null;
		}			
	}
	
}
