package gov.va.med.pcmm;

import gov.va.med.pcmm.service.cluster.ClusterInstanceName;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import com.hazelcast.config.Config;
import com.hazelcast.config.JoinConfig;
import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.HazelcastInstance;

/**
 * The beans that PCMM's services and jobs ask for by name.
 */
@Configuration
public class PcmmConfiguration {

	@Bean(name = ClusterInstanceName.UNATTENDED, destroyMethod = "shutdown")
	public HazelcastInstance pcmmHazelcastInstanceUnattendedOnly() {
		return hazelcastInstance(ClusterInstanceName.UNATTENDED);
	}

	@Bean(name = ClusterInstanceName.ALL, destroyMethod = "shutdown")
	public HazelcastInstance pcmmHazelcastInstanceAllServers() {
		return hazelcastInstance(ClusterInstanceName.ALL);
	}

	@Bean(name = ClusterInstanceName.ATTENDED, destroyMethod = "shutdown")
	public HazelcastInstance pcmmHazelcastInstanceAttendedOnly() {
		return hazelcastInstance(ClusterInstanceName.ATTENDED);
	}

	/** An embedded member of its own cluster, joined on this machine only. */
	private static HazelcastInstance hazelcastInstance(String name) {
		Config config = new Config(name);
		config.getGroupConfig().setName(name);
		config.setProperty("hazelcast.phone.home.enabled", "false");
		config.getNetworkConfig().getInterfaces().setEnabled(true).addInterface("127.0.0.1");
		JoinConfig join = config.getNetworkConfig().getJoin();
		join.getMulticastConfig().setEnabled(false);
		join.getTcpIpConfig().setEnabled(true).addMember("127.0.0.1");
		return Hazelcast.getOrCreateHazelcastInstance(config);
	}
}
