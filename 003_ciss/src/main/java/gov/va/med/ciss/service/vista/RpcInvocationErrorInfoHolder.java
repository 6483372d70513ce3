package gov.va.med.ciss.service.vista;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects, per thread, what was being sent to VistA (the object, the RPC and its arguments, the error), so that a
 * failure can be reported with it. Collecting is off until {@link #setEnabled(boolean)} turns it on for the thread.
 */
public final class RpcInvocationErrorInfoHolder {

	private static final ThreadLocal<Boolean> enabled = ThreadLocal.withInitial(() -> Boolean.FALSE);
	private static final ThreadLocal<Map<String, Object>> info = ThreadLocal.withInitial(LinkedHashMap::new);

	private RpcInvocationErrorInfoHolder() {
	}

	public static void setEnabled(boolean on) {
		enabled.set(on);
		if (!on)
			info.remove();
	}

	public static boolean isEnabled() {
		return enabled.get();
	}

	/**
	 * Forgets what was collected on this thread.
	 */
	public static void reset() {
		info.get().clear();
	}

	/**
	 * Keeps a value under a key (replacing an earlier one), if collecting is on for this thread.
	 */
	public static void put(String key, Object value) {
		if (enabled.get())
			info.get().put(key, value);
	}

	/**
	 * @return what was collected on this thread, one <code>key=value</code> line each
	 */
	public static String asString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : info.get().entrySet())
			sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
		return sb.toString();
	}
}
