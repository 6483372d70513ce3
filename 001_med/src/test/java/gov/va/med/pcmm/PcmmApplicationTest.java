/*
 * Starts the full Spring context of PcmmApplication and checks that the application class itself
 * is registered as a bean, so the test fails if any bean in the context cannot be created.
 */
package gov.va.med.pcmm;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;

@SpringBootTest(classes = PcmmApplication.class)
public class PcmmApplicationTest {

	@Autowired
	private ApplicationContext context;

	@Test
	public void contextStarts() {
		assertNotNull(context.getBean(PcmmApplication.class));
	}
}
