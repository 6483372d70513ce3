/* Stand-in for the JNDI tree of the application server that held the VistaLink connectors, written from the callers in this project. */
package gov.va.med.vistalink.standin;

import gov.va.med.vistalink.adapter.cci.VistaLinkConnectionFactory;

import java.util.Hashtable;

import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

/**
 * A read-only naming context with one name: the VistA stand-in's JNDI name, bound to its VistaLink connection
 * factory. Any other name is not found; binding is not supported.
 */
class VistaStandInContext implements Context {

	private final Hashtable<Object, Object> environment = new Hashtable<Object, Object>();

	VistaStandInContext(Hashtable<?, ?> environment) {
		if (environment != null)
			this.environment.putAll(environment);
	}

	@Override
	public Object lookup(String name) throws NamingException {
		VistaSystem system;
		try {
			system = VistaSystem.getInstance();
		} catch (IllegalStateException e) {
			NamingException ne = new NamingException(e.getMessage());
			ne.setRootCause(e);
			throw ne;
		}
		// An empty name is not bound here and throws NameNotFoundException, whereas the
		// javax.naming.Context contract has a lookup of an empty name return a new instance of the
		// context itself.
		if (system.getJndiName().equals(name))
			return new VistaLinkConnectionFactory(system);
		throw new NameNotFoundException(name + " is not bound");
	}

	@Override
	public Object lookup(Name name) throws NamingException {
		return lookup(name.toString());
	}

	private static OperationNotSupportedException readOnly() {
		return new OperationNotSupportedException("The VistA stand-in's naming context is read-only");
	}

	@Override
	public void bind(Name name, Object obj) throws NamingException {
		throw readOnly();
	}

	@Override
	public void bind(String name, Object obj) throws NamingException {
		throw readOnly();
	}

	@Override
	public void rebind(Name name, Object obj) throws NamingException {
		throw readOnly();
	}

	@Override
	public void rebind(String name, Object obj) throws NamingException {
		throw readOnly();
	}

	@Override
	public void unbind(Name name) throws NamingException {
		throw readOnly();
	}

	@Override
	public void unbind(String name) throws NamingException {
		throw readOnly();
	}

	@Override
	public void rename(Name oldName, Name newName) throws NamingException {
		throw readOnly();
	}

	@Override
	public void rename(String oldName, String newName) throws NamingException {
		throw readOnly();
	}

	/**
	 * Listing always throws in this stub, unlike an application server's naming tree, which
	 * enumerates the names bound under the given context.
	 */
	@Override
	public NamingEnumeration<NameClassPair> list(Name name) throws NamingException {
		throw new OperationNotSupportedException("The VistA stand-in's naming context can not be listed");
	}

	@Override
	public NamingEnumeration<NameClassPair> list(String name) throws NamingException {
		throw new OperationNotSupportedException("The VistA stand-in's naming context can not be listed");
	}

	@Override
	public NamingEnumeration<javax.naming.Binding> listBindings(Name name) throws NamingException {
		throw new OperationNotSupportedException("The VistA stand-in's naming context can not be listed");
	}

	@Override
	public NamingEnumeration<javax.naming.Binding> listBindings(String name) throws NamingException {
		throw new OperationNotSupportedException("The VistA stand-in's naming context can not be listed");
	}

	@Override
	public void destroySubcontext(Name name) throws NamingException {
		throw readOnly();
	}

	@Override
	public void destroySubcontext(String name) throws NamingException {
		throw readOnly();
	}

	@Override
	public Context createSubcontext(Name name) throws NamingException {
		throw readOnly();
	}

	@Override
	public Context createSubcontext(String name) throws NamingException {
		throw readOnly();
	}

	@Override
	public Object lookupLink(Name name) throws NamingException {
		return lookup(name);
	}

	@Override
	public Object lookupLink(String name) throws NamingException {
		return lookup(name);
	}

	@Override
	public NameParser getNameParser(Name name) {
		return CompositeName::new;
	}

	@Override
	public NameParser getNameParser(String name) {
		return CompositeName::new;
	}

	@Override
	public Name composeName(Name name, Name prefix) throws NamingException {
		return ((Name) prefix.clone()).addAll(name);
	}

	@Override
	public String composeName(String name, String prefix) throws NamingException {
		return prefix.isEmpty() ? name : prefix + "/" + name;
	}

	@Override
	public Object addToEnvironment(String propName, Object propVal) {
		return environment.put(propName, propVal);
	}

	@Override
	public Object removeFromEnvironment(String propName) {
		return environment.remove(propName);
	}

	@Override
	public Hashtable<?, ?> getEnvironment() {
		return environment;
	}

	@Override
	public void close() {
	}

	@Override
	public String getNameInNamespace() {
		return "";
	}
}
