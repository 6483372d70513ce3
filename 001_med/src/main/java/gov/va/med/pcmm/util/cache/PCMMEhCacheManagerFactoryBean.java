/*
 * Spring factory bean that creates an Ehcache CacheManager when its properties are set, hands out
 * that one instance, and shuts it down when the context is destroyed. Setters supply an optional
 * XML config resource, an optional manager name, and whether to use the Ehcache process-wide
 * singleton.
 */
package gov.va.med.pcmm.util.cache;

import java.io.IOException;
import java.io.InputStream;

import net.sf.ehcache.CacheException;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.config.Configuration;
import net.sf.ehcache.config.ConfigurationFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.Resource;

public class PCMMEhCacheManagerFactoryBean implements FactoryBean<CacheManager>, InitializingBean, DisposableBean {
	
	protected final Logger log = LoggerFactory.getLogger(PCMMEhCacheManagerFactoryBean.class);
	
	// Fields
	
	private Resource configLocation;
	/**
	 * When true, CacheManager.create returns the JVM-wide singleton, creating it if needed; when
	 * false, a separate manager is built.
	 */
	private boolean shared = false;
	private String cacheManagerName;
	private CacheManager cacheManager = null;
	
	
	public void setConfigLocation(Resource configLocation) {
		this.configLocation = configLocation;
	}
	
	
	public void setShared(boolean shared) {
		this.shared = shared;
	}
	
	
	public void setCacheManagerName(String cacheManagerName) {
		this.cacheManagerName = cacheManagerName;
	}
	
	
	@Override
	public void afterPropertiesSet() throws IOException, CacheException {
		log.info("Initializing EHCache CacheManager");
		if (configLocation != null) {
			// Try-with-resources closes the config stream once it has been parsed, even if parsing
			// fails.
			try (InputStream is = configLocation.getInputStream()) {
				Configuration config = ConfigurationFactory.parseConfiguration(is);
				// Overrides any name set in the XML; a null name leaves the configured name
				// unchanged.
				if (cacheManagerName != null)
					config.setName(cacheManagerName);
				
				this.cacheManager = shared 
						? CacheManager.create(config)
						: new CacheManager(config);
			}
		} else {
			// With no config location, Ehcache loads its default configuration.
			this.cacheManager = shared 
					? CacheManager.create()
					: new CacheManager();
		}
	}
	
	
	@Override
	public CacheManager getObject() {
		return this.cacheManager;
	}
	
	@Override
	public Class<? extends CacheManager> getObjectType() {
		// Before afterPropertiesSet runs, reports the base CacheManager class.
		return this.cacheManager != null ? this.cacheManager.getClass() : CacheManager.class;
	}
	
	@Override
	public boolean isSingleton() {
		return true;
	}
	
	@Override
	public void destroy() {
		log.info("Shutting down EHCache CacheManager");
		// With shared set, this shuts down the JVM-wide singleton, which also affects any other
		// code using it.
		this.cacheManager.shutdown();
	}
}
