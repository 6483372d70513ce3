package gov.va.med.ciss.service.vista;

import gov.va.med.ciss.model.rpc.VistaDate;
import gov.va.med.ciss.service.VistaCustomization;
import gov.va.med.ciss.service.vista.annotations.ComplexType;
import gov.va.med.ciss.service.vista.annotations.Field;
import gov.va.med.ciss.service.vista.annotations.Position;
import gov.va.med.ciss.service.vista.annotations.SkipLines;
import gov.va.med.ciss.service.vistalink.KaajeeService;
import gov.va.med.ciss.service.vistalink.VistaLinkService;
import gov.va.med.ciss.service.vistalink.impl.VistaLinkConnectionHandle;
import gov.va.med.ciss.util.TimeLimitedCodeBlock;
import gov.va.med.exception.FoundationsException;
import gov.va.med.vistalink.adapter.cci.VistaLinkConnection;
import gov.va.med.vistalink.adapter.cci.VistaLinkConnectionSpec;
import gov.va.med.vistalink.rpc.RpcRequest;
import gov.va.med.vistalink.rpc.RpcRequestFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs RPCs in VistA for one connection spec (a user by DUZ, or an application proxy) and reads their replies into
 * records. Made and cached per spec by {@link RpcServiceUtilFactory}.
 */
public class RpcServiceUtil {

	private static final Logger log = LoggerFactory.getLogger(RpcServiceUtil.class);

	private final VistaLinkConnectionSpec spec;
	private final VistaLinkService vistaLinkService;

	/**
	 * @param spec who the RPCs run for
	 * @param kaajeeService not used: a DUZ or application proxy spec needs no sign-on
	 * @param vistaLinkService gives the connections
	 */
	public RpcServiceUtil(VistaLinkConnectionSpec spec, KaajeeService kaajeeService, VistaLinkService vistaLinkService) {
		this.spec = spec;
		this.vistaLinkService = vistaLinkService;
	}

	/**
	 * Runs an RPC over a connection of its own, released afterwards.
	 * 
	 * @param arguments the RPC's parameters in order: a String (null sends an empty string), or a Map for an array
	 *        parameter (keys: a String subscript, or a List of String subscripts)
	 * @param customization optional: time-outs in seconds for connecting and for the RPC (0: the defaults), and
	 *        whether the arguments may be logged
	 * @return the RPC's reply
	 * @throws RPCException if no connection could be had or the RPC failed in VistA
	 */
	public String runRpc(String rpcName, String context, List<Object> arguments, VistaCustomization... customization)
		throws RPCException {
		VistaCustomization c = ArrayUtils.isEmpty(customization) ? null : customization[0];
		int connectTimeout = c == null ? 0 : Math.abs(c.getEstablishConnectionTimeout());
		int rpcTimeout = c == null ? 0 : Math.abs(c.getRpcExecutionTimeout());
		boolean logArguments = c == null || c.getLogCallArguments();
		if (log.isDebugEnabled())
			log.debug("Running {} in context {} for {}{}", rpcName, context, spec, logArguments ? " with " + arguments : "");
		RpcInvocationErrorInfoHolder.put("RPC_NAME", rpcName);
		RpcInvocationErrorInfoHolder.put("RPC_ARGUMENTS", logArguments ? String.valueOf(arguments) : "(not shown)");

		VistaLinkConnectionHandle handle = null;
		try {
			handle = connectTimeout == 0 ? vistaLinkService.getConnection(spec.getDivision(), spec)
				: TimeLimitedCodeBlock.runWithTimeout(() -> vistaLinkService.getConnection(spec.getDivision(), spec),
					connectTimeout, TimeUnit.SECONDS);
			VistaLinkConnection conn = handle.getConnection();
			RpcRequest request = RpcRequestFactory.getRpcRequest();
			request.setRpcName(rpcName);
			request.setRpcContext(context);
			int i = 1;
			for (Object arg : arguments) {
				if (arg instanceof Map)
					request.getParams().setParam(i++, "array", arg);
				else
					request.getParams().setParam(i++, "string", arg == null ? "" : arg.toString());
			}
			if (rpcTimeout > 0)
				request.setTimeOut(rpcTimeout * 1000);
			String results = conn.executeRPC(request).getResults();
			if (log.isTraceEnabled())
				log.trace("{} answered {}", rpcName, logArguments ? results : "(" + results.length() + " characters)");
			return results;
		} catch (FoundationsException e) {
			RpcInvocationErrorInfoHolder.put("RPC_ERROR", e.getMessage());
			throw new RPCException("RPC " + rpcName + " failed: " + e.getMessage(), e);
		} catch (Exception e) {
			RpcInvocationErrorInfoHolder.put("RPC_ERROR", e.getMessage());
			throw new RPCException("Could not run RPC " + rpcName + " at division " + spec.getDivision() + ": " + e.getMessage(), e);
		} finally {
			if (handle != null)
				vistaLinkService.releaseConnection(handle);
		}
	}

