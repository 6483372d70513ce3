package gov.va.med.ciss.util.xml;

import java.io.OutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

public class Jaxb2Marshaller implements InitializingBean {

	private String contextPath;
	
	private Class<?>[] classesToBeBound;
	
	private JAXBContext jaxbContext;
	
	public String getContextPath() {
		return contextPath;
	}

	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}

	public Class<?>[] getClassesToBeBound() {
		return classesToBeBound;
	}

	public void setClassesToBeBound(Class<?>[] classesToBeBound) {
		this.classesToBeBound = classesToBeBound;
	}

	/**
	 * Implementation of the {@code InitializingBean} interface.
	 *
	 * <p>Checks that exactly one of {@code contextPath} and {@code classesToBeBound}
	 * is set, then creates the {@code JAXBContext}.
	 *
	 */
	public final void afterPropertiesSet() throws Exception {
		// An empty string or empty array counts as unset, so exactly one source must be non-empty.
		if (StringUtils.hasLength(contextPath) && !ObjectUtils.isEmpty(classesToBeBound)) {
			throw new IllegalArgumentException("Specify either 'contextPath' or 'classesToBeBound' property; not both");
		}
		else if (!StringUtils.hasLength(contextPath) && ObjectUtils.isEmpty(classesToBeBound)) {
			throw new IllegalArgumentException("Setting either 'contextPath' or 'classesToBeBound' is required");
		}
		// Builds the context now, so an invalid context path or class list fails at startup
		// instead of on the first marshal.
		getJaxbContext();
	}
	
	/**
	 * Return the JAXBContext used by the {@code JAXBMarshaller}.
	 *
	 * <p>Lazily creates the context from the context path or the bound classes;
	 * throws an {@code IllegalStateException} if it cannot be created.
	 *
	 */
	protected synchronized JAXBContext getJaxbContext() {
		// The synchronized check-then-create builds the context at most once, and later calls
		// return the cached instance.
		if (this.jaxbContext == null) {
			try {
				// If both are set, the context path is used.
				if (StringUtils.hasLength(contextPath)) {
					this.jaxbContext = createJaxbContextFromContextPath();
				}
				else if (!ObjectUtils.isEmpty(classesToBeBound)) {
					this.jaxbContext = createJaxbContextFromClasses();
				}
			}
			catch (JAXBException ex) {
				throw new IllegalStateException("Could not create JAXBContext", ex);
			}
		}
		return this.jaxbContext;
	}
	
	/**
	 * Create a {@code JAXBContext} from the configured {@code contextPath}.
	 *
	 */
	private JAXBContext createJaxbContextFromContextPath() throws JAXBException {
		return JAXBContext.newInstance(contextPath);
	}

	/**
	 * Create a {@code JAXBContext} from the configured {@code classesToBeBound}.
	 *
	 */
	private JAXBContext createJaxbContextFromClasses() throws JAXBException {
		return JAXBContext.newInstance(classesToBeBound);
	}
	
	/**
	 * Marshals the given graph to the given {@link OutputStream}.
	 */
	public void marshal(Object graph, OutputStream result) throws JAXBException {
		// A new Marshaller is created per call because Marshaller instances are not thread-safe,
		// while the shared JAXBContext is.
		Marshaller marshaller = getJaxbContext().createMarshaller();
		marshaller.marshal(graph, result);
	}
}
