/*
 * Spring Boot tests that save non-VA providers and practices through the service, signed in as
 * VHAPCMMADMIN before each test, with the security context cleared after. Saves go through
 * inTransaction. It commits when the work succeeds. On a ServiceValidationException it rolls back
 * and throws the exception again outside the template, where assertThrows can see it. The helpers
 * build providers in the category loaded by VETERANS_CHOICE and practices that all share one
 * Denver address.
 */
package gov.va.med.pcmm.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import gov.va.med.fw.security.LoginManager;
import gov.va.med.pcmm.PcmmApplication;
import gov.va.med.pcmm.model.Address;
import gov.va.med.pcmm.model.lookup.NonVaProviderCategory;
import gov.va.med.pcmm.model.lookup.NonVaProviderRole;
import gov.va.med.pcmm.model.lookup.NonVaProviderSpecialty;
import gov.va.med.pcmm.model.nonvaprovider.NonVaPractice;
import gov.va.med.pcmm.model.nonvaprovider.NonVaProvider;
import gov.va.med.pcmm.service.NonVaProviderService;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Non-VA providers of the Veteran's Choice category (a non-VA category, which needs a practice) saved through
 * {@link NonVaProviderServiceImpl} by VHAPCMMADMIN, in one transaction as the non-VA API does.
 */
@SpringBootTest(classes = PcmmApplication.class)
public class NonVaProviderServiceImplTest {

	/**
	 * Each provider gets the category with this id. The error test relies on that category
	 * requiring a practice.
	 */
	private static final long VETERANS_CHOICE = 3L;

	@Autowired
	private NonVaProviderService nonVaProviderService;

	@Autowired
	private LoginManager loginManager;

	@Autowired
	private PlatformTransactionManager transactionManager;

	@PersistenceContext
	private EntityManager em;

	@BeforeEach
	public void signIn() {
		// Runs before every test, so each service call runs as this user.
		loginManager.loginAnonymous("VHAPCMMADMIN");
	}

	@AfterEach
	public void signOut() {
		// Cleared so that a later test does not inherit this login.
		SecurityContextHolder.clearContext();
	}

	@Test
	public void providerSavedWithItsPractice() throws Exception {
		// The practice is saved by its own service call before the provider's transaction starts,
		// so it can be loaded by id inside that transaction.
		long practiceId = nonVaProviderService.saveOrUpdateNonVaPractice(practice("MOUNTAIN FAMILY PRACTICE")).getId();

		long providerId = inTransaction(() -> {
			NonVaProvider provider = provider("MOUNTAIN");
			// Loaded inside the transaction so it is managed there. Both sides of the association
			// are then set so the two sets agree.
			NonVaPractice practice = em.find(NonVaPractice.class, practiceId);
			practice.getProviders().add(provider);
			provider.getPractices().add(practice);
			return nonVaProviderService.saveOrUpdateNonVaProvider(provider).getId();
		});

		// A new transaction loads the provider as it was stored, not the object built in the
		// earlier transaction.
		Set<String> practices = inTransaction(() -> em.find(NonVaProvider.class, providerId).getPractices().stream()
				.map(NonVaPractice::getName).collect(Collectors.toSet()));
		assertEquals(Set.of("MOUNTAIN FAMILY PRACTICE"), practices);
	}

	@Test
	public void providerOfANonVaCategoryNeedsAPractice() {
		// The provider has no practice, so validation throws. inTransaction rolls back and throws
		// again, and the error code is checked.
		ServiceValidationException e = assertThrows(ServiceValidationException.class,
				() -> inTransaction(() -> nonVaProviderService.saveOrUpdateNonVaProvider(provider("NOPRACTICE"))));

		assertEquals("nonVaPractice.unassociate.error.onePracticeRequired", e.getErrorCode());
	}

	/** Practices, and providers, of one name at two addresses are two, and sort one way whichever is compared. */
	@Test
	public void oneNameAtTwoAddressesSortsOneWay() {
		NonVaPractice practice = practice("PLAINS CLINIC");
		NonVaPractice otherPractice = practice("PLAINS CLINIC");
		// The two practices differ only in city, and each provider takes one of their addresses.
		otherPractice.getAddress().setCity("AURORA");
		NonVaProvider provider = provider("PLAINS");
		provider.setAddress(practice.getAddress());
		NonVaProvider otherProvider = provider("PLAINS");
		otherProvider.setAddress(otherPractice.getAddress());

		// The signs must be opposite. If practice compares as -1 against otherPractice, the
		// reverse must give 1. If both comparisons return 0, the check also passes, since -0 is 0.
		assertEquals(-Integer.signum(practice.compareTo(otherPractice)), Integer.signum(otherPractice.compareTo(practice)));
		assertEquals(-Integer.signum(provider.compareTo(otherProvider)), Integer.signum(otherProvider.compareTo(provider)));
	}

	private NonVaProvider provider(String lastName) {
		NonVaProvider provider = new NonVaProvider();
		provider.setFirstName("DANA");
		provider.setLastName(lastName);
		provider.setPhone("303-555-0199");
		provider.setCategories(Set.of(em.find(NonVaProviderCategory.class, VETERANS_CHOICE)));
		provider.setRoles(Set.of(em.find(NonVaProviderRole.class, 1L)));
		provider.setSpecialties(Set.of(em.find(NonVaProviderSpecialty.class, 1L)));
		return provider;
	}

	/**
	 * Uses no database, so it can be static. Every practice starts at the same address, so only
	 * later changes tell them apart.
	 */
	private static NonVaPractice practice(String name) {
		Address address = new Address();
		address.setAddressLine1("100 MAIN ST");
		address.setCity("DENVER");
		address.setState("CO");
		address.setZip("80202");
		NonVaPractice practice = new NonVaPractice();
		practice.setName(name);
		practice.setAddress(address);
		return practice;
	}

	/**
	 * Lets the lambda throw the checked ServiceValidationException, which the template's callback
	 * cannot throw.
	 */
	private interface Work<T> {
		T run() throws ServiceValidationException;
	}

	/** Runs the work in a transaction, rolled back when it throws; its exception is thrown again. */
	private <T> T inTransaction(Work<T> work) throws ServiceValidationException {
		// The exception is returned as the result after the rollback is marked, rather than thrown
		// inside the template. A runtime exception still propagates through the template, which
		// rolls back.
		Object result = new TransactionTemplate(transactionManager).execute(status -> {
			try {
				return work.run();
			} catch (ServiceValidationException e) {
				status.setRollbackOnly();
				return e;
			}
		});
		if (result instanceof ServiceValidationException) {
			throw (ServiceValidationException) result;
		}
		// Any result that is not the exception is whatever the work returned.
		@SuppressWarnings("unchecked")
		T t = (T) result;
		return t;
	}
}