	/**
	 * Reads an RPC reply into records of a class: each line (after those the class's {@link SkipLines} skips) is one
	 * record, whose pieces (separated as the class's {@link ComplexType} says, "^" by default) go to the fields marked
	 * with {@link Position} (index from 1). Empty pieces leave fields null; the lines of a word-processing field
	 * ({@link Field#memo()}) come as "\n" escapes and are restored. Fields may be String, int, long, boolean (1, Y,
	 * YES or TRUE) or {@link VistaDate}.
	 * 
	 * @param callback hooks into the reading, null for none
	 * @return the records, none for an empty reply
	 * @throws RpcErrorException for a <code>-1^message</code> reply, or a reply that does not fit the class
	 */
	public <T> List<T> unmarshallRpcResponse(String data, Class<T> clazz, IUnmarshallerCallback callback)
		throws RpcErrorException {
		IUnmarshallerCallback cb = callback == null ? new UnmarshallerCallbackAdapter() : callback;
		List<T> result = new ArrayList<T>();
		data = data == null ? null : cb.preUnmarshalData(data);
		if (data == null || data.isEmpty())
			return result;
		if (data.startsWith("-1^"))
			throw new RpcErrorException(data.substring(3).trim());

		ComplexType complexType = clazz.getAnnotation(ComplexType.class);
		String separator = complexType == null ? "^" : complexType.fieldSeparator();
		SkipLines skip = clazz.getAnnotation(SkipLines.class);
		List<java.lang.reflect.Field> fields = positionedFields(clazz);
		String[] lines = data.split("\\r?\\n");
		for (int lineNo = skip == null ? 0 : skip.count(); lineNo < lines.length; lineNo++) {
			String line = cb.preUnmarshalLine(lineNo, lines[lineNo]);
			if (line == null || line.trim().isEmpty())
				continue;
			Object record = cb.postUnmarshalLine(result.size(), readRecord(line, separator, clazz, fields, cb));
			if (record != null)
				result.add(clazz.cast(record));
		}
		return result;
	}

	private static List<java.lang.reflect.Field> positionedFields(Class<?> clazz) {
		List<java.lang.reflect.Field> fields = new ArrayList<java.lang.reflect.Field>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (java.lang.reflect.Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) && f.getAnnotation(Position.class) != null) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
		return fields;
	}

	private static <T> T readRecord(String line, String separator, Class<T> clazz, List<java.lang.reflect.Field> fields,
		IUnmarshallerCallback cb) throws RpcErrorException {
		String[] pieces = line.split(Pattern.quote(separator), -1);
		try {
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			T record = constructor.newInstance();
			for (java.lang.reflect.Field f : fields) {
				Position position = f.getAnnotation(Position.class);
				int first = position.index() - 1;
				String text = null;
				if (first < pieces.length) {
					int last = Math.min(pieces.length, first + Math.max(1, position.count()));
					text = String.join(separator, java.util.Arrays.copyOfRange(pieces, first, last));
				}
				text = cb.preUnmarshalField(first, text);
				Field field = f.getAnnotation(Field.class);
				if (text != null && field != null && field.memo())
					text = text.replace("\\n", "\n");
				Object value = cb.postUnmarshalField(first, convert(text, f.getType()));
				if (value != null || !f.getType().isPrimitive())
					f.set(record, value);
			}
			return record;
		} catch (ReflectiveOperationException | IllegalArgumentException e) {
			throw new RpcErrorException("Could not read a " + clazz.getSimpleName() + " from: " + line, e);
		}
	}

	private static Object convert(String text, Class<?> type) {
		boolean empty = text == null || text.isEmpty();
		if (type == String.class)
			return empty ? null : text;
		if (type == int.class || type == Integer.class)
			return empty ? (type == int.class ? 0 : null) : Integer.valueOf(text.trim());
		if (type == long.class || type == Long.class)
			return empty ? (type == long.class ? 0L : null) : Long.valueOf(text.trim());
		if (type == boolean.class || type == Boolean.class)
			return empty ? (type == boolean.class ? false : null)
				: Boolean.valueOf(text.trim().matches("(?i)1|Y|YES|TRUE"));
		if (type == VistaDate.class)
			return empty ? null : new VistaDate(text);
		throw new IllegalArgumentException("A field of type " + type.getName() + " can not be read from an RPC reply");
	}
}
