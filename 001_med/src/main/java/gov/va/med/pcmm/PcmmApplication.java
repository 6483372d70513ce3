package gov.va.med.pcmm;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.ImportResource;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * Starts PCMM Web: the REST service, its scheduled jobs, its batch jobs and its messaging.
 */
@SpringBootApplication(scanBasePackages = "gov.va.med")
@ImportResource("classpath:ciss-context.xml")
@EnableScheduling
@EnableAsync
@EnableCaching
public class PcmmApplication {

	public static void main(String[] args) {
		SpringApplication.run(PcmmApplication.class, args);
	}
}
