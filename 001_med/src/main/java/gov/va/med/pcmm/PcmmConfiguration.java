package gov.va.med.pcmm;

import gov.va.med.pcmm.service.cluster.ClusterInstanceName;
import gov.va.med.pcmm.util.cache.PCMMEhCacheManagerFactoryBean;
import gov.va.med.pcmm.web.CDataEscapeHandler;
import gov.va.med.pcmm.web.wsendpoints.model.PatientSummary;
import gov.va.med.pcmm.web.wsendpoints.model.StaffSummary;
import gov.va.med.pcmm.web.wsendpoints.model.TeamSummary;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.RuntimeConstants;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.PropertiesFactoryBean;
import org.springframework.boot.autoconfigure.orm.jpa.HibernateProperties;
import org.springframework.boot.autoconfigure.orm.jpa.HibernateSettings;
import org.springframework.boot.autoconfigure.orm.jpa.JpaProperties;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.boot.orm.jpa.EntityManagerFactoryBuilder;
import org.springframework.cache.ehcache.EhCacheCacheManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.core.io.ClassPathResource;
import org.springframework.http.converter.xml.MarshallingHttpMessageConverter;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.web.accept.ContentNegotiationManager;
import org.springframework.web.servlet.view.ContentNegotiatingViewResolver;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;
import org.springframework.web.servlet.view.xml.MarshallingView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.hazelcast.config.Config;
import com.hazelcast.config.JoinConfig;
import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.HazelcastInstance;
import com.sun.xml.bind.marshaller.CharacterEscapeHandler;

/**
 * The beans that PCMM's services and jobs ask for by name.
 */
@Configuration
public class PcmmConfiguration {

	/** PCMM's persistence unit, as Boot sets it up, under the name the DAOs give it. */
	@Bean
	@Primary
	public LocalContainerEntityManagerFactoryBean entityManagerFactory(EntityManagerFactoryBuilder builder,
			DataSource dataSource, JpaProperties jpaProperties, HibernateProperties hibernateProperties) {
		return builder.dataSource(dataSource).packages("gov.va.med.pcmm", "gov.va.med.ciss", "gov.va.med.fw")
				.mappingResources(jpaProperties.getMappingResources().toArray(new String[0]))
				.properties(hibernateProperties.determineHibernateProperties(jpaProperties.getProperties(), new HibernateSettings()))
				.persistenceUnit("pcmmEntityManagerFactory").build();
	}

	/** The EHR (Cerner) unit, on a database of its own with its seed rows. */
	@Bean
	public LocalContainerEntityManagerFactoryBean cernerEntityManagerFactory(EntityManagerFactoryBuilder builder,
			@Value("${cerner.datasource.url}") String url) {
		return builder.dataSource(DataSourceBuilder.create().url(url).build()).packages("gov.va.med.ehr")
				.properties(Map.of("hibernate.hbm2ddl.auto", "create", "hibernate.hbm2ddl.import_files", "cerner-data.sql"))
				.persistenceUnit("cernerEntityManagerFactory").build();
	}

	/** The settings, for the services that read them by prefix. */
	@Bean
	public PropertiesFactoryBean pcmmProperties() {
		PropertiesFactoryBean properties = new PropertiesFactoryBean();
		properties.setLocation(new ClassPathResource("application.properties"));
		return properties;
	}

	/** The caches of the DAOs' queries and the views, as {@code ehcache.xml} sets them up. */
	@Bean
	public PCMMEhCacheManagerFactoryBean pcmmEhCacheManager() {
		PCMMEhCacheManagerFactoryBean factory = new PCMMEhCacheManagerFactoryBean();
		factory.setConfigLocation(new ClassPathResource("ehcache.xml"));
		return factory;
	}

	/** The caches that {@code @Cacheable} and {@code @CacheEvict} name. */
	@Bean
	public EhCacheCacheManager cacheManager(net.sf.ehcache.CacheManager pcmmEhCacheManager) {
		return new EhCacheCacheManager(pcmmEhCacheManager);
	}

	/** Renders the templates of PCMM's pages and messages, from the database or the classpath. */
	@Bean
	public VelocityEngine cissVelocityEngine() {
		VelocityEngine engine = new VelocityEngine();
		engine.setProperty(RuntimeConstants.RESOURCE_LOADER, "classpath");
		engine.setProperty("classpath.resource.loader.class", ClasspathResourceLoader.class.getName());
		engine.init();
		return engine;
	}

	/**
	 * Renders the summaries of the web service endpoints (their "model") as JSON or XML, as the request accepts; in
	 * XML the CDATA sections of the summary texts are kept as they are.
	 */
	@Bean
	public ContentNegotiatingViewResolver viewResolver(ContentNegotiationManager mvcContentNegotiationManager,
			ObjectMapper objectMapper) {
		MappingJackson2JsonView json = new MappingJackson2JsonView(objectMapper);
		json.setExtractValueFromSingleKeyModel(true);
		MarshallingView xml = new MarshallingView(summaryMarshaller());
		xml.setContentType("text/xml");
		ContentNegotiatingViewResolver resolver = new ContentNegotiatingViewResolver();
		resolver.setContentNegotiationManager(mvcContentNegotiationManager);
		resolver.setDefaultViews(List.of(json, xml));
		return resolver;
	}

	/** Writes the summaries that the endpoints answer as {@code @ResponseBody} in XML as the views do. */
	@Bean
	public MarshallingHttpMessageConverter summaryXmlConverter() {
		return new MarshallingHttpMessageConverter(summaryMarshaller());
	}

	private static Jaxb2Marshaller summaryMarshaller() {
		Jaxb2Marshaller marshaller = new Jaxb2Marshaller();
		marshaller.setClassesToBeBound(PatientSummary.class, StaffSummary.class, TeamSummary.class);
		marshaller.setMarshallerProperties(Map.of(CharacterEscapeHandler.class.getName(), new CDataEscapeHandler()));
		return marshaller;
	}

	@Bean(name = ClusterInstanceName.UNATTENDED, destroyMethod = "shutdown")
	public HazelcastInstance pcmmHazelcastInstanceUnattendedOnly(@Value("${pcmm.cluster.join}") boolean join) {
		return hazelcastInstance(ClusterInstanceName.UNATTENDED, join);
	}

	@Bean(name = ClusterInstanceName.ALL, destroyMethod = "shutdown")
	public HazelcastInstance pcmmHazelcastInstanceAllServers(@Value("${pcmm.cluster.join}") boolean join) {
		return hazelcastInstance(ClusterInstanceName.ALL, join);
	}

	@Bean(name = ClusterInstanceName.ATTENDED, destroyMethod = "shutdown")
	public HazelcastInstance pcmmHazelcastInstanceAttendedOnly(@Value("${pcmm.cluster.join}") boolean join) {
		return hazelcastInstance(ClusterInstanceName.ATTENDED, join);
	}

	/** An embedded member of its own cluster, joined (when it joins at all) on this machine only. */
	private static HazelcastInstance hazelcastInstance(String name, boolean join) {
		Config config = new Config(name);
		config.getGroupConfig().setName(name);
		config.setProperty("hazelcast.phone.home.enabled", "false");
		config.getNetworkConfig().getInterfaces().setEnabled(true).addInterface("127.0.0.1");
		JoinConfig joinConfig = config.getNetworkConfig().getJoin();
		joinConfig.getMulticastConfig().setEnabled(false);
		joinConfig.getTcpIpConfig().setEnabled(join).addMember("127.0.0.1");
		return Hazelcast.getOrCreateHazelcastInstance(config);
	}
}
