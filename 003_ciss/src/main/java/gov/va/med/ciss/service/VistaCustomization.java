/*
 * Holds the per-call settings for a VistA connection: an RPC execution timeout, a connection
 * timeout and whether call arguments are logged. Callers can only build instances through the
 * static factories, because both constructors are private, and no setter changes a field after
 * construction. Equality and hashing cover all three fields, so instances can be compared or used
 * as map keys.
 */
package gov.va.med.ciss.service;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VistaCustomization implements Serializable{

	private static final long serialVersionUID = 4604749503370779962L;
	private static final Logger log = LoggerFactory.getLogger(VistaCustomization.class);
	/**
	 * Factories that set only one timeout leave the other at zero.
	 */
	private int rpcExecutionTimeout = 0;
	private int establishConnectionTimeout = 0;
	/**
	 * Stays true unless withTimeoutsAndLoggingArguments passes false, because the two-argument
	 * constructor never assigns it.
	 */
	private boolean logCallArguments = true;
	
	private VistaCustomization(int rpcExecutionTimeout, int establishConnectionTimeout){
		this.rpcExecutionTimeout = rpcExecutionTimeout;
		this.establishConnectionTimeout = establishConnectionTimeout;		
	}
	
	private VistaCustomization(int rpcExecutionTimeout, int establishConnectionTimeout, 
			boolean logCallArguments) {
		this.rpcExecutionTimeout = rpcExecutionTimeout;
		this.establishConnectionTimeout = establishConnectionTimeout;
		this.logCallArguments = logCallArguments;
	}
	
	public static VistaCustomization withRPCTimeout(int rpcExecutionTimeout){
		return new VistaCustomization(rpcExecutionTimeout, 0);
	}
	
	public static VistaCustomization withConnectionTimeout(int establishConnectionTimeout){
		return new VistaCustomization(0, establishConnectionTimeout);
	}
	
	public static VistaCustomization withRPCandConnectionTimeout(int rpcExecutionTimeout, 
			int establishConnectionTimeout){
		return new VistaCustomization(rpcExecutionTimeout, establishConnectionTimeout);
	}
	
	/**
	 * Only this factory can turn argument logging off.
	 */
	public static VistaCustomization withTimeoutsAndLoggingArguments(int rpcExecutionTimeout, 
			int establishConnectionTimeout, boolean logCallArguments){
		return new VistaCustomization(rpcExecutionTimeout, establishConnectionTimeout, logCallArguments);
	}
	
	/**
	 * Hashes the same three fields that equals compares, so equal instances hash alike; for
	 * example, withRPCTimeout(30) and withRPCandConnectionTimeout(30, 0) are equal and share a
	 * hash code.
	 */
	@Override
	public int hashCode(){
		return new HashCodeBuilder().append(rpcExecutionTimeout).
				append(establishConnectionTimeout).
				append(logCallArguments).
				toHashCode();
	}

	@Override
	public boolean equals(Object o){
		// The instanceof test also returns false for null.
		if (!(o instanceof VistaCustomization)) {
			return false;
		}
		VistaCustomization c = (VistaCustomization) o;
		return new EqualsBuilder().append(rpcExecutionTimeout, c.rpcExecutionTimeout).
				append(establishConnectionTimeout, c.establishConnectionTimeout).
				append(logCallArguments, c.logCallArguments).
				isEquals();
	}

	public int getRpcExecutionTimeout() {
		return rpcExecutionTimeout;
	}
	
	public int getEstablishConnectionTimeout() {
		return establishConnectionTimeout;
	}
	
	public boolean getLogCallArguments() {
		return logCallArguments;
	}
}
